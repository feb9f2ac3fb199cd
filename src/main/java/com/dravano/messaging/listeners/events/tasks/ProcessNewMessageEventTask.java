/*
 * Handles a new-message payload on a background thread. doInBackground parses the JSON into a
 * PusherMessageEvent and stops with a log line when parsing fails or the message is missing;
 * otherwise it logs the message id and returns. The class also holds helpers that find a thread in
 * the messaging database or download and store it, download and convert a single message, and map
 * a message's data onto a text GenericMessage.
 */
package com.dravano.messaging.listeners.events.tasks;

import android.os.AsyncTask;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.twilio.chat.Channel;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.messaging.model.Message;
import com.dravano.messaging.Messaging;
import com.dravano.messaging.MessagingComponent;
import com.dravano.messaging.MessagingDatabase;
import com.dravano.messaging.UserManager;
import com.dravano.messaging.listeners.events.model.PusherMessageEvent;
import com.dravano.messaging.model.ConversationMessage;
import com.dravano.messaging.model.ConversationThread;
import com.dravano.messaging.model.ConversationUser;
import com.dravano.messaging.model.GenericMessage;
import com.dravano.messaging.model.transform.ConversationMessageTransform;
import com.dravano.messaging.model.transform.ConversationThreadTransform;
import com.dravano.messaging.model.transform.ConversationUserTransform;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

import timber.log.Timber;

@SuppressWarnings({"TryFinallyCanBeTryWithResources", "WeakerAccess"})
public class ProcessNewMessageEventTask extends AsyncTask<Void, Void, Void> {

    // injected deps
    @Inject Messaging messaging;
    @Inject Gson gson;
    @Inject Bus bus;
    @Inject UserManager userManager;
    @Inject MessagingDatabase messagingDatabase;
    @Inject MessagingApi messagingApi;

    // task specific deps
    private String data;
    GenericMessage currentMessage = null;
    long totalMessageCount;

    // Lets tests pass the dependencies directly in place of component injection.
    @VisibleForTesting
    ProcessNewMessageEventTask(Gson gson, Bus bus, UserManager userManager, MessagingDatabase messagingDatabase, MessagingApi messagingApi, String data) {
        this.gson = gson;
        this.bus = bus;
        this.userManager = userManager;
        this.messagingDatabase = messagingDatabase;
        this.messagingApi = messagingApi;
        this.data = data;
    }

    // Injects every @Inject field through the messaging component, then keeps the payload for
    // doInBackground.
    public ProcessNewMessageEventTask(String data) {
        MessagingComponent.Injector.getComponent().inject(this);
        this.data = data;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        PusherMessageEvent event;
        try {
            // Catches any parse exception, so a malformed payload ends the task instead of failing
            // the background thread.
            event = gson.fromJson(data, PusherMessageEvent.class);
        } catch (Exception e) {
            Timber.e("Caught an exception trying to parse a new message payload.");
            return null;
        }

        // Both a null parse result and a payload without a message object end the task before the
        // id is read.
        if (event == null || event.getMessage() == null) {
            Timber.e("The new message payload is null.");
            return null;
        }
        Timber.v("Processing new message %s", event.getMessage().getId());

        Channel channel = null;
        if (event.getNonce() != null) {
            channel = null;
        }

        // Void result: the task always returns null.
        return null;
    }

    // Storage is checked first. On a miss, downloadThread fetches the thread and also saves it, so
    // later lookups hit the database.
    @Nullable
    private ConversationThread getThread(long conversationThreadId) {
        ConversationThread conversationThread = messagingDatabase.getConversationThread(conversationThreadId);
        if (conversationThread == null) {
            // wasnt in storage, try to download it.
            return downloadThread(conversationThreadId);
        } else {
            return conversationThread;
        }
    }

    // Blocking API call for use off the main thread. A non-successful response, a null body or any
    // exception gives null. Otherwise the thread is converted for the current user and stored
    // along with its users and, if it converts to non-null, its latest message.
    @Nullable
    private ConversationThread downloadThread(long conversationThreadId) {
        com.dravano.api.messaging.model.Thread thread = null;
        try {
            Response<com.dravano.api.messaging.model.Thread> response = messagingApi.getThread(conversationThreadId).execute();
            if (response.isSuccessful()) {
                thread = response.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
            thread = null;
        }

        if (thread == null) {
            return null;
        }

        // convert and store it
        ConversationThread conversationThread = ConversationThreadTransform.convertTutorViewOfConversationThreadToConversationThread(thread, userManager.getCurrentUserId());
        ConversationMessage conversationMessage = ConversationMessageTransform.convertToConversationMessage(thread.getMostRecentMessage());
        List<ConversationUser> conversationUsers = ConversationUserTransform.convertToConversationUsers(thread.getUsers(), conversationThread);

        messagingDatabase.addConversationThread(conversationThread);
        // Skipped when the latest message converts to null.
        if (conversationMessage != null) {
            messagingDatabase.addConversationMessage(conversationMessage);
        }
        messagingDatabase.addConversationThreadUsers(conversationUsers);

        return conversationThread;
    }

    // Same failure handling as downloadThread, but the converted message is returned without being
    // written to the database.
    @Nullable
    private ConversationMessage downloadMessage(long conversationMessageId) {
        Message message = null;
        try {
            Response<Message> response = messagingApi.getMessage(conversationMessageId).execute();
            if (response.isSuccessful()) {
                message = response.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = null;
        }

        if (message == null) {
            return null;
        }

        // convert it
        return ConversationMessageTransform.convertToConversationMessage(message);
    }

    // Builds a text GenericMessage only when the data is present, the sender id is positive, there
    // is no file and the body is non-empty; numeric ids become strings. Example: id 42, sender 7,
    // thread 9 and body "hi" give a text message with ids "42", "7", "9" and text "hi", while
    // sender 0 or an attached file gives null.
    public GenericMessage convertPusherMessageToGenericMessage(@Nullable PusherMessageEvent.MessageData messageData) {
        if (messageData != null && messageData.getSenderUserId() > 0) {
            String messageId = String.valueOf(messageData.getId());
            String senderUserId = String.valueOf(messageData.getSenderUserId());
            String threadId = String.valueOf(messageData.getThreadId());
            Date created = messageData.getCreated();
            // A file wins over a body: a message carrying both still returns null.
            if (messageData.getFile() != null) {
                // file messages are not converted
                return null;
            } else if (messageData.getBody() != null && !messageData.getBody().isEmpty() && !messageData.getBody().equals("")) {
                String text = messageData.getBody();
                return GenericMessage.createMessageText(messageId, senderUserId, threadId, created, text);
            } else {
                // unsupported message type
                return null;
            }
        }

        // Reached for null data or for a sender id of zero or below.
        return null;
    }
}
