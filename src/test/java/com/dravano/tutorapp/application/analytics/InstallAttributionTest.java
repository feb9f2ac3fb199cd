/*
 * Sends the install-referrer broadcast to the app and checks that the unique work named
 * install_worker finishes with SUCCEEDED and that Preferences then reports the install as tracked.
 * Before the broadcast it marks the active network as validated and starts the androidx start-up
 * provider, so WorkManager exists and can run work that needs a network. The test then polls
 * WorkManager until the work reaches a finished state or 15 seconds pass.
 */
package com.dravano.tutorapp.application.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.List;

/** The store's install-referrer broadcast reaches InstallReceiver, and InstallWorker records the install. */
@RunWith(RobolectricTestRunner.class)
public class InstallAttributionTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void theReferrerBroadcastRecordsTheInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // On a device the manifest's start-up provider sets up WorkManager; Robolectric starts no
        // providers. WorkManager counts a network as connected once it is validated.
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // VALIDATED is added to the active network's capabilities; without it, work that waits for
        // a network would stay enqueued until the timeout.
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), validated);
        // Runs the start-up provider under its manifest authority so WorkManager is initialized
        // before the receiver tries to enqueue work.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.dravano.tutorapp.androidx-startup");

        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName()).putExtra("referrer", "utm_source=tutor_test"));

        // One-slot array so the lambda can hand the last polled list out to the failure message
        // below.
        List<WorkInfo>[] infos = new List[1];
        boolean finished = (AppDriver.idleUntil(() -> {
            try {
                infos[0] = WorkManager.getInstance(app).getWorkInfosForUniqueWork("install_worker").get();
            } catch (Exception e) {
                // get() throws checked exceptions the polling lambda cannot declare, so they are
                // rethrown unchecked and fail the test.
                throw new IllegalStateException(e);
            }
            // The list is empty until the receiver has enqueued the work; isFinished is also true
            // for FAILED and CANCELLED, which is why SUCCEEDED is asserted separately.
            return !infos[0].isEmpty() && infos[0].get(0).getState().isFinished();
        }, 15000));
        assertTrue("the install worker did not finish: " + infos[0], finished);
        assertEquals(WorkInfo.State.SUCCEEDED, infos[0].get(0).getState());
        // Read from the Preferences instance in the app's object graph.
        assertTrue(AppDriver.graph(Preferences.class).getInstallTracked());
    }
}
