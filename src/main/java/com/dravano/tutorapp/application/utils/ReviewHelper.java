package com.dravano.tutorapp.application.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Sends the user to the app's page in the store, where they can rate and review it.
 */
public final class ReviewHelper {

    private static final String STORE_APP_URI = "market://details?id=";
    private static final String STORE_WEB_URL = "https://play.google.com/store/apps/details?id=";

    private ReviewHelper() {
    }

    /**
     * The store app is preferred; without it the store's web page opens in a browser.
     */
    public static void openAppInPlayStore(Context context) {
        if (context == null) {
            return;
        }
        String packageName = context.getPackageName();
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_APP_URI + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        if (Utilities.isIntentAvailable(context, storeIntent)) {
            context.startActivity(storeIntent);
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_WEB_URL + packageName)));
        }
    }
}
