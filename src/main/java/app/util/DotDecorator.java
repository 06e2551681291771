/*
 * Marks calendar days with a small dot in one color. The calendar asks shouldDecorate about each
 * day, and decorate adds the dot span to days in the current list.
 */
package app.util;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.ArrayList;
import java.util.List;

import com.prolificinteractive.materialcalendarview.spans.DotSpan;

public class DotDecorator implements DayViewDecorator {

    private final List<CalendarDay> dates;
    private final int color;

    public DotDecorator(int color) {
        dates = new ArrayList<>();
        this.color = color;
    }

    /**
     * Copies the given dates into the decorator's own list and replaces the old set, so later
     * changes to the caller's list have no effect.
     */
    public void setDates(List<CalendarDay> dates) {
        this.dates.clear();
        this.dates.addAll(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(6.0F, color));
    }
}
