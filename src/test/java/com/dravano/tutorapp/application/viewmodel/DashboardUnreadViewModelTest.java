/*
 * Logs in, asks DashboardUnreadViewModel for its unread LiveData and polls it up to 100 times,
 * sleeping 50 ms and idling the main looper each round, until the background load posts a value.
 * The seeded data is expected to give one chat with unread messages and two open lesson requests.
 */
package com.dravano.tutorapp.application.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.dravano.tutorapp.application.repository.dashboard.unread.DashboardUnreadDataSource.UnreadData;
import com.dravano.tutorapp.application.sender.TestSession;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dashboard's unread counts: chat conversations with unread messages, and open lesson requests. */
@RunWith(RobolectricTestRunner.class)
public class DashboardUnreadViewModelTest {

    @Rule public final TestBackend backend = new TestBackend();

    @Test
    public void countsUnreadChatsAndOpenRequests() throws Exception {
        TestSession.logIn("tutor@example.com", "tutor123");

        DashboardUnreadViewModel viewModel = new DashboardUnreadViewModel();
        viewModel.getState();
        LiveData<UnreadData> unread = viewModel.getUnread();
        // The sleep lets the background work finish and the idle delivers the posted value; if
        // nothing arrives within about five seconds, the asserts below fail on a null value.
        for (int i = 0; i < 100 && unread.getValue() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, unread.getValue().getUnreadMessages());
        assertEquals(2, unread.getValue().getOpenRequests());
    }
}
