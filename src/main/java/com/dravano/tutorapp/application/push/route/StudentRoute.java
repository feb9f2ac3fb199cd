/*
 * Push route that rebuilds a three-level back stack of home, then the students list, then, when
 * the URL ends in a numeric id, that student's screen.
 */
package com.dravano.tutorapp.application.push.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.TaskStackBuilder;

import com.dravano.postbox.PushRouter;

public class StudentRoute implements PushRouter.PushRoute {

    private final Context context;

    public StudentRoute(Context context) {
        this.context = context;
    }

    @Override
    public boolean execute(Uri uri) {
        long studentId = -1;
        try {
            // An unparsable or overflowing last segment leaves studentId at -1, and the stack then
            // stops at the students list.
            studentId = Long.parseLong(uri.getLastPathSegment());
        } catch (Exception ignored) { }

        Intent homeIntent = new Intent("com.dravano.tutorapp.intent.action.HOME");
        // Only the home intent carries the task-clearing flags, because it is the root. The
        // students and student intents are pushed above it in order.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Intent studentsIntent = new Intent("com.dravano.tutorapp.intent.action.STUDENTS");

        TaskStackBuilder builder = TaskStackBuilder.create(context);
        builder.addNextIntent(homeIntent);
        builder.addNextIntent(studentsIntent);
        // For example, "students/3" yields home, then students, then student 3, so pressing Back
        // twice returns to home.
        if (studentId != -1) {
            Intent studentIntent = new Intent("com.dravano.tutorapp.intent.action.STUDENT");
            studentIntent.putExtra("com.dravano.tutorapp.extra.STUDENT_ID", studentId);
            builder.addNextIntent(studentIntent);
        }
        context.startActivities(builder.getIntents());

        return true;
    }
}
