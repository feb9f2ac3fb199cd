/*
 * Checked exception for unclassified failures; ErrorHelpers throws its default form for status
 * codes other than 400 and 403.
 */
package com.dravano.api.base.exception;

public class UnknownException extends Exception {

    public UnknownException() {
        super("Unknown Error");
    }

    public UnknownException(final String message, final Throwable throwable) {
        super(message, throwable);
    }
}
