// Replacement for material-calendarview's CalendarMode: a month grid or a single week row.
package com.prolificinteractive.materialcalendarview;

public enum CalendarMode {
    MONTHS,
    WEEKS
}
