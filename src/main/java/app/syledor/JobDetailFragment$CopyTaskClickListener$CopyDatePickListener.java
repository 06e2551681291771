package app.syledor;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class JobDetailFragment$CopyTaskClickListener$CopyDatePickListener implements MaterialPickerOnPositiveButtonClickListener<Long> {
    final JobDetailFragment$CopyTaskClickListener clickListener;

    JobDetailFragment$CopyTaskClickListener$CopyDatePickListener(JobDetailFragment$CopyTaskClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPositiveButtonClick(Long selection) {
        // Both dates are formatted to day strings, so only the day counts and the time of day is
        // ignored. The field order does not matter because only equality is tested.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String selectedDate = dateFormat.format(new Date(selection));
        String todayDate = dateFormat.format(Calendar.getInstance().getTime());
        // Picking today duplicates the job; any other day copies it to that date
        if (selectedDate.compareTo(todayDate) == 0) {
            clickListener.fragment.duplicateJob(clickListener.keepAssignee);
        } else {
            clickListener.fragment.copyJobToDate(new Date(selection), clickListener.keepAssignee);
        }
    }
}
