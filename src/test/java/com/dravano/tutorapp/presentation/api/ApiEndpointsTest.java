/*
 * Launches the app at the login screen, long-presses the logo and starts the ApiEndpointsActivity
 * it requested, then edits and saves the core URL. The save is checked three ways: the picker
 * finishes, the api_endpoints preferences hold the new URL under api_core, and a newly started
 * picker shows it.
 */
package com.dravano.tutorapp.presentation.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A long press on the login screen's logo opens the API endpoint picker, which saves new URLs. */
@RunWith(RobolectricTestRunner.class)
public class ApiEndpointsTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void theLogoOpensThePickerAndANewCoreUrlIsSaved() {
        Activity login = AppDriver.launch();
        // performLongClick returns true only when a long-click listener handled the press.
        assertTrue(login.findViewById(R.id.logo).performLongClick());
        // The started intent is only recorded, so the test checks its target class and starts it
        // itself.
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(ApiEndpointsActivity.class.getName(), next.getComponent().getClassName());
        Activity picker = AppDriver.start(next);

        EditText core = picker.findViewById(R.id.api_core);
        // The field is prefilled with the core URL that TestBackend serves.
        assertEquals(backend.url("core"), core.getText().toString());
        // The new URL keeps the local host and the backend's port but changes the path, so it
        // differs from the prefilled value.
        String moved = "http://127.0.0.1:" + backend.backend().port() + "/core2/";
        core.setText(moved);
        Shadows.shadowOf(picker).clickMenuItem(R.id.save);

        assertTrue(picker.isFinishing());
        assertEquals(moved, picker.getSharedPreferences("api_endpoints", Context.MODE_PRIVATE).getString("api_core", null));
        // A second picker shows that the saved value is read back from storage, not just held by
        // the first activity.
        EditText shown = AppDriver.start(new Intent(login, ApiEndpointsActivity.class)).findViewById(R.id.api_core);
        assertEquals(moved, shown.getText().toString());
    }
}
