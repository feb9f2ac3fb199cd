/*
 * Application class that wires the app at process start. onCreate builds the Dagger graph and
 * injects this object's fields, then uses them to plant logging trees, register on the event bus,
 * refresh config and start background fetches, in that order. The object stays registered on the
 * bus. When an InvalidTokenEvent arrives it clears the current user's local state and, unless the
 * logout came from settings, opens the login screen.
 */
package com.dravano.tutorapp.application;

import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDexApplication;

import com.facebook.stetho.json.annotation.JsonProperty;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dravano.api.eventful.EventfulApi;
import com.dravano.api.eventful.EventfulLoggingTree;
import com.dravano.messaging.Messaging;
import com.dravano.messaging.MessagingSystem;
import com.dravano.postbox.PushManager;
import com.dravano.tutorapp.application.bus.events.InvalidTokenEvent;
import com.dravano.tutorapp.application.config.ConfigManager;
import com.dravano.tutorapp.application.connectivity.ConnectivityManager;
import com.dravano.tutorapp.application.logging.CrashlyticsTree;
import com.dravano.tutorapp.application.logging.eventful.EventfulHelper;
import com.dravano.tutorapp.application.utils.StethoWrapper;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;
import com.dravano.tutorapp.db.Database;
import com.dravano.tutorapp.presentation.ViewUtilities;
import com.dravano.tutorapp.service.BackgroundService;

import java.lang.annotation.Annotation;

import javax.inject.Inject;

import net.danlew.android.joda.JodaTimeAndroid;

import timber.log.Timber;

public class TutorApplication extends MultiDexApplication {

    @Inject
    Bus bus;
    @Inject
    EventfulApi eventfulApi;
    @Inject
    Messaging messaging;
    @Inject
    Database database;
    @Inject
    Preferences preferences;
    @Inject
    UserManager userManager;
    @Inject
    PushManager pushManager;
    @Inject
    ConfigManager configManager;
    @Inject
    ConnectivityManager connectivityManager;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // loadJackson only logs this anonymous JsonProperty. Its annotationType returns null and
        // required returns false.
        loadJackson(new JsonProperty() {
            @Override
            public Class<? extends Annotation> annotationType() {
                return null;
            }

            @Override
            public boolean required() {
                return false;
            }
        });
    }

    /**
     * Logs the property's toString through Timber when the property is non-null.
     */
    private void loadJackson(JsonProperty property) {
        if (property != null) {
            Timber.i(property.toString());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("onCreate");
        initStetho();
        initJodaTime();
        // initDagger must come before every later step here, since those steps use injected fields
        // that stay null until inject(this) runs.
        initDagger();
        initTimber();
        initBus();
        getConfig();
        getUserInfo();
        getLessonRatingInfo();
        initializeTwilioIfNeeded();

        // This flag is reset on every process start, and logout sets it back to true.
        preferences.setUserLoggedOutUsedForFingerPrint(false);

        // show the walkthrough only if it hasn't been seen yet
        preferences.setShouldShowUpdateWalkThrough(!preferences.hasSeenUpdateWalkThrough());
    }

    void initStetho() {
        StethoWrapper.init(this);
    }

    void initJodaTime() {
        JodaTimeAndroid.init(this);
    }

    void initDagger() {
        // If a test component was installed through Injector.setComponent with test true, init
        // keeps it and this application is injected from that graph.
        AppComponent.Injector.init(this);
        AppComponent.Injector.getComponent().inject(this);
    }

    void initTimber() {
        // Plants two trees. The second sends logs to the Eventful API under a fixed application
        // name and group, with event details built from userManager.
        Timber.plant(new CrashlyticsTree());

        Timber.plant(new EventfulLoggingTree.Builder()
                .setApplicationName("DravaNo_Tutor_Android")
                .setEventfulGroup("mobile.android.tutor")
                .setEventfulApi(eventfulApi)
                .addAllEventDetails(EventfulHelper.buildLoggingEventDetails(userManager))
                .build());
    }

    void initBus() {
        // Registers so that Otto delivers InvalidTokenEvent to invalidTokenEventAvailable. Nothing
        // here unregisters it.
        bus.register(this);
    }

    void getConfig() {
        configManager.updateConfigInBackground();
    }

    void getUserInfo() {
        // Each of these three steps hands a different action to BackgroundService and returns
        // without waiting for it.
        BackgroundService.startActionUserInfo(this);
    }

    void initializeTwilioIfNeeded() {
        BackgroundService.startActionTwilioInfo(this);
    }

    void getLessonRatingInfo() {
        BackgroundService.startActionLessonRatingsInfo(this);
    }

    @Subscribe
    public void invalidTokenEventAvailable(InvalidTokenEvent event) {
        // Called for each posted InvalidTokenEvent. The event's settings flag decides whether
        // logout opens the login screen.
        Timber.e("Invalid Token Detected!");

        logout(event.isLoggedOutFromSettings());
    }

    /**
     * userId is read first and passed to pushManager.resetUser before userManager.logout runs.
     * After that come the preferences, notifications, job-application tables, messaging state and
     * shortcuts, in that order.
     */
    void logout(boolean loggedOutFromSettings) {
        // sign out the user locally
        long userId = userManager.getCurrentUserId();
        // if they are not logged in, do nothing else
        if (userId == -1) {
            // -1 means there is no current user, so nothing is cleared and no login screen is
            // opened.
            return;
        }
        pushManager.resetUser(userId);
        userManager.logout();
        preferences.logout();
        preferences.setJwtTriggered(false);
        // Marks that a logout happened. The next onCreate sets this back to false.
        preferences.setUserLoggedOutUsedForFingerPrint(true);
        preferences.setAuthenticationCanceled(false);

        pushManager.clearAllNotifications();

        // Clears both job-application tables, items first. No other table is cleared in this
        // method.
        database.jobApplicationsItemsDao().deleteAll();
        database.jobApplicationsDao().deleteAll();

        MessagingSystem.getMessaging().reset();

        ViewUtilities.removeAllShortcuts(this);

        // show the login screen
        if (!loggedOutFromSettings) {
            // FLAG_ACTIVITY_NEW_TASK is required because startActivity runs from an application
            // context rather than an activity. FLAG_ACTIVITY_CLEAR_TOP closes activities above an
            // existing login activity in its task.
            Intent loginIntent = new Intent("com.dravano.tutorapp.intent.action.LOGIN")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(loginIntent);
        }
    }
}
