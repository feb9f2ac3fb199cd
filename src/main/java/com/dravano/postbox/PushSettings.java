/*
 * Contract for stored push settings: subscribed channel names, a stored version number, and
 * observers told when the channel list changes.
 */
package com.dravano.postbox;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Observer;

interface PushSettings {
    void addObserver(Observer observer);
    void removeObserver(Observer observer);

    @NonNull
    List<String> getSubscribedChannels();

    void addSubscribedChannel(@NonNull String channelName);

    void removeSubscribedChannel(@NonNull String channelName);

    int getVersion();

    void updateVersion(int version);
}
