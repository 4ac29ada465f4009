/*
 * Draws a month as a fixed grid of 42 day cells. All marks are kept in fields keyed by an int date
 * key, and they last only until the next initializeCalendar. initializeCalendar fills each cell's
 * key, number and in-month flag. The mark methods change that state and redraw only the cells
 * whose key matches, through refresh. refreshDay derives each cell's background, text colour and
 * font from the state. Buttons and cells only notify the listener, so moving to another month is
 * up to the listener calling initializeCalendar again.
 */
package com.solvanor.robotocalendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvanor.robotocalendarlibrary.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Month calendar: a title with previous/next buttons, the week-day names, six weeks of day cells
 * (days of the neighbouring months in grey) and a holiday button. Days can be marked as today,
 * as the selected day (BLUE_CIRCLE), as a holiday, or with an attendance style.
 */
public class RobotoCalendarView extends LinearLayout {

    /** Mark of the selected day. */
    public static final String BLUE_CIRCLE = "blueCircle";

    /**
     * Each callback fires only when a listener is set. A cell reports its own date even when it
     * belongs to a neighbouring month.
     */
    public interface RobotoCalendarListener {
        void onDateSelected(Date date);

        void onRightButtonClick();

        void onLeftButtonClick();

        void onHolidayButtonClick();
    }

    private final TextView dateTitle;
    /**
     * Row-major: cell i is in week i / 7, column i % 7.
     */
    private final TextView[] dayViews = new TextView[42];
    /**
     * Key of each cell as built by key(Calendar); refresh matches cells by it.
     */
    private final int[] dayKeys = new int[42];
    private final boolean[] inMonth = new boolean[42];
    private final Map<Integer, String> dayStyles = new HashMap<>();
    private final Set<Integer> holidays = new HashSet<>();
    /**
     * -1 means none. Real keys are at least 10000 for any year from 1 on, so they never clash with
     * -1.
     */
    private int selectedKey = -1;
    private int currentKey = -1;
    /**
     * A clone, so later changes to the caller's Calendar do not move the shown month.
     */
    private Calendar shownMonth;
    private RobotoCalendarListener robotoCalendarListener;
    private int monthTitleColor, dayOfWeekColor, dayOfMonthColor;
    private Typeface monthTitleFont, dayOfWeekFont, dayOfMonthFont, currentDayOfMonthFont;

    public RobotoCalendarView(Context context) {
        this(context, null);
    }

