/*
 * Renders a student's weekly availability as one row per day that has any availability, Sunday
 * through Saturday. Each row marks the morning, afternoon and evening slots and whether each slot
 * overlaps with status Both. Callers pass the overlap through setSectionDataWithOverlap, which
 * stores it in a field before delegating to setSectionData, so a plain setSectionData call reuses
 * whatever overlap was stored last. The section is hidden for a null student and made visible only
 * when at least one row was added.
 */
package com.dravano.tutorapp.presentation.view.panel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.dravano.api.tutor.model.DayAvailability;
import com.dravano.api.tutor.model.OverlapAvailabilityStatus;
import com.dravano.api.tutor.model.OverlapDayAvailability;
import com.dravano.api.tutor.model.OverlapUserAvailability;
import com.dravano.api.tutor.model.StudentMatchProfile;
import com.dravano.api.tutor.model.UserAvailability;
import com.dravano.tutorapp.R;

public class StudentAvailabilitySectionView extends AbstractDataPanelSectionView<StudentMatchProfile> {

    /**
     * Overlap kept between calls; while null, no slot is marked as overlapping.
     */
    private OverlapUserAvailability overlap;

    public StudentAvailabilitySectionView(Context context) {
        super(context);
    }

    public StudentAvailabilitySectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StudentAvailabilitySectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_data_panel_availability_section;
    }

    @Override
    public void setSectionTitle(String titleString) {
        getTitleView().setText(titleString);
    }

    @Override
    public void setSectionData(StudentMatchProfile student) {
        // The reset runs before the null check, so even a null student leaves the section reset as
        // well as hidden.
        resetSectionView();

        if (student == null) {
            setVisibility(GONE);
            return;
        }

        populateAvailability(student.getUserAvailability(), overlap);

        // With no rows added, this branch leaves visibility as it stood after the reset.
        if (getSectionContentsView().getChildCount() > 0) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * The overlap must be stored first because setSectionData reads the field, not a parameter;
     * passing null clears overlap marking for this call and later plain calls.
     */
    public void setSectionDataWithOverlap(StudentMatchProfile student, OverlapUserAvailability overlap) {
        this.overlap = overlap;
        setSectionData(student);
    }

    /**
     * A null availability adds nothing. Each day's overlap stays null when the overlap object is
     * null, which addDayAvailabilityRow treats as no overlap in any slot.
     */
    private void populateAvailability(UserAvailability availability, OverlapUserAvailability overlapAvailability) {
        if (availability == null) {
            return;
        }

        DayAvailability sunday = availability.getSunday();
        DayAvailability monday = availability.getMonday();
        DayAvailability tuesday = availability.getTuesday();
        DayAvailability wednesday = availability.getWednesday();
        DayAvailability thursday = availability.getThursday();
        DayAvailability friday = availability.getFriday();
        DayAvailability saturday = availability.getSaturday();

        OverlapDayAvailability sundayOverlap = null;
        OverlapDayAvailability mondayOverlap = null;
        OverlapDayAvailability tuesdayOverlap = null;
        OverlapDayAvailability wednesdayOverlap = null;
        OverlapDayAvailability thursdayOverlap = null;
        OverlapDayAvailability fridayOverlap = null;
        OverlapDayAvailability saturdayOverlap = null;

        if (overlapAvailability != null) {
            sundayOverlap = overlapAvailability.getSunday();
            mondayOverlap = overlapAvailability.getMonday();
            tuesdayOverlap = overlapAvailability.getTuesday();
            wednesdayOverlap = overlapAvailability.getWednesday();
            thursdayOverlap = overlapAvailability.getThursday();
            fridayOverlap = overlapAvailability.getFriday();
            saturdayOverlap = overlapAvailability.getSaturday();
        }

        // Days are checked in a fixed order starting with Sunday, so rows appear in that order;
        // days without availability are skipped rather than shown empty.
        if (dayHasAvailAbility(sunday)) {
            addDayAvailabilityRow(sunday, sundayOverlap, getContext().getString(R.string.match_answer_availability_day_sunday));
        }

        if (dayHasAvailAbility(monday)) {
            addDayAvailabilityRow(monday, mondayOverlap, getContext().getString(R.string.match_answer_availability_day_monday));
        }

        if (dayHasAvailAbility(tuesday)) {
            addDayAvailabilityRow(tuesday, tuesdayOverlap, getContext().getString(R.string.match_answer_availability_day_tuesday));
        }

        if (dayHasAvailAbility(wednesday)) {
            addDayAvailabilityRow(wednesday, wednesdayOverlap, getContext().getString(R.string.match_answer_availability_day_wednesday));
        }

        if (dayHasAvailAbility(thursday)) {
            addDayAvailabilityRow(thursday, thursdayOverlap, getContext().getString(R.string.match_answer_availability_day_thursday));
        }

        if (dayHasAvailAbility(friday)) {
            addDayAvailabilityRow(friday, fridayOverlap, getContext().getString(R.string.match_answer_availability_day_friday));
        }

        if (dayHasAvailAbility(saturday)) {
            addDayAvailabilityRow(saturday, saturdayOverlap, getContext().getString(R.string.match_answer_availability_day_saturday));
        }
    }

    /**
     * False for a null day or for one whose hasAnyAvailability reports none.
     */
    private boolean dayHasAvailAbility(@Nullable DayAvailability dayAvailability) {
        return dayAvailability != null && dayAvailability.hasAnyAvailability();
    }

    /**
     * Builds a row only when at least one of morning, afternoon or evening is set, so a day that
     * passes hasAnyAvailability but has none of these three flags yields no row. Example: morning
     * and evening true, with overlap Both only in the evening, gives morning (true, false),
     * afternoon (false, false) and evening (true, true).
     */
    private void addDayAvailabilityRow(DayAvailability dayAvailability, OverlapDayAvailability overlap, String rowLabel) {
        AvailabilitySectionRowView row = new AvailabilitySectionRowView(getContext());

        boolean hasTimeframe = dayAvailability.isMorning()
                || dayAvailability.isAfternoon()
                || dayAvailability.isEvening();

        if (hasTimeframe) {
            // Each slot's overlap flag needs a non-null overlap that reports status Both; any
            // other status counts as no overlap.
            row.setMorningAvailabilityItem(dayAvailability.isMorning(),
                    overlap != null && overlap.hasMorningOverlap(OverlapAvailabilityStatus.Both));

            row.setAfternoonAvailabilityItem(dayAvailability.isAfternoon(),
                    overlap != null && overlap.hasAfternoonOverlap(OverlapAvailabilityStatus.Both));

            row.setEveningAvailabilityItem(dayAvailability.isEvening(),
                    overlap != null && overlap.hasEveningOverlap(OverlapAvailabilityStatus.Both));

            row.getDataLabel().setText(rowLabel);

            // The row is attached only after its label and all three slots are set.
            addView(row);
        }
    }
}
