package com.dravano.messaging.model;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

/**
 * Holder pairing a stored thread with its most recent message and its users, as one row of a
 * thread list shows them.
 */
public class ConversationThreadData implements Serializable {
    private ConversationThread conversationThread;
    private ConversationMessage conversationMessage;
    private List<ConversationUser> conversationUsers;

    /**
     * The message is null for a thread with no stored message yet.
     */
    public ConversationThreadData(ConversationThread conversationThread,
                                  @Nullable ConversationMessage conversationMessage,
                                  List<ConversationUser> conversationUsers) {
        this.conversationThread = conversationThread;
        this.conversationMessage = conversationMessage;
        this.conversationUsers = conversationUsers;
    }

    public ConversationThread getConversationThread() {
        return conversationThread;
    }

    @Nullable
    public ConversationMessage getConversationMessage() {
        return conversationMessage;
    }

    public List<ConversationUser> getConversationUsers() {
        return conversationUsers;
    }

    @Override
    public String toString() {
        return "ConversationThreadData{" +
                "conversationThread=" + conversationThread +
                ", conversationMessage=" + conversationMessage +
                ", conversationUsers=" + conversationUsers +
                '}';
    }
}
