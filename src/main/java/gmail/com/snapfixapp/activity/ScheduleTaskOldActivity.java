/*
 * Lets the user create, change or cancel a server-side repeat schedule for one job, records the
 * change locally, and returns a SyleDor record to the calling fragment. onCreate runs init,
 * bindViews, setListeners and readIntent in that order. readIntent writes default dates into the
 * bound views; when the job already has a planned or origin schedule UUID, it switches to edit
 * mode and loads the stored schedule over the network. The repeat type, start and end dates, and
 * the derived weekday and day of month are fields shared by the radio listener, the date pickers
 * and the submit path, while the chosen work days live only in each day view's background tint.
 * Submitting sends POST or PUT and cancelling sends DELETE; on success the job rows are saved in
 * the Room database, saveSyleDor stores a record, and the activity finishes with that record as
 * its result.
 */
package gmail.com.snapfixapp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.room.AppDataBase;

import app.async.BackgroundTask;
import app.dialog.DateRangeCallback;
import app.dialog.LoadingDialog;
import app.dialog.PlannedDatesDialog;
import app.util.AnalyticsTracker;
import app.util.ApiRequest;
import app.util.DialogUtils;
import app.util.JobNotifier;
import app.util.NetworkHelper;
import app.util.SnackbarHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleTaskOldActivity extends SessionActivity {

    /**
     * Interval handed to PlannedDatesDialog: 1 for no repeat, 7 for daily and weekly, 30 for
     * monthly, as set by the repeat radio listener.
     */
    private int repeatIntervalDays = 1;
    /**
     * Start of the schedule. When it defaults to tomorrow it keeps the current time of day, while
     * dates parsed from the server start at midnight.
     */
    private Date startDate;
    /**
     * End of the schedule; it reaches the server only for repeating types while "end on" is
     * checked.
     */
    private Date endDate;
    private Date anchorStartDate;
    /**
     * Date the end-date picker is opened with as its mark; it is set together with endDate on
     * every path.
     */
    private Date anchorEndDate;


    /**
     * monView to sunView stand for indices 0 to 6 in buildDaysJson, applySelectedDays and
     * getStartDayIndex.
     */
    private TextView startDateView, endDateView,
            monView, tueView, wedView, thuView, friView, satView, sunView;

    private RadioGroup repeatGroup;
    private RadioButton noRepeatButton, dailyButton, weeklyButton,
            monthlyButton, endNeverButton, endOnButton;

    private LinearLayout daysLayout, endDateLayout, deleteLayout;
    private LinearLayout fullDeleteLayout;
    private MaterialButton submitButton;
    private ImageView infoIcon;

    private LoadingDialog progressDialog;
    /**
     * True when the incoming job already has a planned or origin schedule UUID. It selects PUT
     * over POST, the edit-mode texts and the edit variants of the analytics event names.
     */
    private boolean isEditMode = false;
    private Job job = null;
    /**
     * One of "single", "daily", "weekly" or "monthly". It is set by the repeat radio listener or
     * from the loaded schedule and sent as the request's type.
     */
    private String scheduleType = "single";
    /**
     * Full English weekday of the start date, shown in the weekly label.
     */
    private String weekdayName;
    /**
     * Two-digit day taken from the start date text and shown in the monthly label; text ending in
     * "05" gives "05".
     */
    private String dayOfMonth;
    private SyleDor syleDor = null;

    /**
     * Source of UserUUID and BusinessUUID for the requests, the local job updates and the SyleDor
     * records.
     */
    private SharedPreferences prefs;


    /**
     * Puts all four repeat options back to normal weight and restores the daily, weekly and
     * monthly labels, which other paths replace with longer texts. It then bolds only the chosen
     * option.
     */
    private void selectRepeatOption(RadioButton selectedOption) {
        noRepeatButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        dailyButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        dailyButton.setText(getString(R.string.repeats_daily));

        weeklyButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        weeklyButton.setText(getString(R.string.repeates_weekly));

        monthlyButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        monthlyButton.setText(getString(R.string.repeates_monthly));

        selectedOption.setTypeface(selectedOption.getTypeface(), Typeface.BOLD);
    }

    /**
     * Checks the radio that matches scheduleType, ignoring case; any other value leaves the
     * current check as it is. Checking a radio runs the group listener from setListeners, which
     * updates labels and visibility and calls setEndDate(null) for repeating types.
     */
    private void checkScheduleTypeRadio() {
        switch (scheduleType.toLowerCase()) {
            case "single":
                noRepeatButton.setChecked(true);
                break;
            case "daily":
                dailyButton.setChecked(true);
                break;
            case "weekly":
                weeklyButton.setChecked(true);
                break;
            case "monthly":
                monthlyButton.setChecked(true);
                break;
        }
    }

    /**
     * Sets the start date, or tomorrow when given null, and shows it as weekday, month and day. It
     * then derives weekdayName and dayOfMonth from that text and resets the end date to its
     * default span.
     */
    private void setStartDate(Date selectedDate) {

        Calendar calendar = Calendar.getInstance();
        // English is used for the weekday and month names, because getStartDayIndex and
        // getStartWeekdayName match only English three-letter names.
        DateFormat format = new SimpleDateFormat("EEE MMM dd", Locale.ENGLISH);

        if (selectedDate == null) {
            // Adds one day to now, so the default start is tomorrow at the current time of day.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        } else {
            calendar.setTime(selectedDate);
        }

        startDate = calendar.getTime();
        anchorStartDate = calendar.getTime();

        startDateView.setText(format.format(calendar.getTime()));
        styleDateView(startDateView);

        // getStartWeekdayName reads startDateView, so it must follow the setText above.
        weekdayName = getStartWeekdayName();

        // In "EEE MMM dd" text, characters 8 and 9 are the day of month: for text ending "01"
        // dayOfMonth becomes "01". Shorter text leaves the previous value.
        if (startDateView.getText().toString().trim().length() >= 10)
            dayOfMonth = startDateView.getText().toString().trim().substring(8, 10);

        // Only the checked option's label is refreshed here; the radio listener builds the weekly
        // and monthly labels when they are chosen.
        if (weeklyButton.isChecked())
            weeklyButton.setText(getString(R.string.repeates_weekly) + " on " + weekdayName);

        if (monthlyButton.isChecked())
            monthlyButton.setText(getString(R.string.repeates_monthly) + " on day " + dayOfMonth);

        // A new start always moves the end date to its default span, which is why loadSchedule
        // applies the stored end date only after setting the start.
        setEndDate(null);
    }


    /**
     * The title depends on isEditMode, so this must run after readIntent has decided the mode.
     */
    private void setupToolbar() {
        AppBarLayout toolbarSettings = (AppBarLayout) findViewById(R.id.toolbarScheduleTask);
        if (isEditMode)
            setupSimpleToolbar((Toolbar) toolbarSettings.findViewById(R.id.toolbar), getString(R.string.edit_scheduled_task), true);
        else
            setupSimpleToolbar((Toolbar) toolbarSettings.findViewById(R.id.toolbar), getString(R.string.schedule_task_title), true);
    }

    /**
     * Asks before cancelling: only the first listener calls cancelSchedule, and the second
     * listener does nothing.
     */
    private void showCancelConfirm() {
        DialogUtils.showTitledDialog(ScheduleTaskOldActivity.this, getString(R.string.canel_schedule), getString(R.string.cancel_schedule_pop_up_msg), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelSchedule();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }, getString(R.string.ok), getString(R.string.cancel));


    }

    /**
     * The result comes back under request code 999. On success, the result intent carries the new
     * chat entry as "syledor".
     */
    public static void start(Fragment fragment, Job job) {
        // readIntent reads the job back from the "job" extra with getSerializable.
        Intent sheduleTask = new Intent(fragment.getContext(), ScheduleTaskOldActivity.class);
        sheduleTask.putExtra("job", job);
        fragment.startActivityForResult(sheduleTask, 999);

    }

    /**
     * Sends the schedule to the "schedule" endpoint, with PUT in edit mode and POST otherwise, but
     * only when a network is available and airplane mode is off. compute builds the form and
     * parses the reply into the fields below, and onError acts on those fields. earlyDayOfTheMonth
     * adds last_date to the monthly settings.
     */
    private void scheduleTask(final int preview, final Date startDate, final Date endDate, final boolean earlyDayOfTheMonth) {
        if (NetworkHelper.isNetworkAvailable(ScheduleTaskOldActivity.this) && !NetworkHelper.isAirplaneModeOn(ScheduleTaskOldActivity.this)) {
            progressDialog.show();
            BackgroundTask<String> scheduleTask = new BackgroundTask<String>(getSelf()) {
                // Filled by compute and read by onError; they start as false and empty strings.
                boolean success = false;
                String scheduleUuid = "";
                String response = "";
                String message = "";


                @Override
                public String compute() {
                    try {
                        // Formats dates as year-month-day with the device default locale.
                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String startDate1 = format.format(startDate);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("user_uuid", prefs.getString("UserUUID", ""));
                        params.put("job_uuid", job.getUuid());
                        params.put("type", scheduleType);
                        params.put("start_date", startDate1);
                        params.put("preview", "0");
                        // The end date is added only for repeating types with "end on" checked, so
                        // a single task or a never-ending schedule sends no end_date.
                        if (endDate != null)
                            if (!scheduleType.equalsIgnoreCase("single") && endOnButton.isChecked())
                                params.put("end_date", format.format(endDate));

                        // Monthly uses a recurrence of 1; earlyDayOfTheMonth, chosen in
                        // showDatePickerConfirm when the start is a month's last day, also adds
                        // last_date.
                        if (scheduleType.equalsIgnoreCase("monthly")) {
                            if (earlyDayOfTheMonth)
                                params.put("monthly", "{\"recurrence\":1,\"last_date\":1}");
                            else
                                params.put("monthly", "{\"recurrence\":1}");
                        } else if (scheduleType.equalsIgnoreCase("weekly")) {
                            // Weekly repeats on the start date's weekday, given as 0 for Monday up
                            // to 6 for Sunday by getStartDayIndex. If the start text has no known
                            // weekday, -1 is sent.
                            params.put("weekly", "{\"recurrence\":1,\"days\":[" + getStartDayIndex() + "]}");
                        } else if (scheduleType.equalsIgnoreCase("daily")) {
                            // Daily sends the tinted day views: Monday to Friday tinted gives
                            // {"days":[0,1,2,3,4]}, with sch_work_days_only set to 1.
                            params.put("config_work_days", String.valueOf(buildDaysJson()));
                            params.put("sch_work_days_only", "1");
                        }

                        if (isEditMode) {
                            response = ApiRequest.sendPut(ScheduleTaskOldActivity.this, "schedule", params);
                        } else {
                            response = ApiRequest.postFormData(ScheduleTaskOldActivity.this, "schedule", params);
                        }
                        // Any exception in this block is only logged, and success stays false
                        // unless result has already been read as true.
                        JSONObject jsonObject = new JSONObject(response);
                        Log.i("response", response);
                        success = jsonObject.getBoolean("result");
                        message = jsonObject.optString("message");
                        scheduleUuid = jsonObject.getJSONObject("data").getString("schedule_uuid");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return "";
                }

                @Override
                protected void onError(String output) {

                    super.onError(output);

                    // The loading dialog closes before any result dialog appears.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                    if (success) {

                        // Only a new schedule stores the returned UUID as the job's origin; in
                        // edit mode the job keeps the UUIDs it came with.
                        if (!isEditMode) {
                            job.setUuidScheduleOrigin(scheduleUuid);
                            job.setSyncStatus(ConstantData.NOT_SYNCED);
                            job.setModifiedTs(System.currentTimeMillis());
                            job.setUuid_tUser_ModifiedBy(prefs.getString("UserUUID", ""));
                            // The job is saved in Room as NOT_SYNCED with the current user and
                            // time, and startDataSync is then asked to push it.
                            AppDataBase.Companion.getInstance().jobDao().update(job);
                            ScheduleTaskOldActivity.this.startDataSync();
                        }

                        // Both branches store a SyleDor record and return it once the user
                        // confirms the dialog; only the flag and the message text differ.
                        if (isEditMode) {
                            saveSyleDor("edit");
                            DialogUtils.showOkDialog(ScheduleTaskOldActivity.this, "", getString(R.string.scheduled_upadte_successfully), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    Intent intent = new Intent();
                                    intent.putExtra("syledor", syleDor);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });

                        } else {
                            saveSyleDor("create");
                            DialogUtils.showOkDialog(ScheduleTaskOldActivity.this, "", getString(R.string.task_scheduled_successfully), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    Intent intent = new Intent();
                                    intent.putExtra("syledor", syleDor);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });

                        }

                    } else {
                        // The server message is shown unless it is empty or starts with
                        // "record(s)"; otherwise a generic text is chosen by mode.
                        if (!TextUtils.isEmpty(message) && !message.startsWith("record(s)"))
                            DialogUtils.showHtmlDialog(ScheduleTaskOldActivity.this, message);
                        else {
                            if (isEditMode)
                                DialogUtils.showHtmlDialog(ScheduleTaskOldActivity.this, getString(R.string.something_went_wrong));
                            else
                                DialogUtils.showHtmlDialog(ScheduleTaskOldActivity.this, getString(R.string.failed_to_create_future_task));
                        }
                    }
                }

            };

            scheduleTask.start();
        } else {
            // Offline or in airplane mode, nothing is sent and only this error dialog appears.
            DialogUtils.showHtmlDialog(ScheduleTaskOldActivity.this, getString(R.string.you_must_be_connected_error_message));
        }
    }

    /**
     * Deletes the job's schedule on the server. On success it clears the schedule UUIDs from the
     * job and from each local job sharing that schedule, marks them NOT_SYNCED, and starts a sync.
     */
    private void cancelSchedule() {
        if (NetworkHelper.isNetworkAvailable(ScheduleTaskOldActivity.this) && !NetworkHelper.isAirplaneModeOn(ScheduleTaskOldActivity.this)) {
            progressDialog.show();
            BackgroundTask<String> scheduleTask = new BackgroundTask<String>(getSelf()) {
                boolean success = false;
                String scheduleUuid = "";
                String response = "";
                String message = "";

                @Override
                public String compute() {
                    try {
                        // The DELETE carries only the user and job UUIDs.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("user_uuid", prefs.getString("UserUUID", ""));
                        params.put("job_uuid", job.getUuid());
                        response = ApiRequest.sendDelete(ScheduleTaskOldActivity.this, "schedule", params);
                        JSONObject jsonObject = new JSONObject(response);
                        Log.i("response", response);
                        success = jsonObject.getBoolean("result");
                        message = jsonObject.optString("message");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return "";
                }

                @Override
                protected void onError(String output) {

                    super.onError(output);
                    if (success) {

                        // Starts empty so the empty check below holds when neither schedule UUID
                        // is set.
                        List<Job> List = new ArrayList<>();
                        // The planned UUID is preferred for finding jobs on the same schedule, and
                        // the origin UUID is used only when the planned one is empty.
                        if (!TextUtils.isEmpty(job.getUuidSchedulePlanned())) {
                            List = AppDataBase.Companion.getInstance().jobDao().getByScheduleUuid(job.getUuidSchedulePlanned());

                        } else if (!TextUtils.isEmpty(job.getUuidScheduleOrigin())) {
                            List = AppDataBase.Companion.getInstance().jobDao().getByScheduleUuid(job.getUuidScheduleOrigin());
                        }

                        if (!List.isEmpty()) {
                            for (Job item : List) {
                                item.setUuidScheduleOrigin("");
                                item.setUuidSchedulePlanned("");
                                item.setSyncStatus(ConstantData.NOT_SYNCED);
                                item.setModifiedTs(System.currentTimeMillis());
                                item.setUuid_tUser_ModifiedBy(prefs.getString("UserUUID", ""));

                            }
                            // All matching jobs are written back in one updateAll call after being
                            // changed in memory.
                            AppDataBase.Companion.getInstance().jobDao().updateAll((ArrayList<Job>) List);
                        }

                        // The job on screen is cleared and saved on its own, whether or not the
                        // query above also returned it.
                        job.setUuidScheduleOrigin("");
                        job.setUuidSchedulePlanned("");
                        job.setSyncStatus(ConstantData.NOT_SYNCED);
                        job.setModifiedTs(System.currentTimeMillis());
                        job.setUuid_tUser_ModifiedBy(prefs.getString("UserUUID", ""));

                        AppDataBase.Companion.getInstance().jobDao().update(job);
                        ScheduleTaskOldActivity.this.startDataSync();

                        // saveSyleDor inserts the cancel record and starts a sync of its own, so
                        // syleDor is ready for the result intent below.
                        saveSyleDor("cancel");

                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                        DialogUtils.showOkDialog(ScheduleTaskOldActivity.this, "", getString(R.string.schedule_cancel_successfully), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Intent intent = new Intent();
                                intent.putExtra("syledor", syleDor);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });

                    } else {

                        // On failure the loading dialog closes at once; on success it closes only
                        // after the local updates.
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                        if (!TextUtils.isEmpty(message) && !message.startsWith("record(s)"))
                            DialogUtils.showHtmlDialog(ScheduleTaskOldActivity.this, message);
                        else
                            DialogUtils.showHtmlDialog(ScheduleTaskOldActivity.this, getString(R.string.something_went_wrong));

                    }
                }
            };

            scheduleTask.start();
        } else {
            DialogUtils.showHtmlDialog(ScheduleTaskOldActivity.this, getString(R.string.you_must_be_connected_error_message));
        }
    }

    /**
     * Fetches the stored schedule for the job with GET and fills the form from it; readIntent
     * calls it only in edit mode.
     */
    private void loadSchedule() {
        if (NetworkHelper.isNetworkAvailable(ScheduleTaskOldActivity.this) && !NetworkHelper.isAirplaneModeOn(ScheduleTaskOldActivity.this)) {
            progressDialog.show();
            BackgroundTask<String> scheduleTask = new BackgroundTask<String>(getSelf()) {
                boolean success = false;
                String response = "";
                String message = "";

                @Override
                public String compute() {
                    try {
                        // On a network exception response stays empty, so the JSON parse in
                        // onError fails and shows the error dialog that finishes the screen.
                        response = ApiRequest.sendGet(ScheduleTaskOldActivity.this, "schedule", job.getUuid());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return "";
                }

                // The response is parsed here, not in compute, so the radio and date views are
                // updated from this callback. A JSON error shows an error dialog that closes the
                // screen.
                @Override
                protected void onError(String output) {
                    super.onError(output);

                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.i("response", response);
                        success = jsonObject.getBoolean("result");

                        if (success) {
                            // Fields come from data.schedule_json; optString turns a missing
                            // start_date or type into an empty string.
                            JSONObject scheduleTask = jsonObject.getJSONObject("data").getJSONObject("schedule_json");
                            String scheduleDate = scheduleTask.optString("start_date");
                            scheduleType = scheduleTask.optString("type");
                            // The radio is checked before the dates are set, because setStartDate
                            // and setEndDate pick labels and the default end span from the checked
                            // radio.
                            checkScheduleTypeRadio();
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                            // config_work_days may arrive as an object holding a days array or as
                            // a string; both forms reach applySelectedDays as text.
                            JSONObject days = scheduleTask.optJSONObject("config_work_days");
                            if (days != null) {
                                JSONArray DAYS = days.optJSONArray("days");
                                if (DAYS.length() > 0) {
                                    applySelectedDays(DAYS.toString());
                                }
                            } else {
                                String daysJsonString = scheduleTask.optString("config_work_days");
                                if (!TextUtils.isEmpty(daysJsonString))
                                    applySelectedDays(daysJsonString);
                            }

                            try {
                                // If the start date fails to parse, neither date is applied and
                                // the defaults set by readIntent stay on screen.
                                setStartDate(format.parse(scheduleDate));

                                scheduleDate = scheduleTask.optString("end_date");
                                if (!TextUtils.isEmpty(scheduleDate)) {
                                    setEndDate(format.parse(scheduleDate));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On failure each dialog's OK listener finishes the activity rather
                            // than leaving an unloaded edit form.
                            message = jsonObject.optString("message");

                            if (!TextUtils.isEmpty(message) && !message.startsWith("record(s)")) {
                                DialogUtils.showOkDialog(ScheduleTaskOldActivity.this, "", message, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ScheduleTaskOldActivity.this.finish();
                                    }
                                });
                            } else {
                                DialogUtils.showOkDialog(ScheduleTaskOldActivity.this, "", getString(R.string.something_went_wrong), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ScheduleTaskOldActivity.this.finish();
                                    }
                                });
                            }

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        DialogUtils.showOkDialog(ScheduleTaskOldActivity.this, "", getString(R.string.something_went_wrong), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ScheduleTaskOldActivity.this.finish();
                            }
                        });
                    }

                }
            };

            scheduleTask.start();
        } else {
            DialogUtils.showHtmlDialog(ScheduleTaskOldActivity.this, getString(R.string.you_must_be_connected_error_message));
        }
    }


    /**
     * Must run before readIntent, because loadSchedule shows progressDialog and the requests read
     * prefs.
     */
    private void init() {
        prefs = getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        progressDialog = new LoadingDialog(ScheduleTaskOldActivity.this, getString(R.string.refreshing));
    }

    private void bindViews() {
        startDateView = (TextView) ScheduleTaskOldActivity.this.findViewById(R.id.tvStartDate);
        endDateView = (TextView) ScheduleTaskOldActivity.this.findViewById(R.id.tvEndDate);
        monView = (TextView) ScheduleTaskOldActivity.this.findViewById(R.id.tvMon);
        tueView = (TextView) ScheduleTaskOldActivity.this.findViewById(R.id.tvTue);
        wedView = (TextView) ScheduleTaskOldActivity.this.findViewById(R.id.tvWed);
        thuView = (TextView) ScheduleTaskOldActivity.this.findViewById(R.id.tvThu);
        friView = (TextView) ScheduleTaskOldActivity.this.findViewById(R.id.tvFri);
        satView = (TextView) ScheduleTaskOldActivity.this.findViewById(R.id.tvSat);
        sunView = (TextView) ScheduleTaskOldActivity.this.findViewById(R.id.tvSun);

        repeatGroup = (RadioGroup) ScheduleTaskOldActivity.this.findViewById(R.id.rgScheduleType);
        noRepeatButton = (RadioButton) ScheduleTaskOldActivity.this.findViewById(R.id.rbNoRepeat);
        dailyButton = (RadioButton) ScheduleTaskOldActivity.this.findViewById(R.id.rbDaily);
        weeklyButton = (RadioButton) ScheduleTaskOldActivity.this.findViewById(R.id.rbWeekly);
        monthlyButton = (RadioButton) ScheduleTaskOldActivity.this.findViewById(R.id.rbMonthly);
        endNeverButton = (RadioButton) ScheduleTaskOldActivity.this.findViewById(R.id.rbEndNever);
        endOnButton = (RadioButton) ScheduleTaskOldActivity.this.findViewById(R.id.rbEndON);

        daysLayout = (LinearLayout) ScheduleTaskOldActivity.this.findViewById(R.id.linearDays);
        endDateLayout = (LinearLayout) ScheduleTaskOldActivity.this.findViewById(R.id.linearEndDate);
        deleteLayout = (LinearLayout) ScheduleTaskOldActivity.this.findViewById(R.id.linearDelete);
        fullDeleteLayout = (LinearLayout) ScheduleTaskOldActivity.this.findViewById(R.id.linearFullDelete);
        infoIcon = (ImageView) ScheduleTaskOldActivity.this.findViewById(R.id.ivInfoSchedule);

        submitButton = (MaterialButton) ScheduleTaskOldActivity.this.findViewById(R.id.btnScheduleTask);

        // Monday to Friday start as selected, but only the selected flag is set here;
        // buildDaysJson, hasMultipleDaysSelected and toggleDay read the background tint instead.
        monView.setSelected(true);
        tueView.setSelected(true);
        wedView.setSelected(true);
        thuView.setSelected(true);
        friView.setSelected(true);
        satView.setSelected(false);
        sunView.setSelected(false);
    }

    /**
     * Matches the lowercased first three letters of the start date text, giving 0 for Monday up to
     * 6 for Sunday; text starting "Thu" gives 3. Text of three characters or fewer, or an unknown
     * prefix, returns -1.
     */
    private int getStartDayIndex() {
        if (!TextUtils.isEmpty(startDateView.getText().toString().trim()) &&
                startDateView.getText().toString().trim().length() > 2) {
            String startDay = startDateView.getText().toString().trim().substring(0, 3).toLowerCase();
            switch (startDay) {
                case "mon":
                    return 0;
                case "tue":
                    return 1;
                case "wed":
                    return 2;
                case "thu":
                    return 3;
                case "fri":
                    return 4;
                case "sat":
                    return 5;
                case "sun":
                    return 6;
            }
        }
        return -1;
    }

    /**
     * Same lookup as getStartDayIndex but returns the full English weekday name, or an empty
     * string when nothing matches.
     */
    private String getStartWeekdayName() {
        if (!TextUtils.isEmpty(startDateView.getText().toString().trim()) &&
                startDateView.getText().toString().trim().length() > 2) {
            String startDay = startDateView.getText().toString().trim().substring(0, 3).toLowerCase();
            switch (startDay) {
                case "mon":
                    return "Monday";
                case "tue":
                    return "Tuesday";
                case "wed":
                    return "Wednesday";
                case "thu":
                    return "Thursday";
                case "fri":
                    return "Friday";
                case "sat":
                    return "Saturday";
                case "sun":
                    return "Sunday";
            }
        }
        return "";
    }

    /**
     * Steps one day at a time from startDate while still before endDate, so endDate itself is left
     * out. With the end seven days after the start at the same time of day, the list holds seven
     * dates; if the start is not before the end, the list is empty.
     */
    private ArrayList<Date> getDatesBetween(Date startDate, Date endDate) {
        ArrayList<Date> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        while (calendar.getTime().before(endDate)) {
            dates.add(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
        }
        return dates;
    }

    /**
     * Builds {"days":[...]} from the indices of the day views tinted colorAccent, from 0 for
     * Monday to 6 for Sunday in that order; Monday and Wednesday tinted give {"days":[0,2]}. The
     * == compares ColorStateList references, so a day counts only when its tint is the same
     * instance getColorStateList returns.
     */
    private JSONObject buildDaysJson() {
        JSONObject daysObject = new JSONObject();
        JSONArray daysArray = new JSONArray();

        if (monView.getBackgroundTintList() == ContextCompat.getColorStateList(ScheduleTaskOldActivity.this, R.color.colorAccent)) {
            daysArray.put(0);
        }
        if (tueView.getBackgroundTintList() == ContextCompat.getColorStateList(ScheduleTaskOldActivity.this, R.color.colorAccent)) {
            daysArray.put(1);
        }
        if (wedView.getBackgroundTintList() == ContextCompat.getColorStateList(ScheduleTaskOldActivity.this, R.color.colorAccent)) {
            daysArray.put(2);
        }
        if (thuView.getBackgroundTintList() == ContextCompat.getColorStateList(ScheduleTaskOldActivity.this, R.color.colorAccent)) {
            daysArray.put(3);
        }
        if (friView.getBackgroundTintList() == ContextCompat.getColorStateList(ScheduleTaskOldActivity.this, R.color.colorAccent)) {
            daysArray.put(4);
        }
        if (satView.getBackgroundTintList() == ContextCompat.getColorStateList(ScheduleTaskOldActivity.this, R.color.colorAccent)) {
            daysArray.put(5);
        }
        if (sunView.getBackgroundTintList() == ContextCompat.getColorStateList(ScheduleTaskOldActivity.this, R.color.colorAccent)) {
            daysArray.put(6);
        }

        try {
            daysObject.put("days", daysArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return daysObject;
    }

    /**
     * Counts tinted days the same way buildDaysJson does and returns true for two or more, which
     * lets toggleDay keep the last selected day from being turned off.
     */
    private boolean hasMultipleDaysSelected() {
        int selectedDays = 0;
        if (monView.getBackgroundTintList() == ContextCompat.getColorStateList(ScheduleTaskOldActivity.this, R.color.colorAccent)) {
            selectedDays = selectedDays + 1;
        }
        if (tueView.getBackgroundTintList() == ContextCompat.getColorStateList(ScheduleTaskOldActivity.this, R.color.colorAccent)) {
            selectedDays = selectedDays + 1;
        }
        if (wedView.getBackgroundTintList() == ContextCompat.getColorStateList(ScheduleTaskOldActivity.this, R.color.colorAccent)) {
            selectedDays = selectedDays + 1;
        }
        if (thuView.getBackgroundTintList() == ContextCompat.getColorStateList(ScheduleTaskOldActivity.this, R.color.colorAccent)) {
            selectedDays = selectedDays + 1;
        }
        if (friView.getBackgroundTintList() == ContextCompat.getColorStateList(ScheduleTaskOldActivity.this, R.color.colorAccent)) {
            selectedDays = selectedDays + 1;
        }
        if (satView.getBackgroundTintList() == ContextCompat.getColorStateList(ScheduleTaskOldActivity.this, R.color.colorAccent)) {
            selectedDays = selectedDays + 1;
        }
        if (sunView.getBackgroundTintList() == ContextCompat.getColorStateList(ScheduleTaskOldActivity.this, R.color.colorAccent)) {
            selectedDays = selectedDays + 1;
        }
        if (selectedDays > 1)
            return true;
        else
            return false;
    }

    /**
     * The default start of tomorrow is set before the job is read. A new schedule starts from it,
     * and an edited one shows it until loadSchedule replaces it.
     */
    private void readIntent() {
        setStartDate(null);/*by default tomorrow*/
        Bundle param = ScheduleTaskOldActivity.this.getIntent().getExtras();
        if (param != null && param.containsKey("job")) {
            job = (Job) param.getSerializable("job");
            // Either schedule UUID marks the job as already scheduled, which switches the screen
            // to edit mode.
            if (!TextUtils.isEmpty(job.getUuidSchedulePlanned()) || !TextUtils.isEmpty(job.getUuidScheduleOrigin()))
                isEditMode = true;
        }

        if (isEditMode) {
            fullDeleteLayout.setVisibility(View.VISIBLE);
            submitButton.setText(R.string.update_schedule);
            loadSchedule();
        } else {
            submitButton.setText(getString(R.string.schedule_task));
            fullDeleteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Used when a monthly schedule starts on the last day of its month: the first listener submits
     * with the day as chosen, and the second sets earlyDayOfTheMonth so the monthly settings carry
     * last_date.
     */
    private void showDatePickerConfirm() {
        DialogUtils.showButtonsDialog(ScheduleTaskOldActivity.this, getString(R.string.do_you_want_to_choose_this_specific_date), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                scheduleTask(30, startDate, endDate, false);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                scheduleTask(30, startDate, endDate, true);
            }
        }, getString(R.string.selected_date), getString(R.string.end_of_each_month));

    }


    /**
     * pickerMode 1 sends the chosen date to setStartDate; any other value stores it as the end
     * date.
     */
    private void showDatePicker(final int pickerMode, Date min, Date mark, ArrayList<Date> dates) {

        PlannedDatesDialog plannedDatesDialog = new PlannedDatesDialog(getSelf(), repeatIntervalDays, min, pickerMode, mark, dates,
                new DateRangeCallback() {
                    @Override
                    public void onDateRangeSelected(Date start, Date end, int repeatIntervalDays) {

                        if (pickerMode == 1) {

                            setStartDate(start);

                        } else {
                            // The end path sets endDate directly instead of calling setEndDate, so
                            // the end radio buttons keep their state. The label is the first ten
                            // characters of Date.toString: weekday, month and day.
                            endDate = start;
                            anchorEndDate = start;

                            if (start.toString().length() >= 10)
                                endDateView.setText(start.toString().substring(0, 10));
                            styleDateView(endDateView);
                        }
                    }
                });
        plannedDatesDialog.show();

    }


    /**
     * Accent tint is the selected state that buildDaysJson and hasMultipleDaysSelected read back.
     */
    private void selectDayView(TextView dayView) {
        dayView.setBackgroundTintList(ContextCompat.getColorStateList(ScheduleTaskOldActivity.this, R.color.colorAccent));
        dayView.setTextColor(getResources().getColor(R.color.white));
        dayView.setSelected(true);
    }

    /**
     * The end date view gets the filled look while "end on" is checked and the light blue look
     * otherwise; any other view gets the plain fill.
     */
    private void styleDateView(TextView view) {
        if (view.getId() == R.id.tvEndDate) {

            if (endOnButton.isChecked()) {
                view.setBackgroundResource(R.drawable.bg_fill_edittext);
                view.setTextColor(getResources().getColor(R.color.textColorDarkGrey));
            } else {
                view.setBackgroundResource(R.drawable.bg_fill_light_blue_edittext);
                view.setTextColor(getResources().getColor(R.color.textSecondary));
            }

        } else {
            view.setBackgroundResource(R.drawable.bg_fill_edittext);
        }

    }

    /**
     * Keeps at least one work day selected. With two or more tinted days, the tapped day flips;
     * otherwise only a gray day can be turned on, and any other tap shows an error dialog. With
     * only Monday tinted, tapping Monday shows the error and tapping a gray Tuesday selects it.
     */
    private void toggleDay(TextView dayView) {
        if (hasMultipleDaysSelected()) {
            if (dayView.getBackgroundTintList() == ContextCompat.getColorStateList(ScheduleTaskOldActivity.this, R.color.colorAccent)) {
                dayView.setBackgroundTintList(ContextCompat.getColorStateList(ScheduleTaskOldActivity.this, R.color.bgLightGray));
                dayView.setTextColor(getResources().getColor(R.color.textColorDarkGrey));
                dayView.setSelected(false);

                if (isEditMode)
                    AnalyticsTracker.getInstance().logEvent(ScheduleTaskOldActivity.this, "a_plan_edit_repeat_daily_unselectdays");
                else
                    AnalyticsTracker.getInstance().logEvent(ScheduleTaskOldActivity.this, "a_plan_repeat_daily_unselectdays");

            } else {
                dayView.setBackgroundTintList(ContextCompat.getColorStateList(ScheduleTaskOldActivity.this, R.color.colorAccent));
                dayView.setTextColor(getResources().getColor(R.color.white));
                dayView.setSelected(true);
                if (isEditMode)
                    AnalyticsTracker.getInstance().logEvent(ScheduleTaskOldActivity.this, "a_plan_edit_repeat_daily_selectdays");
                else
                    AnalyticsTracker.getInstance().logEvent(ScheduleTaskOldActivity.this, "a_plan_repeat_daily_selectdays");
            }
        } else {
            if (dayView.getBackgroundTintList() == ContextCompat.getColorStateList(ScheduleTaskOldActivity.this, R.color.bgLightGray)) {
                dayView.setBackgroundTintList(ContextCompat.getColorStateList(ScheduleTaskOldActivity.this, R.color.colorAccent));
                dayView.setTextColor(getResources().getColor(R.color.white));
                dayView.setSelected(true);
                if (isEditMode)
                    AnalyticsTracker.getInstance().logEvent(ScheduleTaskOldActivity.this, "a_plan_edit_repeat_daily_selectdays");
                else
                    AnalyticsTracker.getInstance().logEvent(ScheduleTaskOldActivity.this, "a_plan_repeat_daily_selectdays");
            } else {
                DialogUtils.showOkDialog(getSelf(), getString(R.string.schedule_daily_on_day_error_pop_up_title),
                        getString(R.string.schedule_daily_on_day_error_pop_up_msg), null);
            }
        }
    }

    /**
     * Clears all seven days, then selects each day whose index digit appears anywhere in the text.
     * "[0,2,4]" selects Monday, Wednesday and Friday, and so does the full object
     * {"days":[0,2,4]}.
     */
    private void applySelectedDays(String Days) {
        resetDayView(monView);
        resetDayView(tueView);
        resetDayView(wedView);
        resetDayView(thuView);
        resetDayView(friView);
        resetDayView(satView);
        resetDayView(sunView);

        if (Days.contains("0")) {
            selectDayView(monView);
        }
        if (Days.contains("1")) {
            selectDayView(tueView);
        }
        if (Days.contains("2")) {
            selectDayView(wedView);
        }
        if (Days.contains("3")) {
            selectDayView(thuView);
        }
        if (Days.contains("4")) {
            selectDayView(friView);
        }
        if (Days.contains("5")) {
            selectDayView(satView);
        }
        if (Days.contains("6")) {
            selectDayView(sunView);
        }
    }

    /**
     * Reads startDate, so a start must already be set. With null, the end is placed after the
     * start by the checked radio: 7 days for daily or weekly, one calendar month for monthly, one
     * day otherwise. Calendar clamps the month step, so a start on the 31st ends on the 30th of a
     * 30-day month. A given date also switches the end options to "end on" and enables the end
     * view.
     */
    private void setEndDate(Date selectedDate) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);

        if (selectedDate == null) {

            if (dailyButton.isChecked() || weeklyButton.isChecked()) {
                calendar.add(Calendar.DATE, 7);
            } else if (monthlyButton.isChecked()) {
                calendar.add(Calendar.MONTH, 1);
            } else {
                calendar.add(Calendar.DATE, 1);
            }
        } else {
            endNeverButton.setChecked(false);
            endOnButton.setChecked(true);
            endDateView.setEnabled(true);
            endOnButton.setTypeface(endNeverButton.getTypeface(), Typeface.BOLD);
            endNeverButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            styleDateView(endDateView);
            calendar.setTime(selectedDate);
        }

        endDate = calendar.getTime();
        anchorEndDate = calendar.getTime();
        // This label uses the device default locale, while the start label uses English.
        DateFormat format = new SimpleDateFormat("EEE MMM dd");
        endDateView.setText(format.format(calendar.getTime()));
        styleDateView(endDateView);
    }

    /**
     * Gray tint is the unselected state that toggleDay tests before turning a day on.
     */
    private void resetDayView(TextView dayView) {
        dayView.setBackgroundTintList(ContextCompat.getColorStateList(ScheduleTaskOldActivity.this, R.color.bgLightGray));
        dayView.setTextColor(getResources().getColor(R.color.textColorDarkGrey));
        dayView.setSelected(false);
    }

    /**
     * The clickable views share this activity's onClick. The repeat group has its own listener,
     * which runs on user taps and on checkScheduleTypeRadio alike, and also logs analytics in both
     * cases.
     */
    private void setListeners() {
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        monView.setOnClickListener(this);
        tueView.setOnClickListener(this);
        wedView.setOnClickListener(this);
        thuView.setOnClickListener(this);
        friView.setOnClickListener(this);
        satView.setOnClickListener(this);
        sunView.setOnClickListener(this);
        endNeverButton.setOnClickListener(this);
        endOnButton.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        fullDeleteLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        infoIcon.setOnClickListener(this);


        repeatGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.rbNoRepeat:
                        if (isEditMode)
                            AnalyticsTracker.getInstance().logEvent(ScheduleTaskOldActivity.this, "a_plan_edit_repeat_off");
                        else
                            AnalyticsTracker.getInstance().logEvent(ScheduleTaskOldActivity.this, "a_plan_repeat_off");
                        // No repeat hides the work-day and end-date rows and leaves endDate as it
                        // was.
                        repeatIntervalDays = 1;
                        scheduleType = "single";
                        selectRepeatOption(noRepeatButton);
                        daysLayout.setVisibility(View.GONE);
                        endDateLayout.setVisibility(View.GONE);
                        break;
                    case R.id.rbDaily:
                        if (isEditMode)
                            AnalyticsTracker.getInstance().logEvent(ScheduleTaskOldActivity.this, "a_plan_edit_repeat_daily");
                        else
                            AnalyticsTracker.getInstance().logEvent(ScheduleTaskOldActivity.this, "a_plan_repeat_daily");
                        // Daily shows the work-day row, and setEndDate(null) then places the end a
                        // week after the start.
                        repeatIntervalDays = 7;
                        scheduleType = "daily";

                        selectRepeatOption(dailyButton);
                        daysLayout.setVisibility(View.VISIBLE);
                        endDateLayout.setVisibility(View.VISIBLE);
                        dailyButton.setText(R.string.repeat_daily_on);
                        setEndDate(null);

                        break;
                    case R.id.rbWeekly:
                        if (isEditMode)
                            AnalyticsTracker.getInstance().logEvent(ScheduleTaskOldActivity.this, "a_plan_edit_repeat_weekly");
                        else
                            AnalyticsTracker.getInstance().logEvent(ScheduleTaskOldActivity.this, "a_plan_repeat_weekly");
                        repeatIntervalDays = 7;
                        scheduleType = "weekly";
                        selectRepeatOption(weeklyButton);
                        daysLayout.setVisibility(View.GONE);
                        endDateLayout.setVisibility(View.VISIBLE);
                        // The label uses weekdayName from the most recent setStartDate call.
                        weeklyButton.setText(getString(R.string.repeates_weekly) + " on " + weekdayName);
                        setEndDate(null);

                        break;
                    case R.id.rbMonthly:
                        if (isEditMode)
                            AnalyticsTracker.getInstance().logEvent(ScheduleTaskOldActivity.this, "a_plan_edit_repeat_monthly");
                        else
                            AnalyticsTracker.getInstance().logEvent(ScheduleTaskOldActivity.this, "a_plan_repeat_monthly");
                        repeatIntervalDays = 30;
                        scheduleType = "monthly";
                        selectRepeatOption(monthlyButton);
                        daysLayout.setVisibility(View.GONE);
                        endDateLayout.setVisibility(View.VISIBLE);
                        // The label uses dayOfMonth from the most recent setStartDate call; the
                        // month step of setEndDate(null) follows.
                        monthlyButton.setText(getString(R.string.repeates_monthly) + " on day " + dayOfMonth);
                        setEndDate(null);
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isEditMode)
            AnalyticsTracker.getInstance().logEvent(ScheduleTaskOldActivity.this, "a_plan_edit_back");
        else
            AnalyticsTracker.getInstance().logEvent(ScheduleTaskOldActivity.this, "a_plan_back");
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
        switch (v.getId()) {

            case R.id.tvStartDate:
                if (isEditMode)
                    AnalyticsTracker.getInstance().logEvent(ScheduleTaskOldActivity.this, "a_plan_edit_startdate");
                else
                    AnalyticsTracker.getInstance().logEvent(ScheduleTaskOldActivity.this, "a_plan_startdate");
                // The start picker gets the current start as both min and mark and no date list.
                showDatePicker(1, startDate, startDate, null);
                break;
            case R.id.tvEndDate:
                // The end picker gets the start as min, the last chosen end as mark, and the days
                // from the start up to but not including the end.
                showDatePicker(2, startDate, anchorEndDate, getDatesBetween(startDate, endDate));
                break;
            case R.id.tvMon:
                toggleDay(monView);
                break;
            case R.id.tvTue:
                toggleDay(tueView);
                break;
            case R.id.tvWed:
                toggleDay(wedView);
                break;
            case R.id.tvThu:
                toggleDay(thuView);
                break;
            case R.id.tvFri:
                toggleDay(friView);
                break;
            case R.id.tvSat:
                toggleDay(satView);
                break;
            case R.id.tvSun:
                toggleDay(sunView);
                break;
            case R.id.rbEndNever:
                if (isEditMode)
                    AnalyticsTracker.getInstance().logEvent(ScheduleTaskOldActivity.this, "a_plan_edit_enddate_never");
                else
                    AnalyticsTracker.getInstance().logEvent(ScheduleTaskOldActivity.this, "a_plan_enddate_never");
                // The two end options are checked and bolded in pairs here; disabling the end date
                // view and restyling it marks the end date as not in use.
                endNeverButton.setChecked(true);
                endOnButton.setChecked(false);
                endDateView.setEnabled(false);
                endNeverButton.setTypeface(endNeverButton.getTypeface(), Typeface.BOLD);
                endOnButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                styleDateView(endDateView);
                break;

            case R.id.rbEndON:

                if (isEditMode)
                    AnalyticsTracker.getInstance().logEvent(ScheduleTaskOldActivity.this, "a_plan_edit_enddate");
                else
                    AnalyticsTracker.getInstance().logEvent(ScheduleTaskOldActivity.this, "a_plan_enddate");
                endNeverButton.setChecked(false);
                endOnButton.setChecked(true);
                endDateView.setEnabled(true);
                endOnButton.setTypeface(endNeverButton.getTypeface(), Typeface.BOLD);
                endNeverButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                styleDateView(endDateView);
                break;
            case R.id.ivInfoSchedule:
                // Logs the same event in both modes, then shows the cancel-info text in a snackbar
                // at the top.
                AnalyticsTracker.getInstance().logEvent(this, "a_info_plan_edit");
                SnackbarHelper.getInstance().showSnackbar(getSelf(), v, getSelf().getString(R.string.app_info_schedule_task_cancel), Gravity.TOP);
                break;
            case R.id.linearDelete:
                AnalyticsTracker.getInstance().logEvent(ScheduleTaskOldActivity.this, "a_plan_edit_cancelschedule");
                // Cancelling always asks for confirmation before any request is made.
                showCancelConfirm();
                break;


            case R.id.btnScheduleTask:
                if (isEditMode)
                    AnalyticsTracker.getInstance().logEvent(ScheduleTaskOldActivity.this, "a_plan_edit_updatetask");
                else
                    AnalyticsTracker.getInstance().logEvent(ScheduleTaskOldActivity.this, "a_plan_plantask");
                // Builds the last day of the start's month at the same time of day, so compareTo
                // returns 0 only when the start itself is that day. A start on the 30th of a
                // 30-day month matches; the 29th does not.
                Calendar calendar = Calendar.getInstance();

                calendar.setTime(startDate);
                calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));


                // Only a monthly schedule on a month's last day needs the extra choice; every
                // other case submits directly.
                if (startDate.compareTo(calendar.getTime()) == 0 && monthlyButton.isChecked()) {
                    showDatePickerConfirm();
                } else {
                    // With "end on" checked the current endDate is passed; otherwise null, so no
                    // end_date goes out. The first argument is 1, 2, 7 or 30 by type.
                    if (endOnButton.isChecked()) {
                        if (scheduleType.equalsIgnoreCase("single")) {
                            scheduleTask(1, startDate, endDate, false);
                        } else if (scheduleType.equalsIgnoreCase("daily")) {
                            scheduleTask(2, startDate, endDate, false);
                        } else if (scheduleType.equalsIgnoreCase("weekly")) {
                            scheduleTask(7, startDate, endDate, false);
                        } else {
                            scheduleTask(30, startDate, endDate, false);
                        }
                    } else {
                        if (scheduleType.equalsIgnoreCase("single")) {
                            scheduleTask(1, startDate, null, false);
                        } else if (scheduleType.equalsIgnoreCase("daily")) {
                            scheduleTask(2, startDate, null, false);
                        } else if (scheduleType.equalsIgnoreCase("weekly")) {
                            scheduleTask(7, startDate, null, false);
                        } else {
                            scheduleTask(30, startDate, null, false);
                        }
                    }
                }

                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: init creates prefs and the loading dialog, bindViews fills the fields
        // that setListeners and readIntent use, and setupToolbar needs isEditMode from readIntent.
        setContentView(R.layout.activity_schedule_task_old);
        init();
        bindViews();
        setListeners();
        readIntent();
        setupToolbar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds a SyleDor record for "create", "edit" or "cancel", each with its own type code and a
     * message that begins with the current user's name in bold. It then stamps the job, sends both
     * notifications, inserts the record into Room and starts a sync. The user is looked up by the
     * stored UserUUID, and job must already be set.
     */
    public void saveSyleDor(String flag) {
        long targetTime = System.currentTimeMillis();
        // Reset first so that a flag other than the three below leaves syleDor null rather than a
        // previous entry.
        syleDor = null;

        User user = AppDataBase.Companion.getInstance().userDao().getByUuid(prefs.getString("UserUUID", ""));

        if (flag.equalsIgnoreCase("create")) {
            String message = "<b>" + user.getName() + "</b> " + getString(R.string.added_task_schedule);
            // targetTime fills the three timestamp arguments here and the job's any-modified time
            // below, so they all match.
            syleDor = new SyleDor(BaseActivity.generateUuid(), job.getUuid(), user.getUuid(), user.getName(), "38",
                    message, "", "", true, targetTime,
                    false, targetTime, targetTime,
                    prefs.getString("UserUUID", ""), prefs.getString("UserUUID", ""), ConstantData.NOT_SYNCED,
                    prefs.getString("BusinessUUID", ""));
        } else if (flag.equalsIgnoreCase("edit")) {
            String message = "<b>" + user.getName() + "</b> " + getString(R.string.update_task_schedule);
            syleDor = new SyleDor(BaseActivity.generateUuid(), job.getUuid(), user.getUuid(), user.getName(), "39",
                    message, "", "", true, targetTime,
                    false, targetTime, targetTime,
                    prefs.getString("UserUUID", ""), prefs.getString("UserUUID", ""), ConstantData.NOT_SYNCED,
                    prefs.getString("BusinessUUID", ""));
        } else if (flag.equalsIgnoreCase("cancel")) {
            String message = "<b>" + user.getName() + "</b> " + getString(R.string.cancelled_task_schedule);
            syleDor = new SyleDor(BaseActivity.generateUuid(), job.getUuid(), user.getUuid(), user.getName(), "40",
                    message, "", "", true, targetTime,
                    false, targetTime, targetTime,
                    prefs.getString("UserUUID", ""), prefs.getString("UserUUID", ""), ConstantData.NOT_SYNCED,
                    prefs.getString("BusinessUUID", ""));
        }

        job.setAnyModifiedTs(targetTime);


        // Both notifications go out before the record is inserted, the job notice already carrying
        // the new any-modified time.
        JobNotifier.getInstance().notifyChatMessage(ScheduleTaskOldActivity.this, syleDor, "");
        JobNotifier.getInstance().notifyJobUpdated(ScheduleTaskOldActivity.this, job);
        AppDataBase.Companion.getInstance().syleDorDao().insert(syleDor);

        startDataSync();

    }


}
