/*
 * Base activity for screens that need a logged-in tutor. On every resume it closes the screen if
 * no one is logged in. It also refreshes the tutor through TutorViewModel and may show the
 * independent tutor agreement dialog. Several checks post InvalidTokenEvent on the Otto bus when
 * the tutor lacks a direct deposit account or the account is locked. The bus subscriber registered
 * in onStart closes the activity on that event unless the no-active-direct-deposit preference is
 * set. The checks therefore coordinate through that preference, the current tutor held by
 * UserManager, and the start/stop bus registration.
 */
package com.dravano.tutorapp.presentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.squareup.otto.Subscribe;
import com.dravano.api.tutor.model.ProfileStatus;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.bus.events.InvalidTokenEvent;
import com.dravano.tutorapp.application.messaging.MessagingState;
import com.dravano.tutorapp.application.viewmodel.TutorViewModel;
import com.dravano.tutorapp.datastore.UserManager;
import com.dravano.tutorapp.presentation.dialog.IndependentTutorAgreementDialog;

import javax.inject.Inject;

/**
 * Base activity which requires a logged in user
 */
public abstract class LoggedInActivity extends BaseActivity {

    /**
     * Filled in by the injection call in onCreate; onResume and the helpers read it, so it must
     * not be used before onCreate.
     */
    @Inject
    UserManager userManager;

    @Inject
    MessagingState messagingState;

    /**
     * The LiveData currently observed by tutorObserver. getTutor replaces it on every resume after
     * detaching the observer from the old one.
     */
    private LiveData<Tutor> tutorLiveData;

    private TutorViewModel tutorViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate, so userManager and messagingState are only set from
        // here on.
        AppComponent.Injector.getComponent().inject(LoggedInActivity.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so InvalidTokenEvent closes this
        // screen only while it is started.
        getBus().register(invalidTokenEvent);
    }

    @Override
    protected void onResume() {
        // With no logged-in user the screen is closed without loading the tutor, but
        // super.onResume is still called first, since Android requires it on every path.
        if (!userManager.isLoggedIn()) {
            closeActivity();
            super.onResume();
            return;
        }
        getTutor();
        final Tutor currentTutor = getUserManager().getCurrentTutor();
        if (currentTutor != null) {
            // The agreement dialog takes priority. The direct-deposit check below runs only when
            // it is not shown. That check needs statistics, no active direct deposit account, at
            // least one whole lesson hour, and the preference not already set. intValue drops any
            // fraction, so 0.9 hours counts as 0 and does not trigger it.
            if (currentTutor.getHasAgreedToTermsAndConditions() && currentTutor.getShouldBeBlockedByIta()) {
                IndependentTutorAgreementDialog.show(getSupportFragmentManager());
            } else if (getUserManager().getCurrentTutor().getStatistics() != null
                    && !getUserManager().getCurrentTutor().getHasActiveDirectDepositAccount()
                    && getUserManager().getCurrentTutor().getStatistics().getLessonHours().intValue() >= 1
                    && !getPreferences().getNoActiveDirectDeposit()) {
                // The subscriber closes the activity here, because this branch runs only while
                // getNoActiveDirectDeposit is false.
                getBus().post(new InvalidTokenEvent(false));
            }
        }
        // Runs on every resume for any logged-in user, whichever branch above was taken.
        determineLockedAccount();
        super.onResume();
    }

    @Override
    protected void onStop() {
        getBus().unregister(invalidTokenEvent);
        super.onStop();
    }

    // Re-check whether the account is locked when the preferences change
    @Override
    public void onPreferencesChanged() {
        super.onPreferencesChanged();
        determineLockedAccount();
    }

    private void determineLockedAccount() {
        Tutor currentTutor = userManager.getCurrentTutor();
        if (currentTutor != null) {
            // Only ACTIVE and VOLUNTARY_INACTIVE count as unlocked; any other status ends the
            // session. The event is posted through a main-looper Handler, so it is delivered after
            // the current callback such as onResume returns, not in the middle of it.
            if (!currentTutor.getProfileStatus().equals(ProfileStatus.ACTIVE)
                    && !currentTutor.getProfileStatus().equals(ProfileStatus.VOLUNTARY_INACTIVE)) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        getBus().post(new InvalidTokenEvent(false));
                    }
                });
            }
        }
    }

    private void closeActivity() {
        // Subclass cleanup in onLogout runs before finish().
        onLogout();
        finish();
    }

    @Override
    public UserManager getUserManager() {
        return userManager;
    }

    protected MessagingState getMessagingState() {
        return messagingState;
    }

    /**
     * Null values are ignored. An update acts only while tutorLiveData holds a value; it stores
     * that tutor in UserManager and then reruns the direct-deposit check against it.
     */
    private final Observer<Tutor> tutorObserver = tutor -> {
        if (tutor == null) return;
        if (tutorLiveData.getValue() != null) {
            getUserManager().updateCurrentTutor(tutor);
            logoutUserNoDirectDeposit();
        }
    };

    private void getTutor() {
        // ViewModelProviders.of returns the same TutorViewModel for this activity across calls, so
        // repeated resumes reuse it.
        tutorViewModel = ViewModelProviders.of(LoggedInActivity.this).get(TutorViewModel.class);
        // Only this class's observer is detached; subclasses observe the same LiveData with this
        // owner.
        if (tutorLiveData != null) {
            tutorLiveData.removeObserver(tutorObserver);
        }
        tutorLiveData = tutorViewModel.getTutor(userManager.getCurrentUserId());
        tutorLiveData.observe(this, tutorObserver);
    }

    private void logoutUserNoDirectDeposit() {
        // Same rule as in onResume: no active direct deposit and at least one whole lesson hour.
        // This check does not consult the preference first.
        if (getUserManager().getCurrentTutor() != null && !getUserManager().getCurrentTutor().getHasActiveDirectDepositAccount()
                && getUserManager().getCurrentTutor().getStatistics() != null && getUserManager().getCurrentTutor().getStatistics().getLessonHours().intValue() >= 1) {
            // Otto delivers the event on this thread before returning, while the preference still
            // holds its old value. If that value is false, the subscriber closes the activity, so
            // onLogout can run twice on this path. The preference is set to true only afterwards.
            getBus().post(new InvalidTokenEvent(false));
            onLogout();
            getPreferences().setHasNoActiveDirectDeposit(true);
        } else {
            // Clearing the preference lets later InvalidTokenEvents close the activity again.
            getPreferences().setHasNoActiveDirectDeposit(false);
        }
    }

    /**
     * Hook for subclasses, called when the user is logged out.
     */
    protected void onLogout() {
    }

    @Override
    public boolean showNoInternetConnectionDialog() {
        // Logged-in screens opt in to the no-connection dialog.
        return true;
    }

    /**
     * Handle InvalidTokenEvent being posted to the event bus.
     */
    private Object invalidTokenEvent = new Object() {
        @Subscribe
        public void invalidTokenEventAvailable(InvalidTokenEvent event) {
            // While the no-active-direct-deposit flag is set, InvalidTokenEvent from any source
            // leaves the screen open.
            if (!getPreferences().getNoActiveDirectDeposit()) {
                closeActivity();
            }
        }
    };
}
