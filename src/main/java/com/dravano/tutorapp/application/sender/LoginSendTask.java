package com.dravano.tutorapp.application.sender;

import android.content.Context;
import android.os.Bundle;

import com.dravano.api.citizen.CitizenApi;
import com.dravano.api.citizen.model.Token;
import com.dravano.api.messaging.RadioApi;
import com.dravano.api.messaging.model.TwilioToken;
import com.dravano.api.tutor.TutorApi;
import com.dravano.api.tutor.model.SubjectFilter;
import com.dravano.api.tutor.model.SubjectsResponse;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.api.user.UserApi;
import com.dravano.api.user.model.User;
import com.dravano.messaging.Messaging;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.datastore.UserManager;

import javax.inject.Inject;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Logs in with a username and password. Nothing is stored here: the caller reads the token, the
 * user, the tutor, the approved-subject flag and the chat token from the result and decides
 * whether the login stands.
 *
 * Every call after the token sends it explicitly, because no session is stored yet for the
 * interceptors to add.
 */
public class LoginSendTask implements SenderManager.SendTask {

    public static final String RESULT_TOKEN = "com.dravano.tutorapp.extra.TOKEN";
    public static final String RESULT_USER = "com.dravano.tutorapp.extra.USER";
    public static final String RESULT_TUTOR = "com.dravano.tutorapp.extra.TUTOR";
    public static final String RESULT_TWILIO_TOKEN = "com.dravano.tutorapp.extra.TWILIOTOKEN";
    public static final String RESULT_SUBJECT = "com.dravano.tutorapp.extra.SUBJECT";
    public static final String RESULT_TOO_MANY_ATTEMPTS = "tooManyAttemptsResponse";

    /**
     * The token endpoint answers this when the account is throttled after repeated failures.
     */
    private static final int HTTP_TOO_MANY_REQUESTS = 429;

    @Inject
    Context context;

    @Inject
    UserApi userApi;

    @Inject
    CitizenApi citizenApi;

    @Inject
    TutorApi tutorApi;

    @Inject
    UserManager userManager;

    @Inject
    RadioApi radioApi;

    @Inject
    Messaging messaging;

    private final String username;
    private final String password;

    public LoginSendTask(String username, String password) {
        AppComponent.Injector.getComponent().inject(this);

        this.username = username;
        this.password = password;
    }

    @Override
    public Bundle doInBackground() {
        Bundle result = new Bundle();

        try {
            Response<Token> tokenResponse = citizenApi.getToken("password", username, password).execute();
            if (!tokenResponse.isSuccessful() || tokenResponse.body() == null) {
                // A wrong password leaves every key out; the caller shows the password error.
                result.putBoolean(RESULT_TOO_MANY_ATTEMPTS, tokenResponse.code() == HTTP_TOO_MANY_REQUESTS);
                return result;
            }
            Token token = tokenResponse.body();
            result.putSerializable(RESULT_TOKEN, token);
            String authorization = "Bearer " + token.getJwt();

            Response<User> userResponse = userApi.getUser(authorization).execute();
            User user = userResponse.isSuccessful() ? userResponse.body() : null;
            if (user == null) {
                return result;
            }
            result.putSerializable(RESULT_USER, user);
            // Students are turned away by the caller; they have no tutor record to fetch.
            if (!user.isATutor()) {
                return result;
            }

            Response<Tutor> tutorResponse = tutorApi.getTutor(authorization, user.getId(), true).execute();
            if (!tutorResponse.isSuccessful() || tutorResponse.body() == null) {
                return result;
            }
            result.putSerializable(RESULT_TUTOR, tutorResponse.body());

            // One approved subject is enough, so a single one-item page is asked for.
            Response<SubjectsResponse> subjectsResponse = tutorApi.getSubjects(authorization, user.getId(),
                    1, 0, SubjectFilter.Approved).execute();
            SubjectsResponse subjects = subjectsResponse.isSuccessful() ? subjectsResponse.body() : null;
            result.putBoolean(RESULT_SUBJECT, subjects != null && subjects.getTotalSubjects() != null
                    && subjects.getTotalSubjects() > 0);

            // The chat is optional: without a chat token the login still goes ahead.
            try {
                Response<TwilioToken> twilioResponse = radioApi.getTwilioToken(authorization).execute();
                if (twilioResponse.isSuccessful() && twilioResponse.body() != null) {
                    result.putSerializable(RESULT_TWILIO_TOKEN, twilioResponse.body());
                }
            } catch (Exception e) {
                Timber.e(e, "Failed to get the chat token at login");
            }
        } catch (Exception e) {
            // Network failures end the login where they happen; what was fetched so far is kept.
            Timber.e(e, "Login failed!");
        }

        return result;
    }
}
