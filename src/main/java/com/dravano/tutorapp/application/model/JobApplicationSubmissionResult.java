/*
 * Holds the outcome of submitting a job application: validation errors, an optional warning and a
 * permanent-failure flag, each set after construction through setters.
 */
package com.dravano.tutorapp.application.model;

import com.dravano.api.base.model.ValidationError;

import java.util.List;

class JobApplicationSubmissionResult {
    private List<ValidationError> validationErrors;
    private String warning;
    private boolean permaFail;

    public JobApplicationSubmissionResult() {
    }

    /**
     * Success needs no validation errors, where null and empty both count as none, and permaFail
     * false; the warning plays no part.
     */
    public boolean wasSuccessful() {
        return (null == validationErrors || validationErrors.isEmpty()) && !permaFail;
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
