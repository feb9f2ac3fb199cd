/*
 * Calls LoginSendTask.doInBackground directly on the test thread and reads the Bundle it returns.
 * The tests cover a good login, a wrong password, a session ended by a 401, and a tutor whose
 * subjects are all pending. The last test edits the parsed seed data and restarts the test backend
 * with it before logging in.
 */
package com.dravano.tutorapp.application.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.dravano.api.citizen.model.Token;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.api.user.model.User;
import com.dravano.tutorapp.testing.TestBackend;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

/** The login task's result, which LoginFragment reads to let a tutor in or not. */
@RunWith(RobolectricTestRunner.class)
public class LoginSendTaskTest {

    @Rule public final TestBackend backend = new TestBackend();

    @Test
    public void goodLoginReturnsTokenUserTutorSubjectsAndChatToken() {
        // For the seeded tutor, the Bundle carries a token with a JWT, the user, the tutor, true
        // under RESULT_SUBJECT and a chat token.
        Bundle result = new LoginSendTask("tutor@example.com", "tutor123").doInBackground();

        assertNotNull(((Token) result.getSerializable(LoginSendTask.RESULT_TOKEN)).getJwt());
        User user = (User) result.getSerializable(LoginSendTask.RESULT_USER);
        assertTrue(user.isATutor());
        assertEquals(Long.valueOf(101), user.getId());
        assertNotNull(result.getSerializable(LoginSendTask.RESULT_TUTOR));
        assertTrue(result.getBoolean(LoginSendTask.RESULT_SUBJECT));
        assertNotNull(result.getSerializable(LoginSendTask.RESULT_TWILIO_TOKEN));
    }

    @Test
    public void wrongPasswordReturnsNoToken() {
        Bundle result = new LoginSendTask("tutor@example.com", "wrong").doInBackground();

        // getBoolean gives false whether the key is set to false or missing, so this check only
        // rules out a true flag.
        assertNull(result.getSerializable(LoginSendTask.RESULT_TOKEN));
        assertNull(result.getSerializable(LoginSendTask.RESULT_USER));
        assertFalse(result.getBoolean(LoginSendTask.RESULT_TOO_MANY_ATTEMPTS));
    }

    @Test
    public void unauthorizedAnswerEndsTheSession() throws Exception {
        LoginSendTask login = new LoginSendTask("tutor@example.com", "tutor123");
        Bundle result = login.doInBackground();
        // Swaps in a token the backend rejects while keeping the real user and tutor, so the next
        // API call is answered 401.
        login.userManager.login(new Gson().fromJson("{\"jwt\":\"revoked\"}", Token.class),
                (User) result.getSerializable(LoginSendTask.RESULT_USER),
                (Tutor) result.getSerializable(LoginSendTask.RESULT_TUTOR), null);

        // The notes request for tutor 101 and student 201 gets a 401, after which the current user
        // id is expected to fall to -1, meaning no one is logged in.
        assertEquals(401, login.tutorApi.getStudentNotes(101L, 201L).execute().code());
        assertEquals(-1, login.userManager.getCurrentUserId());
    }

    @Test
    public void tutorWithoutApprovedSubjectsIsFlagged() throws Exception {
        // Reads seed.json from the test classpath through TestBackend's class loader and parses it
        // into a mutable JsonObject.
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                TestBackend.class.getClassLoader().getResourceAsStream("com/dravano/stubs/backend/seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Sets every subject of the first tutor to Pending, so none is approved.
        for (JsonElement subject : seed.getAsJsonArray("tutors").get(0).getAsJsonObject().getAsJsonArray("Subjects")) {
            subject.getAsJsonObject().addProperty("Status", "Pending");
        }
        backend.restart(new StringReader(seed.toString()));

        Bundle result = new LoginSendTask("tutor@example.com", "tutor123").doInBackground();

        assertTrue(result.getSerializable(LoginSendTask.RESULT_TUTOR) instanceof Tutor);
        // The default of true would fail this check if the key were missing, so it proves the task
        // stored false.
        assertFalse(result.getBoolean(LoginSendTask.RESULT_SUBJECT, true));
    }
}
