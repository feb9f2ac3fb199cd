package com.dravano.tutorapp.application.config;

import android.database.DataSetObserver;

/**
 * Observers are called through DataSetObserver.onChanged. ConfigManagerImpl fetches on an io
 * scheduler and, by default, delivers that callback on the main thread.
 */
public interface ConfigManager {

    /**
     *  Updates the current app configurations in the background. calling {@link ConfigManager#getCurrentConfig()}
     *  will always return the previous config. Upon successful completion of this request,
     *  registered DataSetObservers for notifyDataSetChanged will be called.
     */
    void updateConfigInBackground();

    /**
     * Returns the current {@link Config}.
     *
     * @return the current configuration of the app.
     */
    Config getCurrentConfig();

    /**
     * Register a {@link DataSetObserver} to get notifyDataSetChanged callbacks.
     *
     * @param observer the observer to register.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister a previously registered {@link DataSetObserver} so as to stop receiving
     * notifyDataSetChanged callbacks.
     *
     * @param observer the observer to unregister
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
