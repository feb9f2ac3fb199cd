/*
 * Carries the outcome of adding or editing a student note: the resulting note, validation errors,
 * a warning and a permanent-failure flag. Only the note can be given at construction; the rest go
 * through setters.
 */
package com.dravano.tutorapp.application.model;

import com.dravano.api.base.model.ValidationError;
import com.dravano.api.tutor.model.StudentNote;

import java.util.List;

public class StudentNoteAddEditResult {
    private StudentNote note;
    private List<ValidationError> validationErrors;
    private String warning;
    private boolean permaFail;

    public StudentNoteAddEditResult() {
    }

    public StudentNoteAddEditResult(StudentNote note) {
        this.note = note;
    }

    /**
     * True only when the error list is null or empty and permaFail is false. The note and warning
     * are ignored, so a successful result may still hold a null note.
     */
    public boolean wasSuccessful() {
        return (null == validationErrors || validationErrors.isEmpty()) && !permaFail;
    }

    public StudentNote getNote() {
        return note;
    }

    public void setNote(StudentNote note) {
        this.note = note;
    }

    public List<ValidationError> getValidationErrors() {
        return validationErrors;
    }

    public void setValidationErrors(List<ValidationError> validationErrors) {
        this.validationErrors = validationErrors;
    }

    public String getWarning() {
        return warning;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    public boolean isPermaFail() {
        return permaFail;
    }

    public void setPermaFail(boolean permaFail) {
        this.permaFail = permaFail;
    }

}
