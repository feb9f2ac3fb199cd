/*
 * Brings one page of a thread's messages in the local database up to date with the server. sync
 * compares the stored message count with the thread's recorded total and fetches a page only when
 * that total is unknown or not yet reached. If the thread itself is not stored, it fetches the
 * thread and saves it as well. On page 0 it clears stored messages when the newest one is absent
 * from the fetched page, then saves the page and records the server's total on the thread. Every
 * network call is blocking.
 */
package com.dravano.messaging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.messaging.model.Message;
import com.dravano.api.messaging.model.MessageResults;
import com.dravano.api.messaging.model.ThreadUser;
import com.dravano.messaging.model.ConversationMessage;
import com.dravano.messaging.model.ConversationThread;
import com.dravano.messaging.model.transform.ConversationMessageTransform;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Responsible for making the thread messages and thread itself match the current state
 * of the thread. Pull from server after checking the database is out of sync.
 */
public class MessageThreadSync
{
    private final UserManager userManager;
    private final MessagingApi messagingApi;
    private final MessagingDatabase messagingDatabase;

    MessageThreadSync(UserManager userManager, MessagingApi messagingApi, MessagingDatabase messagingDatabase)
    {
        this.userManager = userManager;
        this.messagingApi = messagingApi;
        this.messagingDatabase = messagingDatabase;
    }

    private boolean hasAllMessages(long messagesCount, long totalMessagesCount)
    {
        // A total of -1 means unknown, so syncing always proceeds; for example, 20 stored messages
        // with a recorded total of 20 skips the fetch, while 20 stored with a total of 25 does
        // not.
        return isTotalCountKnown(totalMessagesCount) && messagesCount >= totalMessagesCount;
    }

    private boolean isTotalCountKnown(long totalMessagesCount)
    {
        return totalMessagesCount != -1;
    }

    /**
     * Pulls out of sync messages from the api.
     * Gets the messages and tries to match it with it's corresponding thread.
     *
     * @param threadId thread id to sync
     */
    public boolean sync(long threadId, int page, int perPage)
    {
        long messagesCount = messagingDatabase.getConversationThreadMessagesCount(threadId);
        ConversationThread conversationThread = messagingDatabase.getConversationThread(threadId);
        // Without a stored thread the total is treated as unknown (-1).
        long totalMessagesCount = conversationThread != null
                ? conversationThread.getTotalMessagesCount()
                : -1;

        // A false return means nothing was written, whether the data was already complete, the
        // fetch failed, or the page was empty.
        if (hasAllMessages(messagesCount, totalMessagesCount)) return false;

        MessageResults messageResults;
        try
        {
            messageResults = pullMessagesFromApi(threadId, page, perPage);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

        if (messageResults == null || messageResults.getMessages() == null || messageResults.getMessages().isEmpty()) return false;

        // The thread is read again here rather than reusing the earlier lookup.
        ConversationThread thread = messagingDatabase.getConversationThread(threadId);
        if (thread == null)
        {
            try
            {
                thread = pullThreadFromApi(threadId);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return false;
            }
        }

        if (thread == null)
        {
            Timber.e("Trying to get messages for a thread we do not have.");
            return false;
        }

        ConversationMessage mostRecent = messagingDatabase.getConversationThreadMessageMostRecent(threadId);
        // On the first page, clear stored messages if the newest stored one is missing from the results.
        if (page == 0 && messagesNeedToBeDeleted(mostRecent, messageResults))
        {
            // Clearing happens only for page 0 because that page should contain the newest
            // message; if a stored newest id is missing from it, the local data is treated as
            // stale before the new page is saved.
            messagingDatabase.deleteMessageThread(threadId);
        }

        convertMessagesAndSave(messageResults.getMessages());

        // The server's total replaces the stored one, which lets the next call's hasAllMessages
        // check stop further fetches.
        thread.setTotalMessagesCount(messageResults.getTotalResults());
        messagingDatabase.addConversationThread(thread);
        return true;
    }

    /**
     * Only delete messages if passed in page of messages completely misses the most recent.
     */
    private boolean messagesNeedToBeDeleted(@Nullable ConversationMessage mostRecent, @NonNull MessageResults messageResults)
    {
        // With no stored messages there is nothing to clear.
        return mostRecent != null && !containsMessage(mostRecent.getId(), messageResults.getMessages());
    }

    private boolean containsMessage(long id, @Nullable List<Message> messages)
    {
        if (messages == null) return false;

        for (Message message : messages)
        {
            // Matching is by message id only.
            if (message.getId() == id) return true;
        }

        return false;
    }

    @Nullable
    private ConversationThread pullThreadFromApi(long threadId) throws IOException
    {
        if (!userManager.isLoggedIn()) return null;
        // Non-positive ids and logged-out users return null, which sync reports as a missing
        // thread.
        if (threadId <= 0) return null;

        Response<com.dravano.api.messaging.model.Thread> response = messagingApi.getThread(threadId).execute();
        com.dravano.api.messaging.model.Thread apiThread = response.isSuccessful()
                ? response.body()
                : null;

        if (apiThread == null) return null;

        List<com.dravano.api.messaging.model.Thread> threads = new ArrayList<>(1);
        threads.add(apiThread);
        // The API thread is saved through the database and then read back, so the caller receives
        // the stored ConversationThread form, or null if storing failed.
        messagingDatabase.replaceThreadAndMessage(threads);

        return messagingDatabase.getConversationThread(threadId);
    }

    @Nullable
    private MessageResults pullMessagesFromApi(long threadId, int page, int perPage) throws Exception
    {
        if (!userManager.isLoggedIn()) return null;
        if (threadId <= 0) return null;

        Response<MessageResults> messageResults = messagingApi.getThreadMessages(threadId, page, perPage).execute();
        // An unsuccessful reply yields null rather than an exception, which sync treats as no
        // results.
        return messageResults.isSuccessful()
                ? messageResults.body()
                : null;
    }

    private void convertMessagesAndSave(@Nullable List<Message> messages)
    {
        if (messages == null || messages.isEmpty()) return;

        List<ConversationMessage> conversationMessages = new ArrayList<>(messages.size());
        for (Message message : messages)
        {
            // Each API message is converted one by one, and the whole list is saved in a single
            // database call.
            conversationMessages.add(ConversationMessageTransform.convertToConversationMessage(message));
        }

        messagingDatabase.addConversationMessages(conversationMessages);
    }

    private long findStudentId(@NonNull com.dravano.api.messaging.model.Thread thread)
    {
        long userId = userManager.getCurrentUserId();

        // A non-tutor is the student, so their own id is returned directly.
        if (!userManager.isTutor()) return userId;

        List<ThreadUser> threadUsers = thread.getUsers();
        if (threadUsers == null) return -1;

        // If current user is a tutor than we have to find themselves and then get the opposite user id as the student.
        for (ThreadUser threadUser : threadUsers)
        {
            long id = threadUser.getId();
            // The first participant whose id differs from the current user is taken as the
            // student; -1 comes back when the user list is null or holds only the current user.
            if (id != userId) return id;
        }

        return -1;
    }

    public void syncChannel(String channelId)
    {
        return;
    }

}
