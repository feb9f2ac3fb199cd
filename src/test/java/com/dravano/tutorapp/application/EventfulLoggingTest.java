/*
 * Logs in, logs an error with an exception through Timber, then polls the events the test backend
 * has received until one whose Message starts with the logged text appears, or 10 seconds pass. It
 * then checks the application name and the payload's log level, exception type and user id.
 */
package com.dravano.tutorapp.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import timber.log.Timber;

/** An error the app logs goes, through the tree TutorApplication plants, to the eventful endpoint. */
@RunWith(RobolectricTestRunner.class)
public class EventfulLoggingTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void anErrorIsPostedWithTheUserAndLevel() {
        AppDriver.logIn();

        Timber.e(new IllegalStateException("lessons failed"), "Failed to load the lessons.");

        // A one-slot array lets the polling lambda hand the matched event out, since a lambda can
        // only capture effectively final locals.
        JsonObject[] event = new JsonObject[1];
        assertTrue("no eventful event", AppDriver.idleUntil(() -> {
            for (JsonObject e : backend.backend().eventful()) {
                if (e.has("Message") && e.get("Message").getAsString().startsWith("Failed to load the lessons.")) event[0] = e;
            }
            return event[0] != null;
        }, 10000));
        assertEquals("DravaNo_Tutor_Android", event[0].get("ApplicationName").getAsString());
        JsonObject payload = event[0].getAsJsonObject("Payload");
        assertEquals("Error", payload.get("LogLevel").getAsString());
        assertEquals("java.lang.IllegalStateException", payload.get("ExceptionType").getAsString());
        // getAsString also renders a JSON number, so this passes whether the payload holds the id
        // as text or as the number 101.
        assertEquals("101", payload.get("UserId").getAsString());
    }
}
