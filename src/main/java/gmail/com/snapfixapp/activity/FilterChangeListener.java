/*
 * Applies a choice made in the task filter sheet to the list activity: it stores the new filter
 * status, keeps "Green" in the activity's colour list exactly when green is enabled, and then
 * reloads the list.
 */
package gmail.com.snapfixapp.activity;

import gmail.com.snapfixapp.model.TaskSimpleViewFilterStatus;

import app.sheets.TaskFilterSheet;

class FilterChangeListener implements TaskFilterSheet.FilterListener{
    final FreeTierListActivity activity;
    FilterChangeListener(FreeTierListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFilterChanged(String strFilterType, TaskSimpleViewFilterStatus
            filterStatus) {
            activity.filterStatus = filterStatus;
        if (activity.filterStatus.isGreenEnable()) {

            // The contains checks keep at most one "Green" entry, however often the sheet reports
            // a change.
            if (!activity.colorFilters.contains("Green")) {
                activity.colorFilters.add("Green");
            }
        } else {
            if (activity.colorFilters.contains("Green")) {
                activity.colorFilters.remove("Green");
            }
        }
            activity.loadJobs();
    }


}
