/*
 * AsyncTask runs doInBackground off the main thread, then onPostExecute on the main thread with
 * whatever it returned. Every field is fixed at construction. A null return is the one signal that
 * leaves the chat client alone, and it comes from three places: no access token, a failed
 * response, or an exception.
 */
package com.dravano.messaging.presentation;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.Nullable;

import com.twilio.chat.ChatClient;
import com.twilio.chat.ErrorInfo;
import com.twilio.chat.StatusListener;
import com.dravano.api.messaging.RadioApi;
import com.dravano.api.messaging.model.TwilioToken;
import com.dravano.messaging.Messaging;
import com.dravano.messaging.UserManager;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Fetches a chat token for the logged-in user, then hands it to the chat client if there is one,
 * or creates the client with it.
 */
public class GetTwilioTokenTask extends AsyncTask<Void, Void, TwilioToken> {

    private final UserManager userManager;
    private final RadioApi radioApi;
    /**
     * Null selects the create path in onPostExecute; the choice uses the value given at
     * construction, not one looked up later.
     */
    @Nullable
    private final ChatClient chatClient;
    private final Messaging messaging;
    private final Context applicationContext;

    public GetTwilioTokenTask(UserManager userManager, RadioApi radioApi,
                              @Nullable ChatClient chatClient, Messaging messaging,
                              Context applicationContext) {
        this.userManager = userManager;
        this.radioApi = radioApi;
        this.chatClient = chatClient;
        this.messaging = messaging;
        this.applicationContext = applicationContext;
    }

    @Override
    protected TwilioToken doInBackground(Void... voids) {
        // Without a stored access token no request is made at all, and the null return makes
        // onPostExecute do nothing.
        String accessToken = userManager.getAccessToken();
        if (accessToken == null) {
            return null;
        }
        try {
            // execute() is Retrofit's blocking call, which fits here because this runs on the
            // background thread. The header uses the bearer scheme, e.g. an access token abc is
            // sent as "Bearer abc".
            Response<TwilioToken> tokenResponse = radioApi.getTwilioToken("Bearer " + accessToken).execute();
            // A non-2xx response falls through to the final null. A successful response may still
            // carry a null body, which onPostExecute treats like no token.
            if (tokenResponse.isSuccessful()) {
                return tokenResponse.body();
            }
        } catch (Exception exception) {
            // Network and parsing failures are logged at debug level and end in null rather than
            // ending the task with an error.
            Timber.d(exception, "Unable to get twilio token");
        }
        return null;
    }

    @Override
    protected void onPostExecute(@Nullable TwilioToken twilioToken) {
        // Without a token nothing changes; the next screen start tries again.
        if (twilioToken == null) {
            return;
        }
        if (chatClient != null) {
            // The listener only logs, so a failed update leaves the client on whatever token it
            // had before.
            chatClient.updateToken(twilioToken.getTwilioToken(), new StatusListener() {
                @Override
                public void onSuccess() {
                    Timber.d("Twilio token updated successfully");
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    Timber.d("Twilio token NOT updated successfully");
                }
            });
        } else {
            // The whole token object, not just its string, goes to createClient.
            messaging.createClient(applicationContext, twilioToken);
        }
    }
}
