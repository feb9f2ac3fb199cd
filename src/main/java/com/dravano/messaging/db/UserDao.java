/*
 * Declares Room access to the user table, whose rows carry user_id, thread_id and type, with
 * replacing inserts and per-thread reads and deletes.
 */
package com.dravano.messaging.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dravano.messaging.model.ConversationUser;

import java.util.List;

@Dao
public interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ConversationUser> users);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(ConversationUser... users);

    @Query("SELECT * FROM user WHERE thread_id == :threadId")
    List<ConversationUser> getUsers(long threadId);

    @Query("SELECT user_id FROM user WHERE thread_id == :threadId")
    List<Long> getUserIds(long threadId);

    /**
     * GROUP BY user_id returns each id once, even when that user has rows in several threads with
     * this type.
     */
    @Query("SELECT user_id FROM user WHERE type == :type GROUP BY user_id")
    List<Long> getUsers(String type);

    @Delete
    void delete(ConversationUser user);

    @Query("DELETE FROM user")
    void deleteAll();

    @Query("DELETE FROM user WHERE thread_id == :threadId")
    void deleteAllForThread(long threadId);
}
