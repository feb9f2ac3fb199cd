/*
 * Carries the outcome of adding or editing a student location: the saved location, any validation
 * errors, a warning and a permanent-failure flag. The one-argument constructor fills only the
 * location; everything else is set afterwards through setters.
 */
package com.dravano.tutorapp.application.model;

import com.dravano.api.base.model.ValidationError;
import com.dravano.api.tutor.model.StudentLocation;

import java.util.List;

public class StudentLocationAddEditResult {
    private StudentLocation location;
    private List<ValidationError> validationErrors;
    private String warning;
    private boolean permaFail;

    public StudentLocationAddEditResult() {
    }

    public StudentLocationAddEditResult(StudentLocation location) {
        this.location = location;
    }

    /**
     * Success means no validation errors, with null and empty both counting, and permaFail false.
     * Neither the location nor the warning affects it, so a result can succeed with a null
     * location.
     */
    public boolean wasSuccessful() {
        return (null == validationErrors || validationErrors.isEmpty()) && !permaFail;
    }

    public StudentLocation getLocation() {
        return location;
    }

    public void setLocation(StudentLocation location) {
        this.location = location;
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
