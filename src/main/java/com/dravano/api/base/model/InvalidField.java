/*
 * Serializable model for one rejected field, read by Gson from the FieldName and UserEntry keys;
 * the factories build instances locally.
 */
package com.dravano.api.base.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvalidField implements Serializable {

    @SerializedName("FieldName")
    private String fieldName;

    @SerializedName("UserEntry")
    private String userEntry;

    public String getFieldName() {
        return fieldName;
    }

    public String getUserEntry() {
        return userEntry;
    }

    /**
     * Sets userEntry to an empty string rather than null, so getUserEntry is non-null for
     * instances built this way.
     */
    public static InvalidField createInvalidField(final String invalidFieldName) {
        final InvalidField invalidField = new InvalidField();
        invalidField.fieldName = invalidFieldName;
        invalidField.userEntry = "";
        return invalidField;
    }

    /**
     * Stores userInput as given, so it may be null.
     */
    public static InvalidField createInvalidField(final String invalidFieldName, final String userInput) {
        final InvalidField invalidField = new InvalidField();
        invalidField.fieldName = invalidFieldName;
        invalidField.userEntry = userInput;
        return invalidField;
    }
}
