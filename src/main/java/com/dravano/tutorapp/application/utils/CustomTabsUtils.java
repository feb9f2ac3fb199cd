package com.dravano.tutorapp.application.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import timber.log.Timber;

/**
 * Opens web pages of the service outside the app, in whatever browser handles the link.
 */
public final class CustomTabsUtils {

    private CustomTabsUtils() {
    }

    /**
     * Callers pass the application context, so the page opens in a new task.
     */
    public static void launchSignUpUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Utilities.isIntentAvailable(context, intent)) {
            context.startActivity(intent);
        } else {
            Timber.e("No activity can open %s", url);
        }
    }
}
