package com.dravano.tutorapp.application;

import android.app.NotificationManager;
import android.content.Context;

import com.squareup.otto.Bus;
import com.dravano.tutorapp.application.bus.BusImpl;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Supplies the application-wide objects that only the application itself can give: its Context,
 * the one event bus and the system notification manager.
 */
@dagger.Module
public class AppModule {

    private final TutorApplication application;

    public AppModule(TutorApplication application) {
        this.application = application;
    }

    /**
     * The application, not an activity, so holders of this Context never keep a screen alive.
     */
    @Provides
    @Singleton
    public Context provideApplicationContext() {
        return application;
    }

    /**
     * One bus for the whole process; posts from background threads are handed to the main thread.
     */
    @Provides
    @Singleton
    public Bus provideBus() {
        return new BusImpl();
    }

    @Provides
    public NotificationManager provideNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
