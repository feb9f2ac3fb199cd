/*
 * Checked not-found exception with a fixed default message or a given message and cause.
 */
package com.dravano.api.base.exception;

public class NotFoundException extends Exception {

    public NotFoundException() {
        super("Not Found");
    }

    public NotFoundException(final String message, final Throwable throwable) {
        super(message, throwable);
    }
}
