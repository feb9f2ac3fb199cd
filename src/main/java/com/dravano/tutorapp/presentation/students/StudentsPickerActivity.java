package com.dravano.tutorapp.presentation.students;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dravano.api.tutor.model.StudentSort;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.LoggedInActivity;

/**
 * Hold the Fragment with the TutorV2's list of students.
 * This is used for selecting a student from a list launched for a result.
 * Hosts StudentsListPickerFragment.
 */
public class StudentsPickerActivity extends LoggedInActivity {
    /**
     * Tag under which the picker fragment is added.
     */
    private static final String TAG_PICKER = "students_picker";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_students);

        // set up the list to be launched
        // where results should be returned
        // back to the calling Activity or Fragment
        // Show it
        if (savedInstanceState == null) {
            // Built only on first creation, since the fragment manager restores the fragment and
            // its arguments afterwards. The 2 is an initial capacity; the bundle holds four
            // entries.
            final Bundle arguments = new Bundle(2);
            // given in the intent directly from the Activity that starts this one
            arguments.putBoolean(
                    "com.dravano.tutorapp.extra.STUDENT_FILTER_LESSON_SCHEDULE",
                    getIntent().getBooleanExtra("com.dravano.tutorapp.extra.STUDENT_FILTER_LESSON_SCHEDULE", false)
            );

            arguments.putBoolean(
                    "com.dravano.tutorapp.extra.STUDENT_FILTER_LESSON_SUBMIT",
                    getIntent().getBooleanExtra("com.dravano.tutorapp.extra.STUDENT_FILTER_LESSON_SUBMIT", false)
            );

            arguments.putBoolean(
                    "com.dravano.tutorapp.extra.FROM_SCHEDULE_LESSON_ACTIVITY",
                    getIntent().getBooleanExtra("com.dravano.tutorapp.extra.FROM_SCHEDULE_LESSON_ACTIVITY", false)
            );

            // The sort is always MostRecentEmailOrLesson, whatever the launching intent contains.
            arguments.putSerializable(
                    "com.dravano.tutorapp.extra.STUDENT_SORT",
                    StudentSort.MostRecentEmailOrLesson
            );

            final Fragment contents = new StudentsListPickerFragment();
            contents.setArguments(arguments);

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, contents, TAG_PICKER)
                    .commit();
        }
    }

    @Override
    public boolean showNoInternetConnectionDialog() {
        // no-internet connection is handled in a different way
        return false;
    }
}
