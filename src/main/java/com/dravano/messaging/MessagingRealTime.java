/*
 * Declares the real-time link for messaging: connecting and disconnecting, reporting status to
 * callbacks, publishing online and typing state, and reading which users are online or typing in a
 * thread.
 */
package com.dravano.messaging;

import java.util.List;

public interface MessagingRealTime {

    void connect();

    void disconnect();

    ConnectionStatus getConnectionStatus();

    void registerConnectionCallback(ConnectionCallback connectionCallback);

    void unregisterConnectionCallback(ConnectionCallback connectionCallback);

    void showOnline(boolean online);

    void showTyping(boolean typing, long threadId);

    List<Long> getUsersOnline();

    boolean isUserTyping(long userId, long threadId);

    /**
     * Four states that an implementation maps its own connection states onto.
     */
    public enum ConnectionStatus {
        CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED
    }

    /**
     * Callers receive onConnected or onDisconnected as the connection changes.
     */
    interface ConnectionCallback {
        void onConnected();
        void onDisconnected();
    }

}
