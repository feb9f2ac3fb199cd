package com.dravano.tutorapp.testing;

import android.Manifest;

import com.dravano.tutorapp.application.TutorApplication;
import com.dravano.tutorapp.application.bus.events.InvalidTokenEvent;
import com.google.firebase.FirebaseApp;
import com.squareup.otto.Subscribe;

import org.robolectric.Shadows;

import java.io.Reader;
import java.lang.reflect.Field;
import java.util.List;

/**
 * The app as tests run it (robolectric.properties names it): the real start, with the base-URL
 * settings pointed at the backend stand-in before the graph is built. It also does what the
 * device does and Robolectric does not: it grants the permissions the manifest declares, and sets
 * up FirebaseApp, which the manifest's FirebaseInitProvider does on a device. The analytics
 * library refuses a second client with the same key in one process, while every test makes a new
 * application, so the clients of earlier tests are forgotten first; so is the LocalBroadcastManager,
 * which keeps the first application it was asked for with the receivers registered on it. The bus finds subscriber
 * methods on the registered object's own class only, so the application's subscriber is declared
 * here again.
 */
public class TestTutorApplication extends TutorApplication {
    @Override
    public void onCreate() {
        // Retrofit hands enqueued calls' callbacks to the main thread only on a VM it knows as
        // Android's, and picks its platform once; it does so here, on a VM named as Android's.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new retrofit2.Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
        Shadows.shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        FirebaseApp.initializeApp(this);
        forgetAnalyticsClients();
        forgetJobSchedulers();
        forgetLocalBroadcastManager();
        forgetMessagingSystem();
        TestBackend.install(this, seed());
        super.onCreate();
    }

    /** The data the backend stand-in starts on; null for seed.json. */
    protected Reader seed() {
        return null;
    }

    @Subscribe
    @Override
    public void invalidTokenEventAvailable(InvalidTokenEvent event) {
        super.invalidTokenEventAvailable(event);
    }

    /**
     * JobIntentService keeps, per service, the job scheduler of the first application that gave it
     * work; each test's application has its own.
     */
    private static void forgetJobSchedulers() {
        try {
            Field enqueuers = androidx.core.app.JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            enqueuers.setAccessible(true);
            ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void forgetLocalBroadcastManager() {
        try {
            Field instance = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A device starts each app process afresh; the messaging holder of an earlier test is dropped. */
    private static void forgetMessagingSystem() {
        try {
            Field instance = com.dravano.messaging.MessagingSystem.class.getDeclaredField("messagingSystem");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void forgetAnalyticsClients() {
        try {
            Field instances = com.segment.analytics.Analytics.class.getDeclaredField("INSTANCES");
            instances.setAccessible(true);
            ((List<?>) instances.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
