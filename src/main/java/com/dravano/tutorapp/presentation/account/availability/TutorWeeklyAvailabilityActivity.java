/*
 * Shows a tutor's weekly availability as seven day rows plus a short-notice switch, and saves
 * changes to that switch. Each load goes through the TutorAvailabilityViewModel LiveData. The UTC
 * result is copied, shifted to the tutor's offset and handed to setTutorAvailability, which paints
 * the rows and the switch and stores the value in the tutorAvailability field. Toggling the switch
 * copies that field, shifts the copy back to UTC and posts it. The shared callback then either
 * repaints the stored value to undo the toggle, or clears the ViewModel value and loads again.
 * Tapping a day row opens a daily screen for that day through an intent action.
 */
package com.dravano.tutorapp.presentation.account.availability;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.dravano.api.tutor.model.TutorAvailability;
import com.dravano.api.tutor.model.TutorAvailability.Day;
import com.dravano.tunermodule.presentation.view.TunerSwitchItem;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.utils.DateUtils;
import com.dravano.tutorapp.application.viewmodel.TutorAvailabilityViewModel;
import com.dravano.tutorapp.presentation.account.ConnectionRequiredActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TutorWeeklyAvailabilityActivity extends ConnectionRequiredActivity {
    private View contentContainer;
    private View loadingContainer;
    private DayOfWeekRowView sundayItem;
    private DayOfWeekRowView mondayItem;
    private DayOfWeekRowView tuesdayItem;
    private DayOfWeekRowView wednesdayItem;
    private DayOfWeekRowView thursdayItem;
    private DayOfWeekRowView fridayItem;
    private DayOfWeekRowView saturdayItem;
    private TunerSwitchItem shortNoticeItem;

    /**
     * Listener for any changes on the Short Notice toggle.
     */
    private CompoundButton.OnCheckedChangeListener onShortNoticeToggled = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // This is null until a load returns data; setTutorAvailability shows an empty Builder
            // result for null but keeps the field null. Listeners are detached around setChecked
            // so the revert does not re-enter this handler.
            if (tutorAvailability == null) {
                // If we weren't able to pull the tutor's availability successfully, we can't save anything yet.
                // Set the toggle back to its original value.
                shortNoticeItem.setTunerItemToggleSwitchListener(null);
                // isChecked already holds the new state, so inverting the current state restores
                // the state from before the tap.
                shortNoticeItem.setChecked(!shortNoticeItem.isChecked());
                shortNoticeItem.setTunerItemToggleSwitchListener(onShortNoticeToggled);
                return;
            }

            long tutorId = getUserManager().getCurrentUserId();
            // Works on a copy so the field keeps the last loaded value; the failure paths in
            // callback repaint from that field, which puts the switch back.
            TutorAvailability newAvailability = new TutorAvailability(tutorAvailability);
            newAvailability.setAvailableOnShortNotice(isChecked);
            // On success the callback discards the cached value and reloads, so the screen shows
            // what the server stored.
            // The loaded slots were shifted to the tutor's offset; the server keeps them in UTC.
            newAvailability.adjustFromOffsetToUtc((int) getCurrentTZOffset());
            // enqueue sends the request asynchronously; the outcome arrives in callback below.
            getTutorApi().createTutorAvailability(tutorId, newAvailability).enqueue(callback);
        }
    };
    /**
     * Last loaded availability in the tutor's offset, or null when the last load returned nothing;
     * the toggle handler and the save callback both read it.
     */
    private TutorAvailability tutorAvailability;
    protected TutorAvailabilityViewModel tutorAvailabilityViewModel;
    /**
     * Replaced by each getWeeklyTutorAvailability call, which also registers a new observer on the
     * value it returns.
     */
    protected LiveData<TutorAvailability> tutorAvailabilityLiveData;
    private View rootContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_account_weekly_availability);

        rootContainer = findViewById(R.id.root_container);
        contentContainer = findViewById(R.id.content_container);
        loadingContainer = findViewById(R.id.loading_container);
        sundayItem = (DayOfWeekRowView) findViewById(R.id.sunday_item);
        mondayItem = (DayOfWeekRowView) findViewById(R.id.monday_item);
        tuesdayItem = (DayOfWeekRowView) findViewById(R.id.tuesday_item);
        wednesdayItem = (DayOfWeekRowView) findViewById(R.id.wednesday_item);
        thursdayItem = (DayOfWeekRowView) findViewById(R.id.thursday_item);
        fridayItem = (DayOfWeekRowView) findViewById(R.id.friday_item);
        saturdayItem = (DayOfWeekRowView) findViewById(R.id.saturday_item);
        shortNoticeItem = (TunerSwitchItem) findViewById(R.id.short_notice_item);


        sundayItem.setOnClickListener(new DayAvailabilityClickListener(Day.Sunday));
        mondayItem.setOnClickListener(new DayAvailabilityClickListener(Day.Monday));
        tuesdayItem.setOnClickListener(new DayAvailabilityClickListener(Day.Tuesday));
        wednesdayItem.setOnClickListener(new DayAvailabilityClickListener(Day.Wednesday));
        thursdayItem.setOnClickListener(new DayAvailabilityClickListener(Day.Thursday));
        fridayItem.setOnClickListener(new DayAvailabilityClickListener(Day.Friday));
        saturdayItem.setOnClickListener(new DayAvailabilityClickListener(Day.Saturday));
        shortNoticeItem.setTunerItemToggleSwitchListener(onShortNoticeToggled);

        // Content stays hidden until a load returns non-null availability; a null result only
        // shows a snackbar, so the loading view stays up.
        showLoading(true);

        getAnalytics().viewedTutorAccountAvailabilityWeekly();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Must clear the old one out so we can refresh to show the correct time offset
        tutorAvailabilityViewModel = ViewModelProviders.of(this).get(TutorAvailabilityViewModel.class);
        tutorAvailabilityViewModel.setTutorAvailabilityMutableLiveData(null);
        getWeeklyTutorAvailability();
    }

    @Override
    public void onConnectionResult(boolean isConnected) {
        // Disable the UI while offline, and reload the availability once connected.
        sundayItem.setEnabled(isConnected);
        mondayItem.setEnabled(isConnected);
        tuesdayItem.setEnabled(isConnected);
        wednesdayItem.setEnabled(isConnected);
        thursdayItem.setEnabled(isConnected);
        fridayItem.setEnabled(isConnected);
        saturdayItem.setEnabled(isConnected);
        shortNoticeItem.setEnabled(isConnected);

        if (!isConnected) {
            return;
        }

        getWeeklyTutorAvailability();
    }

    /**
     * Paints from the argument, or from a default Builder result when it is null, so the rows and
     * switch always get a non-null object to read.
     */
    private void setTutorAvailability(@Nullable TutorAvailability tutorAvailability) {
        this.tutorAvailability = tutorAvailability;
        if (this.tutorAvailability == null) {
            this.tutorAvailability = new TutorAvailability.Builder().build();
        }

        updateDayAvailabilityDisplay(this.tutorAvailability.getSunday(), sundayItem);
        updateDayAvailabilityDisplay(this.tutorAvailability.getMonday(), mondayItem);
        updateDayAvailabilityDisplay(this.tutorAvailability.getTuesday(), tuesdayItem);
        updateDayAvailabilityDisplay(this.tutorAvailability.getWednesday(), wednesdayItem);
        updateDayAvailabilityDisplay(this.tutorAvailability.getThursday(), thursdayItem);
        updateDayAvailabilityDisplay(this.tutorAvailability.getFriday(), fridayItem);
        updateDayAvailabilityDisplay(this.tutorAvailability.getSaturday(), saturdayItem);

        // Detached so that setting the switch from loaded data does not count as a user toggle and
        // start a save.
        shortNoticeItem.setTunerItemToggleSwitchListener(null);
        shortNoticeItem.setChecked(this.tutorAvailability.isAvailableOnShortNotice());
        shortNoticeItem.setTunerItemToggleSwitchListener(onShortNoticeToggled);
        // Stores the argument itself, so after a null load the field is null again and the toggle
        // handler reverts taps instead of saving.
        this.tutorAvailability = tutorAvailability;
    }

    /**
     * A day shows as available if any of its slots is true: [false, true, false] gives available,
     * while an all-false or empty list gives unavailable.
     */
    private void updateDayAvailabilityDisplay(@NonNull List<Boolean> availabilityList, @NonNull DayOfWeekRowView listItem) {
        boolean isAvailable = availabilityList.contains(true);
        listItem.setAvailable(isAvailable);
    }

    private void showLoading(boolean show) {
        if (show) {
            contentContainer.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.VISIBLE);
        } else {
            contentContainer.setVisibility(View.VISIBLE);
            loadingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Observes with this activity as lifecycle owner, so results are delivered only while it is
     * started and observers are removed when it is destroyed.
     */
    private void getWeeklyTutorAvailability() {
        tutorAvailabilityViewModel = ViewModelProviders.of(this).get(TutorAvailabilityViewModel.class);
        tutorAvailabilityLiveData = tutorAvailabilityViewModel.getTutorAvailability(getUserManager().getCurrentUserId());
        tutorAvailabilityLiveData.observe(this, tutorAvailability -> {
            if (tutorAvailability == null) {
                setTutorAvailability(null);
                displayGenericError();
            } else {
                TutorAvailability local = new TutorAvailability(tutorAvailability);
                // Loaded data is in UTC and is shifted to the tutor's offset for display; the
                // toggle handler shifts its copy back before saving.
                local.adjustFromUtcToOffset((int) getCurrentTZOffset());
                setTutorAvailability(local);
                showLoading(false);
            }
        });
    }

    /**
     * Both callers narrow this long offset to int before passing it to the adjust methods.
     */
    private long getCurrentTZOffset() {
        return DateUtils.getCurrentTzOffsetForTutor(getUserManager().getCurrentTutor());
    }

    /**
     * Create and immediately show an error snack bar using the generic error message.
     */
    private void displayGenericError() {
        Snackbar.make(rootContainer, R.string.tutor_account_weekly_availability_generic_error, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Listener to start the Daily Availability activity whenever a row item has been tapped.
     */
    private class DayAvailabilityClickListener implements View.OnClickListener {

        private Day dayOfWeek;

        public DayAvailabilityClickListener(Day dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        @Override
        public void onClick(View v) {
            // The target is chosen by action rather than by class, so the daily screen must
            // declare this action in an intent filter.
            Intent intent = new Intent("com.dravano.tutorapp.intent.action.TUTOR_DAILY_AVAILABILITY");
            // Day is an enum and therefore Serializable, so it travels as a Serializable extra
            // under this key.
            intent.putExtra("com.dravano.tutorapp.extra.DAY_OF_WEEK", dayOfWeek);
            startActivity(intent);
        }
    }

    /**
     * Shared by every short-notice save; only the response status is used, never the Long body.
     */
    private retrofit2.Callback<Long> callback = new retrofit2.Callback<Long>() {
        @Override
        public void onResponse(Call<Long> call, Response<Long> response) {
            if (!response.isSuccessful()) {
                // Revert toggle value back to its original value
                setTutorAvailability(tutorAvailability);
                displayGenericError();
                getAnalytics().trackApiError("availability_short_notice", String.valueOf(response.code()));
                return;
            }
            // Cleared before reloading so the next fetch supplies what the server stored, not the
            // value shown before the save.
            tutorAvailabilityViewModel.setTutorAvailabilityMutableLiveData(null);
            getWeeklyTutorAvailability();
            getAnalytics().trackApiSuccess("availability_short_notice");
        }

        @Override
        public void onFailure(Call<Long> call, Throwable t) {
            // Revert toggle value back to its original value
            setTutorAvailability(tutorAvailability);

            displayGenericError();

            getAnalytics().trackApiError("availability_short_notice", "unknown");
        }
    };
}
