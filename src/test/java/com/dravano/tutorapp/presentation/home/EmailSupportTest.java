/*
 * Goes from home to Settings through the drawer menu, then tests the support email screen and the
 * FAQ screen. An empty send must leave an error on the body field and keep the screen open. A
 * written send must finish the screen and leave exactly one message in the backend's outbox. The
 * FAQ check reads the last URL its WebView loaded.
 */
package com.dravano.tutorapp.presentation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/**
 * From Settings, an empty message to support is refused and a written one is sent; the FAQ
 * opens the tutors' FAQ page.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailSupportTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void supportEmailIsSentAndFaqPageLoads() {
        Activity home = AppDriver.logIn();
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.settings, 0);
        Activity settings = AppDriver.follow(home, "SETTINGS", 5000);

        settings.findViewById(R.id.settings_email_support).performClick();
        Activity email = AppDriver.follow(settings, "EMAIL_SUPPORT", 5000);
        Shadows.shadowOf(email).clickMenuItem(R.id.action_send);
        AppDriver.idle(500);
        // The required-field error on the body shows that validation stopped the send. The
        // half-second idle gives the screen time to finish if it wrongly sent anyway.
        assertEquals(email.getString(R.string.email_support_error_required), ((EditText) email.findViewById(R.id.body)).getError());
        assertFalse(email.isFinishing());

        ((EditText) email.findViewById(R.id.body)).setText("My lesson from Sunday is missing.");
        Shadows.shadowOf(email).clickMenuItem(R.id.action_send);
        // The screen finishing marks a successful send, and the outbox is read only after that.
        assertTrue(AppDriver.idleUntil(email::isFinishing, 10000));
        List<JsonObject> sent = backend.backend().outbox();
        // Exactly one message means the refused empty send never reached the backend.
        assertEquals(1, sent.size());
        assertEquals(email.getString(R.string.email_support_subject), sent.get(0).get("subject").getAsString());
        // endsWith allows the app to put other text before the typed message in the body.
        assertTrue(sent.get(0).get("body").getAsString().endsWith("My lesson from Sunday is missing."));

        settings.findViewById(R.id.settings_faq).performClick();
        Activity faq = AppDriver.follow(settings, "SETTINGS_FREQUENTLY_ASKED_QUESTIONS", 5000);
        WebView page = faq.findViewById(R.id.frequently_asked_questions_web_view);
        // Robolectric's WebView records the URL it was asked to load without fetching it, so only
        // the address is checked.
        assertEquals("http://127.0.0.1:8080/tutor/faq", Shadows.shadowOf(page).getLastLoadedUrl());
    }
}
