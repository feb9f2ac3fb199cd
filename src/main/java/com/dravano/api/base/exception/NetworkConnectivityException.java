/*
 * Checked connectivity exception; both constructors share one fixed message, and one also keeps
 * the cause.
 */
package com.dravano.api.base.exception;

public class NetworkConnectivityException extends Exception {

    public NetworkConnectivityException() {
        super("Network connectivity issue");
    }

    public NetworkConnectivityException(Throwable cause) {
        super("Network connectivity issue", cause);
    }
}
