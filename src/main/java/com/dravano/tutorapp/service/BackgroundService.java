/*
 * Runs three kinds of background refresh for a logged-in user on a JobIntentService worker thread:
 * reloading the user and tutor profile, reloading lesson ratings, and refreshing the chat token
 * and creating the chat client. Static start methods enqueue an Intent that carries only an action
 * string. After onCreate has injected the dependencies, onHandleWork dispatches on that action.
 * Each handler returns early when offline or logged out, logs and swallows request failures, and
 * stores results only through UserManager, Preferences or Messaging.
 */
package com.dravano.tutorapp.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.squareup.otto.Bus;
import com.twilio.chat.ChatClient;
import com.dravano.api.citizen.model.Token;
import com.dravano.api.messaging.RadioApi;
import com.dravano.api.messaging.model.TwilioToken;
import com.dravano.api.tutor.TutorApi;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.api.tutor.model.TutorLessonRatings;
import com.dravano.api.user.UserApi;
import com.dravano.api.user.model.User;
import com.dravano.messaging.Messaging;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.config.ConfigManager;
import com.dravano.tutorapp.application.connectivity.ConnectivityManager;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;

import javax.inject.Inject;

import retrofit2.Response;

import timber.log.Timber;

public class BackgroundService extends JobIntentService {
    private static final String ACTION_USER_INFO = "com.dravano.tutorapp.service.action.USER_INFO";
    private static final String ACTION_LESSON_RATINGS_INFO = "com.dravano.tutorapp.service.action.LESSON_RATINGS_INFO";
    private static final String TWILIO = "com.dravano.tutorapp.service.action.TWILIO";
    /**
     * All three start methods pass this same id, so every action is enqueued under one job for
     * this service class; JobIntentService expects one id per service class.
     */
    private static final int JOB_ID = 1000;

    @Inject
    ConfigManager configManager;

    @Inject
    ConnectivityManager connectivityManager;

    @Inject
    UserManager userManager;

    @Inject
    Messaging messaging;

    @Inject
    Preferences preferences;

    @Inject
    TutorApi tutorApi;

    @Inject
    RadioApi radioApi;

    @Inject
    UserApi userApi;

    @Inject
    Bus bus;

    /**
     * Set by handleTwilioInfo to the client Messaging already holds, or null when none has been
     * initialised.
     */
    ChatClient chatClient;

    /**
     * The Intent has no extras; the action alone selects the handler in onHandleWork.
     */
    public static void startActionUserInfo(Context context) {
        Intent intent = new Intent();
        intent.setAction(ACTION_USER_INFO);

        enqueueWork(context, BackgroundService.class, JOB_ID, intent);
    }

    public static void startActionLessonRatingsInfo(Context context) {
        Intent intent = new Intent();
        intent.setAction(ACTION_LESSON_RATINGS_INFO);

        enqueueWork(context, BackgroundService.class, JOB_ID, intent);
    }

