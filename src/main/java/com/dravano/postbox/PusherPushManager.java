/*
 * Builds on Pusher Beams to subscribe the device to one interest per user id, records those
 * interests through PushSettings, and shows incoming pushes as system notifications. The
 * constructor applies the notification channels, starts the Beams SDK, runs the upgrade check and
 * registers a receiver for the local "Pusher" broadcast sent by NotificationsMessagingService.
 * That receiver checks the fields and calls processPushReceived, which builds the notification and
 * a launcher intent that carries the route. When the push is opened, processPushOpened hands the
 * route to the PushRouter. processPushReceived records the posted notification id, which
 * clearNotificationById then consults.
 */
package com.dravano.postbox;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pusher.pushnotifications.PushNotifications;

import java.util.List;
import java.util.Observer;

import timber.log.Timber;

public class PusherPushManager implements PushManager {

    // Local Broadcast to catch push when app is inside
    private PusherBroadcastReceiver pusherBroadcastReceiver;
    /**
     * Id of the last notification posted by processPushReceived; it stays 0 until one is posted,
     * which clearNotificationById checks.
     */
    private int notificationIdInside;
    /**
     * Parsed from the route's last path segment, or the current time when it has none; starts at 0.
     */
    private long threadId;
    private String route;
    private Intent intent;
    private NotificationsMessagingService notificationsMessagingService;


    private final Context context;
    private final PushRouter pushRouter;
    private final PushSettings pushSettings;

    private final UpgradeListener upgradeListener;
    private final NotificationInterceptor interceptor;

    private final int version;

    /**
     * Extra keys put on the launcher intent; isIntentFromPush only looks for
     * KEY_GOOGLE_MESSAGE_ID.
     */
    public static final String KEY_GOOGLE_SENT_TIME = "google.sent_time";
    public static final String KEY_GOOGLE_MESSAGE_ID = "google.message_id";
    public static final String KEY_COLLAPSE_KEY = "collapse_key";

    public PusherPushManager(@NonNull Context context, @NonNull PushRouter pushRouter,
                             @NonNull String pusherApiKey, @NonNull String channelId,
                             @Nullable UpgradeListener upgradeListener,
                             @Nullable NotificationInterceptor interceptor, int version,
                             NotificationsMessagingService notificationsMessagingService) {
        // Builds the preference-backed settings and channel settings from the context and
        // delegates to the full constructor.
        this(context, pushRouter, new PushSettingsImpl(context),
                pusherApiKey, new AndroidChannelSettings(context, channelId),
                upgradeListener, interceptor, version,notificationsMessagingService);

        Timber.d("Subscribing to Pusher ApiKey first constructor: " + pusherApiKey);

    }

    @VisibleForTesting
    PusherPushManager(@NonNull Context context, @NonNull PushRouter pushRouter,
                      @NonNull PushSettings pushSettings, @NonNull String pusherApiKey,
                      @NonNull AndroidChannelSettings channelSettings,
                      @Nullable UpgradeListener upgradeListener,
                      @Nullable NotificationInterceptor interceptor, int version,
                      NotificationsMessagingService notificationsMessagingService) {

        this.context = context;
        this.pushRouter = pushRouter;
        this.pushSettings = pushSettings;

        this.upgradeListener = upgradeListener;
        this.interceptor = interceptor;

        this.version = version;
        this.notificationsMessagingService = notificationsMessagingService;

        channelSettings.applyChannels();
        PushNotifications.start(context, pusherApiKey);
        Timber.d("Subscribing to Pusher ApiKey: " + pusherApiKey);


        // Runs before the receiver is registered, so the listener sees the stored version before
        // any push is shown by this instance.
        this.checkForUpgrade();

        pusherBroadcastReceiver = new PusherBroadcastReceiver();
        IntentFilter filter = new IntentFilter("Pusher");
        // The receiver stays registered until resetUser unregisters it; subscribeUser does not
        // register it again.
        LocalBroadcastManager.getInstance(context).registerReceiver((BroadcastReceiver)pusherBroadcastReceiver,filter);
    }

