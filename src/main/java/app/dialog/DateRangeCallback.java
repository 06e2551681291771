/*
 * Callback that receives a chosen start date, end date and range type.
 */
package app.dialog;

import java.util.Date;

public interface DateRangeCallback {
    void onDateRangeSelected(Date from, Date to, int dateRangeType);
}
