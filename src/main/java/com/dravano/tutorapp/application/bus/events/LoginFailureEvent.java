/*
 * An event carrying why a login failed, as one of the four LoginFailureReason values; the final
 * field keeps the reason fixed after construction.
 */
package com.dravano.tutorapp.application.bus.events;

public class LoginFailureEvent {

    public enum LoginFailureReason {
        InvalidCredentials,
        AccountLocked,
        StudentsNotSupported,
        Unknown
    }


    private final LoginFailureReason reason;

    public LoginFailureEvent(LoginFailureReason reason) {
        this.reason = reason;
    }

    public LoginFailureReason getReason() {
        return reason;
    }

}
