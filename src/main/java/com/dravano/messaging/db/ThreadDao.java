/*
 * Declares Room queries over the thread table, joined with message to order threads by their
 * latest message, plus insert, count and delete calls keyed by the archived and invited flags. The
 * three list queries share one join and differ in filters, paging and whether results are observed
 * through a Flowable.
 */
package com.dravano.messaging.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.dravano.messaging.model.ConversationThread;
import com.dravano.messaging.model.ThreadBig;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface ThreadDao {
    /**
     * The subquery finds each thread's latest message timestamp, and the second join picks the
     * message with that timestamp as message_id. A thread without messages keeps its row with a
     * NULL message_id and, since NULL sorts last under DESC, comes after the rest. Two messages
     * sharing the latest timestamp give that thread two rows. The Flowable emits a new list
     * whenever Room sees these tables change.
     */
    @Query("SELECT a.id, a.locked, a.archived, a.read, a.total_messages, a.invited, a.has_removed_messages, " +
            "c.id AS message_id " +
            "FROM thread a " +
            "LEFT JOIN (SELECT thread_id, MAX(timestamp) AS timestamp FROM message GROUP BY thread_id) AS m " +
            "ON a.id = m.thread_id " +
            "LEFT JOIN message c " +
            "ON c.thread_id = a.id AND c.timestamp = m.timestamp " +
            "WHERE a.archived == :archived ORDER BY c.timestamp DESC")
    @Transaction
    Flowable<List<ThreadBig>> getArchivedThreadsOrderedByMostRecentRx(boolean archived);

    @Query("SELECT a.id, a.locked, a.archived, a.read, a.total_messages, a.invited, a.has_removed_messages, " +
            "c.id AS message_id " +
            "FROM thread a " +
            "LEFT JOIN (SELECT thread_id, MAX(timestamp) AS timestamp FROM message GROUP BY thread_id) AS m " +
            "ON a.id = m.thread_id " +
            "LEFT JOIN message c " +
            "ON c.thread_id = a.id AND c.timestamp = m.timestamp " +
            "WHERE a.archived == :archived AND a.invited == :invited ORDER BY c.timestamp DESC")
    @Transaction
    Flowable<List<ThreadBig>> getThreadsOrderedByMostRecentRx(boolean archived, boolean invited);

    /**
     * Uses the same join as above, read once in pages: pageSize 20 with offset 40 returns the 41st
     * to 60th threads of the newest-first order.
     */
    @Query("SELECT a.id, a.locked, a.archived, a.read, a.total_messages, a.invited, a.has_removed_messages, " +
            "c.id AS message_id " +
            "FROM thread a " +
            "LEFT JOIN (SELECT thread_id, MAX(timestamp) AS timestamp FROM message GROUP BY thread_id) AS m " +
            "ON a.id = m.thread_id " +
            "LEFT JOIN message c " +
            "ON c.thread_id = a.id AND c.timestamp = m.timestamp " +
            "WHERE a.archived == :archived AND a.invited == :invited ORDER BY c.timestamp DESC LIMIT :pageSize OFFSET :offset")
    List<ConversationThread> getThreadsOrderedByMostRecent(
            boolean archived,
            boolean invited,
            long pageSize,
            long offset);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(ConversationThread... threads);

    /**
     * There is no ORDER BY, so page boundaries follow whatever row order SQLite returns.
     */
    @Query("SELECT * FROM thread WHERE archived == :archived LIMIT :pageSize OFFSET :offset")
    List<ConversationThread> getThreads(boolean archived, long pageSize, long offset);

    @Query("SELECT * FROM thread WHERE id == :id")
    ConversationThread getThread(long id);

    @Delete
    void delete(ConversationThread thread);

    @Query("DELETE FROM thread")
    void deleteAll();

    @Query("SELECT COUNT(*) FROM thread")
    long count();

    @Query("SELECT COUNT(*) FROM thread WHERE invited == :invited AND archived == :archived")
    long count(boolean invited, boolean archived);

    /**
     * Removes only threads with the given invited and archived pair, the same pair count(invited,
     * archived) tallies. Its parameter order puts invited before archived, opposite to the list
     * queries.
     */
    @Query("DELETE FROM thread WHERE invited == :invited AND archived == :archived")
    void deleteAll(boolean invited, boolean archived);

    @Query("DELETE FROM thread WHERE id == :id")
    void delete(long id);
}
