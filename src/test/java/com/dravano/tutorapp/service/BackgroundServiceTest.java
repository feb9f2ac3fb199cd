/*
 * Logs in and makes three stored values stale: the tutor's hourly rate set to 1, and the lesson
 * ratings and chat token cleared. It then runs the service's work once for each of three actions
 * and checks each value is filled again. The action strings are read by reflection from the
 * service's static fields, by their field names.
 */
package com.dravano.tutorapp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.dravano.api.tutor.model.Tutor;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.math.BigDecimal;

/**
 * BackgroundService's three actions run against the backend stand-in. Robolectric's job
 * scheduler runs no work, so the test hands the service each action's intent as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {

    /**
     * A fresh rule for each test method.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void theActionsRefreshTheStoredTutorRatingsAndChatToken() throws Exception {
        AppDriver.logIn();
        UserManager users = AppDriver.graph(UserManager.class);
        Preferences preferences = AppDriver.graph(Preferences.class);
        // Changes that only the service's work can undo, so the checks below show each action ran.
        Tutor stale = users.getCurrentTutor();
        stale.setTypicalHourlyRate(BigDecimal.ONE);
        users.updateCurrentTutor(stale);
        preferences.saveTutorLessonRatings(null);
        users.updateTwilioToken(null);

        BackgroundService service = Robolectric.setupService(BackgroundService.class);
        for (String action : new String[] {"ACTION_USER_INFO", "ACTION_LESSON_RATINGS_INFO", "TWILIO"}) {
            // Reflection reads the fields' values, so the test holds only their names.
            Field f = BackgroundService.class.getDeclaredField(action);
            f.setAccessible(true);
            service.onHandleWork(new Intent((String) f.get(null)));
        }

        // A rate of 60 replaces the stale 1 only if the user info action ran.
        assertEquals(60, users.getCurrentTutor().getTypicalHourlyRate().intValue());
        assertNotNull(preferences.getTutorLessonRatings());
        assertNotNull(users.getCurrentTwilioToken());
    }
}
