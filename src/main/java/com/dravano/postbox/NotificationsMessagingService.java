/*
 * Turns each incoming Pusher Beams push into a local broadcast that the app's own receiver can act
 * on. From the push it copies the "route" and "type" data entries, the Firebase message id, sent
 * time and collapse key, and the notification part's title, body, icon and colour into a Bundle.
 * It sends that Bundle with action "Pusher". PusherPushManager registers a receiver for that
 * action and builds the visible notification from these values. A push without a notification part
 * is logged and dropped before anything is broadcast.
 */
package com.dravano.postbox;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.pusher.pushnotifications.fcm.MessagingService;

import java.util.Map;

import timber.log.Timber;

/**
 * Receives subscription messages sent from Pusher Beams.
 */
public class NotificationsMessagingService extends MessagingService {

    /**
     * The SDK will call this method every time a new push notification is received.
     * The message is forwarded as a local "Pusher" broadcast.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {

        if (message.getData() == null) {
            Timber.e("Received a push without bundle data.");
            return;
        }

        Timber.e("Received a push WITH bundle data.");


        // A missing "route" or "type" entry comes out as null and goes into the bundle as null;
        // the receiver in PusherPushManager then rejects the push.
        Map map = message.getData();
        Timber.d("Subscribing route: "+ (String) map.get("route"));
        String route = (String) map.get("route");
        String type = (String) map.get("type");
        String google_message_id = message.getMessageId();
        long google_message_sent_time = message.getSentTime();
        String collapse_key = message.getCollapseKey();


        RemoteMessage.Notification remoteMessage = message.getNotification();

        String tile_notification;
        String body_notification;
        String icon_notification;
        String color_notification;


        // A data-only push stops here, so nothing is broadcast and no notification is shown for
        // it.
        if (remoteMessage == null) {
            Timber.e("Received a push without notification data.");
            return;
        }
        else {
            tile_notification = remoteMessage.getTitle();
            body_notification = remoteMessage.getBody();
            icon_notification = remoteMessage.getIcon();
            color_notification = remoteMessage.getColor();
        }


        // The action "Pusher" and every bundle key, including the spelling "tile_notification",
        // must match the IntentFilter and getString calls in PusherPushManager's receiver, or the
        // value is lost on the receiving side.
        Intent intent = new Intent("Pusher");
        Bundle b = new Bundle();
        b.putString("route", route);
        b.putString("type", type);
        b.putString("google_message_id", google_message_id);
        b.putLong("sent_time", google_message_sent_time);
        b.putString("collapse_key", collapse_key);
        b.putString("tile_notification", tile_notification);
        b.putString("body_notification", body_notification);
        b.putString("icon_notification", icon_notification);
        b.putString("color_notification", color_notification);

        intent.putExtras(b);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }
}
