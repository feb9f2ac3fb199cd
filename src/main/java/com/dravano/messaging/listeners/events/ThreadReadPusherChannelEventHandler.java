/*
 * Handles a read event for a message: it looks the message up locally, ignores it when the current
 * user sent it, and otherwise marks that message's thread as read, saves the thread and posts
 * MarkedAsRead on the bus. A second constructor takes the four dependencies directly instead of
 * pulling them from the messaging component.
 */
package com.dravano.messaging.listeners.events;

import androidx.annotation.VisibleForTesting;

import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.dravano.messaging.MessagingComponent;
import com.dravano.messaging.MessagingDatabase;
import com.dravano.messaging.UserManager;
import com.dravano.messaging.events.MarkedAsRead;
import com.dravano.messaging.listeners.PusherChannelEventHandler;
import com.dravano.messaging.listeners.events.model.PusherMessageIdEvent;
import com.dravano.messaging.model.ConversationMessage;
import com.dravano.messaging.model.ConversationThread;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Handles thread read events from the other participant
 */
public class ThreadReadPusherChannelEventHandler implements PusherChannelEventHandler {

    public static final String EVENT_NAME = "messaging-thread:read";

    @Inject
    Gson gson;
    @Inject
    Bus bus;
    @Inject
    MessagingDatabase messagingDatabase;
    @Inject
    UserManager userManager;

    public ThreadReadPusherChannelEventHandler() {
        // Injection needs the messaging component to be set up before this handler is created.
        MessagingComponent.Injector.getComponent().inject(this);
    }

    @VisibleForTesting ThreadReadPusherChannelEventHandler(Gson gson, Bus bus,
                                                           MessagingDatabase messagingDatabase, UserManager userManager) {
        // Sets the same fields injection would, without touching the component.
        this.gson = gson;
        this.bus = bus;
        this.messagingDatabase = messagingDatabase;
        this.userManager = userManager;
    }

    @Override
    public void handleEvent(String payload) {
        Timber.v("Got a thread read event");

        PusherMessageIdEvent pusherEvent = gson.fromJson(payload, PusherMessageIdEvent.class);

        // get the conversation message and figure out whether we sent to it;
        long messageId = pusherEvent.getData().getId();
        // Only messages already stored locally can be checked for their sender.
        ConversationMessage message = messagingDatabase.getConversationThreadMessage(messageId);
        if (message == null) {
            Timber.v("Message not found");
            return;
        }
        // Example: with current user 7, a read event for a message sent by 7 returns here; one
        // sent by 12 goes on to mark its thread read.
        if (message.getSenderId() == userManager.getCurrentUserId()) {
            Timber.v("Read event is for a message we sent, no need to mark it as read");
            return;
        }
        // this event is for a new message that we got, so mark the thread as read
        long threadId = pusherEvent.getData().getThreadId();

        Timber.v("Marking thread %s as read", threadId);

        // The thread id comes from the payload, not from the stored message.
        ConversationThread conversationThread = messagingDatabase.getConversationThread(threadId);
        if (conversationThread == null) {
            Timber.v("Don't have thread %s, can't as read", threadId);
            return;
        }

        conversationThread.markAsRead();
        // The thread changed in memory by markAsRead is written back through the same call used to
        // store threads.
        messagingDatabase.addConversationThread(conversationThread);

        // notify subscribers that we have marked the thread as read
        bus.post(new MarkedAsRead(threadId));
    }

}