    public RobotoCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        readStyle(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.roboto_calendar_picker_layout, this, true);
        dateTitle = view.findViewById(R.id.dateTitle);
        dateTitle.setTextColor(monthTitleColor);
        dateTitle.setTypeface(monthTitleFont);
        view.findViewById(R.id.leftButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (robotoCalendarListener != null) robotoCalendarListener.onLeftButtonClick();
            }
        });
        view.findViewById(R.id.rightButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (robotoCalendarListener != null) robotoCalendarListener.onRightButtonClick();
            }
        });
        view.findViewById(R.id.holiday_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (robotoCalendarListener != null) robotoCalendarListener.onHolidayButtonClick();
            }
        });
        ViewGroup days = view.findViewById(R.id.daysContainer);
        for (int i = 0; i < 42; i++) {
            final int index = i;
            // Each week row of daysContainer holds seven cells whose first child is the day
            // TextView; the layout must keep that nesting.
            dayViews[i] = (TextView) ((ViewGroup) ((ViewGroup) days.getChildAt(i / 7)).getChildAt(i % 7)).getChildAt(0);
            dayViews[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The key is converted at click time, so after initializeCalendar the same
                    // cell reports its new date.
                    if (robotoCalendarListener != null) robotoCalendarListener.onDateSelected(keyToDate(dayKeys[index]));
                }
            });
        }
        initializeCalendar(Calendar.getInstance());
    }

    // The attrs of the checked-in library R carry ids that Debian's aapt cannot give (attr is its type 1), so the app's R is read.
    private void readStyle(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, com.dornetec.R.styleable.RobotoCalendarView);
        // Each attribute left unset in XML falls back to the library's colour or font-family
        // string resource.
        monthTitleColor = a.getColor(com.dornetec.R.styleable.RobotoCalendarView_monthTitleColor, ContextCompat.getColor(context, R.color.monthTitleColor));
        dayOfWeekColor = a.getColor(com.dornetec.R.styleable.RobotoCalendarView_dayOfWeekColor, ContextCompat.getColor(context, R.color.dayOfWeekColor));
        dayOfMonthColor = a.getColor(com.dornetec.R.styleable.RobotoCalendarView_dayOfMonthColor, ContextCompat.getColor(context, R.color.dayOfMonthColor));
        monthTitleFont = font(a.getString(com.dornetec.R.styleable.RobotoCalendarView_monthTitleFont), R.string.monthTitleFont, Typeface.NORMAL);
        dayOfWeekFont = font(a.getString(com.dornetec.R.styleable.RobotoCalendarView_dayOfWeekFont), R.string.dayOfWeekFont, Typeface.NORMAL);
        dayOfMonthFont = font(a.getString(com.dornetec.R.styleable.RobotoCalendarView_dayOfMonthFont), R.string.dayOfMonthFont, Typeface.NORMAL);
        // No attribute sets this one; it is always the default family in bold.
        currentDayOfMonthFont = font(null, R.string.currentDayOfMonthFont, Typeface.BOLD);
        a.recycle();
    }

    private Typeface font(String family, int defaultFamily, int style) {
        return Typeface.create(family != null ? family : getResources().getString(defaultFamily), style);
    }

    public void setRobotoCalendarListener(RobotoCalendarListener robotoCalendarListener) {
        this.robotoCalendarListener = robotoCalendarListener;
    }

    /** Shows the month of the given calendar and clears every mark. */
    public void initializeCalendar(Calendar currentCalendar) {
        // Every mark is cleared, so callers must mark today, the selection, holidays and styles
        // again after each month change.
        shownMonth = (Calendar) currentCalendar.clone();
        dayStyles.clear();
        holidays.clear();
        selectedKey = -1;
        currentKey = -1;
        Locale locale = Locale.getDefault();
        DateFormatSymbols symbols = new DateFormatSymbols(locale);
        dateTitle.setText(symbols.getMonths()[shownMonth.get(Calendar.MONTH)] + " " + shownMonth.get(Calendar.YEAR));

        Calendar day = (Calendar) shownMonth.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // With weeks starting on Sunday (1) and the 1st on a Wednesday (4), lead is (4 - 1 + 7) %
        // 7 = 3 days of the previous month. The +7 keeps it non-negative: with weeks from Monday
        // (2) and the 1st on a Sunday (1), (1 - 2 + 7) % 7 = 6.
        int lead = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        // The week-day name row must stay the third child of the inflated root.
        ViewGroup weekDays = (ViewGroup) ((ViewGroup) getChildAt(0)).getChildAt(2);
        String[] names = symbols.getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            TextView name = (TextView) weekDays.getChildAt(i);
            // getShortWeekdays is indexed 1..7 from Sunday. With Monday first (2), i = 6 gives (2
            // - 1 + 6) % 7 + 1 = 1, putting Sunday in the last column.
            name.setText(names[(day.getFirstDayOfWeek() - 1 + i) % 7 + 1].toUpperCase(locale));
            name.setTextColor(dayOfWeekColor);
            name.setTypeface(dayOfWeekFont);
        }
        // Steps back lead days to the date of the first cell.
        day.add(Calendar.DAY_OF_MONTH, -lead);
        int month = shownMonth.get(Calendar.MONTH);
        for (int i = 0; i < 42; i++) {
            dayKeys[i] = key(day);
            dayViews[i].setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            // Comparing the month alone is enough, since the 42 cells span at most three
            // consecutive months.
            inMonth[i] = day.get(Calendar.MONTH) == month;
            refreshDay(i);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // A week that starts after the month's last day is not shown.
        int shownDays = lead + shownMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        // A row shows when its first cell index is below shownDays. Lead 6 with 31 days gives 37,
        // so all six rows show. Lead 0 with 28 days gives 28, so the rows starting at 28 and 35
        // are hidden.
        for (int w = 0; w < 6; w++) {
            ((View) dayViews[w * 7].getParent().getParent()).setVisibility(w * 7 < shownDays ? VISIBLE : GONE);
        }
    }

    public void markDayAsCurrentDay(Date date) {
        // The old key is refreshed too, so the previous current day loses its colour and bold
        // font.
        int old = currentKey;
        currentKey = key(date);
        refresh(old, currentKey);
    }

    public void markDayAsSelectedDay(Date date) {
        int old = selectedKey;
        selectedKey = key(date);
        refresh(old, selectedKey);
    }

    public void markDayWithStyle(String style, Date date) {
        int key = key(date);
        // One style per day; marking again replaces the previous style.
        dayStyles.put(key, style);
        refresh(key);
    }

    public void RemoveDayWithStyle(String style, Date date) {
        int key = key(date);
        // The blue circle lives in selectedKey, not in dayStyles, so removing it clears the
        // selection. Any other style is removed only if it is the one stored for that day.
        if (BLUE_CIRCLE.equals(style) && selectedKey == key) {
            selectedKey = -1;
        } else if (style != null && style.equals(dayStyles.get(key))) {
            dayStyles.remove(key);
        }
        refresh(key);
    }

    public void markHoliday(Date date) {
        int key = key(date);
        // Holidays are cleared only by initializeCalendar.
        holidays.add(key);
        refresh(key);
    }

    /**
     * Scans all 42 cells per key. A date outside the grid, or -1, matches no cell and is only
     * stored.
     */
    private void refresh(int... keys) {
        for (int i = 0; i < 42; i++) {
            for (int key : keys) {
                if (dayKeys[i] == key) refreshDay(i);
            }
        }
    }

    // The selected day shows over a holiday, and a holiday over an attendance style.
    private void refreshDay(int i) {
        TextView view = dayViews[i];
        int key = dayKeys[i];
        Drawable mark;
        if (key == selectedKey) {
            mark = styleDrawable(BLUE_CIRCLE);
        } else if (holidays.contains(key)) {
            mark = circle(R.color.silver);
        } else {
            mark = styleDrawable(dayStyles.get(key));
        }
        view.setBackground(mark);
        // Priority: white on the selected day, then the current-day colour, then the month colour
        // inside the month and grey outside it.
        int color = key == selectedKey ? Color.WHITE
                : key == currentKey ? ContextCompat.getColor(getContext(), R.color.currentDayOfMonthColor)
                : inMonth[i] ? dayOfMonthColor : ContextCompat.getColor(getContext(), R.color.grey);
        view.setTextColor(color);
        // Bold marks only the current day, whether or not it is also selected.
        view.setTypeface(key == currentKey ? currentDayOfMonthFont : dayOfMonthFont);
    }

    // Attendance styles are the status codes: 1 present, 2 absent, 3 leave, 4 present and leave,
    // 5 present and absent, 6 absent and leave, 7 all three.
    private Drawable styleDrawable(String style) {
        if (style == null) return null;
        int present = ContextCompat.getColor(getContext(), R.color.confirm_circle);
        int absent = ContextCompat.getColor(getContext(), R.color.alert_circle);
        int leave = ContextCompat.getColor(getContext(), R.color.info_cirle);
        switch (style) {
            case BLUE_CIRCLE:
                return ContextCompat.getDrawable(getContext(), R.drawable.blue_circle);
            case "1":
                return ContextCompat.getDrawable(getContext(), R.drawable.green_circle);
            case "2":
                return ContextCompat.getDrawable(getContext(), R.drawable.red_circle);
            case "3":
                return ContextCompat.getDrawable(getContext(), R.drawable.blue_ring);
            case "4":
                // Slices follow the argument order, clockwise from the top.
                return new PieDrawable(present, leave);
            case "5":
                return new PieDrawable(present, absent);
            case "6":
                return new PieDrawable(absent, leave);
            case "7":
                return new PieDrawable(present, absent, leave);
            default:
                return null;
        }
    }

    private Drawable circle(int color) {
        // A new drawable on each call; it takes the cell's bounds once set as the background.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(getContext(), color));
        return circle;
    }

    private static int key(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return key(calendar);
    }

    private static int key(Calendar c) {
        // MONTH is 0-based. Year Y, month index 11 and day 31 give Y * 10000 + 1131. month * 100 +
        // day stays below 10000, so keys are unique and sort like dates.
        return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    private static Date keyToDate(int key) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Reverses key(): / 10000 gives the year, / 100 % 100 the 0-based month and % 100 the day.
        // The clear() above leaves the time at midnight.
        calendar.set(key / 10000, key / 100 % 100, key % 100);
        return calendar.getTime();
    }

    /** A circle cut into equal slices, one colour each. */
    private static final class PieDrawable extends Drawable {
        private final int[] colors;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PieDrawable(int... colors) {
            this.colors = colors;
        }

        @Override
        public void draw(Canvas canvas) {
            RectF bounds = new RectF(getBounds());
            // Equal slices: two colours get 180 degrees each, three get 120.
            float sweep = 360f / colors.length;
            for (int i = 0; i < colors.length; i++) {
                paint.setColor(colors[i]);
                // -90 starts at the top; useCenter true draws filled wedges instead of arcs.
                canvas.drawArc(bounds, -90 + i * sweep, sweep, true, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the circle leaves the corners of its bounds uncovered.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
