package com.dravano.messaging.model.transform;

import androidx.annotation.Nullable;

import com.dravano.api.messaging.model.Message;
import com.dravano.api.messaging.model.MessageFile;
import com.dravano.messaging.model.ConversationMessage;
import com.dravano.messaging.model.ConversationMessageFile;

/**
 * Turns messages of the messaging API into stored conversation messages.
 */
public final class ConversationMessageTransform {

    private ConversationMessageTransform() {
    }

    /**
     * A FILE message with a file becomes a file message; any other message becomes a text
     * message. A null message (a thread without one) gives null.
     */
    @Nullable
    public static ConversationMessage convertToConversationMessage(@Nullable Message message) {
        if (message == null) {
            return null;
        }
        MessageFile file = message.getFile();
        if (Message.MESSAGE_TYPE_FILE.equals(message.getType()) && file != null) {
            ConversationMessageFile conversationMessageFile = new ConversationMessageFile();
            // A file without an id keeps 0, the "no file" id of a message.
            conversationMessageFile.setId(file.getId() == null ? 0 : file.getId());
            conversationMessageFile.setMessageId(message.getId());
            conversationMessageFile.setThreadId(message.getThreadId());
            conversationMessageFile.setSizeInBytes(file.getSize());
            conversationMessageFile.setName(file.getName());
            conversationMessageFile.setMimeType(file.getMime());
            conversationMessageFile.setTimestamp(message.getCreated());
            return ConversationMessage.createMessageFile(message.getId(), message.getSenderUserId(),
                    message.getThreadId(), message.getCreated(), conversationMessageFile);
        }
        return ConversationMessage.createMessageText(message.getId(), message.getSenderUserId(),
                message.getThreadId(), message.getCreated(), message.getBody());
    }
}
