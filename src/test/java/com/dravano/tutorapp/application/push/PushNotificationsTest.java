package com.dravano.tutorapp.application.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dravano.postbox.NotificationsMessagingService;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.RunningJobScheduler;
import com.dravano.tutorapp.testing.TestBackend;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * A push becomes a notification (NotificationsMessagingService, the "Pusher" broadcast,
 * PusherPushManager); tapping it opens the launcher, which routes it through PushRouterImpl to the
 * screen of each route in PushModule. A push for the thread on screen is held back.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    private final NotificationsMessagingService service = Robolectric.setupService(NotificationsMessagingService.class);
    private int sent;

    @Test
    public void eachRouteOpensItsScreenAndThePushOfTheThreadOnScreenIsHeldBack() {
        AppDriver.logIn();
        String[][] routes = {
                {"home", "home.HomeActivity"},
                {"conversation_threads", "home.HomeActivity"},
                {"lessons", "home.HomeActivity"}, {"lessons/701", "lessons.LessonDetailsActivity"},
                {"initial_direct_contacts", "home.HomeActivity"}, {"initial_direct_contacts/1401", "home.HomeActivity"},
                {"students", "students.StudentsActivity"}, {"students/201", "students.StudentDetailActivity"},
                {"jobs", "home.HomeActivity"}, {"jobs/401", "jobs.apply.ApplyToJobActivity"},
                {"job_applications", "home.HomeActivity"}, {"job_applications/501", "jobs.JobApplicationActivity"},
                {"conversation_threads/1101", "messaging.MessageThreadActivity"}};
        Intent top = null;
        for (String[] route : routes) {
            top = tap(push(route[0], "message"));
            assertEquals(route[0], "com.dravano.tutorapp.presentation." + route[1],
                    app.getPackageManager().resolveActivity(top, 0).activityInfo.name);
        }
        // The last route's screen, thread 1101, is opened.
        assertFalse(AppDriver.start(top).isFinishing());

        // The thread 1101 is on screen now: a new message in it is not notified, one in another thread is.
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        push("conversation_threads/1101", "conversation_thread");
        assertEquals(0, notifications.size());
        assertNotNull(push("conversation_threads/1102", "conversation_thread"));
    }

    /** Right after logging in, a tapped push for a conversation shows its messages. */
    @Test
    @Config(shadows = RunningJobScheduler.class)
    public void aTappedConversationPushShowsItsMessagesRightAfterLogin() {
        AppDriver.logIn();
        Activity thread = AppDriver.start(tap(push("conversation_threads/1104", "message")));
        assertTrue(AppDriver.waitForText(thread, "Can we move Sunday's lesson to 7pm?", 20000));
    }

    /** Delivers a push as the messaging SDK does and returns the notification it posted, if any. */
    private Notification push(String route, String type) {
        Bundle data = new Bundle();
        data.putString("route", "dravano-tutor://" + route);
        data.putString("type", type);
        data.putString("google.message_id", "push-" + (++sent));
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Tutor app");
        data.putString("gcm.n.body", route);
        service.onMessageReceived(new RemoteMessage(data));
        AppDriver.idle(100);
        Notification posted = null;
        for (Notification n : notifications.getAllNotifications()) {
            if (route.equals(n.extras.getString(Notification.EXTRA_TEXT))) posted = n;
        }
        return posted;
    }

    /** Taps the notification: its intent starts the launcher, which asks for the route's screens; gives the top one. */
    private Intent tap(Notification notification) {
        assertNotNull("no notification was posted", notification);
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) { }
        AppDriver.start(Shadows.shadowOf(notification.contentIntent).getSavedIntent());
        // The newest comes first: the top of the task the route built.
        Intent top = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opened nothing", top);
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) { }
        return top;
    }
}
