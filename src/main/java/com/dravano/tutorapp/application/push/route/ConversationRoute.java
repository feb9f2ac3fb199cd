/*
 * Push route that opens the message-thread list and, when the URL ends in a numeric thread id,
 * opens that thread on top of it.
 */
package com.dravano.tutorapp.application.push.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.TaskStackBuilder;

import com.dravano.postbox.PushRouter;

public class ConversationRoute implements PushRouter.PushRoute {

    private final Context context;

    public ConversationRoute(Context context) {
        this.context = context;
    }

    @Override
    public boolean execute(Uri uri) {
        // -1 means "no thread". It stays -1 when the last segment is the bare route name or a
        // number too large for a long, and in that case only the list opens.
        long threadId = -1;
        try {
            threadId = Long.parseLong(uri.getLastPathSegment());
        } catch (Exception ignored) { }

        Intent contactIntent = new Intent("com.dravano.tutorapp.intent.action.MESSAGE_THREADS_UNARCHIVED");
        // These flags clear the existing task, so the list screen becomes the root and pressing
        // Back from a thread returns to it.
        contactIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        TaskStackBuilder builder = TaskStackBuilder.create(context);
        builder.addNextIntent(contactIntent);
        if (threadId != -1) {
            Intent threadIntent = new Intent("com.dravano.tutorapp.intent.action.MESSAGE_THREAD");
            threadIntent.putExtra("com.dravano.tutorapp.extra.THREAD_ID", threadId);
            builder.addNextIntent(threadIntent);
        }
        // The intents start in the order they were added, which puts the thread screen above the
        // list. The method reports the URL as handled even when no id was found.
        context.startActivities(builder.getIntents());

        return true;
    }
}