    private void checkForUpgrade() {
        if (this.upgradeListener == null) {
            return;
        }

        int currentVersion = this.pushSettings.getVersion();

        // Example: stored -1 and version 3 give onUpgrade(this, -1, 3) and then store 3; on the
        // next start 3 < 3 is false. The version is stored only after the listener returns, and
        // never when there is no listener.
        if (currentVersion < this.version) {
            Timber.d("Upgrading PostBox");
            this.upgradeListener.onUpgrade(this, currentVersion, this.version);
            this.pushSettings.updateVersion(this.version);
        } else {
            Timber.d("PostBox already up-to-date");
        }
    }


    public void subscribeUser(long userId) {
        String userIdString = Long.toString(userId);
        Timber.d("Subscribing to the users channel." + userIdString);
        // The interest name is the decimal user id, so 42 becomes "42"; the same string is stored
        // so resetUser can remove it.
        PushNotifications.addDeviceInterest(userIdString);

        this.pushSettings.addSubscribedChannel(userIdString);
    }

    public void resetUser(long userId) {
        Timber.d("Un-subscribing from the users channel.");
        String userIdString = Long.toString(userId);
        PushNotifications.removeDeviceInterest(userIdString);

        this.pushSettings.removeSubscribedChannel(userIdString);
        if(pusherBroadcastReceiver  != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver((BroadcastReceiver) pusherBroadcastReceiver);
        }
    }

    public List<String> subscribedChannels() {
        return this.pushSettings.getSubscribedChannels();
    }

