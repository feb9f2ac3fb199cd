package com.dravano.tutorapp.application.sender;

import android.os.Bundle;

import com.dravano.api.citizen.model.Token;
import com.dravano.api.messaging.model.TwilioToken;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.api.user.model.User;

/** Logs a user in as LoginFragment does after a good login: the login task's results go to UserManager. */
public final class TestSession {

    private TestSession() {
    }

    public static void logIn(String username, String password) {
        LoginSendTask login = new LoginSendTask(username, password);
        Bundle result = login.doInBackground();
        login.userManager.login((Token) result.getSerializable(LoginSendTask.RESULT_TOKEN),
                (User) result.getSerializable(LoginSendTask.RESULT_USER),
                (Tutor) result.getSerializable(LoginSendTask.RESULT_TUTOR),
                (TwilioToken) result.getSerializable(LoginSendTask.RESULT_TWILIO_TOKEN));
    }
}
