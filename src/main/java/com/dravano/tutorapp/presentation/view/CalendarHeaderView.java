/*
 * A calendar column header that shows a short day-of-week label taken from a string array, which
 * is loaded once in the constructor.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.dravano.tutorapp.R;

public class CalendarHeaderView extends AppCompatTextView {

    private String[] daysOfWeek;

    public CalendarHeaderView(Context context) {
        this(context, null);
    }

    public CalendarHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextAppearance(context, R.style.TextAppearanceBody2);
        setGravity(Gravity.CENTER);
        setMinHeight(getResources().getDimensionPixelSize(R.dimen.calendar_header_min_height));
        setAllCaps(true);

        daysOfWeek = getResources().getStringArray(R.array.calendar_days_of_week_short);
    }

    /**
     * dayOfWeek is 1-based, so 1 shows the first array entry and 7 the seventh; a value outside
     * the array's range throws ArrayIndexOutOfBoundsException.
     */
    public void setDayOfWeek(int dayOfWeek) {
        setText(daysOfWeek[dayOfWeek - 1]);
    }
}
