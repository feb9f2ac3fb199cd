/*
 * Push route that opens the job-applications list and, when the URL ends in a numeric id, stacks
 * that application's screen above it.
 */
package com.dravano.tutorapp.application.push.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.TaskStackBuilder;

import com.dravano.postbox.PushRouter;

public class JobApplicationRoute implements PushRouter.PushRoute {

    private final Context context;

    public JobApplicationRoute(Context context) {
        this.context = context;
    }

    @Override
    public boolean execute(Uri uri) {
        // Both a parse failure and an id that overflows a long leave the value at -1. For example,
        // "job_applications/" yields the list alone, while "job_applications/8" passes 8 as the
        // JOB_APPLICATION_ID extra.
        long jobApplicationId = -1;
        try {
            jobApplicationId = Long.parseLong(uri.getLastPathSegment());
        } catch (Exception ignored) { }

        Intent jobApplicationListIntent = new Intent("com.dravano.tutorapp.intent.action.JOB_APPLICATIONS");
        jobApplicationListIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        TaskStackBuilder builder = TaskStackBuilder.create(context);
        builder.addNextIntent(jobApplicationListIntent);
        // Only the first intent carries the task-clearing flags. The detail intent is added after
        // it so that Back returns to the list.
        if (jobApplicationId != -1) {
            Intent jobApplicationIntent = new Intent("com.dravano.tutorapp.intent.action.JOB_APPLICATION_ID");
            jobApplicationIntent.putExtra("com.dravano.tutorapp.extra.JOB_APPLICATION_ID", jobApplicationId);
            builder.addNextIntent(jobApplicationIntent);
        }
        context.startActivities(builder.getIntents());

        return true;
    }
}
