/*
 * Hosts one student-editing screen, picked by the intent action. On first creation the activity
 * reads the action and builds an argument bundle from the matching extras. It then puts
 * StudentEditDetailsFragment, StudentEditLocationFragment or StudentEditNoteFragment into
 * R.id.container and sets the matching title. The public constants give callers request and result
 * codes for these screens.
 */
package com.dravano.tutorapp.presentation.students;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dravano.api.tutor.model.Student;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.LoggedInActivity;

public class StudentEditDetailsActivity extends LoggedInActivity {
    /**
     * Request codes for callers' startActivityForResult; each edit code is its add code plus one
     * (500/501 for addresses, 600/601 for notes).
     */
    public static final int REQUEST_CODE_EDIT_STUDENT = 400;
    public static final int REQUEST_CODE_ADD_ADDRESS = 500;
    public static final int REQUEST_CODE_ADD_NOTE = 600;
    public static final int REQUEST_CODE_EDIT_ADDRESS = 501;
    public static final int REQUEST_CODE_EDIT_NOTE = 601;
    /**
     * Custom result code, distinct from Android's RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int RESULT_DELETE = 1000;

    private Student student;
    private Fragment loadedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_edit_detail);

        Intent intent = getIntent();
        // The student extra may be absent; it is null then, and the analytics call below is
        // skipped.
        student = (Student) intent.getSerializableExtra("com.dravano.tutorapp.extra.STUDENT");


        // Only loads a fragment on first creation; after recreation the fragment manager restores
        // the fragment already in the container, and loading again would replace it and lose its
        // state.
        if (savedInstanceState == null) {

            Bundle args = new Bundle(1);
            args.putSerializable("com.dravano.tutorapp.extra.STUDENT", student);

            // Load data from intent
            processIntent(intent);
        }

        // Analytics
        if (student != null) {
            // Runs on every onCreate, including recreation after rotation.
            getAnalytics().viewedStudentEdit(student.getStudentUserId());
        }
    }

    private void processIntent(Intent intent) {

        if (intent == null) {
            finish();
            return;
        }
        // An action that matches none of the four branches below loads no fragment and leaves the
        // title unchanged.
        String action = intent.getAction();

        Bundle args = new Bundle(1);

        if (action.equals("com.dravano.tutorapp.intent.action.STUDENT_DETAIL_EDIT")) {
            args.putSerializable("com.dravano.tutorapp.extra.STUDENT", getIntent().getSerializableExtra("com.dravano.tutorapp.extra.STUDENT"));
            loadTargetFragment(new StudentEditDetailsFragment(), args, StudentEditDetailsFragment.FRAGMENT_TAG);
            setTitle(R.string.title_activity_student_edit_detail);

        } else if (action.equals("com.dravano.tutorapp.intent.action.STUDENT_ADDRESS_ADD")) {
            // A missing student id extra becomes -1 in the fragment's arguments.
            args.putLong("com.dravano.tutorapp.extra.STUDENT_ID", getIntent().getLongExtra("com.dravano.tutorapp.extra.STUDENT_ID", -1));
            loadTargetFragment(new StudentEditLocationFragment(), args, "student_add_edit_location_fragment");
            setTitle(R.string.title_activity_student_add_location);

        } else if (action.equals("com.dravano.tutorapp.intent.action.STUDENT_ADDRESS_EDIT")) {
            args.putLong("com.dravano.tutorapp.extra.STUDENT_ID", getIntent().getLongExtra("com.dravano.tutorapp.extra.STUDENT_ID", -1));
            args.putSerializable("com.dravano.tutorapp.extra.LOCATION", getIntent().getSerializableExtra("com.dravano.tutorapp.extra.LOCATION"));
            // Adding and editing an address share the same fragment and tag; only the edit path
            // also passes the existing LOCATION extra.
            loadTargetFragment(new StudentEditLocationFragment(), args, "student_add_edit_location_fragment");
            setTitle(R.string.title_activity_student_edit_location);

        } else if (action.equals("com.dravano.tutorapp.intent.action.STUDENT_NOTE_EDIT")) {
            args.putLong("com.dravano.tutorapp.extra.STUDENT_ID", getIntent().getLongExtra("com.dravano.tutorapp.extra.STUDENT_ID", -1));
            // Note editing passes the existing NOTE extra along with the student id.
            args.putSerializable("com.dravano.tutorapp.extra.NOTE", getIntent().getSerializableExtra("com.dravano.tutorapp.extra.NOTE"));
            loadTargetFragment(new StudentEditNoteFragment(), args, "student_add_edit_note_fragment");
            setTitle(R.string.title_activity_student_edit_note);
        }
    }

    /**
     * The arguments must be set before the transaction; replace removes whatever fragment is in
     * R.id.container, and the tag lets the fragment be found again by name.
     */
    private void loadTargetFragment(Fragment targetFragment, Bundle args, String tag) {
        targetFragment.setArguments(args);
        // commit schedules the transaction rather than running it at once, so the fragment is not
        // attached yet when this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, targetFragment, tag).commit();
    }
}
