/*
 * Checked invalid-token exception with a fixed default message or a given message and cause.
 */
package com.dravano.api.base.exception;

public class InvalidToken extends Exception {

    public InvalidToken() {
        super("Invalid Token");
    }

    public InvalidToken(final String message, final Throwable throwable) {
        super(message, throwable);
    }
}
