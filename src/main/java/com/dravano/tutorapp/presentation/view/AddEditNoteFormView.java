/*
 * Shows a single-field note editor in a scroll view and converts it to a StudentNote.
 * setStudentNote loads an existing note into the text field and keeps it. processForm then writes
 * the current text back into that same object, or into a new StudentNote when none was loaded. The
 * ValidationManager here is built with only a default error field, the general error view.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravano.api.tutor.model.StudentNote;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.model.StudentNoteAddEditResult;
import com.dravano.tutorapp.application.validation.ValidationManager;

public class AddEditNoteFormView extends ScrollView {

    private EditText noteView;
    private StudentNote studentNote;
    /**
     * Null until setStudentNote loads a note.
     */
    private Long noteId;
    private ValidationManager validationManager;
    private StudentNoteAddEditResult validationResults;

    public AddEditNoteFormView(Context context) {
        super(context);
        init();
    }

    public AddEditNoteFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddEditNoteFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_add_edit_note, this);

        noteView = (EditText) findViewById(R.id.note_field);

        TextView generalError = (TextView) findViewById(R.id.general_error);

        validationManager = new ValidationManager.Builder()
                .setDefaultErrorField(generalError)
                .create();
    }

    /**
     * A permanent failure shows only its warning. Otherwise field errors win over the warning, and
     * an empty warning shows nothing.
     */
    private void processValidationResults(){
        if (validationResults != null){
            if (validationResults.isPermaFail()) {
                if (!TextUtils.isEmpty(validationResults.getWarning())){
                    validationManager.displayGenericError(validationResults.getWarning());
                }
            } else if (validationResults.getValidationErrors() != null && validationResults.getValidationErrors().size() > 0){
                validationManager.processValidationErrors(validationResults.getValidationErrors());
            } else if (!TextUtils.isEmpty(validationResults.getWarning())) {
                validationManager.displayGenericError(validationResults.getWarning());
            }
        }
    }

    /**
     * Null input is ignored. The note text is set even when it is null, which the EditText shows
     * as empty.
     */
    public void setStudentNote(StudentNote studentNote) {
        if (studentNote != null) {
            this.studentNote = studentNote;
            noteId = studentNote.getId();
            noteView.setText(studentNote.getNote());
        }
    }

    public Long getNoteId(){
        return noteId;
    }

    /**
     * A new note gets only its text here; no id or other field is set on it, so those stay at
     * their defaults.
     */
    public StudentNote processForm() {
        if (studentNote == null) {
            studentNote = new StudentNote();
        }
        studentNote.setNote(noteView.getText().toString());

        return studentNote;
    }

    public ValidationManager getValidationManager() {
        return validationManager;
    }

    public void setValidationManager(ValidationManager validationManager) {
        this.validationManager = validationManager;
    }
}
