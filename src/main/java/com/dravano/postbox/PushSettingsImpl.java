/*
 * Keeps the subscribed channel names as a string set and a version number in the private "postbox"
 * SharedPreferences file. Adding or removing a channel reads the whole set into a list, changes
 * it, writes it back, and notifies observers through an Observable. Version updates notify no one.
 */
package com.dravano.postbox;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

class PushSettingsImpl implements PushSettings {

    static final String PREFERENCES_NAME = "postbox";
    static final String KEY_VERSION = "version";

    static final String KEY_SUBSCRIBED_CHANNELS = "subscribed_channels";

    /**
     * Observable.setChanged is protected, so this subclass makes it callable from the outer class;
     * without setChanged, notifyObservers does nothing.
     */
    private class PreferencesObservable extends Observable {
        @Override
        protected synchronized void setChanged() {
            super.setChanged();
        }
    }

    private final SharedPreferences preferences;
    private final PreferencesObservable preferencesObservable;

    PushSettingsImpl(Context context) {
        this(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE));
    }

    @VisibleForTesting
    PushSettingsImpl(SharedPreferences preferences) {
        this.preferences = preferences;
        this.preferencesObservable = new PreferencesObservable();
    }

    public void addObserver(Observer observer) {
        this.preferencesObservable.addObserver(observer);
    }

    public void removeObserver(Observer observer) {
        this.preferencesObservable.deleteObserver(observer);
    }

    @NonNull
    public List<String> getSubscribedChannels() {
        Set<String> channels = this.preferences.getStringSet(KEY_SUBSCRIBED_CHANNELS, Collections.<String>emptySet());
        // The set returned by SharedPreferences must not be modified, so callers get a copy; its
        // order follows the stored set and is not fixed.
        return new ArrayList<>(channels);
    }

    public void addSubscribedChannel(@NonNull String newChannel) {
        List<String> channels = getSubscribedChannels();

        // A channel that is already present causes no write and no notification.
        if (!channels.contains(newChannel)) {
            channels.add(newChannel);
            this.saveSubscribedChannels(channels);
        }
    }

    public void removeSubscribedChannel(@NonNull String choppedChannelName) {
        List<String> channels = getSubscribedChannels();

        if (channels.contains(choppedChannelName)) {
            channels.remove(choppedChannelName);
            this.saveSubscribedChannels(channels);
        }
    }

    private void saveSubscribedChannels(List<String> channels) {
        // apply() updates the in-memory preferences at once and writes to disk later, so observers
        // notified next already see the new list.
        this.preferences.edit().putStringSet(KEY_SUBSCRIBED_CHANNELS, new HashSet<>(channels)).apply();

        this.preferencesObservable.setChanged();
        this.preferencesObservable.notifyObservers();
    }

    public int getVersion() {
        // Returns -1 when nothing was ever stored, so with any version of 0 or more the first
        // upgrade check reports an upgrade from -1.
        return this.preferences.getInt(KEY_VERSION, -1);
    }

    public void updateVersion(int version) {
        this.preferences.edit().putInt(KEY_VERSION, version).apply();
    }
}
