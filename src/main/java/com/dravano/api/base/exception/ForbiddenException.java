package com.dravano.api.base.exception;

/**
 * Checked exception for a 403 response. The message is the response's error body as text, and
 * may be null when the body cannot be read.
 */
public class ForbiddenException extends Exception {

    public ForbiddenException(final String message) {
        super(message);
    }
}
