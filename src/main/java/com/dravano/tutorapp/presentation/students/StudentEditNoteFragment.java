/*
 * Shows a note form for adding or editing one note for a student, and saves it through a send
 * task. onCreate injects dependencies and reads the student id and an optional note from the
 * arguments. onCreateView builds the form, and onActivityCreated binds the activity's save and
 * back buttons and takes the form's ValidationManager. Saving, deleting and result handling follow
 * the same path: a send task starts, then processSendTaskResults either finishes the activity with
 * the note or shows errors.
 */
package com.dravano.tutorapp.presentation.students;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.otto.Bus;
import com.dravano.api.tutor.model.StudentNote;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.sender.StudentNoteSendTask;
import com.dravano.tutorapp.application.validation.ValidationManager;
import com.dravano.tutorapp.presentation.BaseFragment;
import com.dravano.tutorapp.presentation.dialog.DeleteStudentDataDialog;
import com.dravano.tutorapp.presentation.dialog.SavingDialog;
import com.dravano.tutorapp.presentation.view.AddEditNoteFormView;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class StudentEditNoteFragment extends BaseFragment implements View.OnClickListener {

    public static final String FRAGMENT_TAG = "student_add_edit_note_fragment";

    private static final String OUT_VALIDATION_ERRORS = "validation_errors";
    /**
     * Result code set on the activity when a delete succeeds.
     */
    public static final int RESULT_CODE_STUDENT_DATA_DELETE = 999;

    private Long studentId;
    /**
     * Null means add mode. On save it is replaced by the object the form builds.
     */
    private StudentNote note;

    private AddEditNoteFormView noteForm;
    private Button saveButton;
    private Button cancelButton;

    private ValidationManager validationManager;

    @Inject
    Bus bus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Fills the injected fields, including bus, before any of them are used.
        AppComponent.Injector.getComponent().inject(this);

        // A missing student id reads as 0 from getLong, so only a negative id throws below.
        studentId = getArguments().getLong("com.dravano.tutorapp.extra.STUDENT_ID");
        note = (StudentNote) getArguments().getSerializable("com.dravano.tutorapp.extra.NOTE");

        if(studentId == null || studentId < 0) {
            throw new IllegalArgumentException("Must supply valid Student ID!");
        }

        // Analytics logs an add view or an edit view depending on whether a note was passed in.
        if(note == null) {
            getAnalytics().viewedStudentAddNote(studentId);
        } else {
            getAnalytics().viewedStudentEditNote(studentId, note.getId());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        noteForm = new AddEditNoteFormView(getActivity());
        // The form is created in code, is the fragment's root view, and is pre-filled from the
        // note, which is null when adding.
        noteForm.setStudentNote(note);

        hideKeyboard();

        return noteForm;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The buttons live in the activity's layout, so they can only be found once the activity
        // has been created.
        saveButton = getActivity().findViewById(R.id.save_button);
        cancelButton = getActivity().findViewById(R.id.back_button);

        saveButton.setText(R.string.student_details_edit_save);
        saveButton.setOnClickListener(this);
        cancelButton.setText(R.string.student_details_edit_cancel);
        cancelButton.setOnClickListener(this);

        validationManager = noteForm.getValidationManager();

        // Restores the errors saved in onSaveInstanceState after recreation.
        if(savedInstanceState != null) {
            validationManager.processValidationErrors((List) savedInstanceState.getSerializable(OUT_VALIDATION_ERRORS));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Delete is only offered for a note that already has a server id.
        if(note != null && note.getId() != null) {
            inflater.inflate(R.menu.menu_student_edit_location, menu);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_delete:

                // The dialog receives the note id. The delete task is started by deleteStudentNote
                // once that id matches.
                DeleteStudentDataDialog.show(
                        getFragmentManager(),
                        DeleteStudentDataDialog.STUDENT_DATA_TYPE.STUDENT_NOTE,
                        note.getId()
                );

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Saved so the same errors reappear if the fragment is recreated.
        outState.putSerializable(OUT_VALIDATION_ERRORS, (Serializable) validationManager.getValidationErrors());

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        if(cancelButton.equals(view)) {

            // Cancelling returns RESULT_CANCELED with no data.
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();

        } else if(saveButton.equals(view)) {

            submitNoteData();
        }
    }

    private void submitNoteData() {

        // The form's note is tied to this fragment's student before sending. It goes as an edit if
        // it already has an id, otherwise as an add.
        note = noteForm.processForm();
        note.setStudentUserId(studentId);

        if(note.getId() != null) {
            startSendTask(new StudentNoteSendTask(note, "com.dravano.tutorapp.intent.action.STUDENT_NOTE_EDIT"));
        } else {
            startSendTask(new StudentNoteSendTask(note, "com.dravano.tutorapp.intent.action.STUDENT_NOTE_ADD"));
        }
    }

    /**
     * Only deletes the note that is loaded. Any other id is ignored.
     */
    public void deleteStudentNote(Long studentNoteId){
        if(studentNoteId.equals(note.getId())){
            startSendTask(new StudentNoteSendTask(note, "com.dravano.tutorapp.intent.action.STUDENT_DATA_DELETE"));
        }
    }

    /**
     * Returns the note under the same extra key used to start the fragment, including an id
     * assigned after an add.
     */
    private Intent processDataResults() {

        Intent intent = new Intent();

        intent.putExtra("com.dravano.tutorapp.extra.NOTE", note);

        return intent;
    }

    @Override
    public void sendTaskIsRunning(boolean isRunning) {

        if(isRunning) {
            // Shows the saving dialog while the task runs and dismisses it when the task ends.
            SavingDialog.show(getFragmentManager());
        } else {
            SavingDialog.dismiss(getFragmentManager());
        }

        super.sendTaskIsRunning(isRunning);
    }

    @Override
    public void processSendTaskResults(@NonNull UUID taskId, @NonNull Bundle results) {

        // Clears earlier errors so only this result's errors are shown.
        validationManager.clearAndHideAllErrorFields();

        if(results.getBoolean("success", false)) {

            // After an add, a returned id above 0 is stored, and -1 means absent. For example, a
            // returned 12 makes the note's id 12.
            if(note.getId() == null && results.getLong("com.dravano.tutorapp.extra.NOTE_ID", -1) > 0) {
                note.setId(results.getLong("com.dravano.tutorapp.extra.NOTE_ID"));
            }

            // A successful delete returns 999; other successes return RESULT_OK. Either way the
            // activity finishes.
            if(results.getBoolean("com.dravano.tutorapp.intent.action.STUDENT_DATA_DELETE", false)){
                getActivity().setResult(RESULT_CODE_STUDENT_DATA_DELETE, processDataResults());
            }else{
                getActivity().setResult(Activity.RESULT_OK, processDataResults());
            }

            getActivity().finish();

        } else if(results.containsKey("com.dravano.tutorapp.extra.VALIDATION_ERRORS")) {

            // Failure handling checks validation errors first, then a connectivity error, and
            // otherwise shows a generic message.
            validationManager.processValidationErrors((List) results.getSerializable("com.dravano.tutorapp.extra.VALIDATION_ERRORS"));

        } else if(results.containsKey("network_connectivity_error")) {

            validationManager.displayGenericError(getString(R.string.error_connectivity));

        } else {

            validationManager.displayGenericError(getString(R.string.error_generic));

        }

        super.processSendTaskResults(taskId, results);
    }
}
