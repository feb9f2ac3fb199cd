/*
 * Wires the app's HTTP layer for Dagger. It provides one shared ApiEndpoints backed by a private
 * preferences file and one shared OkHttpClient carrying a fixed chain of interceptors. It also
 * provides one singleton client object per backend service, built from that OkHttpClient and a URL
 * read from ApiEndpoints. URLs are read only when each singleton is first created, so later setter
 * calls on ApiEndpoints do not reach objects already built. EventfulApi gets its own bare
 * OkHttpClient because the shared client depends on EventfulApi for error logging.
 */
package com.dravano.tutorapp.application.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.otto.Bus;
import com.dravano.api.citizen.CitizenApi;
import com.dravano.api.citizen.CitizenFactory;
import com.dravano.api.citizen.interceptor.AuthenticationTokenInterceptor;
import com.dravano.api.citizen.interceptor.RefreshTokenNetworkInterceptor;
import com.dravano.api.citizen.model.Token;
import com.dravano.api.eventful.EventfulApi;
import com.dravano.api.eventful.EventfulErrorLoggingInterceptor;
import com.dravano.api.eventful.EventfulFactory;
import com.dravano.api.messaging.FileApi;
import com.dravano.api.messaging.FileFactory;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.messaging.MessagingFactory;
import com.dravano.api.messaging.RadioApi;
import com.dravano.api.messaging.RadioFactory;
import com.dravano.api.promotion.PromotionApi;
import com.dravano.api.promotion.PromotionFactory;
import com.dravano.api.tutor.AcademyApi;
import com.dravano.api.tutor.AcademyFactory;
import com.dravano.api.tutor.TutorApi;
import com.dravano.api.tutor.TutorFactory;
import com.dravano.api.user.UserApi;
import com.dravano.api.user.UserFactory;
import com.dravano.api.user.interceptor.VisitInterceptor;
import com.dravano.api.workflow.WorkflowApi;
import com.dravano.api.workflow.WorkflowFactory;
import com.dravano.tutorapp.application.logging.eventful.EventfulHelper;
import com.dravano.tutorapp.application.utils.StethoWrapper;
import com.dravano.tutorapp.application.utils.Utilities;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import timber.log.Timber;

@dagger.Module
public class ApiModule {

    /**
     * Name of the preferences file that holds URL overrides. Changing it starts from an empty
     * file, so every URL reverts to its resource default.
     */
    private static final String API_ENDPOINTS_SHARED_PREFERENCES_CONFIG_NAME = "api_endpoints";

    /**
     * Singleton so every consumer shares one set of cached URLs. A second instance would not see
     * setter calls made on the first after it was built.
     */
    @Provides
    @Singleton
    public ApiEndpoints providesApiEndpoints(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(
                        API_ENDPOINTS_SHARED_PREFERENCES_CONFIG_NAME, Context.MODE_PRIVATE);
        return new ApiEndpointsImpl(context, sharedPreferences);
    }

    /**
     * Not scoped, so each injection gets a new interceptor. The callbacks query UserManager and
     * Preferences on every call instead of capturing values, so a token stored through saveToken
     * is what the next getToken returns.
     */
    @Provides
    public AuthenticationTokenInterceptor provideAuthenticationTokenInterceptor(
            final UserManager userManager, final Preferences preferences) {

        return new AuthenticationTokenInterceptor(new AuthenticationTokenInterceptor.TokenRequest() {
            @Override
            public Token getToken() {
                return userManager.getCurrentToken();
            }

            @Override
            public void saveToken(Token newToken) {
                userManager.updateToken(newToken);
            }

            @Override public Boolean getJwtTriggered() {
                return preferences.getJwtTriggered();
            }
        });
    }

