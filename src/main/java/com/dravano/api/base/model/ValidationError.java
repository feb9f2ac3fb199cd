/*
 * Serializable model of one validation failure as Gson reads it from a 400 error body. It holds
 * the InvalidFields list and the ReasonInvalid text, plus an errors list and an invalidWaldoFields
 * object. Any key absent from the JSON leaves its field null. The factories fill only the invalid
 * fields and the reason, leaving the other two null.
 */
package com.dravano.api.base.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ValidationError implements Serializable {

    @SerializedName("InvalidFields")
    private List<InvalidField> invalidFields;

    @SerializedName("ReasonInvalid")
    private String reasonInvalid;

    @SerializedName("errors")
    private List<InvalidWaldoFields> errors;

    @SerializedName("invalidWaldoFields")
    private InvalidWaldoFields invalidWaldoFields;

    public List<InvalidWaldoFields> getErrors() {
        return errors;
    }

    public InvalidWaldoFields getInvalidWaldoFields() {
        return invalidWaldoFields;
    }

    public List<InvalidField> getInvalidFields() {
        return invalidFields;
    }

    public String getReasonInvalid() {
        return reasonInvalid;
    }



    /**
     * Wraps a single field name into a one-element list whose entry has an empty userEntry.
     */
    public static ValidationError createValidationError(final String invalidFieldName, final String reason) {
        final ValidationError validationError = new ValidationError();
        validationError.invalidFields = new ArrayList<>(1);
        validationError.invalidFields.add(InvalidField.createInvalidField(invalidFieldName));
        validationError.reasonInvalid = reason;
        return validationError;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not affect this error; a
     * null list throws NullPointerException.
     */
    public static ValidationError createValidationError(final List<InvalidField> invalidFields, final String reason) {
        final ValidationError validationError = new ValidationError();
        validationError.invalidFields = new ArrayList<>(invalidFields);
        validationError.reasonInvalid = reason;
        return validationError;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, which helps spot keys that were missing from the
        // server JSON.
        return "ValidationError{" +
                "invalidFields=" + invalidFields +
                ", reasonInvalid='" + reasonInvalid + '\'' +
                ", errors=" + errors +
                ", invalidWaldoFields=" + invalidWaldoFields +
                '}';
    }
}
