/*
 * Draws a month grid as a vertical stack of rows: one header row of seven day-of-week views, then
 * one row per week with seven equally weighted cells. The views come from a CalendarAdapter, which
 * is a plain text default unless setAdapter supplies another; days outside the month get blank
 * spacers. setMonth and setAdapter only store state, so redraw must be called after them to
 * rebuild the grid. Each real day cell carries a DayBucket tag, and a tap on it reports the stored
 * year, month and that day to the OnDateChangeListener.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravano.tutorapp.R;

import java.util.Calendar;
import java.util.Locale;

import timber.log.Timber;

public class CalendarView extends LinearLayout {

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);

        // The year, month and dayMargin attributes override today's date and a zero margin; month
        // follows Calendar numbering, where January is 0.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CalendarView, 0, 0);

        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH);
        dayMargin = 0;

        try {
            year = typedArray.getInteger(R.styleable.CalendarView_year, year);
            month = typedArray.getInteger(R.styleable.CalendarView_month, month);
            dayMargin = typedArray.getDimensionPixelSize(R.styleable.CalendarView_dayMargin, 0);

        } catch (Exception ex) {
            Timber.e(ex, "Caught an exception trying to style the CalendarView");
        } finally {
            typedArray.recycle();
        }

        // The constructor draws once with the default adapter, so a custom adapter takes effect
        // only at the next redraw.
        setAdapter(new DefaultCalendarAdapter(context));

        redraw();
    }

    public void setAdapter(CalendarAdapter calendarAdapter) {
        Timber.d("setAdapter");

        this.calendarAdapter = calendarAdapter;
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.dateChangeListener = listener;
    }

    /**
     * Does not redraw. month is 0-based like Calendar.MONTH, and both values are the ones later
     * reported to the date listener.
     */
    public void setMonth(int year, int month) {
        Timber.d("setMonth(" + year + ", " + month);

        this.year = year;
        this.month = month;
    }

    /**
     * Rebuilds every child from scratch: old rows are removed, the header is added, then week rows
     * are filled starting from the first of the month.
     */
    public void redraw() {
        Timber.d("redraw()");

        removeAllViews();
        final Locale locale = getResources().getConfiguration().locale;
        Calendar calendar = Calendar.getInstance(locale);
        calendar.set(year, month, 1);

        addView(buildWeekHeader(this));

        int weeksInMonth = 0;
        // In the en-US locale the week count comes from the calendar itself; elsewhere it is
        // computed for a Sunday-first grid. For example, a 31-day month starting on Saturday
        // (DAY_OF_WEEK 7) gives (6 + 31 + 6) / 7 = 6 rows, and one starting on Wednesday (4) gives
        // (3 + 31 + 6) / 7 = 5.
        if (locale.toLanguageTag().equalsIgnoreCase("en-US")) {
            weeksInMonth = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
        } else {
            weeksInMonth = (calendar.get(Calendar.DAY_OF_WEEK) - 1 + calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        }
        int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        //  calc the first dayOfWeek variable based on the month
        //  we know that Java has Calendar.SUNDAY as 1, Calendar.SATURDAY as 7
        //  so SUNDAY - 1 * -1 = 0, MONDAY - 1 * -1 = -1, TUESDAY - 1 * -1 = -2, etc.
        //  as soon as our loop increments before we check the dayOfWeek,
        //  we're on the same page with Java's Calendar days of week
        int dayOfMonth = (firstDayOfWeek - 1) * -1;

        Timber.d("year: " + year);
        Timber.d("month: " + month);
        Timber.d("firstDayOfWeek: " + firstDayOfWeek);
        Timber.d("daysInMonth: " + daysInMonth);
        Timber.d("dayOfMonth: " + dayOfMonth);

        // Columns run 1 to 7 in Calendar order starting from Sunday; after the last day, the
        // remaining cells of the final row are blank spacers.
        for (int week = 1; week <= weeksInMonth; week++) {
            ViewGroup weekRow = createWeekRow();

            for (int dayOfWeek = 1; dayOfWeek <= 7; dayOfWeek++) {
                dayOfMonth++;

                if (dayOfMonth < 1) {
                    weekRow.addView(buildEmptyDayCell());
                } else if (dayOfMonth > daysInMonth) {
                    weekRow.addView(buildEmptyDayCell());
                } else {
                    // Only real days get the click listener and the DayBucket tag that onDayClick
                    // reads back.
                    final View dayCell = invokeAdapterGetDayView(weekRow, dayOfMonth);
                    dayCell.setOnClickListener(onDayClick);
                    dayCell.setTag(R.id.calendar_day, new DayBucket(dayOfMonth));
                    weekRow.addView(dayCell);
                }
            }

            addView(weekRow);
        }
    }

    /**
     * Returns one entry per day of the given month, each the WEEK_OF_YEAR of that day as text; a
     * 28-day February, for example, gives 28 strings. The arguments are month then year, the
     * reverse of setMonth, and week numbering follows the default locale's Calendar.
     */
    public static String[] getWeeksOfMonth(int month, int year) {
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        String[] weeks = new String[days];

        for (int day = 0; day < days; day++) {
            int week = calendar.get(Calendar.WEEK_OF_YEAR);
            weeks[day] = String.format("%d", week);
            calendar.add(Calendar.DATE, 1);
        }

        return weeks;
    }

    //region Helpers
    private LinearLayout createWeekRow() {
        // A weight sum of 7, with each cell at weight 1, gives seven equal columns.
        final LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setWeightSum(7);
        return row;
    }

    /**
     * Spacers use the same weight as real cells so that each one holds a column's width.
     */
    private View buildEmptyDayCell() {
        final View emptyCell = new View(getContext());
        final LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        emptyCell.setLayoutParams(layoutParams);
        return emptyCell;
    }

    /**
     * The adapter's header calls receive this CalendarView as parent, while day cells receive
     * their week row.
     */
    private View buildWeekHeader(ViewGroup parent) {
        ViewGroup weekRow = createWeekRow();

        for (int dayOfWeek = 1; dayOfWeek <= 7; dayOfWeek++) {
            weekRow.addView(invokeAdapterGetHeaderView(parent, dayOfWeek));
        }

        return weekRow;
    }

    /**
     * Replaces whatever layout params the adapter set, applying weight 1 and dayMargin on all four
     * sides.
     */
    private View invokeAdapterGetHeaderView(ViewGroup parent, int dayOfWeek) {
        final View header = calendarAdapter.getHeaderView(parent, dayOfWeek);
        final LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        layoutParams.setMargins(dayMargin, dayMargin, dayMargin, dayMargin);
        header.setLayoutParams(layoutParams);

        return header;
    }

    /**
     * As for headers, the adapter's layout params are replaced so every day cell has equal width
     * and the same margin.
     */
    private View invokeAdapterGetDayView(ViewGroup parent, int dayOfMonth) {
        final View cell = calendarAdapter.getDayView(parent, dayOfMonth);
        final LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        layoutParams.setMargins(dayMargin, dayMargin, dayMargin, dayMargin);
        cell.setLayoutParams(layoutParams);

        return cell;
    }

    /**
     * Does nothing when no listener is set.
     */
    private void invokeOnDateChangeListener(int dayOfMonth) {
        if (dateChangeListener != null) {
            dateChangeListener.onSelectedDayChange(this, year, month, dayOfMonth);
        }
    }
    //endregion

    //region Internal Classes
    public interface CalendarAdapter {
        /**
         * position is the 1-based column, 1 to 7, as buildWeekHeader passes it; day is the 1-based
         * day of the month.
         */
        View getHeaderView(ViewGroup parent, int position);
        View getDayView(ViewGroup parent, int day);
    }

    public interface OnDateChangeListener {
        /**
         * Receives the year and 0-based month last stored by the constructor or setMonth, which
         * can differ from the grid shown if redraw has not run since.
         */
        void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth);
    }

    /**
     * Default cells are bare TextViews holding the short day name or the day number; this adapter
     * is used until setAdapter replaces it.
     */
    private final class DefaultCalendarAdapter implements CalendarAdapter {
        private String[] daysOfWeek;

        private DefaultCalendarAdapter(Context context) {
            daysOfWeek = context.getResources().getStringArray(R.array.calendar_days_of_week_short);
        }

        @Override
        public View getHeaderView(ViewGroup parent, int dayOfWeek) {
            final TextView textView = new TextView(getContext());
            textView.setText(daysOfWeek[dayOfWeek - 1]);
            return textView;
        }

        @Override
        public View getDayView(ViewGroup parent, int day) {
            final TextView textView = new TextView(getContext());
            textView.setText(Integer.toString(day));
            return textView;
        }
    }

    /**
     * Stored as the calendar_day tag of each real day cell so the shared click listener can tell
     * which day was tapped.
     */
    private static class DayBucket {
        int dayOfMonth;

        private DayBucket(int dayOfMonth) {
            this.dayOfMonth = dayOfMonth;
        }

        public int getDayOfMonth() {
            return dayOfMonth;
        }
    }
    //endregion

    //region Members
    private int year;
    /**
     * Calendar numbering, so 0 is January.
     */
    private int month;
    /**
     * Pixel margin applied to every side of header and day cells.
     */
    private int dayMargin;

    /**
     * One listener shared by every day cell; it relies on the tag set in redraw, which only real
     * days carry.
     */
    private final View.OnClickListener onDayClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DayBucket dayBucket = (DayBucket) v.getTag(R.id.calendar_day);
            invokeOnDateChangeListener(dayBucket.getDayOfMonth());
        }
    };

    private CalendarAdapter calendarAdapter;
    private OnDateChangeListener dateChangeListener;
    //endregion
}
