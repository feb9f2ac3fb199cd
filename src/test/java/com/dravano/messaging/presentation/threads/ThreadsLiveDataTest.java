package com.dravano.messaging.presentation.threads;

import com.dravano.messaging.MessagingTestGraph;
import com.dravano.messaging.model.ConversationMessage;
import com.dravano.messaging.model.ConversationThread;
import com.dravano.messaging.model.ThreadBig;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The legacy thread lists: synced from the messaging API (backend stand-in) into Room and
 * listed from there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ThreadsLiveDataTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * The invited ("jobs") list syncs the server's open threads and lists them newest message
     * first, with the server's total.
     */
    @Test
    public void invitedThreadsAreSyncedAndListedNewestFirst() throws Exception {
        MessagingTestGraph.start(backend);
        final ThreadsLiveData live = new ThreadsLiveData(false, true);

        ThreadsLiveData.Data data = MessagingTestGraph.await(() ->
                live.getValue() != null && live.getValue().getThreads().size() == 2 ? live.getValue() : null);

        List<ThreadBig> threads = data.getThreads();
        assertEquals(1101, threads.get(0).getThread().getId());
        assertEquals(1102, threads.get(1).getThread().getId());
        assertEquals(1201, threads.get(0).getMostRecentMessage().getId());
        assertEquals(2, data.getTotalThreads());
        live.destroy();
    }

    /**
     * A refresh merges the server's page into the stored threads: a stored thread whose last
     * message is no longer the server's gets the new one.
     */
    @Test
    public void refreshReplacesTheLastMessageOfAStoredThread() throws Exception {
        MessagingTestGraph graph = MessagingTestGraph.start(backend);
        final ThreadsLiveData live = new ThreadsLiveData(false, false);
        live.database.threadDao().insertAll(new ConversationThread(1103, false, false, true, -1, false, false));
        live.database.messageDao().insertAll(ConversationMessage.createMessageText(999, 201, 1103, new Date(0), "old"));

        graph.messaging.refreshThreads(false, false, false, "");

        ThreadBig thread = MessagingTestGraph.await(() -> {
            ThreadsLiveData.Data data = live.getValue();
            return data != null && data.getThreads().size() == 1
                    && data.getThreads().get(0).getMostRecentMessage().getId() == 1204
                    ? data.getThreads().get(0) : null;
        });
        assertEquals("Thanks for agreeing to tutor me!", thread.getMostRecentMessage().getBody());
        live.destroy();
    }
}
