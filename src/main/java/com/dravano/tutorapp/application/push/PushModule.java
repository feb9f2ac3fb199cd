/*
 * Builds the app's single push manager for Dagger. A notification interceptor reads MessagingState
 * to decide whether an incoming notification should be swallowed. A router maps paths under the
 * "dravano-tutor" scheme to route objects that launch activity stacks. These are passed to
 * PusherPushManager together with the app key from resources and an upgrade listener that
 * subscribes the logged-in user.
 */
package com.dravano.tutorapp.application.push;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.dravano.postbox.NotificationsMessagingService;
import com.dravano.postbox.PushManager;
import com.dravano.postbox.PushRouter;
import com.dravano.postbox.PushRouterImpl;
import com.dravano.postbox.PusherPushManager;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.messaging.MessagingState;
import com.dravano.tutorapp.application.push.route.ConversationRoute;
import com.dravano.tutorapp.application.push.route.DefaultRoute;
import com.dravano.tutorapp.application.push.route.InitialDirectContactRoute;
import com.dravano.tutorapp.application.push.route.JobApplicationRoute;
import com.dravano.tutorapp.application.push.route.JobRoute;
import com.dravano.tutorapp.application.push.route.LessonRoute;
import com.dravano.tutorapp.application.push.route.StudentRoute;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.Provides;

import javax.inject.Singleton;

import timber.log.Timber;

@dagger.Module
public class PushModule {

    @Provides
    @Singleton
    public PushManager providePushManager(final Context context, final UserManager userManager, final MessagingState messagingState) {
        // Suppresses notifications for the conversation thread that is currently on screen
        PushManager.NotificationInterceptor interceptor = new PushManager.NotificationInterceptor() {
            // Returns true only when all three hold: messaging is on screen, the route name is
            // exactly "conversation_thread", and the URL's last path segment parses to the thread
            // being viewed. For example, with thread 42 open, ".../42" is intercepted, while
            // ".../7" or any other route name is not.
            @Override
            public boolean onIntercept(@NonNull String routeName, @NonNull String url) {
                boolean viewingMessaging = messagingState.viewingMessaging();

                if (!viewingMessaging) {
                    return false;
                }

                boolean isConversationRoute = "conversation_thread".equals(routeName);

                if (!isConversationRoute) {
                    return false;
                }

                Uri uri = Uri.parse(url);
                long threadId = -1;

                // A missing segment, a non-numeric one, or one too large for a long all land in
                // the catch block and return false, so the notification is shown rather than
                // dropped.
                try {
                    threadId = Long.parseLong(uri.getLastPathSegment());
                } catch (Exception e) {
                    Timber.d("This route has no thread id: %s", url);
                    return false;
                }

                long viewingThreadId = messagingState.viewingThread();
                if (threadId == viewingThreadId) {
                    return true;
                }
                return false;
            }
        };

        // Each numbered pattern accepts the bare name, a trailing slash, or a digit id with an
        // optional trailing slash, anchored at the end. For example, "lessons", "lessons/" and
        // "lessons/15/" all match. DefaultRoute serves as both the "home" route and the fallback.
        PushRouter router = new PushRouterImpl.Builder()
                .setScheme("dravano-tutor")
                .setFallbackRoute(new DefaultRoute(context))
                .addRoute("home(/?)$", new DefaultRoute(context))
                .addRoute("conversation_threads((/?)((\\d++)(/?)?)?)$", new ConversationRoute(context))
                .addRoute("lessons((/?)((\\d++)(/?)?)?)$", new LessonRoute(context))
                .addRoute("initial_direct_contacts((/?)((\\d++)(/?)?)?)$", new InitialDirectContactRoute(context))
                .addRoute("students((/?)((\\d++)(/?)?)?)$", new StudentRoute(context))
                .addRoute("jobs((/?)((\\d++)(/?)?)?)$", new JobRoute(context))
                .addRoute("job_applications((/?)((\\d++)(/?)?)?)$", new JobApplicationRoute(context))
                .create();

        String appKey = context.getString(R.string.pusher_pn_app_key);

        return new PusherPushManager(
                context,
                router,
                appKey,
                "notification_channels.json",
                new PushManager.UpgradeListener() {
                    @Override
                    public void onUpgrade(PushManager manager, int oldVersion, int newVersion) {
                        // Any upgrade starting below version 2 subscribes the current user, so
                        // existing installs get a user subscription without logging in again.
                        // Logged-out users are skipped.
                        if (oldVersion < 2) {
                            if (userManager.isLoggedIn()) {
                                manager.subscribeUser(userManager.getCurrentUserId());
                            }
                        }
                    }
                },
                interceptor,
                2,
                new NotificationsMessagingService()
        );
    }
}
