/*
 * A full-screen calendar dialog for choosing planned task dates, returning one date to a
 * DateRangeCallback. The constructor works out maxDate from the start date and plannedType, then
 * configures the picker through setupCalendar. In mode 2 the picker allows several selections and
 * a tap redraws a highlighted span from the first initial date to the tapped date or maxDate.
 * Other modes allow a single date starting tomorrow. The positive button passes the single
 * selected date, or the second of two, and closes the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.timessquare.CalendarPickerView;

import app.util.AnalyticsTracker;
import app.util.DateUtils;
import app.util.SnackbarHelper;
import gmail.com.snapfixapp.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlannedDatesDialog extends Dialog implements View.OnClickListener {
    private CalendarPickerView calendarView;
    private TextView fromLabelView, fromView,toLabelView, toView;
    private ImageView infoButton, closeButton;
    private DateRangeCallback callback;

    private Calendar startCalendar = Calendar.getInstance();
    private Calendar endCalendar = Calendar.getInstance();
    /**
     * Also chooses the maxDate span (30 means one month, 7 means seven days) and which analytics
     * event the info button logs.
     */
    private int plannedType = -1;

    private Date maxDate;
    private Date startDate;
    private Date selectedDate;
    /**
     * The constructor also assigns this list to rangeDates, so both names point to one list until
     * a tap in mode 2 replaces rangeDates.
     */
    private ArrayList<Date> initialDates;
    private Context context;

    private int mode;
    private ArrayList<Date> rangeDates;

    public PlannedDatesDialog(Context context, final int plannedType, Date date, final int mode, Date selectedDate, ArrayList<Date> timesList, DateRangeCallback listener) {
        super(context, R.style.DialogTransTheme);

        setContentView(R.layout.dialog_planned_dates);

        this.context = context;
        this.plannedType = plannedType;
        this.callback = listener;
        this.startDate = date;
        this.mode = mode;
        this.selectedDate = selectedDate;
        this.initialDates = timesList;
        this.rangeDates = initialDates;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // For any plannedType other than 30 or 7, maxDate equals the start date itself.
        if (plannedType == 30)
            cal.add(Calendar.MONTH, 1);
        else if (plannedType == 7)
            cal.add(Calendar.DATE, 7);
        maxDate = cal.getTime();
        // A maxDate already in the past is moved to this moment plus one day. For example, a
        // weekly plan whose start plus 7 days has passed gets tomorrow as its limit.
        if (maxDate.before(Calendar.getInstance().getTime())) {
            Calendar tempCal = Calendar.getInstance();
            tempCal.add(Calendar.DATE,1);
            maxDate = tempCal.getTime();
        }
        fromView = findViewById(R.id.tvFrom) ;
        toView = findViewById(R.id.tvTo)  ;
        fromLabelView=findViewById(R.id.tvFromLabel) ;
        toLabelView=findViewById(R.id.tvToLabel) ;

        findViewById(R.id.tvNegativeBtn).setOnClickListener(this);
        findViewById(R.id.tvPositiveBtn).setOnClickListener(this);
        infoButton = findViewById(R.id.ivInfoDailyTasks);
        infoButton.setOnClickListener(this);
        closeButton = findViewById(R.id.ivClose);
        closeButton.setOnClickListener(this);
        // This list is never filled, so every init call starts the picker with nothing selected.
        final List<Date> notAvailable = new ArrayList<>();


        // Must run after the label views are found, since it writes to fromView. It must also run
        // before the listeners below, since it assigns calendarView.
        setupCalendar(notAvailable);

        calendarView.setOnInvalidDateSelectedListener(new CalendarPickerView.OnInvalidDateSelectedListener() {
            @Override
            public void onInvalidDateSelected(Date date) {
                // Invalid dates are ignored
            }
        });


        calendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            // Called when a date is selected
            @Override
            public void onDateSelected(Date date) {

                // Only mode 2 reacts, and only to dates after startDate. Earlier taps just keep
                // the picker's own selection.
                if (date.after(startDate) && mode == 2) {
                    if (maxDate.after(date)) {
                        // Re-initialising clears all selections before the span is drawn again, so
                        // only the new endpoints end up selected.
                        calendarView.init(startCalendar.getTime(), endCalendar.getTime()).inMode(CalendarPickerView.SelectionMode.MULTIPLE)
                                .withSelectedDates(notAvailable);

                        if (initialDates.size() > 0) {
                            // If the tap is before maxDate, the highlight runs from the first
                            // initial date up to, but not including, maxDate. maxDate is then
                            // selected as the end point.
                            calendarView.highlightDates(getDatesBetween(initialDates.get(0), maxDate));
                            calendarView.selectDate(initialDates.get(0));
                        }
                        calendarView.selectDate(maxDate);
                    } else {

                        calendarView.init(startCalendar.getTime(), endCalendar.getTime()).inMode(CalendarPickerView.SelectionMode.MULTIPLE)
                                .withSelectedDates(notAvailable);
                        // A tap on or after maxDate highlights from the first initial date up to
                        // the tapped day, and selects that day as the end.
                        rangeDates = getDatesBetween(initialDates.get(0), date);
                        if (rangeDates.size() > 0) {
                            calendarView.highlightDates(rangeDates);
                            calendarView.selectDate(rangeDates.get(0));
                        }
                        calendarView.selectDate(date);
                    }
                }
            }

            // Called when a date is unselected; in multiple mode it is selected again
            @Override
            public void onDateUnselected(Date date) {
                // In mode 2 an unselected date is selected again at once, so taps cannot clear an
                // end point.
                if (mode == 2)
                    calendarView.selectDate(date);
            }
        });

        this.setCancelable(false);
    }

    /**
     * Returns the days from firstDate inclusive to lastDate exclusive, one step per day, keeping
     * firstDate's time of day. For example, day 1 to day 4 gives days 1, 2 and 3. If firstDate is
     * not before lastDate, the list is empty.
     */
    private ArrayList<Date> getDatesBetween(Date firstDate, Date lastDate) {
        ArrayList<Date> dateList = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(firstDate);
        while (cal.getTime().before(lastDate)) {
            dateList.add(cal.getTime());
            cal.add(Calendar.DATE, 1);
        }
        return dateList;
    }

    private void setupCalendar(List<Date> notAvailable) {
        if (mode == 2) {
            // Mode 2 starts the picker at startDate and ends it in this month and day, fifty years
            // ahead.
            startCalendar.setTime(startDate);
            endCalendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) + 50);
        } else {
            // Other modes start tomorrow, since startCalendar begins at this moment, and end
            // forty-nine years ahead.
            startCalendar.set(Calendar.DATE, startCalendar.get(Calendar.DATE) + 1);
            endCalendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) + 49);
        }

        // A selectedDate before the picker's first day is raised to that first day, so selectDate
        // below stays within range.
        if (selectedDate.before(startCalendar.getTime())) {
            selectedDate = startCalendar.getTime();
        }

        calendarView = findViewById(R.id.calendar_view);
        if (mode == 2) {
            calendarView.init(startCalendar.getTime(), endCalendar.getTime()).inMode(CalendarPickerView.SelectionMode.MULTIPLE)
                    .withSelectedDates(notAvailable);
        } else {
            calendarView.init(startCalendar.getTime(), endCalendar.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE)
                    .withSelectedDates(notAvailable);
        }
        // The initial dates are highlighted and the first is selected before selectedDate, so in
        // mode 2 both can end up selected.
        if (initialDates != null && initialDates.size() > 0) {
            calendarView.highlightDates(initialDates);
            calendarView.selectDate(initialDates.get(0));
        }

        calendarView.selectDate(selectedDate);
        fromView.setText(DateUtils.weekdayDate.format(selectedDate));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvNegativeBtn:
                dismiss();
                break;
            case R.id.ivInfoDailyTasks:
                switch (plannedType) {
                    // Only plannedType 1, 2, 7 and 30 log an event. Any other value still shows
                    // the snackbar.
                    case 1: AnalyticsTracker.getInstance().logJobUuidEvent(getContext(), "a_info_syledor_plannedtask_taskdate", "", "");
                            break;
                    case 2: AnalyticsTracker.getInstance().logJobUuidEvent(getContext(), "a_info_syledor_plannedtask_daily", "", "");
                            break;
                    case 7: AnalyticsTracker.getInstance().logJobUuidEvent(getContext(), "a_info_syledor_plannedtask_weekly", "", "");
                            break;
                    case 30: AnalyticsTracker.getInstance().logJobUuidEvent(getContext(), "a_info_syledor_plannedtask_monthly", "", "");
                            break;
                }

                SnackbarHelper.getInstance().showSnackbar(getContext(), view, getContext().getString(R.string.app_info_daily_planned_job), Gravity.BOTTOM);
                break;
            case R.id.tvPositiveBtn:

                List<Date> selectedDates = calendarView.getSelectedDates();
                // With one date selected, that date is returned. With two, as mode 2 leaves them,
                // the second one in the list is returned. The end argument is always null.
                if (selectedDates.size() == 1) {
                    if (callback != null)
                        callback.onDateRangeSelected(selectedDates.get(0), null, plannedType);
                } else if (selectedDates.size() == 2) {
                    if (callback != null)
                        callback.onDateRangeSelected(selectedDates.get(1), null, plannedType);
                }
                // The dialog closes whatever the selection count, so zero or more than two dates
                // close it without calling the callback.
                dismiss();

                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The screen name is set only when the dialog has an owner activity, which
        // setCurrentScreen needs.
        if (getOwnerActivity() != null && getContext() != null) {
            FirebaseAnalytics.getInstance(getContext()).setCurrentScreen(getOwnerActivity(), "planned_task_app_dialog", PlannedDatesDialog.class.getSimpleName());
        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = this.getWindow();
        lp.copyFrom(window.getAttributes());
        // Sizes the window to the full display in pixels, read from the default display after the
        // window is shown.
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        lp.width = Math.round(display.getWidth());
        lp.height = Math.round(display.getHeight());
        window.setAttributes(lp);
    }
}
