/*
 * Room access to stored message files: inserting files replaces any conflicting row, rows can be
 * deleted singly, by thread, by message or all at once, and lookups go by id or newest per thread.
 */
package com.dravano.messaging.db;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dravano.messaging.model.ConversationMessageFile;

/**
 * Files of legacy messages. Every method runs synchronously.
 */
@Dao
public interface MessageFileDao {

    // INSERT
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(ConversationMessageFile... files);

    // DELETE
    @Delete
    void delete(ConversationMessageFile file);

    /**
     * Removes every file row with this thread_id; no match leaves the table unchanged.
     */
    @Query("DELETE FROM message_file WHERE thread_id == :threadId")
    void deleteAllForThread(long threadId);

    /**
     * Scoped to one message, so other files in its thread stay.
     */
    @Query("DELETE FROM message_file WHERE message_id == :messageId")
    void deleteAllForMessage(long messageId);

    /**
     * Empties the whole table.
     */
    @Query("DELETE FROM message_file")
    void deleteAll();

    // SELECT
    @Nullable
    @Query("SELECT * FROM message_file WHERE id == :id")
    ConversationMessageFile getMessageFile(long id);

    /**
     * The newest file of the thread, or null when it has none.
     */
    @Nullable
    @Query("SELECT * FROM message_file WHERE thread_id == :threadId ORDER BY timestamp DESC LIMIT 1")
    ConversationMessageFile getMessageFileByUsingThreadId(long threadId);

    /**
     * Counts all rows, not per thread; 0 when empty.
     */
    @Query("SELECT COUNT(*) FROM message_file")
    long count();
}
