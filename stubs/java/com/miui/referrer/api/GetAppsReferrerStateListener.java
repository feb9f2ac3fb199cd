/*
 * Stand-in for the Xiaomi GetApps install referrer library (com.miui.referrer), which no registry
 * here serves. The AppsFlyer SDK the app uses looks for it and, when found, asks it for the install
 * referrer. Only the members AppsFlyer calls.
 */
package com.miui.referrer.api;

/**
 * Told once the connection to the GetApps store has been tried, with one of the
 * GetAppsReferrerClient response codes.
 */
public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
