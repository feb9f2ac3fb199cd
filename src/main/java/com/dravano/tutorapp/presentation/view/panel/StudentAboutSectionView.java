/*
 * Fills a panel section with rows about a student: billing status, location with the student's
 * local time, subject, grade and goals. setSectionDataWithStudent stores the student and calls
 * setSectionData, which clears the old rows, adds new ones in that order and hides the whole
 * section if none were added. The location row and its time zone values are kept in fields so that
 * updateLocationSummaryDisplay, run again by tickReceiver, can refresh the shown local time. The
 * injected time formatter is shared state whose zone is set before each format.
 */
package com.dravano.tutorapp.presentation.view.panel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dravano.api.tutor.model.MatchGradeStudentIsIn;
import com.dravano.api.tutor.model.MatchStudentGoal;
import com.dravano.api.tutor.model.Student;
import com.dravano.api.tutor.model.StudentMatchProfile;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.annotations.NeedsTime;
import com.dravano.tutorapp.application.utils.DateUtils;
import com.dravano.tutorapp.presentation.view.RelationshipStatusDrawable;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.inject.Inject;

public class StudentAboutSectionView extends AbstractDataPanelSectionView<StudentMatchProfile> {

    /**
     * Kept so that later refreshes update the summary of this row in place.
     */
    private DataPanelSectionRowSummaryView locationRow;

    private String timeZoneName;
    private String timeZoneAbbr;
    private TimeZone timeZone;
    /**
     * Used as a raw offset in milliseconds when the zone name does not resolve.
     */
    private long timeZoneOffset;

    @NeedsTime @Inject
    DateFormat timeFormat;

    private Student student;

