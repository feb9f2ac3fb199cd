/*
 * Declares the storage operations for conversation threads, their users, messages and message
 * files. Reads look records up by conversation id, message id, nonce or user type and return model
 * objects. Writes add one record or a collection. Deletes act on a whole thread, its files or
 * messages, one message, an archived/unread subset, or every thread. Every method returns its
 * result directly, with no callback or asynchronous type.
 */
package com.dravano.messaging;

import com.dravano.messaging.model.ConversationMessage;
import com.dravano.messaging.model.ConversationMessageFile;
import com.dravano.messaging.model.ConversationThread;
import com.dravano.messaging.model.ConversationThreadData;
import com.dravano.messaging.model.ConversationUser;

import java.util.Collection;
import java.util.List;

public interface MessagingDatabase {

    List<ConversationThread> getConversationThreads(boolean archived, int criteria, int limit);
    /**
     * Returns ConversationThreadData rather than ConversationThread, and adds a sort direction and
     * an unread-only switch to the archived, criteria and limit arguments.
     */
    List<ConversationThreadData> getConversationThreadsOrderedByMostRecent(boolean archived, boolean ascending, int criteria, int limit, boolean unreadOnly);

    ConversationThread getConversationThread(long conversationId);

    ConversationThreadData getConversationThreadWithMostRecent(long conversationId);

    long getConversationThreadMessagesCount(long conversationId);
    List<ConversationMessage> getConversationThreadMessages(long conversationId, int criteria, int limit);

    ConversationMessage getConversationThreadMessage(long messageId);
    ConversationMessage getConversationThreadMessageMostRecent(long conversationId);

    List<Long> getConversationThreadUserIds(long conversationId);

    List<Long> getConversationThreadUserIdsByType(String type);

    void addConversationThread(ConversationThread model);

    long getConversationThreadCount();

    void addConversationThreadUser(ConversationUser user);

    void addConversationThreadUsers(List<ConversationUser> model);

    void addConversationMessage(ConversationMessage model);

    void addConversationMessages(Collection<ConversationMessage> allInAll);

    void deleteMessageThreads();

    void deleteMessageThread(long conversationId);
    /**
     * The fully qualified API Thread type is needed because the simple name Thread would resolve
     * to java.lang.Thread, which every Java file imports implicitly.
     */
    void replaceThreadAndMessage(List<com.dravano.api.messaging.model.Thread> threads);

    void addConversationMessageFile(ConversationMessageFile file);

    void deleteMessageThreadFiles(long conversationId);
    void deleteMessageThreadMessages(long conversationId);
    void deleteMessageThreadMessage(long messageId);
    List<ConversationUser> getConversationThreadUsers(long conversationId);

    /**
     * Overload of the id-based lookup that takes the thread object instead of its id.
     */
    List<ConversationUser> getConversationThreadUsers(ConversationThread thread);
    void deleteMessageThreads(boolean archived, boolean unread);

    void reset();

    long getNewTempMessageId();

    ConversationMessage getConversationThreadMessageByNonce(String nonce);

    void addConversationThreadCount(long conversationId, long userId, boolean archived, boolean unread);

    long getConversationThreadCount(boolean archived, boolean unread);
    long getConversationThreadTotals(boolean archived, boolean unread);

}
