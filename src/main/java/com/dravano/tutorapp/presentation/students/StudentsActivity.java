/*
 * Hosts the students list fragment, and offers a deep-link entry that builds a back stack of
 * dashboard then students.
 */
package com.dravano.tutorapp.presentation.students;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.LoggedInActivity;
import com.dravano.tutorapp.presentation.WebDeepLink;
import com.dravano.tutorapp.presentation.home.HomeActivity;

/**
 * Hold the Fragment with the TutorV2's list of students.
 */
public class StudentsActivity extends LoggedInActivity {

    private static final String TAG_STUDENTS = "students";

    /**
     * Intent generator with back button functionality.
     */
    @WebDeepLink({
            "/tutor/students/index",
            "/tutor/students"
    })
    public static TaskStackBuilder intentForTaskStackBuilderMethods(final Context context) {
        final Intent intentStudents = new Intent(context, StudentsActivity.class);

        final Intent intentDashboard = new Intent(context, HomeActivity.class);
        intentDashboard.setAction("com.dravano.tutorapp.intent.action.DASHBOARD");
        // Clearing the task and starting a new one means a deep link replaces any existing task
        // with this dashboard-then-students stack.
        intentDashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

        final TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        // The dashboard is added first so that Back from the students screen returns to it.
        taskStackBuilder.addNextIntent(intentDashboard);
        taskStackBuilder.addNextIntent(intentStudents);

        return taskStackBuilder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_students);

        // The fragment is only added on first creation; after recreation the fragment manager
        // restores the one tagged TAG_STUDENTS, so no duplicate is added.
        if (savedInstanceState == null) {
            final StudentsListFragment fragmentStudentList = new StudentsListFragment();

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, fragmentStudentList, TAG_STUDENTS)
                    .commit();
        }
    }

    @Override
    public boolean showNoInternetConnectionDialog() {
        // no-internet connection is handled in a different way
        return false;
    }
}
