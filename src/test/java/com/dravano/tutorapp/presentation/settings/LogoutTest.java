/*
 * Tests two ways a session ends: the logout item in settings, and a backend that reports the app
 * version as unsupported. UnsupportedVersionApp changes the seed the test application gives the
 * backend, and the second test runs under it through @Config. Both cases must start the login
 * screen and end the logged-in screens, and a fresh launch showing login confirms that no session
 * was kept.
 */
package com.dravano.tutorapp.presentation.settings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.bus.events.InvalidTokenEvent;
import com.dravano.tutorapp.presentation.login.LoginActivity;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;
import com.dravano.tutorapp.testing.TestTutorApplication;

import com.squareup.otto.Subscribe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.Reader;

/** Logging out ends the session and returns to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void logOutFromSettings() {
        Activity home = AppDriver.logIn();
        AppDriver.drawer(home, R.id.settings);
        Activity settings = AppDriver.follow(home, "SETTINGS", 2000);

        settings.findViewById(R.id.settings_logout).performClick();
        AppDriver.idle(300);

        // Logout starts the login screen and finishes both settings and home under it.
        assertNotNull(AppDriver.started(settings, "LOGIN"));
        assertTrue(settings.isFinishing());
        assertTrue(home.isFinishing());
        // The session is gone: the launcher shows the login again.
        assertTrue(AppDriver.launch() instanceof LoginActivity);
    }

    /** The backend says this app version is no longer supported. */
    public static class UnsupportedVersionApp extends TestTutorApplication {
        @Override
        protected Reader seed() {
            // Sets MinAndroidTutorVersionCode in systemInfo; the test expects this value to make
            // the running version unsupported.
            return TestBackend.seed(s -> s.getAsJsonObject("systemInfo").addProperty("MinAndroidTutorVersionCode", 107));
        }

        @Subscribe
        @Override
        public void invalidTokenEventAvailable(InvalidTokenEvent event) {
            // Redeclared with @Subscribe because the Otto bus does not pick up annotated methods
            // from base classes, so this subclass still receives invalid-token events.
            super.invalidTokenEventAvailable(event);
        }
    }

    @Test
    @Config(application = UnsupportedVersionApp.class)
    public void anUnsupportedVersionLogsOut() {
        Activity home = AppDriver.logIn();

        // Home must finish by itself within 5000 after the version check.
        assertTrue(AppDriver.idleUntil(home::isFinishing, 5000));
        assertNotNull(AppDriver.started(home, "LOGIN"));
        assertTrue(AppDriver.launch() instanceof LoginActivity);
    }
}
