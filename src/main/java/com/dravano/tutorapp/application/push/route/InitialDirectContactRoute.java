/*
 * Push route that ignores the URL entirely and opens the requests screen as the root of a cleared
 * task.
 */
package com.dravano.tutorapp.application.push.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.TaskStackBuilder;

import com.dravano.postbox.PushRouter;

public class InitialDirectContactRoute implements PushRouter.PushRoute {

    private final Context context;

    public InitialDirectContactRoute(Context context) {
        this.context = context;
    }

    @Override
    public boolean execute(Uri uri) {
        Intent requestIntent = new Intent("com.dravano.tutorapp.intent.action.REQUESTS");
        // Any id in the URL is not read, so every matching URL opens the same requests list.
        requestIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        TaskStackBuilder builder = TaskStackBuilder.create(context);
        builder.addNextIntent(requestIntent);
        context.startActivities(builder.getIntents());

        // The method always returns true.
        return true;
    }
}
