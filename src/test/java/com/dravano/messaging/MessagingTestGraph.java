/*
 * Builds the messaging component for Robolectric tests against a TestBackend. It logs in with a
 * password grant to get a JWT, then wraps an OkHttp client that signs requests with it. It
 * supplies fixed configuration, user, connectivity and downloader objects that point every URL at
 * the backend's services. MessagingSystem keeps one instance per process, so the constructor
 * clears that static field by reflection before calling init, and only the most recent graph is
 * live. await lets tests run the main looper until background results arrive.
 */
package com.dravano.messaging;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
import com.dravano.api.messaging.downloader.DownloaderConfig;
import com.dravano.api.messaging.model.TwilioToken;
import com.dravano.tally.TallyCore;
import com.dravano.tutorapp.testing.TestBackend;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Observer;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;

/**
 * The messaging component as the tutor app builds it, pointed at the backend stand-in and logged
 * in as the seed's tutor (user 101).
 */
public final class MessagingTestGraph {

    public static final long TUTOR_ID = 101;

    /**
     * ThreadEnforcer.ANY lets events be posted from any thread, where Otto's default enforcer
     * allows only the main thread.
     */
    public final Bus bus = new Bus(ThreadEnforcer.ANY);
    final String jwt;
    public final Messaging messaging;

    private MessagingTestGraph(TestBackend backend) throws Exception {
        OkHttpClient login = new OkHttpClient();
        Request tokenRequest = new Request.Builder().url(backend.url("citizen") + "token")
                .post(new FormBody.Builder().add("grant_type", "password")
                        .add("username", "tutor@example.com").add("password", "tutor123").build())
                .build();
        // Blocking login call; only the jwt field of the JSON response is kept, and it is used for
        // every later request.
        jwt = new JSONObject(login.newCall(tokenRequest).execute().body().string()).getString("jwt");

        // The app's client signs every request that has no Authorization header with the JWT.
        OkHttpClient http = new OkHttpClient.Builder().addInterceptor(chain ->
                chain.proceed(chain.request().header("Authorization") != null ? chain.request()
                        : chain.request().newBuilder().header("Authorization", "Bearer " + jwt).build()))
                .build();
        final Context context = RuntimeEnvironment.getApplication();
        // Every URL is resolved through the backend's service names; the app key is a fixed local
        // value.
        MessagingConfiguration configuration = new MessagingConfiguration() {
            public String getMessagingApiUrl() { return backend.url("messaging"); }
            public String getPusherAuthUrl() { return backend.url("core") + "pusher/auth"; }
            public String getPusherAppKey() { return "local-app-key"; }
            public String getFileApiUrl() { return backend.url("core"); }
            public String getCitizenApiUrl() { return backend.url("citizen"); }
            public String getRadioApiUrl() { return backend.url("radio"); }
        };
        // A fixed logged-in tutor with billing and id TUTOR_ID; observer registration is ignored,
        // so user changes are never reported.
        UserManager userManager = new UserManager() {
            public long getCurrentUserId() { return TUTOR_ID; }
            public String getUsersFirstName() { return "Ada"; }
            public String getAccessToken() { return jwt; }
            public boolean isTutor() { return true; }
            public boolean hasBilling() { return true; }
            public boolean isLoggedIn() { return true; }
            public TwilioToken getTwilioToken() { return null; }
            public void registerObserver(Observer observer) { }
            public void unregisterObserver(Observer observer) { }
        };
        // Always connected and never calls back, so no offline path is triggered.
        ConnectivityManager connectivity = new ConnectivityManager() {
            public void registerListener(OnConnectivityChanged listener) { }
            public boolean isConnected() { return true; }
        };
        // Downloads go to the application's cache directory and are addressed by file URIs.
        DownloaderConfig downloaderConfig = new DownloaderConfig() {
            public String getAccessToken() { return jwt; }
            public long getCurrentUserId() { return TUTOR_ID; }
            public String getFileApiUrl() { return backend.url("core"); }
            public File getPhotosDirectory() { return context.getCacheDir(); }
            public Uri getUriForFile(File imageFile) { return Uri.fromFile(imageFile); }
        };
        // As the app starts it: MessagingSystem.init builds the component once per process, so the
        // previous test's instance is dropped first.
        Field instance = MessagingSystem.class.getDeclaredField("messagingSystem");
        // Needed to write the private static field; for a static field the object argument of set
        // is ignored, so null is passed.
        instance.setAccessible(true);
        instance.set(null, null);
        MessagingSystem.init(context, configuration, bus, userManager,
                new TallyCore.Builder().build(), connectivity, null, downloaderConfig, http);
        messaging = MessagingSystem.getMessaging();
    }

    public static MessagingTestGraph start(TestBackend backend) throws Exception {
        return new MessagingTestGraph(backend);
    }

    /**
     * Returns the component that MessagingSystem.init installed; valid only after the constructor
     * has run.
     */
    MessagingComponent component() {
        return MessagingComponent.Injector.getComponent();
    }

    /**
     * Runs the main looper until the condition gives a value (background work posts its results
     * there); fails after ten seconds.
     */
    public static <T> T await(Callable<T> condition) throws Exception {
        // Wall-clock deadline of ten seconds; each pass runs everything queued on the main looper,
        // then evaluates the condition.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            // null and Boolean.FALSE both mean not yet: a Callable<Boolean> waits for true, while
            // any other non-null value returns at once.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            // A short sleep gives background threads time to post before the next idle.
            Thread.sleep(20);
        }
        throw new AssertionError("Timed out waiting");
    }
}
