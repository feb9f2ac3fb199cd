package com.dravano.messaging.utils;

import androidx.annotation.Nullable;

import com.dravano.messaging.UserManager;
import com.dravano.messaging.model.ConversationUser;

import java.util.List;

/**
 * Helpers shared by the thread lists and the legacy sender.
 */
public final class MessagingUtils {

    private MessagingUtils() {
    }

    /**
     * A thread comes from a job while another user in it is still only invited; once the thread
     * is answered every user is active.
     */
    public static boolean fromJob(UserManager userManager, @Nullable List<ConversationUser> users) {
        if (users == null) {
            return false;
        }
        long currentUserId = userManager.getCurrentUserId();
        for (ConversationUser user : users) {
            if (user.getUserId() != currentUserId
                    && ConversationUser.STATUS_INVITED.equals(user.getStatus())) {
                return true;
            }
        }
        return false;
    }
}
