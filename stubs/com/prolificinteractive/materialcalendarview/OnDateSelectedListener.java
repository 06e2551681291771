// Replacement for material-calendarview's OnDateSelectedListener.
package com.prolificinteractive.materialcalendarview;

/**
 * Reports a day the user selected or cleared.
 */
public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
