/*
 * Handles an invitation status change by parsing the payload into a thread, converting it into
 * local thread, participant and latest-message records for the current user, and writing all three
 * to the messaging database. Its dependencies are field-injected from the messaging component
 * inside the constructor, so that component must be available before a handler is created.
 */
package com.dravano.messaging.listeners.events;

import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.dravano.messaging.MessagingComponent;
import com.dravano.messaging.MessagingDatabase;
import com.dravano.messaging.UserManager;
import com.dravano.messaging.listeners.PusherChannelEventHandler;
import com.dravano.messaging.listeners.events.model.PusherThreadEvent;
import com.dravano.messaging.model.ConversationMessage;
import com.dravano.messaging.model.ConversationThread;
import com.dravano.messaging.model.ConversationUser;
import com.dravano.messaging.model.transform.ConversationMessageTransform;
import com.dravano.messaging.model.transform.ConversationThreadTransform;
import com.dravano.messaging.model.transform.ConversationUserTransform;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Handles thread invitation status change events
 */
public class InvitationStatusChangedPusherChannelEventHandler implements PusherChannelEventHandler {

    public static final String EVENT_NAME = "messaging-thread:invitation-status-changed";

    @Inject
    Gson gson;
    @Inject
    Bus bus;
    @Inject
    MessagingDatabase messagingDatabase;
    @Inject
    UserManager userManager;

    public InvitationStatusChangedPusherChannelEventHandler() {
        // Fills the @Inject fields at construction, so they are set before any handleEvent call.
        MessagingComponent.Injector.getComponent().inject(this);
    }

    @Override
    public void handleEvent(String payload) {
        PusherThreadEvent threadEvent;
        // Any parse failure is logged and the event dropped, so a malformed payload never reaches
        // the database.
        try {
            threadEvent = gson.fromJson(payload, PusherThreadEvent.class);
        } catch (Exception e) {
            Timber.e("Caught an exception trying to parse a thread invitation status changed payload.");
            return;
        }

        // Gson returns null for empty input, and a payload without a data object carries no thread
        // to store.
        if (threadEvent == null || threadEvent.getData() == null) {
            Timber.e("The thread payload is null");
            return;
        }

        com.dravano.api.messaging.model.Thread thread = threadEvent.getData();
        long threadId = thread.getId();
        // Passed to the thread conversion, so the stored thread record depends on which user is
        // signed in.
        long currentUserId = userManager.getCurrentUserId();

        Timber.v("Processing thread %s", threadId);

        ConversationThread conversationThread = ConversationThreadTransform.convertTutorViewOfConversationThreadToConversationThread(thread, currentUserId);
        // Built from the converted thread, which therefore has to be created first.
        List<ConversationUser> conversationUsers = ConversationUserTransform.convertToConversationUsers(thread.getUsers(), conversationThread);
        ConversationMessage conversationMessage = ConversationMessageTransform.convertToConversationMessage(thread.getMostRecentMessage());

        // The thread is written before the users and message derived from it.
        messagingDatabase.addConversationThread(conversationThread);
        messagingDatabase.addConversationThreadUsers(conversationUsers);
        messagingDatabase.addConversationMessage(conversationMessage);

        Timber.v("Finished processing thread %s", threadId);

    }

}
