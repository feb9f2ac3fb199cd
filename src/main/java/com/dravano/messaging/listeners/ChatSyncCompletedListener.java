/*
 * Single no-argument callback for when channel syncing completes.
 */
package com.dravano.messaging.listeners;

public interface ChatSyncCompletedListener {

    void onSyncChannelsCompleted();

}
