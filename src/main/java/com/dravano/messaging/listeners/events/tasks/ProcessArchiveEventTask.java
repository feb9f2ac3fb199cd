/*
 * Applies an archive or unarchive change to one conversation thread on a background thread.
 * doInBackground parses the JSON payload into a PusherThreadIdEvent and looks for the thread in
 * the messaging database, downloading and storing it through the messaging API if it is not there.
 * It then sets the thread's archived flag, saves it and posts a ThreadArchivedEvent. Each failure
 * along the way (bad JSON, missing data, no thread) only logs and ends the task, so nothing is
 * saved or posted.
 */
package com.dravano.messaging.listeners.events.tasks;

import android.os.AsyncTask;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.messaging.MessagingComponent;
import com.dravano.messaging.MessagingDatabase;
import com.dravano.messaging.UserManager;
import com.dravano.messaging.events.ThreadArchivedEvent;
import com.dravano.messaging.listeners.events.model.PusherThreadIdEvent;
import com.dravano.messaging.model.ConversationMessage;
import com.dravano.messaging.model.ConversationThread;
import com.dravano.messaging.model.ConversationUser;
import com.dravano.messaging.model.transform.ConversationMessageTransform;
import com.dravano.messaging.model.transform.ConversationThreadTransform;
import com.dravano.messaging.model.transform.ConversationUserTransform;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

import timber.log.Timber;

@SuppressWarnings("WeakerAccess")
public class ProcessArchiveEventTask extends AsyncTask<Void, Void, Void> {

    @Inject Gson gson;
    @Inject Bus bus;
    @Inject MessagingDatabase messagingDatabase;
    @Inject MessagingApi messagingApi;
    @Inject UserManager userManager;

    /**
     * The state to apply: true archives, false unarchives; the same value goes onto the thread and
     * into the posted event.
     */
    private boolean archived;
    private String data;

    /**
     * Injects all five dependencies through the messaging component before storing the payload and
     * flag.
     */
    public ProcessArchiveEventTask(String data, boolean archived) {
        MessagingComponent.Injector.getComponent().inject(this);
        this.data = data;
        this.archived = archived;
    }

    /**
     * Lets tests supply the dependencies directly instead of going through the component.
     */
    @VisibleForTesting
    ProcessArchiveEventTask(String data, boolean archived, Gson gson, Bus bus, MessagingDatabase messagingDatabase, MessagingApi messagingApi) {
        this.data = data;
        this.archived = archived;
        this.gson = gson;
        this.bus = bus;
        this.messagingDatabase = messagingDatabase;
        this.messagingApi = messagingApi;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        PusherThreadIdEvent event;

        try {
            // Any exception from parsing, such as malformed JSON, is caught, so the task ends
            // quietly instead of failing on the background thread.
            event = gson.fromJson(data, PusherThreadIdEvent.class);
        } catch (Exception e) {
            Timber.e("Caught an exception trying to parse a thread archived payload.");
            return null;
        }

        // A null result or a payload without its data object cannot yield a thread id, so the task
        // stops here.
        if (event == null || event.getData() == null) {
            Timber.e("The thread payload is null.");
            return null;
        }

        long conversationThreadId = event.getData().getId();
        Timber.v("Processing thread %s", conversationThreadId);

        if (archived == true) {
            Timber.v("Setting thread %s to archived", conversationThreadId);
        } else {
            Timber.v("Setting thread %s to unarchived", conversationThreadId);
        }

        // get the thread from storage, if its not there, download it. If its not in the cloud fail
        ConversationThread thread = getThread(conversationThreadId);
        // Null means the thread was neither in storage nor downloadable; no event is posted in
        // that case.
        if (thread == null) {
            Timber.e("Failed processing the thread, the thread is null!");
            return null;
        }

        // finally you have the thread, save it and fire an event
        thread.setArchived(archived);
        // The save comes before the post, so subscribers that read the database see the new
        // archived flag.
        messagingDatabase.addConversationThread(thread);
        bus.post(new ThreadArchivedEvent(conversationThreadId, archived));

        return null;
    }

    /**
     * Returns the stored thread when present. On a miss, the download path both fetches and stores
     * the thread, so the caller gets one that is already in the database.
     */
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

    /**
     * Blocking call, run from doInBackground. A non-successful response, a null body or any
     * exception all yield null. Otherwise the thread is converted for the current user and stored
     * together with its users and, when it converts to non-null, its most recent message.
     */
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
        // The most recent message can convert to null, so it is written only when present.
        if (conversationMessage != null) {
            messagingDatabase.addConversationMessage(conversationMessage);
        }
        messagingDatabase.addConversationThreadUsers(conversationUsers);

        return conversationThread;
    }
}
