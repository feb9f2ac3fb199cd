/*
 * Shows one lesson as a row: the constructors inflate row_lesson and cache its views, and
 * setLesson stores the lesson and fills every view through the display methods, which all read the
 * stored field. Four injected DateFormat values supply the time, the medium date with and without
 * year, and the submit-by date. showDivider and showDate only toggle visibility and can be called
 * independently of setLesson.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravano.api.tutor.model.Lesson;
import com.dravano.api.tutor.model.LessonStatus;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.annotations.NeedsMediumDate;
import com.dravano.tutorapp.application.annotations.NeedsMediumDateWithYear;
import com.dravano.tutorapp.application.annotations.NeedsShortDate;
import com.dravano.tutorapp.application.annotations.NeedsTime;
import com.dravano.tutorapp.application.model.LessonState;
import com.dravano.tutorapp.application.utils.DateUtils;

import java.text.DateFormat;
import java.util.Date;

import javax.inject.Inject;

public class LessonRow extends RelativeLayout {

    @NeedsTime
    @Inject
    DateFormat timeFormat;

    @NeedsMediumDate
    @Inject
    DateFormat dateMediumFormat;

    @NeedsMediumDateWithYear
    @Inject
    DateFormat dateMediumFormatWithYear;

    @NeedsShortDate
    @Inject
    DateFormat dateShortFormat;

    private View divider;

    private TextView date;
    private TextView time;

    private TextView name;
    private TextView subject;
    private TextView location;
    private LessonStateChipView state;

    private TextView submitBy;

    /**
     * Set by setLesson and read by every display method, so it must be assigned before any of them
     * runs.
     */
    private Lesson lesson;

    public LessonRow(Context context) {
        this(context, null);
    }

    public LessonRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LessonRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Injection comes before inflation so the formats exist before any lesson is shown; inflating
     * with this as the root attaches the layout as children for the lookups below.
     */
    private void init() {
        AppComponent.Injector.getComponent().inject(this);
        LayoutInflater.from(getContext()).inflate(R.layout.row_lesson, this);

        name = (TextView) findViewById(R.id.name);
        subject = (TextView) findViewById(R.id.subject);

        location = (TextView) findViewById(R.id.location);
        divider = findViewById(R.id.divider);
        date = (TextView) findViewById(R.id.date);
        time = (TextView) findViewById(R.id.time);

        state = (LessonStateChipView) findViewById(R.id.state);
        submitBy = (TextView) findViewById(R.id.submit_by);
    }

    /**
     * A null lesson is stored, but no view is updated, so the row keeps whatever it showed before.
     */
    public void setLesson(Lesson lesson) {
        this.lesson = lesson;
        if (lesson != null) {
            displayName();
            displaySubject();

            displayDate();
            displayTime();
            displayLocation();

            displayLessonState();
            displaySubmitBy();
        }
    }

    public void showDivider(boolean show) {
        divider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showDate(boolean show) {
        date.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void displayName() {
        name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        name.setText(lesson.getStudentName());

        // RelationshipStatusDrawable picks the left icon from the student's relationship status.
        final Drawable relationshipStatusDrawable =
                RelationshipStatusDrawable
                        .getDrawable(getContext().getResources(), lesson.getStudentRelationshipStatus());
        name.setCompoundDrawablesWithIntrinsicBounds(relationshipStatusDrawable, null, null, null);
    }

    private void displaySubject() {
        subject.setText(lesson.getSubjectName());
    }

    private void displayDate() {
        // The start time is compared with the current clock, so a lesson starting later today
        // shows the today label instead of a date.
        if (DateUtils.sameDay(new Date(), lesson.getStartTime())) {
            date.setText(R.string.today);
        } else {
            date.setText(formatDate(lesson.getStartTime()));
        }
    }

    private void displayTime() {
        final Date startTime = lesson.getStartTime();
        final Date endTime = lesson.getEndTime();

        // Start and end use the same time format and are joined by a hyphen with no spaces;
        // DateFormat.format needs both times to be non-null.
        final String start = timeFormat.format(startTime);
        final String end = timeFormat.format(endTime);

        time.setText(start + "-" + end);
    }

    private String formatDate(Date date) {
        // Hands both medium formats and the current time to DateUtils.formatDate together with the
        // lesson date.
        return DateUtils.formatDate(dateMediumFormat, dateMediumFormatWithYear, new Date(), date);
    }

    private void displayLocation() {
        // && binds tighter than ||, so a location is shown when the lesson is online or when it
        // has a location with a non-empty name. Online is checked first inside, so an online
        // lesson with a null location never reaches getLocation().getName(). A null getOnline
        // counts as not online.
        if (lesson.getLocation() != null && !TextUtils.isEmpty(lesson.getLocation().getName())
                || Boolean.TRUE.equals(lesson.getOnline())) {
            if (Boolean.TRUE.equals(lesson.getOnline())) {
                location.setVisibility(VISIBLE);
                location.setText(R.string.row_lesson_online);
                location.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lesson_online, 0, 0, 0);
            } else {
                location.setVisibility(View.VISIBLE);
                location.setText(lesson.getLocation().getName());
                location.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lesson_row_location, 0, 0, 0);
            }
        } else {
            location.setVisibility(View.GONE);
        }
    }

    private void displayLessonState() {
        state.setLessonState(LessonState.determineLessonState(lesson));
    }

    /**
     * getLessonStatus() must be non-null whenever a submit-by date is set, since equals is called
     * on it; a missing date short-circuits before that call.
     */
    private void displaySubmitBy() {
        // Only display if lesson has submit_by_date and status is unsubmitted
        if (lesson.getSubmitByDate() != null
                && lesson.getLessonStatus().equals(LessonStatus.UNSUBMITTED)) {
            submitBy.setVisibility(View.VISIBLE);
            submitBy.setText(getContext().getString(R.string.row_lesson_submit_by,
                    dateShortFormat.format(lesson.getSubmitByDate())));
        } else {
            submitBy.setVisibility(View.GONE);
        }
    }
}
