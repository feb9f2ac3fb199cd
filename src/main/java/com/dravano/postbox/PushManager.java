package com.dravano.postbox;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Observer;

/**
 * Entry point for push subscription, showing received pushes as notifications, and routing opened
 * ones.
 */
public interface PushManager {
    /**
     * Listener to receive notification when PostBox has been upgraded. You should check
     * your app's stored preferences to determine the current state of preferences/settings your
     * app uses and apply upgrades as needed.
     */
    interface UpgradeListener {
        /**
         * currentVersion is -1 when no version was ever stored. It is called only when the stored
         * version is lower than newVersion, and the new version is saved after this returns.
         */
        void onUpgrade(PushManager pushManager, int currentVersion, int newVersion);
    }

    /**
     * Listener to receive notification when a notification is about to be sent. If you return true
     * you must handle the notification, including any navigation as the system will not handle it.
     */
    interface NotificationInterceptor {
        /**
         * Returning true makes the receiver drop the message before any notification is built or
         * posted.
         */
        boolean onIntercept(@NonNull String type, @NonNull String route);
    }

    /**
     * Subscribe the current user to receive push notifications
     *
     * @param userId Id of the user to subscribe to the push channel for
     */
    void subscribeUser(long userId);

    /**
     * Unsubscribe the given user from their push channel.
     *
     * @param userId Id of the user to unsubscribe from the push channel
     */
    void resetUser(long userId);

    /**
     * Get a list of subscribed channels
     *
     * @return List of subscribed channels by string name
     */
    List<String> subscribedChannels();

    /**
     * Process a received push message and show it as a notification
     */
    void processPushReceived(@NonNull String route, @NonNull String type,
                             @NonNull String messageId, long sentTime, @NonNull String collapseKey,
                             @NonNull String channelId,
                             @Nullable String title, @Nullable String body,
                             @Nullable String icon, @Nullable String color);

    /**
     * Tell PostBox a push message was opened. It will handle the execution of the route or fallback
     */
    void processPushOpened(@Nullable Bundle bundle);

    /**
     * Check an intent to see if it starts an activity from a push message
     *
     * @return true if intent is from a push message otherwise false
     */
    boolean isIntentFromPush(@Nullable Intent intent);

    /**
     * Clear all displayed notifications
     */
    void clearAllNotifications();

    /**
     * market_id is passed to cancel as a notification id. PusherPushManager cancels all
     * notifications instead while its last notification id is still 0.
     */
    void clearNotificationById(int market_id);

    /**
     * Register to receive change notifications on channel settings
     */
    void addObserver(Observer observer);

    /**
     * Unregister a change notification receiver
     */
    void removeObserver(Observer observer);
}
