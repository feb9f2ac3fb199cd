/*
 * Covers two app-wide dialogs. The first test logs in, then restarts the backend with its seed's
 * systemInfo minimum Android tutor version set to 107. It asks ConfigManager to refresh and
 * expects home to finish, the user to be logged out and the login screen to hold
 * UnsupportedAppDialog. The second test sends one connectivity broadcast and then a second with a
 * disconnected active network, and waits for the no-connectivity dialog on home.
 */
package com.dravano.tutorapp.presentation.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

/**
 * A system-info answer naming a newer app version logs the tutor out and shows
 * UnsupportedAppDialog; a lost connection shows NoInternetConnectivityDialog.
 */
@RunWith(RobolectricTestRunner.class)
public class UnsupportedAppTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void aNewerMinimumVersionLogsOutAndShowsTheDialog() throws Exception {
        Activity home = AppDriver.logIn();
        // The seed.json resource next to the stub Backend class is parsed into a JsonObject, so
        // that one field can change while the rest is kept.
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                Backend.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        seed.getAsJsonObject("systemInfo").addProperty("MinAndroidTutorVersionCode", 107);
        // restart takes a Reader, so the edited seed is turned back into text.
        backend.restart(new StringReader(seed.toString()));

        // The config refresh is called directly, through the app's object graph.
        AppDriver.graph(ConfigManager.class).updateConfigInBackground();

        // Home finishing is the first sign of the logout, and the message names the failure if it
        // never happens.
        assertTrue("home stayed open", AppDriver.idleUntil(home::isFinishing, 10000));
        assertFalse(AppDriver.graph(UserManager.class).isLoggedIn());
        // The dialog is looked up by its tag on the login screen that home started.
        FragmentActivity login = AppDriver.follow(home, "LOGIN", 5000);
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag(UnsupportedAppDialog.FRAGMENT_TAG));
    }

    @Test
    public void aLostConnectionShowsTheNoInternetDialog() {
        FragmentActivity home = AppDriver.logIn();
        Application app = RuntimeEnvironment.getApplication();
        // The system's sticky connectivity broadcast, then the loss of the network.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The short idle lets the first broadcast reach its receivers before the network state
        // changes.
        AppDriver.idle(100);
        // The active network becomes a disconnected Wi-Fi network, which the second broadcast then
        // reports.
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // The dialog is looked up by its tag on home's fragment manager, within 3000 ms.
        assertTrue(AppDriver.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("no_connectivity_dialog") != null, 3000));
    }
}
