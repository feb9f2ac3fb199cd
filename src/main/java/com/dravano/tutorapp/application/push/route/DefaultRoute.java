/*
 * Push route that ignores the URL and opens the dashboard as the only screen of a freshly cleared
 * task. It always returns true.
 */
package com.dravano.tutorapp.application.push.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.TaskStackBuilder;

import com.dravano.postbox.PushRouter;

public class DefaultRoute implements PushRouter.PushRoute {

    private final Context context;

    public DefaultRoute(Context context) {
        this.context = context;
    }

    @Override
    public boolean execute(Uri uri) {
        Intent homeIntent = new Intent("com.dravano.tutorapp.intent.action.DASHBOARD");
        // Clearing the task means that any screens already open are dropped when the dashboard is
        // launched from a notification.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        TaskStackBuilder builder = TaskStackBuilder.create(context);
        builder.addNextIntent(homeIntent);
        context.startActivities(builder.getIntents());

        return true;
    }
}
