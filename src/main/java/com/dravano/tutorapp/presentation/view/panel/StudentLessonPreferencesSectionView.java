/*
 * Lists a student's lesson preferences (when to start, how often and where) as up to three labeled
 * rows in that fixed order. Each populate method maps one enum value to a localized string and
 * adds a row; a null value, or one its switch does not list, adds nothing. The section hides for a
 * null student and is shown only if at least one row was added.
 */
package com.dravano.tutorapp.presentation.view.panel;

import android.content.Context;
import android.util.AttributeSet;

import com.dravano.api.tutor.model.MatchLessonFrequency;
import com.dravano.api.tutor.model.MatchPreferredLessonLocation;
import com.dravano.api.tutor.model.MatchWhenToStartLessons;
import com.dravano.api.tutor.model.StudentMatchProfile;
import com.dravano.tutorapp.R;

public class StudentLessonPreferencesSectionView extends AbstractDataPanelSectionView<StudentMatchProfile> {

    public StudentLessonPreferencesSectionView(Context context) {
        super(context);
    }

    public StudentLessonPreferencesSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StudentLessonPreferencesSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSectionTitle(String titleString) {
        getTitleView().setText(titleString);
    }

    @Override
    public void setSectionData(StudentMatchProfile student) {
        resetSectionView();

        if (student == null) {
            setVisibility(GONE);
            return;
        }

        // The order of these calls sets the row order: start, frequency, location.
        populateStart(student.getWhen());
        populateFrequency(student.getFrequency());
        populateLessonLocation(student.getLocation());

        // If all three values are null or unmapped, no row exists and visibility is left as it was
        // after the reset.
        if (getSectionContentsView().getChildCount() > 0) {
            setVisibility(VISIBLE);
        }
    }

    private void populateStart(MatchWhenToStartLessons start) {
        if (start == null) {
            return;
        }

        String displayString;

        // Example: THIS_MONTH yields the month string and a row under the start label; a constant
        // not listed here hits default and returns before any row is built.
        switch (start) {
            case IMMEDIATELY:
                displayString = getContext().getString(R.string.match_answer_when_immediately);
                break;
            case WITHIN_A_FEW_DAYS:
                displayString = getContext().getString(R.string.match_answer_when_few_days);
                break;
            case WITHIN_TWO_WEEKS:
                displayString = getContext().getString(R.string.match_answer_when_weeks);
                break;
            case THIS_MONTH:
                displayString = getContext().getString(R.string.match_answer_when_month);
                break;
            default:
                return;
        }

        // The label comes from a resource id and the value from the display string already
        // resolved above.
        DataPanelSectionRowView startRow = new DataPanelSectionRowView(getContext());
        startRow.getDataLabel().setText(R.string.match_profile_data_view_start);
        startRow.setDataTextString(displayString);

        addView(startRow);
    }

    /**
     * Same pattern as populateStart: a null or unlisted value returns without adding a row.
     */
    private void populateFrequency(MatchLessonFrequency frequency) {
        if (frequency == null) {
            return;
        }

        String displayString;

        // Four frequency answers map to strings; NOT_SURE still gets a row, showing the unsure
        // text rather than being skipped.
        switch (frequency) {
            case JUST_ONCE:
                displayString = getContext().getString(R.string.match_answer_frequency_once);
                break;
            case FEW_TIMES:
                displayString = getContext().getString(R.string.match_answer_frequency_few);
                break;
            case REGULAR_SCHEDULE:
                displayString = getContext().getString(R.string.match_answer_frequency_regular);
                break;
            case NOT_SURE:
                displayString = getContext().getString(R.string.match_answer_frequency_unsure);
                break;
            default:
                return;
        }

        DataPanelSectionRowView frequencyRow = new DataPanelSectionRowView(getContext());
        frequencyRow.getDataLabel().setText(R.string.match_profile_data_view_frequency);
        frequencyRow.setDataTextString(displayString);

        addView(frequencyRow);
    }

    private void populateLessonLocation(MatchPreferredLessonLocation location) {
        if (location == null) {
            return;
        }

        String displayString;

        // Five location answers are mapped; default returns early, so an unlisted constant leaves
        // no location row.
        switch (location) {
            case AT_HOME:
                displayString = getContext().getString(R.string.match_answer_where_at_home);
                break;
            case LIBRARY_PUBLIC_PLACE:
                displayString = getContext().getString(R.string.match_answer_where_public);
                break;
            case COFFEE_SHOP:
                displayString = getContext().getString(R.string.match_answer_where_coffee);
                break;
            case TUTORS_LOCATION:
                displayString = getContext().getString(R.string.match_answer_where_tutor);
                break;
            case ONLINE:
                displayString = getContext().getString(R.string.match_answer_where_online);
                break;
            default:
                return;
        }

        // Reached only after a display string was chosen, so every added row has both label and
        // value text.
        DataPanelSectionRowView locationRow = new DataPanelSectionRowView(getContext());
        locationRow.getDataLabel().setText(R.string.match_profile_data_view_where);
        locationRow.setDataTextString(displayString);

        addView(locationRow);
    }
}
