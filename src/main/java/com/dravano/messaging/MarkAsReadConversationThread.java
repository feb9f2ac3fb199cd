/*
 * Marks a conversation thread as read on the server with a synchronous API call authorised by the
 * current user's bearer token. execute checks the login state and the thread id first, then
 * reports success or failure to analytics. markThreadReadInDb is a local-only counterpart: it
 * loads a thread by numeric id, flags it read, and writes it back through the database.
 */
package com.dravano.messaging;

import com.squareup.otto.Bus;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.messaging.RadioApi;
import com.dravano.messaging.model.ConversationThread;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class MarkAsReadConversationThread
{
    private final Bus bus;
    private final UserManager userManager;
    private final MessagingApi messagingApi;
    private final RadioApi radioApi;
    private final MessagingDatabase database;
    private final MessagingAnalytics analytics;


    MarkAsReadConversationThread(
            Bus bus,
            UserManager userManager,
            MessagingApi messagingApi,
            RadioApi radioApi,
            MessagingDatabase database,
            MessagingAnalytics analytics)
    {
        this.bus = bus;
        this.userManager = userManager;
        this.messagingApi = messagingApi;
        this.radioApi = radioApi;
        this.database = database;

        this.analytics = analytics;
    }

    /**
     * Calls the api to mark the thread as read.
     *
     * @return true if the api call succeeded
     */
    public boolean execute(String threadId)
    {
        // Both guards return false before any network work, so a false result does not always mean
        // the server rejected the call.
        if (!userManager.isLoggedIn()) return false;
        if (threadId == null || threadId.isEmpty()) return false;

        final long userId = userManager.getCurrentUserId();
        try
        {
            Call<Void> call = radioApi.markAsRead("Bearer " + userManager.getAccessToken(), threadId);
            Response<Void> response = call.execute();
            // A non-2xx reply falls through to the final return false without any analytics event;
            // only exceptions are tracked as errors.
            if (response.isSuccessful())
            {
                analytics.trackApiSuccess("mark_as_read");
                return true;
            }
        }
        catch (Exception e)
        {
            Timber.e(e, "Failed to mark as read the conversation thread %s", threadId);
            analytics.trackApiError("mark_as_read", e.getMessage());
            return false;
        }

        return false;
    }

    private boolean markThreadReadInDb(long id)
    {
        // Returns false when no thread is stored for the id; otherwise addConversationThread is
        // used to write the modified thread back.
        ConversationThread thread = database.getConversationThread(id);
        if (thread == null) return false;
        thread.markAsRead();

        database.addConversationThread(thread);

        return true;
    }

}
