/*
 * Exercises a lesson request against the test backend after a real login in @Before. One test
 * loads the request details through TutorInitialDirectContactViewModel and checks the thread,
 * role, first message and decline options. The other sends a decline with
 * LessonRequestResponseSendTask and reloads the details to see the stored response type. The view
 * model's LiveData is filled off the main thread, so await sleeps and drains the main looper until
 * a value arrives.
 */
package com.dravano.tutorapp.application.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.dravano.api.messaging.model.ThreadDeclineOption;
import com.dravano.api.tutor.model.TutorInitialDirectContactResponseType;
import com.dravano.api.user.model.UserRoles;
import com.dravano.tutorapp.application.repository.tutorinitialdirectcontact.TutorInitialDirectContactDataSource.LessonRequestDetailsData;
import com.dravano.tutorapp.application.viewmodel.TutorInitialDirectContactViewModel;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A lesson request as the request screen loads it, and the tutor's decline of it. */
@RunWith(RobolectricTestRunner.class)
public class LessonRequestResponseTest {

    /**
     * Seeded ids for the tutor, the student and the conversation thread the request belongs to.
     */
    private static final long TUTOR = 101, STUDENT = 301, THREAD = 1101;

    @Rule public final TestBackend backend = new TestBackend();

    @Before
    public void logIn() {
        // Runs before each test so every view model load and send task runs with a logged-in
        // session.
        TestSession.logIn("tutor@example.com", "tutor123");
    }

    @Test
    public void requestDetailsComeWithThreadAndDeclineOptions() throws Exception {
        LessonRequestDetailsData details = loadDetails();
        assertEquals(THREAD, details.getThread().getId());
        assertEquals(UserRoles.STUDENT, details.getRole());

        TutorInitialDirectContactViewModel viewModel = new TutorInitialDirectContactViewModel();
        viewModel.getState();
        String firstMessage = await(viewModel.getInitialMessageTutorInitialDirectContact(
                details.getInitialDirectContact())).get(0).getBody();
        assertTrue(firstMessage.contains("derivatives"));
        assertEquals("StudentTooFarAway",
                await(viewModel.getInitialThreadDeclineOptionData(THREAD)).get(1).getCode());
    }

    @Test
    public void declineReachesTheRequest() throws Exception {
        ThreadDeclineOption tooFar = new ThreadDeclineOption("StudentTooFarAway", "The student is too far away", "NO_TEXT");
        // doInBackground is called directly on the test thread, so the decline has been sent when
        // it returns.
        Bundle result = new LessonRequestResponseSendTask(THREAD, STUDENT, tooFar, null).doInBackground();

        assertTrue(result.getBoolean("success"));
        // Reloading the details shows that the decline was stored on the request, not only that
        // the task reported success.
        assertEquals(TutorInitialDirectContactResponseType.StudentTooFarAway,
                loadDetails().getInitialDirectContact().getResponseType());
    }

    private LessonRequestDetailsData loadDetails() throws InterruptedException {
        TutorInitialDirectContactViewModel viewModel = new TutorInitialDirectContactViewModel();
        viewModel.getState();
        // The role is passed as its ordinal, the int form this view model method takes.
        return await(viewModel.getTutorInitialDirectContact(STUDENT, UserRoles.STUDENT.ordinal(), TUTOR));
    }

    /** The view model loads off the main thread and hands the value back through the main looper. */
    private static <T> T await(LiveData<T> liveData) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about five seconds: the sleep gives the background load time,
        // and idling the main looper delivers a value it posted.
        for (int i = 0; i < 100 && liveData.getValue() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A value still null after the last round fails here instead of as a NullPointerException
        // in the caller.
        assertNotNull(liveData.getValue());
        return liveData.getValue();
    }
}
