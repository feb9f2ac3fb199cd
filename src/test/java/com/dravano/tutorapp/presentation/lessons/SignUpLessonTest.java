/*
 * Restarts the backend from a seed whose first tutor has no active direct-deposit account and zero
 * lesson hours, logs in and presses submit on the upcoming list. The app must open the sign-up
 * screen instead. That screen must show its direct-deposit details with the not-active button
 * visible, and home must never have asked for the submit form.
 */
package com.dravano.tutorapp.presentation.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dravano.stubs.backend.Backend;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

/** A new tutor without direct deposit who goes to submit a lesson is shown the direct-deposit sign-up. */
@RunWith(RobolectricTestRunner.class)
public class SignUpLessonTest {

    @Rule public final TestBackend backend = new TestBackend();

    @Test
    public void submitLeadsANewTutorWithoutDirectDepositToSignUp() throws Exception {
        // The seed is read from the resources next to the Backend class and edited as JSON, so
        // only the two properties set below differ from the usual data.
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                Backend.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject tutor = seed.getAsJsonArray("tutors").get(0).getAsJsonObject().getAsJsonObject("Tutor");
        tutor.addProperty("HasActiveDirectDepositAccount", false);
        tutor.getAsJsonObject("Statistics").addProperty("LessonHours", 0);
        // The restart from the edited text has to come before logIn, so the app loads the changed
        // tutor.
        backend.restart(new StringReader(seed.toString()));

        Activity home = AppDriver.logIn();
        LessonScreens.lessonsTab(home);
        LessonScreens.list(home, LessonsListUpcomingFragment.class).findViewById(R.id.action_submit_lesson).performClick();
        Activity signUp = LessonScreens.follow(home, "SIGN_UP_LESSON", 10000);

        assertTrue(AppDriver.idleUntil(() -> signUp.findViewById(R.id.details_container_active_deposit).isShown(), 10000));
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.not_active_deposit_button).getVisibility());
        // started gives the intent home asked for with that action, so null means the submit form
        // was never requested.
        assertEquals(null, AppDriver.started(home, "SUBMIT_LESSON"));
    }
}