    /**
     * Registers nothing itself; whoever gets it from getTickReceiver must register and unregister
     * it, and each broadcast it receives recomputes the location summary.
     */
    private final BroadcastReceiver tickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateLocationSummaryDisplay();
        }
    };

    public StudentAboutSectionView(Context context) {
        this(context, null);
    }

    public StudentAboutSectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentAboutSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Injection is skipped in the layout editor preview, so timeFormat stays null there.
        if (!isInEditMode()) {
            AppComponent.Injector.getComponent().inject(this);
        }
    }

    @Override
    public void setSectionTitle(String title) {
        getTitleView().setText(title);
    }

    @Override
    public void setSectionData(StudentMatchProfile profile) {
        // Clearing first makes repeated calls replace the rows instead of appending to them.
        resetSectionView();
        // Uses the student stored by setSectionDataWithStudent; when only setSectionData is
        // called, this is null or the student from an earlier call, and the billing row is added
        // even when the profile is null.
        populateStudentBillingStatus(student);

        if (profile != null) {
            populateLocation(profile);
            populateSubject(profile.getSubjectNameTitleCased());
            populateGrade(profile.getGrade());
            populateGoals(profile.getGoals());
        }

        // Visibility follows the row count: a null profile with no billing status leaves zero rows
        // and hides the section.
        if (getSectionContentsView().getChildCount() > 0) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    public void setSectionDataWithStudent(Student student, StudentMatchProfile profile) {
        this.student = student;
        setSectionData(profile);
    }

    private void populateSubject(String subject) {
        if (TextUtils.isEmpty(subject)) {
            return;
        }

        DataPanelSectionRowView row = new DataPanelSectionRowView(getContext());
        row.getDataLabel().setText(R.string.match_profile_data_view_subject);
        row.setDataTextString(subject);
        addDataRow(row);
    }

    private void populateGrade(MatchGradeStudentIsIn grade) {
        if (grade == null) {
            return;
        }

        String gradeString;
        // Grades outside these five cases add no row.
        switch (grade) {
            case ELEMENTARY:
                gradeString = getContext().getString(R.string.match_answer_grade_elementary);
                break;
            case MIDDLE_SCHOOL:
                gradeString = getContext().getString(R.string.match_answer_grade_middle);
                break;
            case HIGH_SCHOOL:
                gradeString = getContext().getString(R.string.match_answer_grade_high);
                break;
            case COLLEGE:
                gradeString = getContext().getString(R.string.match_answer_grade_college);
                break;
            case ADULT:
                gradeString = getContext().getString(R.string.match_answer_grade_adult);
                break;
            default:
                return;
        }

        DataPanelSectionRowView row = new DataPanelSectionRowView(getContext());
        row.getDataLabel().setText(R.string.match_profile_data_view_grade);
        row.setDataTextString(gradeString);
        addDataRow(row);
    }

    private void populateLocation(StudentMatchProfile profile) {
        if (profile == null) {
            return;
        }

        String zipCode = profile.getZipCode();
        String city = profile.getCity();
        String state = profile.getStateAbbreviation();

        List<String> values = new ArrayList<>();
        // Each part is optional and the city carries the comma, so Springfield, IL and 62701 join
        // as "Springfield, IL 62701", while state and zip alone give "IL 62701".
        if (city != null) {
            values.add(city + ",");
        }
        if (state != null) {
            values.add(state);
        }
        if (zipCode != null) {
            values.add(zipCode);
        }

        // With no location parts no row is built, and the time zone fields keep the values of the
        // previous profile.
        if (values.isEmpty()) {
            return;
        }

        timeZoneName = profile.getTimeZoneName();
        timeZoneAbbr = profile.getTimeZoneAbbr();
        // TimeZone.getTimeZone returns the GMT zone for an ID it does not know, which
        // getFormattedTimeStringFromOffset detects by comparing IDs.
        timeZone = TimeZone.getTimeZone(timeZoneName);
        timeZoneOffset = DateUtils.getUtcOffsetFromString(profile.getTimeZoneUtcOffset());

        locationRow = new DataPanelSectionRowSummaryView(getContext());
        locationRow.getDataLabel().setText(R.string.match_profile_data_view_zip);
        locationRow.setDataTextString(TextUtils.join(" ", values));

        updateLocationSummaryDisplay();

        addDataRow(locationRow);
    }

    private void populateGoals(List<MatchStudentGoal> goals) {
        if (goals == null || goals.isEmpty()) {
            return;
        }

        List<String> values = new ArrayList<>();
        // Null entries and goals outside the five cases are skipped, and if none remain no row is
        // added.
        for (MatchStudentGoal goal : goals) {
            if (goal == null) {
                continue;
            }

            switch (goal) {
                case IMPROVE_GRADES:
                    values.add(getContext().getString(R.string.match_answer_accomplish_grades));
                    break;
                case GET_AHEAD:
                    values.add(getContext().getString(R.string.match_answer_accomplish_ahead));
                    break;
                case INCREASE_CONFIDENCE:
                    values.add(getContext().getString(R.string.match_answer_accomplish_confidence));
                    break;
                case PREPARE_FOR_A_TEST:
                    values.add(getContext().getString(R.string.match_answer_accomplish_test));
                    break;
                case LEARN_NEW_SKILL:
                    values.add(getContext().getString(R.string.match_answer_accomplish_skill));
                    break;
            }
        }

        if (values.isEmpty()) {
            return;
        }

        DataPanelSectionRowView row = new DataPanelSectionRowView(getContext());
        row.getDataLabel().setText(R.string.match_profile_data_view_goals);
        row.setDataTextString(TextUtils.join(", ", values));
        addDataRow(row);
    }

    private void populateStudentBillingStatus(Student student) {
        if (student == null || student.getStudentRelationshipStatus() == null) {
            return;
        }

        int statusStringResId;
        // Any status other than YELLOW, RED or GREEN adds no row.
        switch (student.getStudentRelationshipStatus()) {
            case YELLOW:
                statusStringResId = R.string.data_panel_about_student_billing_status_yellow;
                break;

            case RED:
                statusStringResId = R.string.data_panel_about_student_billing_status_red;
                break;

            case GREEN:
                statusStringResId = R.string.data_panel_about_student_billing_status_green;
                break;

            default:
                return;
        }

        DataPanelSectionRowView row = new DataPanelSectionRowView(getContext());
        row.getDataLabel().setText(R.string.data_panel_about_student_billing_view);
        row.getDataText().setText(statusStringResId);
        // The status drawable is placed to the left of the value text at its intrinsic size.
        row.getDataText().setCompoundDrawablesWithIntrinsicBounds(
                RelationshipStatusDrawable.getDrawable(getResources(), student.getStudentRelationshipStatus()),
                null,
                null,
                null
        );
        addDataRow(row);
    }

    private String getFormattedTimeStringFromOffset(Long utcOffset) {
        // Only the current instant is taken from this calendar; the output zone comes from the
        // formatter.
        Calendar currentCal = Calendar.getInstance(Locale.US);

        // updateLocationSummaryDisplay passes the long field boxed, so on that path the offset is
        // never null and the formatter's zone is always set.
        if (utcOffset != null) {
            TimeZone currentTimeZone = timeZone;
            // The offset is in milliseconds. For example, -18000000 is UTC-5.
            if (currentTimeZone == null || !currentTimeZone.getID().equals(timeZoneName)) {
                // Also reached when an unknown name resolved to GMT, since the IDs differ; this
                // zone has only the raw offset and no daylight saving rules.
                currentTimeZone = new SimpleTimeZone(utcOffset.intValue(), "UTC");
            }
            // The formatter is an injected shared instance, and the zone set here stays on it for
            // later formats.
            timeFormat.setTimeZone(currentTimeZone);
        }

        return timeFormat.format(currentCal.getTime());
    }

    public void updateLocationSummaryDisplay() {
        // All three must be present, so a profile with a location but no zone abbreviation gets no
        // time summary.
        if (locationRow != null && timeZone != null && timeZoneAbbr != null) {
            String timeString = getFormattedTimeStringFromOffset(timeZoneOffset);
            // The string resource receives the abbreviation and the formatted time as its two
            // format arguments.
            String displayText = getContext().getString(R.string.match_profile_data_view_timezone, timeZoneAbbr, timeString);
            locationRow.setDataSummaryString(displayText);
        }
    }

    public BroadcastReceiver getTickReceiver() {
        return tickReceiver;
    }
}
