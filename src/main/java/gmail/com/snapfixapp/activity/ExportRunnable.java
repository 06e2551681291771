/*
 * Runs on the main thread after UrlCheckTask's HEAD check. When the report URL answered OK, it
 * shares the report as a multi-task PDF or a checklist spreadsheet, chosen by the format string
 * ignoring case, and dismisses the loading dialog.
 */
package gmail.com.snapfixapp.activity;

class ExportRunnable implements Runnable {
    private final UrlCheckTask outer;
    private final boolean success;

    ExportRunnable(UrlCheckTask task, boolean statusOk) {
        outer = task;
        success = statusOk;
    }

    @Override
    public void run() {
        // On a status other than OK, or a format other than pdf or xls, nothing is done and the
        // loading dialog stays open.
        if (success) {
            if (outer.format.equalsIgnoreCase("pdf")) {
                // export PDF
                outer.activity.shareMultiTaskReport(outer.url);
                outer.dialog.dismiss();
            } else if (outer.format.equalsIgnoreCase("xls")) {
                // export spreadsheet
                outer.activity.shareChecklistReport(outer.url);
                outer.dialog.dismiss();
            }
        }
    }
}
