package com.dravano.tutorapp.presentation.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.dravano.stubs.backend.Backend;
import com.dravano.tutorapp.application.config.ConfigManager;
import com.dravano.tutorapp.datastore.UserManager;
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

/** J41: a system-info answer naming a newer app version logs the tutor out and shows UnsupportedAppDialog. */
@RunWith(RobolectricTestRunner.class)
public class UnsupportedAppTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void aNewerMinimumVersionLogsOutAndShowsTheDialog() throws Exception {
        Activity home = AppDriver.logIn();
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                Backend.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        seed.getAsJsonObject("systemInfo").addProperty("MinAndroidTutorVersionCode", 107);
        backend.restart(new StringReader(seed.toString()));

        AppDriver.graph(ConfigManager.class).updateConfigInBackground();

        assertTrue("home stayed open", AppDriver.idleUntil(home::isFinishing, 10000));
        assertFalse(AppDriver.graph(UserManager.class).isLoggedIn());
        FragmentActivity login = AppDriver.follow(home, "LOGIN", 5000);
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag(UnsupportedAppDialog.FRAGMENT_TAG));
    }
}
