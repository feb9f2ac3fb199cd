/*
 * Stores conversation threads, their messages, message attachments, participants and per-filter
 * thread totals through the DAOs of one Database, and reads them back as pages or as assembled
 * thread views. Most public methods are synchronized on this instance, so writes and paged reads
 * from different threads run one after another. Multi-step writes run inside a transaction opened
 * with beginTransaction and closed with setTransactionSuccessful then endTransaction. These
 * include replacing server threads, adding a message with its file, and clearing a thread's
 * messages. Every message read attaches the message's file by looking up its file id, and every
 * user insert posts an event on the bus.
 */
package com.dravano.messaging;

import androidx.annotation.Nullable;

import com.squareup.otto.Bus;
import com.dravano.api.messaging.model.Thread;
import com.dravano.messaging.db.Database;
import com.dravano.messaging.events.ConversationUserAddedUpdatedEvent;
import com.dravano.messaging.model.ConversationMessage;
import com.dravano.messaging.model.ConversationMessageFile;
import com.dravano.messaging.model.ConversationThread;
import com.dravano.messaging.model.ConversationThreadData;
import com.dravano.messaging.model.ConversationThreadsTotal;
import com.dravano.messaging.model.ConversationUser;
import com.dravano.messaging.model.transform.ConversationMessageTransform;
import com.dravano.messaging.model.transform.ConversationThreadTransform;
import com.dravano.messaging.model.transform.ConversationUserTransform;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

class MessagingDatabaseImpl implements MessagingDatabase {
    /**
     * Source of every DAO and of the transaction calls used below.
     */
    private final Database database;
    /**
     * Receives one ConversationUserAddedUpdatedEvent per user stored by addConversationThreadUser
     * or addConversationThreadUsers.
     */
    private final Bus bus;
    /**
     * Supplies the current user id used when converting server threads in replaceThreadAndMessage.
     */
    private final UserManager userManager;

    MessagingDatabaseImpl(Database database, Bus bus, UserManager userManager) {
        this.database = database;
        this.bus = bus;
        this.userManager = userManager;
    }

    @Override
    public synchronized List<ConversationThread> getConversationThreads(boolean unreadOnly, int pageNumber, int pageSize) {
        // The DAO takes a row offset rather than a page, so page 2 of size 20 skips the first 40
        // rows; a null result becomes an empty list so callers can iterate without a check.
        List<ConversationThread> threads = database.threadDao().getThreads(unreadOnly, pageNumber * pageSize, pageSize);
        return threads == null ? Collections.emptyList() : threads;
    }