    public void processPushReceived(@NonNull String route,
                                    @NonNull String type,
                                    @NonNull String messageId,
                                    long sentTime,
                                    @NonNull String collapseKey,
                                    @NonNull String channelId,
                                    @Nullable String tile_notification,
                                    @Nullable String body_notification,
                                    @Nullable String icon_notification,
                                    @Nullable String color_notification
    ) {
        // The notification goes to the channel named channelId plus "_new", so "chat" gives
        // "chat_new"; from Android 8 on, a notification to a channel that does not exist is not
        // shown.
        NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(context, channelId + "_new");

        /* Title */
        notiBuilder.setContentTitle(tile_notification);

        /* Body */
        notiBuilder.setContentText(body_notification);

        /* Set Icon from drawable resources */
        int appIcon = context.getApplicationInfo().icon;
        // The app may declare no icon; a platform drawable keeps the notification postable.
        notiBuilder.setSmallIcon(appIcon != 0 ? appIcon : android.R.drawable.stat_notify_chat);
        if (icon_notification != null) {
            // getIdentifier returns 0 for an unknown drawable name, and then the fallback icon
            // stays.
            int resId = getResId(context, icon_notification);
            if (resId != 0) {
                notiBuilder.setSmallIcon(resId);
            }
        }

        /* Set Color */
        if (color_notification != null) {
            // Color.parseColor throws IllegalArgumentException on an unparsable string, such as
            // one without a leading '#'; then no colour is set.
            try {
                notiBuilder.setColor(Color.parseColor(color_notification));
            } catch (IllegalArgumentException e) {
                Timber.d("Unparsable notification colour: %s", color_notification);
            }
        }

        /* Set Default behaviour */
        notiBuilder.setDefaults(-1);
        // Auto-cancel removes the notification when the user taps it.
        notiBuilder.setAutoCancel(true);

        /* New intent and add data */
        PackageManager pm = context.getPackageManager();
        try {
            // getLaunchIntentForPackage returns null when the app has no launcher activity; the
            // NullPointerException is caught below and the notification is posted with no tap
            // action.
            intent = pm.getLaunchIntentForPackage(context.getPackageName());
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            intent.putExtra("route", route);
            intent.putExtra("type", type);
            intent.putExtra(KEY_GOOGLE_MESSAGE_ID, messageId);
            intent.putExtra(KEY_GOOGLE_SENT_TIME, sentTime);
            intent.putExtra(KEY_COLLAPSE_KEY, collapseKey);

            // One request code per route: a pending one-shot intent with the same code would be
            // handed back with the extras of an earlier push.
            PendingIntent aIntent = PendingIntent.getActivity(context, route.hashCode(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            notiBuilder.setContentIntent(aIntent);
        } catch (Exception ex) {
            Timber.e(ex, "Couldn't get the launcher intent/");
        }

        Uri uri = Uri.parse(route);
        try {
            threadId = Long.parseLong(uri.getLastPathSegment());
        } catch (Exception e) {
            threadId = System.currentTimeMillis();
            Timber.d("This route has no thread id: %s", route);
        }

        //Generates and set a route specific and unique ID for each type of notification
        if (route.contains("conversation_threads")){
            // The int cast keeps the low 32 bits, so large ids wrap. Pushes for the same thread
            // share an id, so each one replaces the last.
            notificationIdInside = (int)threadId;
        }
        else if (route.contains("initial_direct_contacts")){
            // All direct-contact pushes share id 2, and job pushes share id 3, so a new one
            // replaces the one shown before; checks run in order, so a route containing
            // "conversation_threads" never reaches these.
            notificationIdInside = 2;
        }
        else if (route.contains("jobs")|| route.contains("job_applications")){
            notificationIdInside = 3;
        }
        else if (route.contains("lessons")){
            notificationIdInside = (int)threadId;
        }
        else {
            // Other routes get a time-based id, so their notifications stack instead of replacing
            // each other.
            notificationIdInside = (int) System.currentTimeMillis();
        }

        /* Create Notification*/
        Notification info = notiBuilder.build();

        /* Show on Notification Manager */
        NotificationManagerCompat notiManager = NotificationManagerCompat.from(context);
        notiManager.notify(notificationIdInside, info);

    }

    public void processPushOpened(@Nullable Bundle payload) {
        // The route is cleared on each call, so a null payload or a missing "route" routes null,
        // which PushRouterImpl sends to its fallback.
        this.route = null;
        if (payload != null) {
            this.route = payload.getString("route", null);
        }

        Uri data = this.route != null ? Uri.parse(this.route) : null;

        pushRouter.route(data);
    }

    public boolean isIntentFromPush(@Nullable Intent intent) {
        // Only the presence of the message id extra is checked, not its value.
        return intent != null && intent.hasExtra(KEY_GOOGLE_MESSAGE_ID);
    }

    public void clearAllNotifications() {
        NotificationManagerCompat notiManager = NotificationManagerCompat.from(context);
        notiManager.cancelAll();
    }

    public void clearNotificationById(int market_id) {
        NotificationManagerCompat notiManager = NotificationManagerCompat.from(context);
        // If this instance has not posted a notification yet, or the last id computed was 0, every
        // notification is cancelled instead of market_id.
        if(notificationIdInside != 0) {
            notiManager.cancel(market_id);
        }
        else{
            notiManager.cancelAll();
        }

    }

    public void addObserver(Observer observer) {
        this.pushSettings.addObserver(observer);
    }

    public void removeObserver(Observer observer) {
        this.pushSettings.removeObserver(observer);
    }


    private int getResId(@NonNull Context ctx, @NonNull String pVariableName) {
        // Looks the name up as a drawable in the app's own package and returns 0 when no such
        // drawable exists.
        return ctx.getResources().getIdentifier(pVariableName, "drawable", ctx.getPackageName());
    }

    private boolean interceptorHandled(@NonNull String type, @NonNull String route) {
        // With no interceptor nothing is intercepted; a true result makes the receiver drop the
        // push without showing it.
        return this.interceptor != null && this.interceptor.onIntercept(type, route);
    }

    /**
     * Local Broadcast Receiver for catching Pusher Push when App is inside
     */

    private class PusherBroadcastReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            Bundle s = intent.getExtras();
            if(s != null) {
                String route = s.getString("route");
                String type = s.getString("type");
                String google_message_id = s.getString("google_message_id");
                // getLong gives 0 when "sent_time" is absent.
                long google_message_sent_time = s.getLong("sent_time");
                String collapse_key = s.getString("collapse_key");

                String tile_notification = s.getString("tile_notification");
                String body_notification = s.getString("body_notification");
                String icon_notification = s.getString("icon_notification");
                String color_notification = s.getString("color_notification");

                Timber.d("Subscribing string route: "+ route);

                // Because of short-circuiting, the interceptor is only asked once route, type and
                // message id are all non-null.
                if (route == null || type == null || google_message_id == null || interceptorHandled(type, route)) {
                    Timber.e("Received a push with invalid data.");
                    return;
                }

                // The push type is passed in the channelId position, so a push of type "chat"
                // posts to channel "chat_new".
                processPushReceived(route, type, google_message_id, google_message_sent_time,
                        collapse_key, type, tile_notification, body_notification,
                        icon_notification, color_notification);
            }
        }
    }

}
