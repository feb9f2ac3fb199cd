package com.dravano.tutorapp.presentation.login;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dravano.tutorapp.presentation.home.HomeActivity;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J01: the app starts on the login screen, and the seeded tutor logs in and reaches home. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void seededTutorLogsInFromTheLauncherAndReachesHome() {
        Activity home = AppDriver.logIn();

        assertTrue(home instanceof HomeActivity);
        assertTrue(!home.isFinishing());
    }
}