    @Override
    public synchronized void replaceThreadAndMessage(List<Thread> twilioThreads) {
        // One transaction wraps the whole batch, so the per-thread deletes and inserts below are
        // committed together at endTransaction.
        database.beginTransaction();
        for(Thread twilioThread : twilioThreads) {
            long conversationId = twilioThread.getId();
            ConversationThread conversationThread = ConversationThreadTransform.convertTutorViewOfConversationThreadToConversationThread(twilioThread, userManager.getCurrentUserId());
            conversationThread.resetTotalMessagesCount();

            // Only the thread's most recent message is converted; if the conversion yields null,
            // addConversationMessage stores nothing and the thread is kept without a message.
            ConversationMessage conversationMessage = ConversationMessageTransform.convertToConversationMessage(twilioThread.getMostRecentMessage());

            // clear old message and file entries
            deleteMessageThreadMessages(conversationId);

            // add latest
            addConversationThread(conversationThread);
            addConversationMessage(conversationMessage);
            // Users are stored last, and each one is posted on the bus while the batch transaction
            // is still open.
            addConversationThreadUsers(ConversationUserTransform.convertToConversationUsers(twilioThread.getUsers(), conversationThread));
        }

        // setTransactionSuccessful must come before endTransaction, otherwise the batch is rolled
        // back when it ends.
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    @Override
    public synchronized void addConversationThread(ConversationThread conversationThread) {
        database.threadDao().insertAll(conversationThread);
    }

    @Override
    public synchronized List<ConversationThreadData> getConversationThreadsOrderedByMostRecent(boolean unreadOnly, boolean archivedOnly, int pageNumber, int pageSize, boolean fillInAllLastMessages) {
        // Same offset paging as getConversationThreads; each returned thread then costs two more
        // reads (latest message and users) plus one per attached file.
        List<ConversationThread> conversationThreads = database.threadDao().getThreadsOrderedByMostRecent(unreadOnly, archivedOnly, pageNumber * pageSize, pageSize);
        if(conversationThreads == null) return Collections.emptyList();

        List<ConversationThreadData> result = new ArrayList<>(conversationThreads.size());
        for(ConversationThread conversationThread : conversationThreads) {
            long threadId = conversationThread.getId();

            // May be null for a thread with no stored message; ConversationThreadData is still
            // built with it.
            ConversationMessage lastMessageInThread = getConversationThreadMessageMostRecent(threadId);

            List<ConversationUser> users = getConversationThreadUsers(threadId);

            result.add(new ConversationThreadData(conversationThread, lastMessageInThread, users));
        }
        return result;
    }

    @Override
    public ConversationThreadData getConversationThreadWithMostRecent(long threadId) {
        // The three lookups run before the null check; a null thread gives an empty user list
        // rather than an exception.
        ConversationThread thread = getConversationThread(threadId);
        ConversationMessage lastMessageInThread = getConversationThreadMessageMostRecent(threadId);
        List<ConversationUser> users = getConversationThreadUsers(thread);

        // Null unless the thread exists, has a stored message and has at least one user, so unlike
        // the paged list a thread without a message is left out.
        if(thread == null || lastMessageInThread == null || users == null || users.isEmpty()) return null;

        return new ConversationThreadData(thread, lastMessageInThread, users);
    }

    @Override
    public long getConversationThreadCount() {
        return database.threadDao().count();
    }

    @Override
    public long getConversationThreadCount(boolean unreadOnly, boolean archivedOnly) {
        return database.threadDao().count(archivedOnly, unreadOnly);
    }

    @Override
    public long getConversationThreadTotals(boolean unreadOnly, boolean archivedOnly) {
        ConversationThreadsTotal conversationThreadsTotal = database.threadTotalsDao().getTotal(unreadOnly, archivedOnly);
        // With no stored total for this filter pair the result is 0 rather than null.
        return conversationThreadsTotal == null ? 0 : conversationThreadsTotal.getTotalThreadsCount();
    }

    @Override
    public void addConversationThreadCount(long userId, long totalThreads, boolean unreadOnly, boolean archivedOnly) {
        // Upsert: reuse the stored total row for this filter pair if one exists, otherwise create
        // it, then write it back with insertAll.
        ConversationThreadsTotal conversationThreadsTotal = database.threadTotalsDao().getTotal(unreadOnly, archivedOnly);
        if(conversationThreadsTotal == null) {
            conversationThreadsTotal = new ConversationThreadsTotal(userId, totalThreads, unreadOnly, archivedOnly);
        } else {
            conversationThreadsTotal.setUserId(userId);
            conversationThreadsTotal.setTotalThreadsCount(totalThreads);
            conversationThreadsTotal.setArchived(unreadOnly);
        }
        database.threadTotalsDao().insertAll(conversationThreadsTotal);
    }

    @Nullable
    ConversationMessageFile getConversationMessageFile(long id) {
        return database.messageFileDao().getMessageFile(id);
    }

    @Deprecated
    int getColumnIndex(String[] strings, String column) {
        for (int i = 0; i < strings.length; i += 1) {
            if (strings[i].equals(column)) return i;
        }

        return -1;
    }

    @Override
    public synchronized ConversationThread getConversationThread(long conversationId) {
        return database.threadDao().getThread(conversationId);
    }

    @Override
    public synchronized ConversationMessage getConversationThreadMessage(long messageId) {
        ConversationMessage conversationMessage = database.messageDao().getMessage(messageId);

        // Only messages carrying a file id get their file loaded; the null check keeps the Long
        // unboxing on the next line from throwing.
        if(conversationMessage != null && conversationMessage.getConversationFileId() != null) {
            long fileId = conversationMessage.getConversationFileId();
            conversationMessage.setConversationMessageFile(database.messageFileDao().getMessageFile(fileId));
        }

        return conversationMessage;
    }

    @Override
    public ConversationMessage getConversationThreadMessageByNonce(String nonce) {
        // Attaches the file exactly as getConversationThreadMessage does, but finds the message by
        // its nonce string.
        ConversationMessage conversationMessage = database.messageDao().getMessage(nonce);
        if(conversationMessage != null && conversationMessage.getConversationFileId() != null) {
            long fileId = conversationMessage.getConversationFileId();
            conversationMessage.setConversationMessageFile(database.messageFileDao().getMessageFile(fileId));
        }
        return conversationMessage;
    }

    @Override
    public synchronized List<ConversationMessage> getConversationThreadMessages(long threadId, int pageNumber, int pageSize) {
        // The offset is pageNumber * pageSize, as in the thread queries.
        List<ConversationMessage> messages = database.messageDao().getMessages(threadId, pageNumber * pageSize, pageSize);
        if(messages == null) return Collections.emptyList();

        // find if message has any files and attach
        for(ConversationMessage conversationMessage : messages) {
            // Files are fetched one at a time, so a page of 20 messages with 5 attachments makes 6
            // DAO reads in total.
            Long id = conversationMessage.getConversationFileId();

            if(id != null) {
                conversationMessage.setConversationMessageFile(getConversationMessageFile(id));
            }
        }

        return messages;
    }

    @Override
    public synchronized ConversationMessage getConversationThreadMessageMostRecent(long threadId) {
        // Null for a thread with no messages; otherwise the file is attached as in the other
        // message reads.
        ConversationMessage message = database.messageDao().getMostRecent(threadId);
        if(message == null) return null;

        Long fileId = message.getConversationFileId();
        if(fileId != null) message.setConversationMessageFile(getConversationMessageFile(fileId));

        return message;
    }

    @Override
    public synchronized long getConversationThreadMessagesCount(long threadId) {
        return database.messageDao().count(threadId);
    }

    @Override
    public synchronized void addConversationMessage(ConversationMessage conversationMessage) {
        // A null message is ignored, which lets replaceThreadAndMessage pass a conversion result
        // unchecked.
        if(conversationMessage == null) return;

        // a stored message with the same nonce is replaced by this one
        String nonce = conversationMessage.getNonce();
        // A message with a null nonce is never deduplicated and is simply inserted.
        if(nonce != null) {
            // delete the conversation message with this nonce
            deleteMessageByNonce(nonce);
        }

        // The message and its file are inserted in one transaction so both are committed together.
        database.beginTransaction();
        database.messageDao().insertAll(conversationMessage);

        ConversationMessageFile conversationMessageFile = conversationMessage.getConversationMessageFile();
        // The file comes from the in-memory message object, not from a lookup by its file id.
        if(conversationMessageFile != null) addConversationMessageFile(conversationMessageFile);

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    void deleteMessageByNonce(String nonce) {
        if(nonce == null) return;

        database.messageDao().delete(nonce);
    }

    @Override
    public synchronized void addConversationMessages(Collection<ConversationMessage> conversationMessages) {
        // Each addConversationMessage call opens its own transaction inside this outer one.
        // Because Java monitors are reentrant, the synchronized inner call does not block on this
        // instance.
        database.beginTransaction();
        for(ConversationMessage conversationMessage : conversationMessages) addConversationMessage(conversationMessage);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    @Override
    public synchronized void addConversationMessageFile(ConversationMessageFile conversationMessageFile) {
        database.messageFileDao().insertAll(conversationMessageFile);
    }

    @Override
    public synchronized void addConversationThreadUser(ConversationUser conversationUser) {
        if(conversationUser == null) return;

        // Stores the user, then posts a ConversationUserAddedUpdatedEvent for subscribers; a null
        // user stores and posts nothing.
        database.userDao().insertAll(conversationUser);
        bus.post(new ConversationUserAddedUpdatedEvent(conversationUser));
    }

    @Override
    public synchronized void addConversationThreadUsers(List<ConversationUser> conversationUsers) {
        if(conversationUsers == null) return;

        // The whole list is inserted in one DAO call before any event is posted, so every listener
        // sees all the users already stored.
        database.userDao().insertAll(conversationUsers);
        for(ConversationUser conversationUser : conversationUsers) {
            bus.post(new ConversationUserAddedUpdatedEvent(conversationUser));
        }
    }

    @Override
    public synchronized List<ConversationUser> getConversationThreadUsers(ConversationThread conversationThread) {
        // A null thread yields an empty list without a query.
        return conversationThread == null ? Collections.<ConversationUser>emptyList() : getConversationThreadUsers(conversationThread.getId());
    }

    @Override
    public synchronized List<ConversationUser> getConversationThreadUsers(long conversationId) {
        // Only -1 short-circuits to an empty list; any other id, including other negative ones,
        // goes to the DAO.
        if(conversationId == -1) return Collections.emptyList();
        return database.userDao().getUsers(conversationId);
    }

    @Override
    public synchronized List<Long> getConversationThreadUserIds(long conversationId) {
        if(conversationId == -1) return Collections.emptyList();
        return database.userDao().getUserIds(conversationId);
    }

    @Override
    public List<Long> getConversationThreadUserIdsByType(String type) {
        List<Long> userIds = database.userDao().getUsers(type);
        // A null DAO result becomes an empty list.
        return userIds == null ? Collections.<Long>emptyList() : userIds;
    }

    @Override
    public synchronized void deleteMessageThread(long conversationId) {
    	// Only the thread row is deleted here; deleteMessageThreadMessages is what clears a
    	// thread's messages and files.
    	database.threadDao().delete(conversationId);
    }

    @Override
    public synchronized void deleteMessageThreads() {
        // Clears threads, messages and files but keeps users and thread totals, which reset also
        // clears.
        database.threadDao().deleteAll();
        database.messageDao().deleteAll();
        database.messageFileDao().deleteAll();
    }

    @Override
    public synchronized void deleteMessageThreads(boolean unreadOnly, boolean archivedOnly) {
    	// Only thread rows matching both filters are removed; messages and files stay.
    	database.threadDao().deleteAll(unreadOnly, archivedOnly);
    }

    @Override
    public synchronized void deleteMessageThreadMessages(long conversationId) {
        // Messages and their files go in one transaction; replaceThreadAndMessage calls this
        // inside its own transaction before re-adding the latest message.
        database.beginTransaction();
        database.messageDao().deleteAllForThread(conversationId);
        deleteMessageThreadFiles(conversationId);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    @Override
    public void deleteMessageThreadMessage(long messageId) {
        // Removes one message and every file row tied to its id, committed together.
        database.beginTransaction();
        database.messageDao().delete(messageId);
        deleteMessageThreadMessageFileByMessageId(messageId);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    @Override
    public synchronized void deleteMessageThreadFiles(long conversationId) {
        database.messageFileDao().deleteAllForThread(conversationId);
    }

    void deleteMessageThreadMessageFileByMessageId(long messageId) {
        database.messageFileDao().deleteAllForMessage(messageId);
    }

    @Override
    public long getNewTempMessageId() {
    	// Temporary ids are negative and go one below the lowest stored id. A smallest id of -3
    	// gives -4, while a smallest id of 0 or 5 gives -1.
    	long smallestId = database.messageDao().getSmallestId();
    	return smallestId < 0 ? smallestId - 1 : -1;
    }

    @Override
    public void reset() {
        // Empties all five tables, namely messages, files, threads, totals and users, in one
        // transaction.
        database.beginTransaction();
        database.messageDao().deleteAll();
        database.messageFileDao().deleteAll();
        database.threadDao().deleteAll();
        database.threadTotalsDao().deleteAll();
        database.userDao().deleteAll();
        database.setTransactionSuccessful();
        database.endTransaction();
    }

}
