/*
 * A single calendar day cell: a centered text view showing the day number, with colors and
 * background that follow the lesson status for that day. The constructor applies the text style
 * and minimum height, then resets to day 0 with no status. A fresh cell therefore shows the normal
 * look until setDay and setLessonStatus are called. setCurrentDay is independent of the status and
 * changes only the selected state and the typeface.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.dravano.api.tutor.model.LessonStatus;
import com.dravano.tutorapp.R;

public class CalendarDayView extends AppCompatTextView {

    public CalendarDayView(Context context) {
        this(context, null);
    }

    public CalendarDayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Uses the overload that takes a Context, which also works on API levels older than the
        // overload that takes only a style id.
        setTextAppearance(context, R.style.TextAppearanceSubhead1);
        setGravity(Gravity.CENTER);
        setMinHeight(getResources().getDimensionPixelSize(R.dimen.calendar_day_min_height));
        setDay(0);
        setLessonStatus(null);
    }

    public void setDay(int day) {
        setText(Integer.toString(day));
    }

    /**
     * Null restores the normal look. SCHEDULED, UNSUBMITTED and COMPLETED each pick their own text
     * color and background, with COMPLETED using the submitted resources. A status without a case
     * here leaves the previous colors in place.
     */
    public void setLessonStatus(@Nullable LessonStatus status) {
        if (status == null) {
            setTextColor(getResources().getColor(R.color.calendar_day_normal_text));
            setBackgroundResource(R.drawable.calendar_day_background_normal);
        } else {
            switch (status) {
                case SCHEDULED:
                    setTextColor(getResources().getColor(R.color.calendar_day_scheduled_lesson_text));
                    setBackgroundResource(R.drawable.calendar_day_background_scheduled);
                    break;
                case UNSUBMITTED:
                    setTextColor(getResources().getColor(R.color.calendar_day_unsubmitted_lesson_text));
                    setBackgroundResource(R.drawable.calendar_day_background_unsubmitted);
                    break;
                case COMPLETED:
                    setTextColor(getResources().getColor(R.color.calendar_day_submitted_lesson_text));
                    setBackgroundResource(R.drawable.calendar_day_background_submitted);
                    break;
            }
        }
    }

    /**
     * Marks the cell selected and bolds the number for the current day; passing false undoes both.
     */
    public void setCurrentDay(boolean isCurrentDay) {
        setSelected(isCurrentDay);
        setTypeface(Typeface.defaultFromStyle(isCurrentDay ? Typeface.BOLD : Typeface.NORMAL));
    }
}
