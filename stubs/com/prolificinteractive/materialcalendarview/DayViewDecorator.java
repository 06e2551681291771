// Replacement for material-calendarview's DayViewDecorator.
package com.prolificinteractive.materialcalendarview;

/**
 * Picks days and adds spans to them through the facade.
 */
public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