    /**
     * Needs EventfulApi, which is why provideEventfulApi must not depend on OkHttpClient;
     * otherwise the two providers would require each other.
     */
    @Provides
    @Singleton
    public OkHttpClient providesOkHttpClient(final Context context,
            final Preferences preferences,
            Bus bus,
            EventfulApi eventfulApi,
            final UserManager userManager,
            ApiEndpoints apiEndpoints) {
        UnauthorizedInterceptor unauthorizedInterceptor = new UnauthorizedInterceptor(bus);

        // Error logging posts through the injected EventfulApi. Its event details are built from
        // userManager once, when this client is created.
        EventfulErrorLoggingInterceptor eventfulErrorLoggingInterceptor =
                new EventfulErrorLoggingInterceptor.Builder()
                        .addLoggedResponseCodes(
                                EventfulErrorLoggingInterceptor.DEFAULT_RESPONSE_CODES)
                        .addAllEventDetails(EventfulHelper.buildLoggingEventDetails(userManager))
                        .setApplicationName("Acme_Tutor_Android")
                        .setEventfulGroup("mobile.android.tutor")
                        .setEventfulApi(eventfulApi)
                        .build();


        // Sends OkHttp's log lines to Timber at debug level.
        HttpLoggingInterceptor loggingInterceptor =
                new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Timber.d(message);
                    }
                });

        // At BASIC level, only the request line and the response code, size and time are logged,
        // with no headers or bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        UserAgentInterceptor userAgentInterceptor = new UserAgentInterceptor();

        // Built inline with the same three callbacks as provideAuthenticationTokenInterceptor
        // rather than injected, so token handling must be kept in step in both places.
        AuthenticationTokenInterceptor authenticationTokenInterceptor =
                new AuthenticationTokenInterceptor(new AuthenticationTokenInterceptor.TokenRequest() {
                    @Override
                    public Token getToken() {
                        return userManager.getCurrentToken();
                    }

                    @Override
                    public void saveToken(Token newToken) {
                        userManager.updateToken(newToken);
                    }

                    @Override public Boolean getJwtTriggered() {
                        return preferences.getJwtTriggered();
                    }
                });

        // The citizen URL is read once, here. The client id is rebuilt on every call from the
        // context and the current guest id.
        RefreshTokenNetworkInterceptor refreshTokenNetworkInterceptor =
                new RefreshTokenNetworkInterceptor(new RefreshTokenNetworkInterceptor.RefreshTokenLink() {
                    @Override
                    public String getClientId() {
                        return Utilities.buildApiClientId(context, userManager.getCurrentGuestId());
                    }

                    @Override
                    public Token getToken() {
                        return userManager.getCurrentToken();
                    }

                    @Override
                    public void saveToken(Token newToken) {
                        userManager.updateToken(newToken);
                    }

                    @Override public Boolean getJwtTriggered() {
                        return preferences.getJwtTriggered();
                    }
                }, apiEndpoints.getCitizenApiUrl());

        // The visit id is read from and saved to Preferences on each call. The user URL is read
        // once, here.
        VisitInterceptor visitInterceptor =
                new VisitInterceptor(new VisitInterceptor.VisitLink() {
                    @Override
                    public String getGuestId() {
                        return userManager.getCurrentGuestId();
                    }

                    @Override
                    public String getVisitContext() {
                        return Utilities.getUserAgent();
                    }

                    @Override
                    public long getVisitId() {
                        return preferences.getVisitId();
                    }

                    @Override
                    public void saveVisitId(long visitId) {
                        preferences.saveVisitId(visitId);
                    }
                }, apiEndpoints.getUserApiUrl());

        // Application interceptors see the request in the order they are added and the response in
        // reverse order. So logging sees each request first and each response last, and reordering
        // changes what every later interceptor receives. The connect timeout is left at OkHttp's
        // default.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(unauthorizedInterceptor)
                .addInterceptor(authenticationTokenInterceptor)
                .addInterceptor(userAgentInterceptor)
                .addInterceptor(refreshTokenNetworkInterceptor)
                .addInterceptor(visitInterceptor)
                .addInterceptor(eventfulErrorLoggingInterceptor);

        // Must run before build(), because changes to the builder after build() do not affect the
        // built client.
        StethoWrapper.addNetworkIntercetor(builder);

        return builder.build();
    }


    @Provides
    @Singleton
    public CitizenApi provideCitizenApi(OkHttpClient client, ApiEndpoints apiEndpoints) {
        return CitizenFactory.createApi(client, apiEndpoints.getCitizenApiUrl());
    }

    @Provides
    @Singleton
    public EventfulApi provideEventfulApi(ApiEndpoints apiEndpoints) {
        // A bare client, so none of the shared interceptors apply to Eventful calls, including the
        // one that logs errors through this API.
        return EventfulFactory.createApi(new OkHttpClient(),
                apiEndpoints.getEventfulApiUrl());
    }

    @Provides
    @Singleton
    public FileApi provideFileApi(OkHttpClient client, ApiEndpoints apiEndpoints) {
        // FileApi uses the core URL, the same base as TutorApi; there is no separate file
        // endpoint.
        return FileFactory.createApi(client, apiEndpoints.getCoreApiUrl());
    }

    @Provides
    @Singleton
    public MessagingApi provideMessagingApi(OkHttpClient client, ApiEndpoints apiEndpoints) {
        return MessagingFactory.createApi(client, apiEndpoints.getMessagingApiUrl());
    }

    @Provides
    @Singleton
    public PromotionApi providePromotionApi(OkHttpClient client, ApiEndpoints apiEndpoints) {
        return PromotionFactory.createApi(client, apiEndpoints.getPromotionApiUrl());
    }

    @Provides
    @Singleton
    public TutorApi provideTutorApi(OkHttpClient client, ApiEndpoints apiEndpoints) {
        // TutorApi also uses the core URL.
        return TutorFactory.createApi(client, apiEndpoints.getCoreApiUrl());
    }

    @Provides
    @Singleton
    public UserApi provideUserApi(OkHttpClient client, ApiEndpoints apiEndpoints) {
        return UserFactory.createApi(client, apiEndpoints.getUserApiUrl());
    }

    @Provides
    @Singleton
    public WorkflowApi provideWorkflowApi(OkHttpClient client, ApiEndpoints apiEndpoints) {
        return WorkflowFactory.createApi(client, apiEndpoints.getWorkflowApiUrl());
    }

    @Provides
    @Singleton
    public AcademyApi provideAcademyApi(OkHttpClient client, ApiEndpoints apiEndpoints) {
        return AcademyFactory.createApi(client, apiEndpoints.getAcademyApiUrl());
    }

    @Provides
    @Singleton
    public RadioApi providesRadioApi(OkHttpClient client, ApiEndpoints apiEndpoints) {
        // Uses the radio URL, whose default comes from the api_radio_messaging_base_url resource.
        return RadioFactory.createApi(client, apiEndpoints.getRadioApiUrl());
    }
}
