/*
 * Implements ThreadTotalsDao against a RoomDatabase. Inserts and deletes of
 * ConversationThreadsTotal rows run through adapters and a shared statement built once in the
 * constructor, each inside a transaction committed only when the statement completes. The two
 * lookups bind boolean flags as 1 or 0, read at most one row, and build the result through the
 * five-argument constructor, returning null when nothing matches. Booleans are stored and read as
 * integers, and any nonzero value reads back as true.
 */
package com.dravano.messaging.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dravano.messaging.model.ConversationThreadsTotal;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ThreadTotalsDao_Impl implements ThreadTotalsDao {
    private final RoomDatabase __db;

    // Adapters and the shared statement are created once here and reused by every call; the shared
    // statement must be released after each acquire.
    private final EntityInsertionAdapter __insertionAdapterOfConversationThreadsTotal;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfConversationThreadsTotal;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ThreadTotalsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfConversationThreadsTotal = new EntityInsertionAdapter<ConversationThreadsTotal>(__db) {
            @Override
            public String createQuery() {
                // An id of 0 goes through nullif and is stored as NULL, while any other id is
                // kept, so OR REPLACE overwrites the existing row with that id. Example: id 0
                // becomes NULL, and id 7 stays 7 and replaces row 7.
                return "INSERT OR REPLACE INTO `threads_total`(`id`,`user_id`,`total_threads`,`archived`,`invited`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ConversationThreadsTotal value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getUserId());
                stmt.bindLong(3, value.getTotalThreadsCount());
                final int _tmp;
                // SQLite has no boolean type here, so archived and invited go in as 1 or 0; the
                // lookups bind their flags the same way so the comparisons match.
                _tmp = value.isArchived() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isInvited() ? 1 : 0;
                stmt.bindLong(5, _tmp_1);
            }
        };
        this.__deletionAdapterOfConversationThreadsTotal = new EntityDeletionOrUpdateAdapter<ConversationThreadsTotal>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `threads_total` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ConversationThreadsTotal value) {
                // Only the id selects the row to delete; the counts and flags of the passed object
                // are ignored.
                stmt.bindLong(1, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM threads_total";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(ConversationThreadsTotal... totals) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Every total in the varargs is written in one transaction: if one insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls them all back.
            __insertionAdapterOfConversationThreadsTotal.insert(totals);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(ConversationThreadsTotal totals) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A total whose id matches no row deletes nothing, and the transaction still commits.
            __deletionAdapterOfConversationThreadsTotal.handle(totals);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // The statement is acquired before the transaction and released after it ends, both on
            // the finally path, so it is returned even when the delete throws.
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public ConversationThreadsTotal getTotal(boolean archived, boolean invited) {
        final String _sql = "SELECT * FROM threads_total WHERE archived == ? AND invited == ? LIMIT 1";
        // Pooled query with two argument slots, filled in order: archived at 1, invited at 2.
        // Example: archived false and invited true bind 0 and 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        final int _tmp;
        _tmp = archived ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        final int _tmp_1;
        _tmp_1 = invited ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_1);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Columns are found by name; a missing one throws before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfTotalThreadsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_threads");
            final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfInvited = CursorUtil.getColumnIndexOrThrow(_cursor, "invited");
            final ConversationThreadsTotal _result;
            // LIMIT 1 leaves at most one row; with none, the method returns null.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpUserId;
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                final long _tmpTotalThreadsCount;
                _tmpTotalThreadsCount = _cursor.getLong(_cursorIndexOfTotalThreadsCount);
                final boolean _tmpArchived;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfArchived);
                // Any nonzero stored value reads as true, so 1 and 2 both give true and only 0
                // gives false.
                _tmpArchived = _tmp_2 != 0;
                final boolean _tmpInvited;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfInvited);
                _tmpInvited = _tmp_3 != 0;
                // Fields are passed in the order id, user id, total, archived, invited, which must
                // match the constructor's parameter order.
                _result = new ConversationThreadsTotal(_tmpId,_tmpUserId,_tmpTotalThreadsCount,_tmpArchived,_tmpInvited);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor closes first, then the query goes back to the pool, whether reading
            // succeeded or threw.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ConversationThreadsTotal getArchiveTotal(boolean archived) {
        // Uses the same mapping as getTotal but filters on archived alone, so the returned row's
        // invited flag may be either value.
        final String _sql = "SELECT * FROM threads_total WHERE archived == ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        final int _tmp;
        _tmp = archived ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfTotalThreadsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_threads");
            final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfInvited = CursorUtil.getColumnIndexOrThrow(_cursor, "invited");
            final ConversationThreadsTotal _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpUserId;
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                final long _tmpTotalThreadsCount;
                _tmpTotalThreadsCount = _cursor.getLong(_cursorIndexOfTotalThreadsCount);
                final boolean _tmpArchived;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfArchived);
                _tmpArchived = _tmp_1 != 0;
                final boolean _tmpInvited;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfInvited);
                _tmpInvited = _tmp_2 != 0;
                _result = new ConversationThreadsTotal(_tmpId,_tmpUserId,_tmpTotalThreadsCount,_tmpArchived,_tmpInvited);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
