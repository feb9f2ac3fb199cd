/*
 * Stand-in for the Xiaomi GetApps install referrer library (com.miui.referrer), which no registry
 * here serves. Only the members the AppsFlyer SDK calls. The referrer lives in the GetApps store
 * app, which is only on Xiaomi devices: this client looks for that app and, as the library does
 * where it is missing, answers SERVICE_UNAVAILABLE.
 */
package com.miui.referrer.api;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Connects to the GetApps store to read how the app was installed.
 */
public final class GetAppsReferrerClient {

    public static final int SERVICE_DISCONNECTED = -1;
    public static final int OK = 0;
    public static final int SERVICE_UNAVAILABLE = 1;
    public static final int FEATURE_NOT_SUPPORTED = 2;
    public static final int DEVELOPER_ERROR = 3;

    /** The GetApps store's package. */
    private static final String STORE_PACKAGE = "com.xiaomi.mipicks";

    /** Kotlin-style entry point, as the library exposes it: GetAppsReferrerClient.Companion. */
    public static final Companion Companion = new Companion();

    private final Context context;

    private GetAppsReferrerClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Without the store there is nothing to connect to. Even with it, this stand-in cannot reach
     * the store's referrer service, so the answer is that the feature is not supported.
     */
    public void startConnection(GetAppsReferrerStateListener listener) {
        listener.onGetAppsReferrerSetupFinished(isStoreInstalled() ? FEATURE_NOT_SUPPORTED : SERVICE_UNAVAILABLE);
    }

    /** Never connected, so never ready. */
    public boolean isReady() {
        return false;
    }

    /** Only valid on a ready client. */
    public GetAppsReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("Not connected to the GetApps store");
    }

    public void endConnection() {
    }

    private boolean isStoreInstalled() {
        try {
            context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Builder newBuilder(Context context) {
            return new Builder(context);
        }
    }

    public static final class Builder {
        private final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient(context);
        }
    }
}