    public static void startActionTwilioInfo(Context context) {
        Intent intent = new Intent();
        intent.setAction(TWILIO);

        enqueueWork(context, BackgroundService.class, JOB_ID, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to happen here, before onHandleWork runs, because every handler reads the
        // injected fields; ensureSetup catches the case where any of them stayed null.
        AppComponent.Injector.getComponent().inject(this);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        // Any exception escaping a handler is logged here, so a failing refresh cannot crash the
        // worker thread.
        try {
            // messaging is not part of this check; handleTwilioInfo tests it itself before use.
            if (!ensureSetup()) {
                Timber.e("BackgroundService isn't setup?!?");
                return;
            }

            // An intent with no action does nothing and logs nothing.
            if (intent.getAction() != null) {
                final String action = intent.getAction();

                switch (action) {
                    case ACTION_USER_INFO:
                        handleActionUserInfo();
                        break;

                    case ACTION_LESSON_RATINGS_INFO:
                        handleActionLessonRatingsInfo();
                        break;

                    case TWILIO:
                        handleTwilioInfo();
                        break;

                    default:
                        Timber.e("Unknown action encountered: " + action);
                }
            }
        } catch (Exception exception) {
            Timber.e(exception, "Looks like the BackgroundService broke!");
        }
    }

    private boolean ensureSetup() {
        return preferences != null &&
                bus != null &&
                tutorApi != null &&
                radioApi != null &&
                userApi != null &&
                configManager != null &&
                connectivityManager != null &&
                userManager != null;
    }

    /**
     * Makes two blocking calls in sequence: the tutor lookup needs the id from the user response.
     * The cached pair is replaced only when both calls succeed.
     */
    private void handleActionUserInfo() {
        if (!connectivityManager.isConnected()) return;

        if (!userManager.isLoggedIn()) return;

        User user = null;
        Tutor tutor = null;

        try {
            final Response<User> userResponse = userApi.getUser().execute();

            if (userResponse.isSuccessful())
                user = userResponse.body();

            if (user == null) {
                Timber.e("Failed to get the user data.");
                return;
            }

            final Response<Tutor> tutorResponse = tutorApi.getTutor(user.getId(), true).execute();

            if (tutorResponse.isSuccessful())
                tutor = tutorResponse.body();
        } catch (Exception exception) {
            Timber.e(exception, "Failed to get the user data.");
        }

        // If the tutor call failed or threw, user is non-null but tutor is null, so the stored
        // user and tutor are left unchanged.
        if (user != null && tutor != null) {
            userManager.updateCurrentUserAndTutor(user, tutor);

            Timber.d("User info updated");
        }
    }

    private void handleActionLessonRatingsInfo() {
        if (!connectivityManager.isConnected()) return;

        if (!userManager.isLoggedIn()) return;

        TutorLessonRatings tutorsLessonRatings = null;

        try {
            // Uses the stored current user id, so no user request is needed first; a failed or
            // empty response leaves the saved ratings untouched.
            final Response<TutorLessonRatings> response = tutorApi.getTutorLessonRatings(userManager.getCurrentUserId()).execute();
            if (response.isSuccessful()) {
                tutorsLessonRatings = response.body();
            }
        } catch (Exception exception) {
            Timber.e(exception, "Failed to get the Tutors Lesson Ratings.");
        }

        if (tutorsLessonRatings != null) {
            preferences.saveTutorLessonRatings(tutorsLessonRatings);
            Timber.d("Lesson Ratings updated");
        }
    }

    /**
     * Starts from the cached Twilio token, so a failed refresh still lets the client be created
     * with the previously stored token.
     */
    private void handleTwilioInfo() {
        if (!connectivityManager.isConnected()) return;
        if (!userManager.isLoggedIn()) return;

        TwilioToken twilioToken = userManager.getCurrentTwilioToken();
        Token token = userManager.getCurrentToken();
        // The app token is needed for the bearer header; without it there is neither a refresh nor
        // a client.
        if (token == null)
            return;

        try {
            Response<TwilioToken> response = radioApi.getTwilioToken("Bearer " + token.getJwt()).execute();
            if (response.isSuccessful()) {
                userManager.updateTwilioToken(response.body());
                // If a successful response has no body, twilioToken becomes null and the client
                // step below is skipped.
                twilioToken = response.body();
            }
        } catch (Exception ex) {
            Timber.e(ex, "Failed to get twilio token");
        }

        try {
            if (twilioToken != null && messaging != null && getApplicationContext() != null) {
                // A client is created only when Messaging reports none initialised; an existing
                // client is kept as it is.
                chatClient = messaging.isChatClientInitialised() ? messaging.getChatClient() : null;
                if (chatClient == null)
                    messaging.createClient(getApplicationContext(), twilioToken);
            }
        } catch (Exception ex) {
            Timber.e(ex, "Failed to initialize Twilio!");
        }
    }
}
