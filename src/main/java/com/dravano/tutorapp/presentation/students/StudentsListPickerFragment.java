/*
 * Picker list that returns the tapped student to the activity that launched it, unless the launch
 * came from scheduling and the student's status id is 1, in which case the no-billing dialog is
 * shown and the picker stays open.
 */
package com.dravano.tutorapp.presentation.students;

import android.app.Activity;
import android.content.Intent;

import com.dravano.api.tutor.model.Student;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.dialog.StudentNoBillingDialog;

import timber.log.Timber;

/**
 * Extension of AbstractStudentListFragment used by StudentsPickerActivity.
 * This returns the selected student to the calling Activity when a student list
 * item is clicked.
 */
public class StudentsListPickerFragment extends AbstractStudentsListFragment {

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded and refreshed on every resume, including the return from the
        // no-billing dialog.
        loadStudents();
        onRefresh();
    }

    @Override
    public void onStudentSelected(Student student) {
        if (getArguments() != null) {
            Timber.d("From Schedule Activity is: " + getArguments().getBoolean("com.dravano.tutorapp.extra.FROM_SCHEDULE_LESSON_ACTIVITY"));
        }

        // Each check guards the next: missing arguments, a false flag, a null student or a null
        // status all skip the dialog and return the student.
        if (getArguments() != null
                && getArguments().getBoolean("com.dravano.tutorapp.extra.FROM_SCHEDULE_LESSON_ACTIVITY")
                && student != null
                && student.getStudentRelationshipStatus() != null
                && student.getStudentRelationshipStatus().getId() == 1) {
            // show popup
            final StudentNoBillingDialog popup = StudentNoBillingDialog.newInstance(
                    getString(R.string.student_no_billing_message),
                    getString(R.string.student_no_billing_affirmative_action)
            );

            // The dialog is only shown while the fragment is still attached to an activity.
            if (getActivity() != null) {
                popup.show(getActivity().getSupportFragmentManager(), StudentNoBillingDialog.TAG);
            }
        } else {
            // The student, which may be null here, goes back as a RESULT_OK extra and the host
            // activity finishes.
            final Intent intent = new Intent();
            intent.putExtra("com.dravano.tutorapp.extra.STUDENT", student);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
}
