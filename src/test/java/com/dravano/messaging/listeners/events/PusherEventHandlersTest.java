/*
 * Feeds hand-built Pusher events into the private and presence channel listeners and checks two
 * kinds of effect. The first is changes in the messaging database. The second is events the
 * listeners post to the graph's bus, which a subscriber registered in setUp appends to posted in
 * the order they arrive. The archive test polls because its handler fetches the thread from the
 * server before it posts anything. The other tests assert right after onEvent, so they rely on the
 * post happening within that call.
 */
package com.dravano.messaging.listeners.events;

import com.google.gson.Gson;
import com.pusher.client.channel.PusherEvent;
import com.squareup.otto.Subscribe;
import com.dravano.messaging.MessagingDatabase;
import com.dravano.messaging.MessagingTestGraph;
import com.dravano.messaging.events.MarkedAsRead;
import com.dravano.messaging.events.ThreadArchivedEvent;
import com.dravano.messaging.events.TypingEvent;
import com.dravano.messaging.events.WorkflowTaskNewEvent;
import com.dravano.messaging.listeners.PresenceChannelListener;
import com.dravano.messaging.listeners.PrivateChannelListener;
import com.dravano.messaging.model.ConversationMessage;
import com.dravano.messaging.model.ConversationThread;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Real-time events as the Pusher client hands them to the app's channel listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PusherEventHandlersTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    private MessagingTestGraph graph;
    private MessagingDatabase database;
    /**
     * Each test gets a new instance of this class, so the list starts empty and tests can read the
     * first event at index 0.
     */
    private final List<Object> posted = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        graph = MessagingTestGraph.start(backend);
        // Takes the database from a new read-event handler, so the assertions read the same store
        // that handler writes to.
        database = new ThreadReadPusherChannelEventHandler().messagingDatabase;
        // Records only the four event types below; anything else posted on the bus is ignored.
        graph.bus.register(new Object() {
            @Subscribe public void on(MarkedAsRead e) { posted.add(e); }
            @Subscribe public void on(ThreadArchivedEvent e) { posted.add(e); }
            @Subscribe public void on(WorkflowTaskNewEvent e) { posted.add(e); }
            @Subscribe public void on(TypingEvent e) { posted.add(e); }
        });
    }

    /**
     * All events arrive on the private channel of user 101, with a null user id and the JSON
     * payload as data.
     */
    private static PusherEvent event(String name, String data) {
        return new PusherEvent(name, "private-user-101", null, data);
    }

    @Test
    public void readEventOfAReceivedMessageMarksItsThreadRead() {
        // Seeds thread 1101 and message 1201 in it, so the read event below refers to a message
        // and thread that are both stored.
        database.addConversationThread(new ConversationThread(1101, false, false, false, -1, true, false));
        database.addConversationMessage(ConversationMessage.createMessageText(1201, 301, 1101, new Date(), "Hi"));

        // The payload nests the message id and threadId under "data".
        new PrivateChannelListener().onEvent(event("messaging-thread:read", "{\"data\":{\"id\":1201,\"threadId\":1101}}"));

        assertTrue(database.getConversationThread(1101).isRead());
        assertEquals(1101, ((MarkedAsRead) posted.get(0)).getThreadId());
    }

    @Test
    public void archivedEventArchivesTheThreadFetchedFromTheServer() throws Exception {
        // Only the thread id is sent, so the thread has to come from the server before it can be
        // stored and announced.
        new PrivateChannelListener().onEvent(event("messaging-thread:archived", "{\"data\":{\"id\":1103}}"));

        // Polls until the bus has delivered something, then returns it as the archived event.
        ThreadArchivedEvent archived = MessagingTestGraph.await(() ->
                posted.isEmpty() ? null : (ThreadArchivedEvent) posted.get(0));
        assertEquals(1103, archived.getThreadId());
        assertTrue(database.getConversationThread(1103).isArchived());
    }

    @Test
    public void workflowTaskEventIsPostedWithItsTaskAndStudent() {
        new PrivateChannelListener().onEvent(event("workflow-task:new", "{\"data\":{\"id\":1401,\"studentUserId\":301}}"));

        WorkflowTaskNewEvent task = (WorkflowTaskNewEvent) posted.get(0);
        assertEquals(1401, task.getTaskId());
        assertEquals(301, task.getStudentUserId());
    }

    @Test
    public void typingEventOnAPresenceChannelIsPostedAndKeptPerUserAndThread() {
        // Built directly with the graph's bus so the test holds the instance whose typing list it
        // inspects.
        PresenceChannelListener listener = new PresenceChannelListener(new Gson(), graph.bus);
        listener.onEvent(event("client-user:typing", "{\"typing\":true,\"threadId\":1101,\"userId\":301,\"firstName\":\"Finn\"}"));
        listener.onEvent(event("client-user:typing", "{\"typing\":false,\"threadId\":1101,\"userId\":301,\"firstName\":\"Finn\"}"));

        // Both events are posted, the stop as well as the start.
        assertEquals(2, posted.size());
        // The list keeps one entry per user and thread: the second event, for the same user 301
        // and thread 1101, replaces the first, so the entry now reads not typing.
        assertEquals(1, listener.getUsersTyping().size());
        assertFalse(listener.getUsersTyping().get(0).isTyping());
        assertEquals(301, listener.getUsersTyping().get(0).getUserId());
    }
}
