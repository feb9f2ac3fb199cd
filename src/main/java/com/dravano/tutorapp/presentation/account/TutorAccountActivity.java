package com.dravano.tutorapp.presentation.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.dravano.api.tutor.model.ProfileStatus;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.tunermodule.presentation.view.BaseTunerItem;
import com.dravano.tunermodule.presentation.view.TunerSwitchItem;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.annotations.NeedsCurrencyWithoutCents;
import com.dravano.tutorapp.presentation.settings.UpdateTutorCallback;

import java.text.NumberFormat;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Activity which displays the tutor account settings.
 */
public class TutorAccountActivity extends ConnectionRequiredActivity {
    /**
     * All tuner items are assigned in onCreate and are null before it.
     */
    private TunerSwitchItem profileVisibilityItem;
    private BaseTunerItem profilePhotosItem;
    private BaseTunerItem availabilityItem;
    private BaseTunerItem hourlyRateItem;
    private BaseTunerItem distanceItem;

    @NeedsCurrencyWithoutCents
    @Inject NumberFormat currencyFormatter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inject dependencies
        AppComponent.Injector.getComponent().inject(this);

        // Load the layout
        setContentView(R.layout.activity_tutor_account);

        // Find the widgets
        profileVisibilityItem = (TunerSwitchItem) findViewById(R.id.visibility_item);
        // The casts must match the widget types in activity_tutor_account, or onCreate throws
        // ClassCastException.
        availabilityItem = (BaseTunerItem) findViewById(R.id.availability_item);
        hourlyRateItem = (BaseTunerItem) findViewById(R.id.hourly_rate_item);
        distanceItem = (BaseTunerItem) findViewById(R.id.distance_item);
        profilePhotosItem = (BaseTunerItem) findViewById(R.id.profile_photos_item);

        // Attach listeners to widgets
        profileVisibilityItem.setTunerItemToggleSwitchListener(onVisibilityChangeListener);
        // The listeners are instance field initializers, so they already exist by the time
        // onCreate attaches them.
        availabilityItem.setTunerItemOnClickListener(onAvailabilityClick);
        hourlyRateItem.setTunerItemOnClickListener(onHourlyRateClick);
        distanceItem.setTunerItemOnClickListener(onDistanceClick);
        profilePhotosItem.setTunerItemOnClickListener(onEditProfilePhotosClick);

