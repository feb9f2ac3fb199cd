package com.dravano.messaging.model.transform;

import com.dravano.api.messaging.model.Thread;
import com.dravano.messaging.model.ConversationThread;

/**
 * Turns threads of the messaging API into stored conversation threads.
 */
public final class ConversationThreadTransform {

    private ConversationThreadTransform() {
    }

    /**
     * The thread as the current user sees it: it is invited when that user is listed as INVITED.
     * The message count is left unknown until the thread's messages are synced.
     */
    public static ConversationThread convertTutorViewOfConversationThreadToConversationThread(
            Thread thread, long currentUserId) {
        return new ConversationThread(thread.getId(),
                thread.isLocked(),
                thread.isArchived(),
                thread.isRead(),
                ConversationThread.UNSET_COUNT,
                thread.isUserInvited(currentUserId),
                thread.isHasRemovedMessages());
    }
}
