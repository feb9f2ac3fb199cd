/*
 * Single-method callback that is handed a channel id string.
 */
package com.dravano.messaging.listeners;

public interface ChannelCallback {

    void onCallback(String channelId);

}