        // Launch analytics
        getAnalytics().viewedTutorAccountHome();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Re-read on every resume so the switch reflects changes made on the screens launched from
        // here. super.onResume has already run the connectivity check by this point.
        updateTunerItemsDisplay(getUserManager().getCurrentTutor());
    }


    @Override
    public void onConnectionResult(boolean hasConnection) {
        // Only the four click-through items follow connectivity; the visibility switch stays
        // enabled.
        enableAccountItems(hasConnection);
    }

    /**
     * Update display of tuner items with data from the tutor
     *
     * @param tutor
     */
    private void updateTunerItemsDisplay(Tutor tutor) {
        // Verify if there is a valid tutor
        if (tutor == null) {
            // With no tutor, the items keep their layout defaults.
            return;
        }

        // Initial update of summary lines
        final Tutor currentTutor = getUserManager().getCurrentTutor();

        // This check reads the tutor a second time from UserManager rather than using the
        // argument.
        profileVisibilityItem.setChecked(ProfileStatus.ACTIVE.equals(currentTutor.getProfileStatus()));
        updateVisibilitySummary(ProfileStatus.ACTIVE.equals(currentTutor.getProfileStatus()));
    }


    /**
     * Set the status of views that involve interaction with tutor profile items.
     * @param enable
     */
    private void enableAccountItems(boolean enable) {

        //Update state of views to reflect network status.
        availabilityItem.setEnabled(enable);
        hourlyRateItem.setEnabled(enable);
        distanceItem.setEnabled(enable);
        profilePhotosItem.setEnabled(enable);
    }


    /**
     * Click listener for the Availability item, sets action to create and to display view
     */
    private final View.OnClickListener onAvailabilityClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Implicit actions: each must match an intent filter declared for some activity, or
            // startActivity throws ActivityNotFoundException.
            startActivity(new Intent("com.dravano.tutorapp.intent.action.TUTOR_WEEKLY_AVAILABILITY"));
        }
    };


    /**
     * Click listener for the Hourly Rate item, sets action to create and to display view
     */
    private final View.OnClickListener onHourlyRateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent("com.dravano.tutorapp.intent.action.TUTOR_DEFAULT_RATE"));
        }
    };


    /**
     * Click listener for the Traveling Distance item, sets action to create and to display view
     */
    private final View.OnClickListener onDistanceClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent("com.dravano.tutorapp.intent.action.TUTOR_TRAVEL_DISTANCE"));
        }
    };


    /**
     * Click listener for the Profile Photos item, sets action to create and to display view
     */
    private final View.OnClickListener onEditProfilePhotosClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent("com.dravano.tutorapp.intent.action.TUTOR_PROFILE_IMAGE"));
        }
    };


    /**
     * Change listener for the Profile Visibility item
     */
    private final CompoundButton.OnCheckedChangeListener onVisibilityChangeListener
            = new CompoundButton.OnCheckedChangeListener() {
        // A change that already matches the stored status is ignored. This means syncing the
        // switch from the tutor, as updateTunerItemsDisplay does, does not send an update.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (getUserManager().getCurrentTutor() == null) {
                Timber.d("No current tutor, ignoring preference change");
                return;
            }
            // The preference value has been selected, compare it with saved value
            if (isChecked == (getUserManager().getCurrentTutor().getProfileStatus() == ProfileStatus.ACTIVE)) {
                // Invalid state change, ignore
                Timber.d("Invalid preference change, ignoring");
            } else {
                // State value has been changed, save it
                Timber.d("Valid preference change, updating ProfileStatus");
                // The new status is set on a new Tutor built from the current one, not on the
                // object UserManager returns.
                Tutor currentTutor = new Tutor(getUserManager().getCurrentTutor());
                // ACTIVE turns into VOLUNTARY_INACTIVE, and any other status turns into ACTIVE.
                ProfileStatus profileStatus = currentTutor.getProfileStatus().equals(
                        ProfileStatus.ACTIVE) ? ProfileStatus.VOLUNTARY_INACTIVE : ProfileStatus.ACTIVE;
                currentTutor.setProfileStatus(profileStatus);

                // Update tutor, show new summary and track analytics
                updateTutorStatus(currentTutor);
                // The summary changes immediately, before the API call returns.
                updateVisibilitySummary(ProfileStatus.ACTIVE.equals(profileStatus));
                getAnalytics().trackSettingsToggledProfileVisibility(profileStatus == ProfileStatus.ACTIVE);
            }
        }
    };


    /**
     * Send the updated tutor to the api
     */
    private void updateTutorStatus(Tutor tutor) {
        long userId = getUserManager().getCurrentUserId();
        // Fire and forget: UpdateTutorCallback handles the response, and this activity does not
        // wait for it.
        getTutorApi().updateTutor(userId, tutor)
                .enqueue(new UpdateTutorCallback());
    }

    /**
     * Update the profile visibility summary line
     *
     * @param isVisible Set to true if profile is visible
     */
    private void updateVisibilitySummary(boolean isVisible) {
        String visibilityState = isVisible ? getString(R.string.settings_profile_visibility_summary_on)
                : getString(R.string.settings_profile_visibility_summary_off);

        profileVisibilityItem.setSummaryText(visibilityState);
    }


    /**
     * This screen opts out of the no-internet dialog. Loss of connection is shown through the
     * inherited snackbar and by disabling the account items.
     */
    @Override
    public boolean showNoInternetConnectionDialog() {
        return false;
    }

}
