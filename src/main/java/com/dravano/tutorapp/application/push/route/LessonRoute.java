/*
 * Push route that opens the lessons list and, when the URL ends in a numeric id, opens that
 * lesson's detail screen above the list.
 */
package com.dravano.tutorapp.application.push.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.TaskStackBuilder;

import com.dravano.postbox.PushRouter;

public class LessonRoute implements PushRouter.PushRoute {

    private final Context context;

    public LessonRoute(Context context) {
        this.context = context;
    }

    @Override
    public boolean execute(Uri uri) {
        long lessonId = -1;
        try {
            // Any failure to read an id is swallowed and leaves lessonId at -1, which the check
            // below treats as "list only". For example, "lessons/15" opens lesson 15, while
            // "lessons" opens just the list.
            lessonId = Long.parseLong(uri.getLastPathSegment());
        } catch (Exception ignored) { }

        Intent lessonIntent = new Intent("com.dravano.tutorapp.intent.action.LESSONS");
        // Only this root intent clears the task, so the detail screen's Back leads to the list
        // rather than to earlier app screens.
        lessonIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        TaskStackBuilder builder = TaskStackBuilder.create(context);
        builder.addNextIntent(lessonIntent);
        if (lessonId != -1) {
            Intent lessonDetailIntent = new Intent("com.dravano.tutorapp.intent.action.LESSON");
            lessonDetailIntent.putExtra("com.dravano.tutorapp.extra.LESSON_ID", lessonId);
            builder.addNextIntent(lessonDetailIntent);
        }
        context.startActivities(builder.getIntents());

        return true;
    }
}
