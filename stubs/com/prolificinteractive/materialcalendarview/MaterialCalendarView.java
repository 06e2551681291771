// Replacement for material-calendarview 2.x's MaterialCalendarView (not served): draws the month
// (or, in WEEKS mode, the week) of the current page with a title, weekday initials and the days;
// decorators' spans are drawn on the days they pick; tapping a day selects it (single selection)
// and tells the listener; tapping the left or right of the title pages back or forward.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MaterialCalendarView extends View {
    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private OnDateSelectedListener listener;
    private CalendarMode mode = CalendarMode.MONTHS;
    private int selectionMode = SELECTION_MODE_SINGLE;
    private CalendarDay selected;
    /** First day shown on the current page (first of the month, or the week's first day). */
    private Calendar page = Calendar.getInstance();

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showPageOf(CalendarDay.today());
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        invalidate();
    }

    public void removeDecorators() {
        decorators.clear();
        invalidate();
    }

    public void setSelectionMode(int mode) {
        selectionMode = mode;
        if (mode == SELECTION_MODE_NONE) clearSelection();
    }

    public void clearSelection() {
        selected = null;
        invalidate();
    }

    public void setDateSelected(CalendarDay day, boolean select) {
        // Selecting a day here also moves the page to that day's month or week. The library's
        // setDateSelected only marks the day and leaves the shown page as it is.
        if (selectionMode == SELECTION_MODE_NONE || day == null) return;
        if (select) {
            selected = day;
            showPageOf(day);
        } else if (day.equals(selected)) {
            selected = null;
        }
        invalidate();
    }

    public void goToPrevious() {
        page.add(mode == CalendarMode.MONTHS ? Calendar.MONTH : Calendar.WEEK_OF_YEAR, -1);
        invalidate();
    }

    public void goToNext() {
        page.add(mode == CalendarMode.MONTHS ? Calendar.MONTH : Calendar.WEEK_OF_YEAR, 1);
        invalidate();
    }

    public State state() {
        return new State(mode);
    }

    public class State {
        final CalendarMode calendarMode;

        State(CalendarMode calendarMode) {
            this.calendarMode = calendarMode;
        }

        public StateBuilder edit() {
            return new StateBuilder(calendarMode);
        }
    }

    public class StateBuilder {
        private CalendarMode calendarMode;

        StateBuilder(CalendarMode calendarMode) {
            this.calendarMode = calendarMode;
        }

        public StateBuilder setCalendarDisplayMode(CalendarMode mode) {
            calendarMode = mode;
            return this;
        }

        public void commit() {
            CalendarDay shown = selected != null ? selected : CalendarDay.of(page);
            mode = calendarMode;
            showPageOf(shown);
            requestLayout();
            invalidate();
        }
    }

    private void showPageOf(CalendarDay day) {
        Calendar c = day.toCalendar();
        if (mode == CalendarMode.MONTHS) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        }
        page = c;
    }

    private int rows() {
        return mode == CalendarMode.MONTHS ? 6 : 1;
    }

    /** The first cell of the grid: the week's first day on or before the page's first day. */
    private Calendar gridStart() {
        Calendar c = (Calendar) page.clone();
        int back = (c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7;
        c.add(Calendar.DAY_OF_MONTH, -back);
        return c;
    }

    private float cell() {
        return getWidth() / 7f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width / 7f * (rows() + 2));
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cell();
        if (cell <= 0) return;
        // Rows share the height the view was given (a square cell's when it may wrap its content).
        float row = getHeight() / (rows() + 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.min(cell, row) * 0.35f);
        paint.setColor(Color.BLACK);
        String title = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(page.getTime());
        canvas.drawText("\u2039", cell / 2, row * 0.6f, paint);
        canvas.drawText(title, getWidth() / 2f, row * 0.6f, paint);
        canvas.drawText("\u203a", getWidth() - cell / 2, row * 0.6f, paint);
        Calendar c = gridStart();
        paint.setColor(Color.GRAY);
        SimpleDateFormat weekday = new SimpleDateFormat("EEEEE", Locale.getDefault());
        for (int i = 0; i < 7; i++) {
            canvas.drawText(weekday.format(c.getTime()), cell * (i + 0.5f), row * 1.6f, paint);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        c = gridStart();
        int month = page.get(Calendar.MONTH);
        for (int r = 0; r < rows(); r++) {
            for (int i = 0; i < 7; i++) {
                CalendarDay day = CalendarDay.of(c);
                float cx = cell * (i + 0.5f);
                float top = row * (r + 2);
                boolean inPage = mode == CalendarMode.WEEKS || c.get(Calendar.MONTH) == month;
                if (day.equals(selected)) {
                    paint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
                    canvas.drawCircle(cx, top + row / 2, Math.min(cell, row) * 0.4f, paint);
                }
                paint.setColor(day.equals(selected) ? Color.WHITE : inPage ? Color.BLACK : Color.LTGRAY);
                String text = String.valueOf(day.getDay());
                int baseline = (int) (top + row * 0.6f);
                canvas.drawText(text, cx, baseline, paint);
                if (inPage) {
                    for (DayViewDecorator decorator : decorators) {
                        if (!decorator.shouldDecorate(day)) continue;
                        DayViewFacade facade = new DayViewFacade();
                        decorator.decorate(facade);
                        for (Object span : facade.spans) {
                            // Only LineBackgroundSpan spans are drawn, and any other span a
                            // decorator adds is ignored. The library applies every span to the
                            // day's text.
                            if (span instanceof LineBackgroundSpan) {
                                ((LineBackgroundSpan) span).drawBackground(canvas, paint, (int) (cx - cell / 2), (int) (cx + cell / 2),
                                        (int) top, baseline, (int) (top + row * 0.7f), text, 0, text.length(), 0);
                            }
                        }
                    }
                }
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) return true;
        if (event.getActionMasked() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
        float cell = cell();
        if (cell <= 0) return true;
        int col = Math.min(6, (int) (event.getX() / cell));
        int row = (int) (event.getY() / (getHeight() / (rows() + 2f)));
        // Paging happens only through taps on the outer cells of the title row. The library also
        // pages by swiping, which this view does not handle.
        if (row == 0) {
            if (col == 0) goToPrevious();
            else if (col == 6) goToNext();
            return true;
        }
        if (row < 2 || row - 2 >= rows() || selectionMode == SELECTION_MODE_NONE) return true;
        Calendar c = gridStart();
        c.add(Calendar.DAY_OF_MONTH, (row - 2) * 7 + col);
        CalendarDay day = CalendarDay.of(c);
        selected = day;
        invalidate();
        performClick();
        if (listener != null) listener.onDateSelected(this, day, true);
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
