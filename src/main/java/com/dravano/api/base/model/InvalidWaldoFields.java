package com.dravano.api.base.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One rejected field in the "errors" / "invalidWaldoFields" form of a validation response: the
 * field's name and the reason it was refused. Either value stays null when its key is absent.
 */
public class InvalidWaldoFields implements Serializable {

    @SerializedName("field")
    private String field;

    @SerializedName("message")
    private String message;

    public String getField() {
        return field;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "InvalidWaldoFields{" +
                "field='" + field + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
