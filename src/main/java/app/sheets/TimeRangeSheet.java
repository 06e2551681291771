/*
 * Shows a bottom sheet for choosing a start time and a duration of at most 168 hours, and reports
 * them through ScheduleCallback. The start time comes from a 24-hour TimePickerDialog and is kept
 * in startHour and startMinute. The duration comes from an hours field and a minutes field, whose
 * watchers clamp the values to 168 and 59. Set validates the input, converts it to an HH:mm:ss
 * string and milliseconds, calls onSave, and closes the sheet. Reset clears the inputs and calls
 * onReset but leaves the sheet open. When built with a non-empty start time and a non-zero
 * duration, the sheet is prefilled and retitled.
 */
package app.sheets;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;

import app.util.MessageHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeRangeSheet extends BottomSheetDialogFragment implements View.OnClickListener
{
    private View rootView;
    private ImageView closeImage;
    private TextView titleText;
    private TextView startTimeText;
    private EditText hoursEdit;
    private EditText minutesEdit;
    private MaterialButton resetButton;
    private MaterialButton setButton;
    private ScheduleCallback callback;

    /**
     * submit formats these values, not the displayed text. They start at 0 and change only in
     * onStartTimeSet and prefillFields. After a reset the old values remain, but validation needs
     * the text to be non-empty, so the user must pick a new time.
     */
    private int startHour, startMinute;
    private String startTime;
    /**
     * The duration is in milliseconds. A value of 0, like an empty startTime, turns prefilling
     * off.
     */
    private long durationMillis;
    private LinearLayoutCompat startTimeLayout;

    /** Interface for handling time schedule actions */
    public interface ScheduleCallback {
        void onSave(String startTime, long duration); // Called when user saves schedule
        void onReset(); // Called when user resets schedule
    }

    /**
     * This no-arg constructor serves fragment recreation. An instance built this way has no
     * callback, so onActivityCreated closes it when restoring.
     */
    public TimeRangeSheet() {
    }

    /** Constructor with optional pre-filled time values */
    public TimeRangeSheet(String startTime, long durationMillis, ScheduleCallback callback) {
        // startTime is expected in HH:mm:ss form, the format that parseTime reads and formatTime
        // writes.
        this.callback = callback;
        this.startTime = startTime;
        this.durationMillis = durationMillis;
    }

    /** Formats hour and minute into an HH:mm:ss time string */
    public static String formatTime(int hour, int minute) {
        // Only the hour and minute matter. Seconds are forced to 0 and the date is today's, which
        // the pattern leaves out. For example, (9, 5) gives "09:05:00", and Locale.US keeps the
        // digits ASCII.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.US);
        return sdf.format(cal.getTime());
    }

    /** Parses a time string into hour and minute array */
    public static int[] parseTime(String defaultTime) {
        try {
            // The string is parsed with the same HH:mm:ss pattern, and the hour and minute are
            // read back through a Calendar in the same default time zone. For example, "14:30:00"
            // gives {14, 30}. Text that does not match, such as "14:30" with no seconds, throws a
            // ParseException and falls back to {0, 0}.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            Date parsedDate = sdf.parse(defaultTime);

            Calendar cal = Calendar.getInstance();
            cal.setTime(parsedDate);

            int time[] = new int[2];
            time[0] = cal.get(Calendar.HOUR_OF_DAY);
            time[1] = cal.get(Calendar.MINUTE);
            return time;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new int[]{0, 0}; // fallback to midnight
    }

    /** Binds all UI components from layout  */
    private void bindViews() {
        closeImage = rootView.findViewById(R.id.ivCloseBottomSheet);
        titleText = rootView.findViewById(R.id.tvTitle);
        startTimeText = rootView.findViewById(R.id.tvStartTimePicker);
        hoursEdit = rootView.findViewById(R.id.edtHrs);
        minutesEdit = rootView.findViewById(R.id.edtMin);
        resetButton = rootView.findViewById(R.id.btnReset);
        setButton = rootView.findViewById(R.id.btnSet);
        startTimeLayout = rootView.findViewById(R.id.layoutStartTime);
    }

    /**  Clears the start time selection  */
    private void clearStartTime() {
        // Only the label is cleared. startHour and startMinute keep their last values.
        startTimeText.setText("");
    }

    /** Callback when user selects a start time via picker  */
    private void onStartTimeSet(TimePicker view, int hourOfDay, int minute) {
        startHour = hourOfDay;
        startMinute = minute;
        // The label shows zero-padded 24-hour time; for example, 7 and 5 become "07:05". submit
        // checks only that this label is non-empty.
        String time = String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute);
        startTimeText.setText(time);
    }

    /**  Resets all input fields and notifies via callback  */
    private void resetFields() {
        // Clearing the label is posted to the view's queue, so it runs after the current click has
        // been handled. The duration fields are cleared at once, and the callback is told
        // immediately.
        startTimeText.post(this::clearStartTime);
        hoursEdit.setText("");
        minutesEdit.setText("");
        callback.onReset();
    }

    /** Sets click listeners and input validation watchers  */
    private void setListeners() {
        closeImage.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        setButton.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);

        // Set up text watcher for hours field
        hoursEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // A value above 168 is replaced. For example, "200" becomes "168". That
                    // setText runs this watcher again with 168, which is not above 168, so it
                    // stops. Empty or non-numeric text makes parseInt throw, which leaves the
                    // field as typed.
                    int inputValue = Integer.parseInt(s.toString());
                    if (inputValue > 168) {
                        hoursEdit.setText(String.valueOf(168)); // Set to 168
                        hoursEdit.setSelection(hoursEdit.getText().length()); // Move the cursor to the end
                    }
                } catch (NumberFormatException e) {
                    // Ignore if it's not a valid number (use case for empty field)
                }
                // An hours value of exactly 168 forces minutes to "0", so the typed total cannot
                // go past 168 hours. This also runs when prefillFields sets the hours.
                if (!hoursEdit.getText().toString().isEmpty()) {
                    if (hoursEdit.getText().toString().equals("168")) {
                        minutesEdit.setText(String.valueOf(0));
                        minutesEdit.setSelection(minutesEdit.getText().length());
                    }
                }
            }
        });

        // Set up text watcher for minutes field
        minutesEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // A value above 59 is clamped; for example, "75" becomes "59". Minutes can
                    // still be typed after hours reach 168, and submit catches that case.
                    int inputValue = Integer.parseInt(s.toString());
                    if (inputValue > 59) {
                        minutesEdit.setText(String.valueOf(59)); // Set to 59
                        minutesEdit.setSelection(minutesEdit.getText().length()); // Move the cursor to the end
                    }
                } catch (NumberFormatException e) {
                    // Ignore if it's not a valid number (empty field case)
                }
            }
        });
    }

    /**  Validates and submits the selected schedule  */
    private void submit() {
        // Get and trim user input from fields
        String strHours = hoursEdit.getText().toString().trim();
        String strMins = minutesEdit.getText().toString().trim();

        String errorMessage="";
        // Validation checks
        if (startTimeText.getText().toString().isEmpty() && strHours.isEmpty() && strMins.isEmpty()) {
            errorMessage = this.getString(R.string.please_select_start_time_and_duration);
        } else if (startTimeText.getText().toString().isEmpty()) {
            errorMessage = this.getString(R.string.please_select_start_time);
        } else if (strHours.isEmpty() && strMins.isEmpty()) {
            errorMessage = this.getString(R.string.please_select_duration);
        } else if (strHours.isEmpty() && Integer.parseInt(strMins) == 0) {
            errorMessage = this.getString(R.string.please_select_duration);
        } else if (strMins.isEmpty() && Integer.parseInt(strHours) == 0) {
            errorMessage = this.getString(R.string.please_select_duration);
        } else if (!strHours.isEmpty() && Integer.parseInt(strHours) == 0 && !strMins.isEmpty() && Integer.parseInt(strMins) == 0) {
            errorMessage = this.getString(R.string.please_select_duration);
        }

        // When hours are 168 and minutes are above 0, this check overrides any earlier message. It
        // resets minutes to 0 and shows the maximum-duration error, so the user must press Set
        // again. For example, 168 and 30 leave 168 and 0 with the error shown.
        if(strHours.equals("168")){
            if(!strMins.isEmpty()&&(Integer.parseInt(strMins)>0)){
                minutesEdit.setText(String.valueOf(0));
                minutesEdit.setSelection(minutesEdit.getText().length());
                errorMessage = this.getString(R.string.maximum_allowed_duration_is_168_hours);
            }
        }

        // Errors appear as a persistent snackbar anchored to the start-time label, and the sheet
        // stays open.
        if(!errorMessage.isEmpty()){
            MessageHelper.getInstance().showPersistentCustomSnackbar(requireActivity(), errorMessage, startTimeText);
        }else{
            long totalDurationMillis = 0;

            if (!strHours.isEmpty()) {
                // The sum is built in long arithmetic. For example, 2 hours and 15 minutes give
                // 2·3,600,000 + 15·60,000 = 8,100,000 ms, and the largest allowed value, 168
                // hours, is 604,800,000 ms.
                totalDurationMillis += Integer.parseInt(hoursEdit.getText().toString().trim()) * 60L * 60L * 1000L;
            }
            if (!strMins.isEmpty()) {
                totalDurationMillis += Integer.parseInt(minutesEdit.getText().toString().trim()) * 60L * 1000L;
            }

            // This step turns a picked time of 7:05 into "07:05:00".
            String formattedTime = formatTime(startHour, startMinute);

            // onSave runs before dismiss(), while the fragment is still attached.
            callback.onSave(formattedTime, totalDurationMillis);
            dismiss();
        }
    }

    /** Prefills input fields if editing an existing schedule */
    private void prefillFields() {
        // Both values are needed. Otherwise the title keeps the layout's text and every field
        // stays empty.
        if (!TextUtils.isEmpty(startTime) && durationMillis != 0) {
            titleText.setText(this.getString(R.string.update_time_range));
            int[] parsedTime = parseTime(startTime);
            String time = String.format(Locale.getDefault(), "%02d:%02d", parsedTime[0], parsedTime[1]);

            startHour = parsedTime[0];
            startMinute = parsedTime[1];
            startTimeText.setText(time);

            // The hours are whole hours, and the minutes are the remainder; seconds are dropped.
            // For example, 9,000,000 ms gives 2 and 30. With 168 h 30 m, the hours watcher sets
            // minutes to 0, then the next line sets them to 30, which submit rejects.
            long hours = TimeUnit.MILLISECONDS.toHours(durationMillis);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(durationMillis) % 60;

            hoursEdit.setText(String.valueOf(hours));
            minutesEdit.setText(String.valueOf(minutes));
        }
    }

    /**
     * Creates and configures the bottom sheet dialog:
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialog1 -> {
            FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            // With skipCollapsed set, dragging the sheet down hides it instead of leaving it
            // collapsed.
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }


    /** Shows a time picker dialog to select start time  */
    public void showTimePicker(View view) {
        // The picker always opens at the current time, not at a start time that was picked or
        // prefilled. The last argument, true, selects the 24-hour view.
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(
                requireContext(),
                (TimePickerDialog.OnTimeSetListener) (picker, hourOfDay, minute) -> {
                        onStartTimeSet(picker, hourOfDay, minute);
                },
                currentHour,
                currentMinute,
                true
        );

        timePickerDialog.show();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A restored instance with no callback would throw on Set or Reset, so it is closed before
        // any views are bound.
        if (savedInstanceState != null && callback == null) {
            dismiss();
            return;
        }
        setCancelable(true);
        ((View) requireView().getParent()).setBackgroundColor(android.graphics.Color.TRANSPARENT);

        // prefillFields runs after setListeners, so prefilled values pass through the clamping
        // watchers.
        bindViews();
        setListeners();
        prefillFields();
    }

    @Override
    public void onClick(View v) {
        // Ids without a case are ignored. Only Set, after passing validation, and close call
        // dismiss().
        switch (v.getId()) {
            case R.id.ivCloseBottomSheet:
                dismiss();
                break;
            case R.id.layoutStartTime:
                showTimePicker(v);
                break;
            case R.id.btnReset:
                resetFields();
                break;
            case R.id.btnSet:
                submit();
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view to its own
        // container.
        rootView = inflater.inflate(R.layout.bottom_sheet_time_range_schedule, container, false);
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
