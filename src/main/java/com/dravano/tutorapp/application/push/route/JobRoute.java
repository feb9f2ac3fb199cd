/*
 * Push route that opens the jobs list and, when the URL ends in a numeric id, opens the
 * apply-to-job screen for that job on top of it.
 */
package com.dravano.tutorapp.application.push.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.TaskStackBuilder;

import com.dravano.postbox.PushRouter;

public class JobRoute implements PushRouter.PushRoute {

    private final Context context;

    public JobRoute(Context context) {
        this.context = context;
    }

    @Override
    public boolean execute(Uri uri) {
        long jobId = -1;
        try {
            // Any parse failure is ignored and leaves jobId at -1. This covers a missing id, the
            // bare route name, or a value beyond the range of a long.
            jobId = Long.parseLong(uri.getLastPathSegment());
        } catch (Exception ignored) { }

        Intent contactIntent = new Intent("com.dravano.tutorapp.intent.action.JOBS");
        contactIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        TaskStackBuilder builder = TaskStackBuilder.create(context);
        builder.addNextIntent(contactIntent);
        // With "jobs/12", the stack becomes the jobs list followed by the apply screen with JOB_ID
        // 12. Without an id, only the list is launched.
        if (jobId != -1) {
            Intent jobIntent = new Intent("com.dravano.tutorapp.intent.action.APPLY_TO_JOB");
            jobIntent.putExtra("com.dravano.tutorapp.extra.JOB_ID", jobId);
            builder.addNextIntent(jobIntent);
        }
        context.startActivities(builder.getIntents());

        return true;
    }
}
