/*
 * Declares the Room queries for the message table: lookups by id or nonce, counts, and thread
 * listings newest first as a list, a page or a Flowable, plus inserts and deletes. Converters map
 * the Date and enum columns.
 */
package com.dravano.messaging.db;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dravano.messaging.model.ConversationMessage;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface MessageDao {

    // SELECT
    @Nullable
    @Query("SELECT * FROM message WHERE id == :id LIMIT 1")
    ConversationMessage getMessage(long id);

    /**
     * A NULL nonce never matches with ==, so passing null returns null. LIMIT 1 returns an
     * arbitrary one of the rows when several share a nonce.
     */
    @Nullable
    @Query("SELECT * FROM message WHERE nonce == :nonce LIMIT 1")
    ConversationMessage getMessage(String nonce);

    @Query("SELECT COUNT(*) FROM message")
    long count();

    @Query("SELECT COUNT(*) FROM message WHERE thread_id == :threadId")
    long count(long threadId);

    /**
     * Returns a boxed Long so that an empty table can give null.
     */
    @Query("SELECT id FROM message ORDER BY id ASC LIMIT 1")
    Long getSmallestId();

    @Query("SELECT * FROM message WHERE thread_id == :threadId ORDER BY timestamp DESC")
    List<ConversationMessage> getMessages(long threadId);

    /**
     * Emits the list again whenever the message table changes, through the invalidation tracker.
     */
    @Query("SELECT * FROM message WHERE thread_id == :threadId ORDER BY timestamp DESC")
    Flowable<List<ConversationMessage>> getMessagesRx(long threadId);

    /**
     * With pageSize 20 and offset 40, the query skips the 40 newest rows and returns the next 20.
     * SQLite sorts NULL timestamps after all others in DESC order.
     */
    @Query("SELECT * FROM message WHERE thread_id == :threadId ORDER BY timestamp DESC LIMIT :pageSize OFFSET :offset")
    List<ConversationMessage> getMessages(long threadId, long pageSize, long offset);

    @Nullable
    @Query("SELECT * FROM message WHERE thread_id == :threadId ORDER BY timestamp DESC LIMIT 1")
    ConversationMessage getMostRecent(long threadId);

    // INSERT
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(ConversationMessage... messages);

    // DELETE
    @Delete
    void delete(ConversationMessage message);

    @Query("DELETE FROM message WHERE id == :id")
    void delete(long id);

    /**
     * Removes a row by nonce only while its id is negative; once the row holds a non-negative id,
     * this call leaves it in place.
     */
    @Query("DELETE FROM message WHERE nonce == :nonce AND id < 0")
    void delete(String nonce);

    @Query("DELETE FROM message")
    void deleteAll();

    @Query("DELETE FROM message WHERE thread_id == :threadId")
    void deleteAllForThread(long threadId);

}
