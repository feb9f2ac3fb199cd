/*
 * Drives the thread screen's presenter as tutor 101. setUp starts the graph, creates the chat
 * client and waits until it has subscribed channels. It then records every call on the presenter's
 * view through a dynamic proxy and takes the presenter from its loader. Each test gives the
 * presenter one student id, attaches the view, and waits for a recorded view call or a bus event.
 * The channel wait comes first so the presenter's lookups run against a synced channel list.
 */
package com.dravano.messaging.presentation.thread;

import com.squareup.otto.Subscribe;
import com.dravano.messaging.MessagingTestGraph;
import com.dravano.messaging.events.OpenMessageThreadEvent;
import com.dravano.messaging.model.GenericMessage;
import com.dravano.messaging.presentation.loader.MessageThreadPresenterLoader;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The thread screen's presenter against the chat SDK stand-in and the backend stand-in's chat
 * service, as the tutor (101) opens a conversation from a student's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessageThreadPresenterTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /** The last arguments of each view method the presenter called. */
    private final Map<String, Object[]> shown = new ConcurrentHashMap<>();
    private MessageThreadContract.View view;
    private MessageThreadContract.Presenter presenter;
    private MessagingTestGraph graph;

    @Before
    public void setUp() throws Exception {
        graph = MessagingTestGraph.start(backend);
        graph.messaging.createClient(RuntimeEnvironment.getApplication(), null);
        // Blocks until the client exists and has at least one subscribed channel.
        MessagingTestGraph.await(() -> graph.messaging.getChatClient() != null
                && !graph.messaging.getChatClient().getChannels().getSubscribedChannels().isEmpty());

        // The proxy stores each call's arguments under the method name and returns null. A
        // repeated call overwrites the earlier entry, and a call with no arguments stores an empty
        // array.
        view = (MessageThreadContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MessageThreadContract.View.class}, (proxy, method, args) -> {
                    shown.put(method.getName(), args == null ? new Object[0] : args);
                    return null;
                });
        // The loader hands the presenter to its listener; reading it right after startLoading
        // relies on that delivery happening within the call.
        final AtomicReference<MessageThreadContract.Presenter> loaded = new AtomicReference<>();
        MessageThreadPresenterLoader loader = new MessageThreadPresenterLoader(RuntimeEnvironment.getApplication());
        loader.registerListener(0, (l, data) -> loaded.set(data));
        loader.startLoading();
        presenter = loaded.get();
    }

    @Test
    public void studentsConversationIsFoundShownAndAnsweredInItsChannel() throws Exception {
        // Student 201 already has a conversation on the chat service.
        presenter.setInitialData(new long[]{201}, null, false);
        presenter.onViewAttached(view);

        @SuppressWarnings("unchecked")
        List<GenericMessage> messages = (List<GenericMessage>) MessagingTestGraph.await(() ->
                shown.containsKey("showMessages") ? shown.get("showMessages")[0] : null);
        boolean hasSeedMessage = false;
        for (GenericMessage message : messages) {
            hasSeedMessage |= "Thanks for agreeing to tutor me!".equals(message.getBody());
        }
        assertTrue(hasSeedMessage);

        // The sent message is expected back through showNewMessage, so the test waits for that
        // call, not for the send to return.
        presenter.sendMessage("See you on Monday");

        GenericMessage sent = (GenericMessage) MessagingTestGraph.await(() ->
                shown.containsKey("showNewMessage") ? shown.get("showNewMessage")[0] : null);
        assertEquals("See you on Monday", sent.getBody());
        // The sender id is compared as text, since getSenderId returns the tutor id in string
        // form.
        assertEquals(String.valueOf(MessagingTestGraph.TUTOR_ID), sent.getSenderId());
    }

    @Test
    public void studentWithoutAConversationGetsAChannelJoinedAndOpened() throws Exception {
        final AtomicReference<OpenMessageThreadEvent> opened = new AtomicReference<>();
        graph.bus.register(new Object() {
            @Subscribe public void on(OpenMessageThreadEvent event) { opened.set(event); }
        });

        // Student 203 has no conversation, so the presenter has to create a channel and announce
        // it with an OpenMessageThreadEvent.
        presenter.setInitialData(new long[]{203}, null, false);
        presenter.onViewAttached(view);

        OpenMessageThreadEvent event = MessagingTestGraph.await(opened::get);
        // The event's thread id has to resolve to a channel that lists 203 as a member.
        assertTrue(graph.messaging.checkIfChannelContainsMember(
                graph.messaging.getChannel(event.getThreadId()), 203));
    }
}
