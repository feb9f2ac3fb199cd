package com.dravano.tutorapp.testing;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravano.stubs.backend.Backend;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/**
 * Runs the backend stand-in (com.dravano.stubs.backend.Backend) on a free port of 127.0.0.1 for a
 * test and points the app at it by writing every base URL the app reads from the
 * "api_endpoints" preferences (api_core, api_user, ... and api_chat for the chat SDK stand-in).
 *
 * <p>ApiEndpointsImpl reads those preferences once, when the Dagger graph is built in
 * TutorApplication.onCreate, and Robolectric creates the application before a test's rules run.
 * So the preferences must be written from the application itself, before its onCreate:
 * <pre>
 * // src/test/java/com/dravano/tutorapp/testing/TestTutorApplication.java
 * public class TestTutorApplication extends TutorApplication {
 *     public void onCreate() {
 *         TestBackend.install(this);
 *         super.onCreate();
 *     }
 * }
 *
 * &#64;RunWith(RobolectricTestRunner.class)
 * &#64;Config(application = TestTutorApplication.class)
 * public class LoginTest {
 *     &#64;Rule public final TestBackend backend = new TestBackend();  // stops it after the test
 *     ...  // log in as tutor@example.com / tutor123 (seed.json)
 * }
 * </pre>
 * The rule picks up the server the application started; without one (a test that builds no app
 * graph) it starts one itself. {@link #restart(Reader)} swaps in other data on the same port, so
 * the URLs the app already holds stay valid.
 */
public final class TestBackend implements TestRule {

    /** The preference keys of ApiEndpointsImpl, with the service path each one gets. */
    private static final String[][] KEYS = {
            {"api_core", "core"}, {"api_user", "user"}, {"api_citizen", "citizen"},
            {"api_promotion", "promotion"}, {"api_eventful", "eventful"}, {"api_workflow", "workflow"},
            {"api_messaging", "messaging"}, {"api_academy", "academy"}, {"api_radio", "radio"},
            {"api_chat", "chat"}};

    private static Backend current;

    /** Starts the stand-in with its bundled seed.json and points the app's settings at it. */
    public static synchronized Backend install(Context context) {
        return install(context, null);
    }

    /** Starts the stand-in with the given data (null: seed.json) and points the app's settings at it. */
    public static synchronized Backend install(Context context, Reader seed) {
        if (current != null) current.stop();
        try {
            current = Backend.start(0, seed);
        } catch (IOException e) {
            throw new IllegalStateException("The backend stand-in did not start", e);
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("api_endpoints", Context.MODE_PRIVATE).edit();
        for (String[] k : KEYS) editor.putString(k[0], current.url(k[1]));
        editor.commit();
        return current;
    }

    /** The running stand-in. */
    public Backend backend() {
        return current;
    }

    /** The base URL of a service, e.g. url("core"). */
    public String url(String service) {
        return current.url(service);
    }

    /** Restarts the stand-in on the same port with other data (seed.json's shape). */
    public Backend restart(Reader seed) throws IOException {
        synchronized (TestBackend.class) {
            int port = current.port();
            current.stop();
            current = Backend.start(port, seed);
            return current;
        }
    }

    /** seed.json as changed by the given edit, to start or restart the stand-in on. */
    public static Reader seed(Consumer<JsonObject> edit) {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                Backend.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(seed);
        return new StringReader(seed.toString());
    }

    /** The seeded tutor's record (Tutor of seed.json's first tutor), for seed edits. */
    public static JsonObject seededTutor(JsonObject seed) {
        return seed.getAsJsonArray("tutors").get(0).getAsJsonObject().getAsJsonObject("Tutor");
    }

    @Override
    public Statement apply(final Statement base, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                if (current == null) install(RuntimeEnvironment.getApplication());
                try {
                    base.evaluate();
                } finally {
                    synchronized (TestBackend.class) {
                        if (current != null) current.stop();
                        current = null;
                    }
                }
            }
        };
    }
}
