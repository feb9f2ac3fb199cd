/*
 * Shows the signed-in tutor's in-person hourly rate and, for online-certified tutors, the online
 * rate, and lets each be edited through DefaultHourlyRateDialog. Tapping a row opens the dialog
 * with the matching listener. A valid entry is written to the cached tutor at once and posted to
 * the tutor API, and the shared callback then reloads the tutor through TutorViewModel's LiveData.
 * The hourlyRate and onlineHourlyRate fields mirror the displayed values and are kept across
 * recreation as plain strings. Connection changes enable or disable both rows and close any open
 * rate dialog when offline.
 */
package com.dravano.tutorapp.presentation.account.rate;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.api.tutor.model.TutorHourlyRate;
import com.dravano.tunermodule.presentation.view.TunerInlineTextItem;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.annotations.NeedsCurrencyWithoutCents;
import com.dravano.tutorapp.application.viewmodel.TutorViewModel;
import com.dravano.tutorapp.presentation.account.ConnectionRequiredActivity;
import com.dravano.tutorapp.service.BackgroundService;

import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class TutorDefaultRateActivity extends ConnectionRequiredActivity {
    /**
     * Saved-state keys for the two rates, whose values are stored as BigDecimal plain strings.
     */
    private static final String OUT_HOURLY_RATE = "hourly_rate";
    private static final String OUT_ONLINE_HOURLY_RATE = "out_online_hourly_rate";

    /**
     * contentContainer also anchors every snackbar, and setLoading swaps its visibility with
     * loadingContainer.
     */
    private View contentContainer;
    private View loadingContainer;

    /**
     * Package-visible rather than private, which lets TutorDefaultRateActivity_MembersInjector in
     * this package assign it directly.
     */
    @NeedsCurrencyWithoutCents
    @Inject NumberFormat currencyFormatter;

    private TunerInlineTextItem hourlyRateItem;
    /**
     * Last rate shown in the in-person row and passed to the dialog; it is null until onCreate
     * sets it.
     */
    private BigDecimal hourlyRate;

    private TunerInlineTextItem hourlyOnlineRateItem;
    /**
     * Set only for an online-certified tutor, so otherwise it stays null and a tap on the online
     * row does nothing.
     */
    private BigDecimal onlineHourlyRate;

    private TextView hourlyOnlineFooterOnline;

    /**
     * Replaced on every getTutor() call, together with tutorViewModel.
     */
    private LiveData<Tutor> tutorLiveData;
    private TutorViewModel tutorViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Injector
        AppComponent.Injector.getComponent().inject(this);

        //View setup
        setContentView(R.layout.activity_tutor_account_default_rate);

        contentContainer = findViewById(R.id.content_container);
        loadingContainer = findViewById(R.id.loading_container);

        hourlyRateItem  = (TunerInlineTextItem)findViewById(R.id.hourly_rate_item);
        hourlyRateItem.setOnClickListener(onHourlyRateClick);

        hourlyOnlineRateItem = (TunerInlineTextItem)findViewById(R.id.hourly_online_rate_item);
        hourlyOnlineFooterOnline = (TextView)findViewById(R.id.footer_online);
        hourlyOnlineRateItem.setOnClickListener(onHourlyOnlineRateClick);
        //Restore
        if (savedInstanceState == null) {
            // A fresh start shows the cached tutor's rates right away and hides the content behind
            // the loading view until the first LiveData result arrives.
            setHourlyRate(getCurrentHourlyRate());
            if(getUserManager().getCurrentTutor() != null && getUserManager().getCurrentTutor().isOnlineCertified()){
                setOnlineHourlyRate(getCurrentOnlineHourlyRate());
            }
            setLoading(true);
        }
        else{
            // On restore the saved string wins, and the cached rate is used only when the key is
            // missing. For example, a saved "25" is shown even if the cached tutor holds 30. The
            // loading view is not shown on this path.
            setHourlyRate(new BigDecimal(savedInstanceState.getString(OUT_HOURLY_RATE, getCurrentHourlyRate().toPlainString())));
            if(getUserManager().getCurrentTutor() != null && getUserManager().getCurrentTutor().isOnlineCertified()){
                setOnlineHourlyRate(new BigDecimal(savedInstanceState.getString(OUT_ONLINE_HOURLY_RATE, getCurrentOnlineHourlyRate().toPlainString())));
            }
        }

        //Grab tutor
        getTutor();

        //Track
        getAnalytics().viewedTutorAccountRate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // toPlainString avoids exponent notation, so new BigDecimal(...) in onCreate reads the
        // value back unchanged.
        outState.putString(OUT_HOURLY_RATE, hourlyRate.toPlainString());
        // Mirrors the certification check in onCreate, so the online key is written under the same
        // condition it is read.
        if(getUserManager().getCurrentTutor() != null && getUserManager().getCurrentTutor().isOnlineCertified()){
            outState.putString(OUT_ONLINE_HOURLY_RATE, onlineHourlyRate.toPlainString());
        }
    }

    @Override
    public void onConnectionResult(boolean connected) {
        // Both rows follow the connection state, even when the online row is hidden.
        hourlyRateItem.setEnabled(connected);
        hourlyOnlineRateItem.setEnabled(connected);

        //Dismiss any hourly modal if no connection.
        if (!connected) {
            DefaultHourlyRateDialog.dismiss(getSupportFragmentManager());
        }
    }

    /**
     * Falls back to BigDecimal.ZERO when there is no cached tutor or no rate, so the formatter and
     * the dialog always receive a number.
     */
    private BigDecimal getCurrentHourlyRate() {
        Tutor tutor = getUserManager().getCurrentTutor();
        return tutor != null && tutor.getTypicalHourlyRate() != null ? tutor.getTypicalHourlyRate() : BigDecimal.ZERO;
    }

    private BigDecimal getCurrentOnlineHourlyRate() {
        Tutor tutor = getUserManager().getCurrentTutor();
        return tutor != null && tutor.getTypicalOnlineHourlyRate() != null ? tutor.getTypicalOnlineHourlyRate() : BigDecimal.ZERO;
    }


    /**
     * Keeps the field and the row summary in step; every in-person rate shown in the row is set
     * through here.
     */
    private void setHourlyRate(BigDecimal hourlyRate) {
        this.hourlyRate = hourlyRate;
        hourlyRateItem.setSummaryText(currencyFormatter.format(hourlyRate));
    }

    private void setOnlineHourlyRate(BigDecimal onlineHourlyRate){
        this.onlineHourlyRate = onlineHourlyRate;
        hourlyOnlineRateItem.setSummaryText(currencyFormatter.format(onlineHourlyRate));
    }


    /**
     * intValue drops any fraction, so a stored 25.75 opens the dialog at 25. The false flag
     * selects the in-person title and makes a recreated dialog fetch onRateChange.
     */
    private View.OnClickListener onHourlyRateClick = new View.OnClickListener() {
        @Override public void onClick(View v) {
            if (onRateChange != null && hourlyRate != null) {
                DefaultHourlyRateDialog.show(
                        getSupportFragmentManager(),
                        onRateChange,
                        hourlyRate.intValue(),
                        false);
            }
        }
    };

    private View.OnClickListener onHourlyOnlineRateClick = new View.OnClickListener() {
        @Override public void onClick(View v) {
            if (onOnlineRateChange != null && onlineHourlyRate != null) {
                DefaultHourlyRateDialog.show(
                        getSupportFragmentManager(),
                        onOnlineRateChange,
                        onlineHourlyRate.intValue(),
                        true);
            }
        }
    };

    /**
     * Hands a recreated DefaultHourlyRateDialog the listener that show() gave it.
     */
    DefaultHourlyRateDialog.OnRateChange getOnRateChange(boolean isOnline) {
        return isOnline ? onOnlineRateChange : onRateChange;
    }

    /**
     * Writes the new rate into the cached tutor before the request, so the cache holds it before
     * the server answers. The request carries only the in-person rate, with the online rate null.
     */
    private DefaultHourlyRateDialog.OnRateChange onRateChange = new DefaultHourlyRateDialog.OnRateChange() {
        @Override
        public void onRateChanged(int newRate) {
            final long id = getUserManager().getCurrentUserId();

            //Optimistic local store
            getUserManager().getCurrentTutor().setTypicalHourlyRate(new BigDecimal(newRate));

            //Post to backend
            TutorHourlyRate tutorHourlyRate = TutorHourlyRate.createTutorHourlyRate(new BigDecimal(newRate), null);
            tutorHourlyRate.setOnlineRate(null);

            getTutorApi().updateTutorHourlyRate(id, tutorHourlyRate)
            .enqueue(rateChangeCallback);

            // The toast appears as soon as the request is queued; rateChangeCallback reports the
            // outcome later.
            Toast.makeText(TutorDefaultRateActivity.this, R.string.dialog_saving_message, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Works like onRateChange but for the online rate: it updates the cached tutor's online rate
     * first, then sends the online rate with the in-person rate null.
     */
    private DefaultHourlyRateDialog.OnRateChange onOnlineRateChange = new DefaultHourlyRateDialog.OnRateChange() {
        @Override
        public void onRateChanged(int newRate){
            final long id = getUserManager().getCurrentUserId();

            //Optimistic local store
            getUserManager().getCurrentTutor().setTypicalOnlineHourlyRate(new BigDecimal(newRate));

            //Post to backend
            TutorHourlyRate tutorHourlyRate = TutorHourlyRate.createTutorHourlyRate(null, new BigDecimal(newRate));
            tutorHourlyRate.setRate(null);

            getTutorApi().updateTutorHourlyRate(id, tutorHourlyRate)
                    .enqueue(rateChangeCallback);

            Toast.makeText(TutorDefaultRateActivity.this, R.string.dialog_saving_message, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Shared by both listeners, so its success and error messages do not say which rate was saved.
     */
    Callback<Void> rateChangeCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // Runs for any HTTP response, successful or not. It starts the user-info background
            // action, clears the view model's stored tutor and subscribes again through
            // getTutor().
            BackgroundService.startActionUserInfo(TutorDefaultRateActivity.this);

            //Reset liveData
            tutorViewModel.setTutorMutableLiveData(null);
            getTutor();

            if (!response.isSuccessful()) {
                Snackbar.make(contentContainer, "Something went wrong.", Snackbar.LENGTH_SHORT).show();
                // The error is tracked with the HTTP status as text, for example a 500 response is
                // sent as "500".
                getAnalytics().trackApiError("default_rate_update", String.valueOf(response.code()));
                return;
            }

            Toast.makeText(TutorDefaultRateActivity.this, "Rate Saved", Toast.LENGTH_SHORT).show();

            getAnalytics().trackApiSuccess("default_rate_update");
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            // A network failure does not reload the tutor, so the cached tutor keeps the rate
            // written before the request. Nothing is shown once the activity is finishing.
            if (isFinishing()) {
                return;
            }

            Timber.e(t, "Tutor rate update failed");
            Snackbar.make(contentContainer, "Something went wrong.", Snackbar.LENGTH_SHORT).show();

            getAnalytics().trackApiError("default_rate_update", "unknown");
        }
    };

    private void setLoading(boolean loading)
    {
        if (loading) {
            contentContainer.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.VISIBLE);
        } else {
            loadingContainer.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call adds a new observer, tied to this activity's lifecycle, on the LiveData returned
     * for the current user id.
     */
    private void getTutor() {
        tutorViewModel = ViewModelProviders.of(this).get(TutorViewModel.class);
        tutorLiveData = tutorViewModel.getTutor(getUserManager().getCurrentUserId());

        tutorLiveData.observe(this, tutor -> {
            // A null tutor only shows an error; the loading view is still cleared below.
            if (tutor == null) {
                Snackbar.make(contentContainer, "Something went wrong.", Snackbar.LENGTH_SHORT).show();
            } else if (tutorLiveData.getValue() != null){
                // The loaded tutor replaces the cached one first, because both rate getters read
                // from the cache.
                getUserManager().updateCurrentTutor(tutor);

                setHourlyRate(getCurrentHourlyRate());
                // For a tutor without online certification, this branch leaves the online row's
                // visibility unchanged.
                if(tutor.isOnlineCertified()){
                    setOnlineHourlyRate(getCurrentOnlineHourlyRate());
                    hourlyOnlineRateItem.setVisibility(View.VISIBLE);
                    hourlyOnlineFooterOnline.setVisibility(View.VISIBLE);
                }
            }
            else{
                hourlyOnlineRateItem.setVisibility(View.GONE);
                hourlyOnlineFooterOnline.setVisibility(View.GONE);
            }
            // Runs for every emission, so the loading view is gone after the first result,
            // whatever it is.
            setLoading(false);
        });
    }
}
