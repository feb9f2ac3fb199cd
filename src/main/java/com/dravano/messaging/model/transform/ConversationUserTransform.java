package com.dravano.messaging.model.transform;

import androidx.annotation.Nullable;

import com.dravano.api.citizen.model.User;
import com.dravano.api.messaging.model.Contact;
import com.dravano.api.messaging.model.ThreadUser;
import com.dravano.messaging.model.ConversationThread;
import com.dravano.messaging.model.ConversationUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns users of the messaging API into stored thread users, and contacts into users.
 */
public final class ConversationUserTransform {

    private ConversationUserTransform() {
    }

    /**
     * One stored user per thread user, keyed to the given thread. A null list gives an empty one.
     */
    public static List<ConversationUser> convertToConversationUsers(@Nullable List<ThreadUser> threadUsers,
                                                                    ConversationThread conversationThread) {
        if (threadUsers == null) {
            return Collections.emptyList();
        }
        List<ConversationUser> conversationUsers = new ArrayList<>(threadUsers.size());
        for (ThreadUser threadUser : threadUsers) {
            conversationUsers.add(new ConversationUser(threadUser.getId(),
                    conversationThread.getId(),
                    threadUser.getDisplayName(),
                    threadUser.getProfileImageUrl(),
                    convertType(threadUser.getType()),
                    threadUser.getStatus()));
        }
        return conversationUsers;
    }

    /**
     * A search contact as a user: its id, display name (as the user name) and picture.
     */
    public static User convertContactToUser(Contact contact) {
        return User.createUser(contact.getProfileImageUrl(), contact.getId(), contact.getDisplayName());
    }

    /**
     * The API sends upper-case types ("TUTOR"); stored users keep the lower-case ones ("tutor").
     */
    private static String convertType(@Nullable String type) {
        if (ThreadUser.USER_TYPE_TUTOR.equals(type)) {
            return ConversationUser.TYPE_TUTOR;
        } else if (ThreadUser.USER_TYPE_STUDENT.equals(type)) {
            return ConversationUser.TYPE_STUDENT;
        } else if (ThreadUser.USER_TYPE_DRAVANO.equals(type)) {
            return ConversationUser.TYPE_DRAVANO;
        }
        return ConversationUser.TYPE_UNKNOWN;
    }
}
