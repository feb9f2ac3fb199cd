/*
 * Declares Room access to threads_total rows, looked up by the archived and invited flags.
 */
package com.dravano.messaging.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dravano.messaging.model.ConversationThreadsTotal;

@Dao
public interface ThreadTotalsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(ConversationThreadsTotal... totals);

    @Delete
    void delete(ConversationThreadsTotal totals);

    @Query("SELECT * FROM threads_total WHERE archived == :archived AND invited == :invited LIMIT 1")
    ConversationThreadsTotal getTotal(boolean archived, boolean invited);

    @Query("DELETE FROM threads_total")
    void deleteAll();

    /**
     * Filters on archived alone, so with several matching rows it returns whichever SQLite yields
     * first, with either invited value.
     */
    @Query("SELECT * FROM threads_total WHERE archived == :archived LIMIT 1")
    ConversationThreadsTotal getArchiveTotal(boolean archived);
}
