package com.dravano.tutorapp.presentation.account.distance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.dravano.api.base.exception.ValidationException;
import com.dravano.api.base.model.ValidationError;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.api.tutor.model.TutorTravelRadius;
import com.dravano.tunermodule.presentation.view.TunerSliderItem;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.viewmodel.TutorViewModel;
import com.dravano.tutorapp.presentation.account.ConnectionRequiredActivity;
import com.dravano.tutorapp.service.BackgroundService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class TutorTravelDistanceActivity extends ConnectionRequiredActivity
        implements TravelDistanceZipCodeDialog.OnZipCodeChange {
    //region Fields

    private static final String OUT_TRAVEL_DISTANCE = "travel_distance";
    private static final String OUT_ZIP_CODE = "travel_distance_zip_code";
    /**
     * 3 s = 3000 ms between save checks.
     */
    private static final long DISTANCE_SLIDER_UPDATE_DELAY = TimeUnit.SECONDS.toMillis(3);

    private View contentContainer;
    private View loadingContainer;
    private TunerSliderItem distanceSlider;
    private EditText zipCode;
    private TextView zipCodeLabel;

    /**
     * travelDistance is the current selection. lastTravelDistance is the last value saved or
     * loaded. When they differ, the runnable saves.
     */
    private int travelDistance = 0;
    private int lastTravelDistance = 0;
    private int sentTravelDistance = 0;
    private String tutorZipCode;

    private boolean isSaving;
    private boolean keepSliderChoice;
    private boolean isDraggingSlider;
    private Handler sliderHandler;

    private TutorViewModel tutorViewModel;
    private LiveData<Tutor> tutorLiveData;
    //endregion

    //region Lifecycle Methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_account_distance);

        contentContainer = findViewById(R.id.content_container);
        loadingContainer = findViewById(R.id.loading_container);
        distanceSlider = findViewById(R.id.slider_item);
        zipCode = findViewById(R.id.zip_code_edit);
        zipCodeLabel = findViewById(R.id.zip_code_label);
        sliderHandler = new Handler(Looper.getMainLooper());

        distanceSlider.setExternalSliderListener(sliderChangedListener);

        if (savedInstanceState == null) {
            // No saved state: Initialize fields from current Tutor
            // The UI will be enabled when the activity is on the correct internet connection state
            setTravelDistanceValues(getTravelDistanceFromTutor());
            setTutorLocationZipCode(getZipCodeFromTutor());
            // Only a fresh start shows the loading view. The tutor observer hides it once data
            // arrives.
            setLoading(true);
        } else {
            // Load state saved from onSaveInstanceState()
            // Note: there is a chance that the Tutor info won't exist, which is fine and will get updated later
            setTravelDistanceValues(savedInstanceState.getInt(OUT_TRAVEL_DISTANCE, getTravelDistanceFromTutor()));
            setTutorLocationZipCode(savedInstanceState.getString(OUT_ZIP_CODE));
        }
        getTutor();

        getAnalytics().viewedTutorAccountTravelDistance();
    }

    /**
     * START running repeating runnable on every resume
     */
    @Override
    public void onResume() {
        super.onResume();
        sliderHandler.postDelayed(sliderRunnable, DISTANCE_SLIDER_UPDATE_DELAY);
    }

    /**
     * STOP running repeating runnable on every pause
     */
    @Override
    protected void onPause() {
        // Removing the callback first stops a tick from saving while paused.
        sliderHandler.removeCallbacks(sliderRunnable);
        super.onPause();
    }

    @Override
    public void onConnectionResult(boolean isConnected) {
        enableAllFields(isConnected);

        // Closes the zip dialog while offline, because picking a zip code sends an update
        // immediately.
        if (!isConnected) {
            // Make sure to close zip code dialog
            TravelDistanceZipCodeDialog.dismiss(getSupportFragmentManager());
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(OUT_TRAVEL_DISTANCE, travelDistance);
        // Stores the field's text, not tutorZipCode. On restore, an empty string hides the field.
        outState.putString(OUT_ZIP_CODE, zipCode.getText().toString());
    }
    //endregion

    //region Data Methods

    /**
     * Gets the distance from the current Tutor
     *
     * @return Integer representing distance from the Tutor
     * If Tutor has no travel distance, return zero
     */
    private int getTravelDistanceFromTutor() {
        Tutor tutor = getUserManager().getCurrentTutor();
        // Returns 0 when there is no tutor or no radius.
        return tutor != null && tutor.getTravelRadius() != null ? tutor.getTravelRadius() : 0;
    }

    private void setTravelDistanceValues(int distanceInMiles) {
        travelDistance = distanceInMiles;

        // Display distance below slider
        setTravelDistanceSummaryText(distanceInMiles);
    }

    /**
     * Updates the selected distance summary textview
     *
     * @param distanceInMiles New distance to update the text with
     */
    private void setTravelDistanceSummaryText(int distanceInMiles) {
        String description = getString(R.string.tutor_account_distance_slider_summary,
                Integer.toString(distanceInMiles));
        distanceSlider.setSummaryText(description);
    }

    /**
     * Gets the zipcode from the current Tutor
     *
     * @return string representing zipcode from the Tutor
     */
    private String getZipCodeFromTutor() {
        Tutor tutor = getUserManager().getCurrentTutor();
        // An empty zip code is treated as null.
        return tutor != null && !TextUtils.isEmpty(tutor.getZipCode())
                ? tutor.getZipCode()
                : null;
    }

    /**
     * Stores the zipcode and updates the zipcode field
     *
     * @param zipCodeStr New zipcode to update the field with
     */
    private void setTutorLocationZipCode(String zipCodeStr) {
        tutorZipCode = zipCodeStr;

        // With no zip code, the field is hidden and disabled, and no click listener is attached.
        if (TextUtils.isEmpty(zipCodeStr)) {
            zipCode.setText(null);
            displayZipCodeField(false);
        } else {
            zipCode.setText(tutorZipCode);
            zipCode.setOnClickListener(onZipCodeClick);
            displayZipCodeField(true);
        }
    }

    /**
     * Displays zipcode field description and field
     *
     * @param display boolean to display the field
     */
    private void displayZipCodeField(boolean display) {
        if (display) {
            zipCode.setEnabled(true);
            zipCodeLabel.setVisibility(View.VISIBLE);
            zipCode.setVisibility(View.VISIBLE);
        } else {
            zipCode.setEnabled(false);
            zipCode.setVisibility(View.GONE);
            zipCodeLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Enables/disables all the fields in the activity
     *
     * @param isEnabled TRUE to enable all fields, FALSE otherwise
     */
    private void enableAllFields(boolean isEnabled) {
        distanceSlider.setEnabled(isEnabled);
        zipCode.setEnabled(isEnabled);
    }

    /**
     * Updates the Tutor with new travel distance in REST API.
     */
    private void updateTutor() {
        long currentUserId = getUserManager().getCurrentUserId();
        isSaving = true;
        sentTravelDistance = travelDistance;

        // Distance and zip code are always sent together in one request.
        TutorTravelRadius travelRadius = TutorTravelRadius.createTutorTravelRadius(travelDistance,
                tutorZipCode);
        Call<Void> updateTutorTravelRadius =
                getTutorApi().updateTutorTravelRadius(currentUserId, travelRadius);
        updateTutorTravelRadius.enqueue(travelRadiusCallback);
    }

    /**
     * Sets the visibility of the loading indicator
     *
     * @param isLoading True to display loading indicator, False otherwise
     */
    private void setLoading(boolean isLoading) {
        if (isLoading) {
            contentContainer.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.VISIBLE);
        } else {
            loadingContainer.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
        }
    }

    //endregion


    //region Callbacks
    Callback<Void> travelRadiusCallback = new Callback<Void>() {
        @Override
        public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
            // An error status is handled like onFailure.
            if (!response.isSuccessful()) {
                if (isFinishing()) return;
                lastTravelDistance = travelDistance;
                tutorZipCode = getZipCodeFromTutor();
                zipCode.setText(tutorZipCode);
                isSaving = false;
                displayGenericError();
                getAnalytics().trackApiError("travel_distance_update", String.valueOf(response.code()));
                return;
            }
            // Update current Tutor in BackgroundService, but also update local cache
            BackgroundService.startActionUserInfo(TutorTravelDistanceActivity.this);
            // The value just sent is now the saved baseline. A newer choice made while the request
            // ran stays on the slider, and the next tick saves it.
            lastTravelDistance = sentTravelDistance;
            keepSliderChoice = travelDistance != sentTravelDistance;
            isSaving = false;
            tutorViewModel.setTutorMutableLiveData(null);
            getTutor();

            // Display success toast
            Toast.makeText(TutorTravelDistanceActivity.this,
                    R.string.tutor_account_distance_update_success,
                    Toast.LENGTH_SHORT)
                    .show();

            getAnalytics().trackApiSuccess("travel_distance_update");
        }

        @Override
        public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
            // Once finishing, the failure updates neither fields nor UI.
            if (isFinishing()) return;

            // Stop retrying this travel distance and revert the zipcode to the Tutor's
            lastTravelDistance = travelDistance;
            // Reverts the zip code to the tutor's stored value, which is null when the tutor has
            // none.
            tutorZipCode = getZipCodeFromTutor();

            zipCode.setText(tutorZipCode);
            isSaving = false;

            // Display error toast
            handleCallbackError(t);

            getAnalytics().trackApiError("travel_distance_update", "unknown");
        }
    };
    //endregion

    //region Helper Methods

    /**
     * Determines what type of error occurred from the update call and
     * displays info to the user.
     *
     * @param t Throwable representing the error
     */
    private void handleCallbackError(Throwable t) {
        // Validation failures arrive as the cause of the throwable, not the throwable itself.
        if (t.getCause() instanceof ValidationException) {
            Timber.e("Travel distance update failed: validation error");

            ValidationException validationException = (ValidationException) t.getCause();
            displayValidationError(validationException);
        } else {
            Timber.e("Travel distance update failed: unknown error");
            displayGenericError();
        }
    }

    /**
     * Converts the exception into understandable error string and displays the error.
     *
     * @param validationException Exception representing validation error
     */
    private void displayValidationError(ValidationException validationException) {
        List<String> errorMessages = new ArrayList<>();
        for (ValidationError error : validationException.getValidationErrors()) {
            errorMessages.add(error.getReasonInvalid());
        }

        // An exception with no reasons falls back to the generic message.
        if (!errorMessages.isEmpty()) {
            String errorString = TextUtils.join("\n", errorMessages);
            Toast.makeText(TutorTravelDistanceActivity.this, errorString, Toast.LENGTH_SHORT).show();
        } else {
            displayGenericError();
        }

    }

    /**
     * Displays generic error for when we don't know what the error is.
     */
    private void displayGenericError() {
        Toast.makeText(TutorTravelDistanceActivity.this,
                R.string.tutor_account_distance_update_fail,
                Toast.LENGTH_SHORT)
                .show();
    }
    //endregion

    //region Click Handlers
    /**
     * Runnable activated to check every X number of seconds whether or not to
     * update the slider value outside of the onStopTrackingTouch method.
     */
    private final Runnable sliderRunnable = new Runnable() {
        @Override
        public void run() {
            // Save if the Tutor has changed their slider value and is not dragging it
            if (shouldSaveSliderValue()) {
                Timber.d("Updated tutor travel distance!");
                updateTutor();
            }
            // Re-posts itself, so the check repeats every 3000 ms while the activity is resumed.
            // onPause() removes it and onResume() posts it again.
            sliderHandler.postDelayed(sliderRunnable, DISTANCE_SLIDER_UPDATE_DELAY);
        }
    };

    /**
     * Determines if the Tutor has changed their slider value and
     * it needs to be updated.
     *
     * @return TRUE if the value should be saved, FALSE otherwise
     */
    private boolean shouldSaveSliderValue() {
        // Saves only when no request is in flight, the slider is released, and the value differs
        // from the last one saved or loaded. Without isSaving, a slow request would be re-sent on
        // every tick.
        return !isSaving && !isDraggingSlider && lastTravelDistance != travelDistance;
    }

    /**
     * Watches the Tutor manipulate the distance slider and
     * updates the textview that displays the currently selected distance.
     */
    private final SeekBar.OnSeekBarChangeListener sliderChangedListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser is not checked, so every progress change, including one set from code,
            // becomes travelDistance. Progress is used directly as miles.
            setTravelDistanceValues(progress);
        }

        /**
         * While the Tutor is holding the slider, the flag stops the
         * repeating runnable from saving until they let go.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isDraggingSlider = true;
        }

        /**
         * Triggers saving the Tutor's choice of new distance value.
         *
         * Removes pending callbacks and runs the check immediately.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isDraggingSlider = false;
            // Drops the queued tick before posting immediately. Releasing the slider saves at once
            // instead of waiting up to 3 s, and only one copy of the runnable stays queued.
            sliderHandler.removeCallbacks(sliderRunnable);
            sliderHandler.post(sliderRunnable);
        }
    };

    /**
     * Click handler when Tutor wants to select new zipcode
     */
    private View.OnClickListener onZipCodeClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The dialog opens with the zip code currently shown in the field.
            TravelDistanceZipCodeDialog.showDialog(fragmentManager, zipCode.getText().toString());
        }
    };
    //endregion

    /**
     * ZipCode picker dialog callback for when a new zip code has been selected
     */
    @Override
    public void OnZipCodeChange(String zipCode) {
        Timber.d("ZipCode changed: %s", zipCode);
        // A zip change saves straight away with the current distance. It bypasses the timer and
        // the isSaving check.
        tutorZipCode = zipCode;
        this.zipCode.setText(zipCode);
        this.updateTutor();
    }

    /**
     * Retrieves the current tutor
     */
    private void getTutor() {
        // ViewModelProviders.of(this) returns the same view model across configuration changes.
        tutorViewModel = ViewModelProviders.of(this).get(TutorViewModel.class);
        if (tutorLiveData != null) {
            tutorLiveData.removeObservers(this);
        }
        tutorLiveData = tutorViewModel.getTutor(getUserManager().getCurrentUserId());

        tutorLiveData.observe(this, tutor -> {
            if (tutor == null) {
                Snackbar.make(contentContainer, "Something went wrong.", Snackbar.LENGTH_SHORT).show();
            }

            // A null tutor only shows the snackbar. The views keep their values, but loading is
            // still hidden below.
            if (tutorLiveData.getValue() != null) {
                // check if tutor live data has tutor object initialized
                getUserManager().updateCurrentTutor(tutor);

                // initialize views now that data model has data loaded
                lastTravelDistance = getTravelDistanceFromTutor();
                tutorZipCode = getZipCodeFromTutor();

                if (!keepSliderChoice) {
                    distanceSlider.setSliderValue(getTravelDistanceFromTutor());
                }
                keepSliderChoice = false;
                setTutorLocationZipCode(tutorZipCode);
            }

            setLoading(false);
        });
    }
}
