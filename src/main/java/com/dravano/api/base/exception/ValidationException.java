/*
 * Checked exception carrying the validation errors parsed from a server response, so a catcher can
 * report problems field by field.
 */
package com.dravano.api.base.exception;

import com.dravano.api.base.model.ValidationError;

import java.util.Collections;
import java.util.List;

public class ValidationException extends Exception {

    /**
     * The no-arg constructor uses an immutable empty list. The other constructors store the
     * caller's list as given, so it may be null, and later changes to it show through.
     */
    private final List<ValidationError> validationErrors;

    public ValidationException() {
        super("Validation Exception");
        this.validationErrors = Collections.emptyList();
    }

    public ValidationException(final String message, final List<ValidationError> validationErrors) {
        super(message);
        this.validationErrors = validationErrors;
    }

    public ValidationException(final String message, final Throwable throwable,
            final List<ValidationError> validationErrors) {
        super(message, throwable);
        this.validationErrors = validationErrors;
    }

    public List<ValidationError> getValidationErrors() {
        return validationErrors;
    }
}
