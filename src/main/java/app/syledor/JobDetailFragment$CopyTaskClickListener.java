package app.syledor;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;

import gmail.com.snapfixapp.R;

import app.util.AnalyticsTracker;
import app.util.StringUtils;

import java.util.Calendar;

/**
 * Confirm handler for the copy dialog. It opens a date picker, and the picked day decides between
 * duplicating and copying to a date. keepAssignee is passed through unchanged.
 */
class JobDetailFragment$CopyTaskClickListener implements DialogInterface.OnClickListener {
    final JobDetailFragment fragment;
    final boolean keepAssignee;

    JobDetailFragment$CopyTaskClickListener(JobDetailFragment fragment, boolean keepAssignee) {
        this.fragment = fragment;
        this.keepAssignee = keepAssignee;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        Context context = fragment.requireContext();
        analyticsTracker.logEvent(context, "confirm_copy_task");
        // The same task-term-adjusted copy_task string is passed twice. canEdit picks the purple
        // date-picker theme over the default one.
        MaterialDatePicker<Long> datePicker = MaterialDatePicker.Builder.datePicker().setCalendarConstraints(new CalendarConstraints.Builder().setValidator(fragment.dateSelectionListener).build()).setSelection(Calendar.getInstance().getTimeInMillis()).setTitleText(StringUtils.replaceTaskTerms(fragment.getString(R.string.copy_task), fragment.canEdit)).setPositiveButtonText(StringUtils.replaceTaskTerms(fragment.getString(R.string.copy_task), fragment.canEdit)).setTheme(fragment.canEdit ? R.style.ThemeOverlay_App_DatePicker_Purple : R.style.ThemeOverlay_App_DatePicker).build();
        datePicker.addOnPositiveButtonClickListener(new JobDetailFragment$CopyTaskClickListener$CopyDatePickListener(this));
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        // Shown through the child fragment manager, so the picker belongs to this fragment rather
        // than the activity.
        datePicker.show(childFragmentManager, null);
    }
}
