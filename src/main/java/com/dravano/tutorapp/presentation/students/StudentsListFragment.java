/*
 * Opens the student screen when a list entry is tapped, passing the selected student in the
 * intent.
 */
package com.dravano.tutorapp.presentation.students;

import android.content.Intent;
import android.widget.Toast;

import com.dravano.api.tutor.model.Student;
import com.dravano.tutorapp.R;

import timber.log.Timber;

/**
 * Extension of AbstractStudentListFragment used by StudentsActivity.
 * This opens the student screen when a student list item is clicked.
 */
public class StudentsListFragment extends AbstractStudentsListFragment {

    @Override
    public void onStudentSelected(Student student) {
        // A null selection logs a NullPointerException built for the log entry, shows a long toast
        // and does not navigate.
        if (student == null) {
            Timber.e(new NullPointerException("Empty student object for selected list item"),
                    "Selected student data was null.");
            Toast.makeText(getActivity(), R.string.student_list_selection_error_toast,
                    Toast.LENGTH_LONG).show();
            return;
        }

        final Intent intent = new Intent("com.dravano.tutorapp.intent.action.STUDENT");
        intent.putExtra("com.dravano.tutorapp.extra.STUDENT", student);
        // REORDER_TO_FRONT brings an existing student screen forward instead of stacking a new
        // one; the result comes back under REQUEST_CODE_STUDENT_DETAILS.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, REQUEST_CODE_STUDENT_DETAILS);

        getAnalytics().trackStudentClicked(student.getStudentUserId());
    }

}
