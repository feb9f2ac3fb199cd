/*
 * Stores, deletes and reads message_file rows for MessageFileDao on top of a RoomDatabase. Writes
 * go through adapters and shared statements built once in the constructor and held in final
 * fields. Each write method wraps its work in a transaction that commits only if the work
 * completes. The two row lookups acquire a pooled RoomSQLiteQuery, bind the key, map the first
 * cursor row into a ConversationMessageFile or return null, then close the cursor and release the
 * query in finally; count reads one number the same way. Timestamps cross between Date and a
 * nullable long through Converters in both directions.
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

import com.dravano.messaging.model.ConversationMessageFile;

import java.util.Date;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageFileDao_Impl implements MessageFileDao {
    // Database every statement in this class runs against; its transaction calls group each write.
    private final RoomDatabase __db;

    // Writes whole ConversationMessageFile rows with INSERT OR REPLACE; used only by insertAll.
    private final EntityInsertionAdapter __insertionAdapterOfConversationMessageFile;

    // Deletes one row chosen by its id; used only by delete.
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfConversationMessageFile;

    // The three shared delete statements are compiled once, handed out by acquire and taken back
    // by release, so each method that acquires one must release it when done.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllForThread;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllForMessage;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public MessageFileDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfConversationMessageFile = new EntityInsertionAdapter<ConversationMessageFile>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a file whose id already exists overwrites that row instead of
                // failing. The eight placeholders are filled by bind in the column order written
                // here. The id is bound as given, so an id of 0 is stored as 0.
                return "INSERT OR REPLACE INTO `message_file`(`id`,`message_id`,`thread_id`,`size`,`name`,`mime`,`uri`,`timestamp`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ConversationMessageFile value) {
                // Positions are 1-based and must stay aligned with the column list in createQuery.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getMessageId());
                stmt.bindLong(3, value.getThreadId());
                stmt.bindLong(4, value.getSizeInBytes());
                // Name, mime type and URI may be null; each null goes in as SQL NULL, so
                // bindString only ever receives a non-null string.
                if (value.getName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getName());
                }
                if (value.getMimeType() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getMimeType());
                }
                if (value.getUri() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getUri());
                }
                final Long _tmp;
                // The Date goes through Converters to a nullable long; when the converter returns
                // null the timestamp column gets NULL, otherwise the long is stored.
                _tmp = Converters.dateToTimestamp(value.getTimestamp());
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp);
                }
            }
        };
        this.__deletionAdapterOfConversationMessageFile = new EntityDeletionOrUpdateAdapter<ConversationMessageFile>(__db) {
            @Override
            public String createQuery() {
                // Only the id identifies the row, so the other fields of the passed file do not
                // affect which row is deleted.
                return "DELETE FROM `message_file` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ConversationMessageFile value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAllForThread = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM message_file WHERE thread_id == ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllForMessage = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM message_file WHERE message_id == ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM message_file";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(ConversationMessageFile... files) {
        // Throws when the caller is inside a suspending transaction, before any blocking
        // transaction is begun.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All files in the varargs are inserted inside one transaction: if any insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls every one back. With no
            // files passed, the transaction commits with no change.
            __insertionAdapterOfConversationMessageFile.insert(files);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(ConversationMessageFile file) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle runs the id delete for the given file; a file whose id matches no row deletes
            // nothing, and the transaction still commits.
            __deletionAdapterOfConversationMessageFile.handle(file);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllForThread(long threadId) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction begins, and position 1 is its
        // only placeholder. Example: threadId 5 deletes every row whose thread_id is 5, across all
        // messages of that thread.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllForThread.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, threadId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // The transaction ends before the statement is released, and both run in finally, so a
            // failed delete still rolls back and still returns the shared statement.
            __db.endTransaction();
            __preparedStmtOfDeleteAllForThread.release(_stmt);
        }
    }

    @Override
    public void deleteAllForMessage(long messageId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllForMessage.acquire();
        int _argIndex = 1;
        // Same pattern as deleteAllForThread, but keyed on message_id: messageId 12 removes only
        // the files attached to message 12.
        _stmt.bindLong(_argIndex, messageId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllForMessage.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // There is no argument to bind; the statement clears the whole table in one transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public ConversationMessageFile getMessageFile(long id) {
        final String _sql = "SELECT * FROM message_file WHERE id == ?";
        // A pooled query with room for one argument; it must be released once, which the finally
        // block does after closing the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Column positions are looked up by name once, before reading; a missing column throws
            // here rather than yielding a wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
            final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_id");
            final int _cursorIndexOfSizeInBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final ConversationMessageFile _result;
            // The id is matched exactly and only the first row is read; with no row the method
            // returns null rather than an empty object.
            if (_cursor.moveToFirst()) {
                _result = new ConversationMessageFile();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpMessageId;
                _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                _result.setMessageId(_tmpMessageId);
                final long _tmpThreadId;
                _tmpThreadId = _cursor.getLong(_cursorIndexOfThreadId);
                _result.setThreadId(_tmpThreadId);
                final long _tmpSizeInBytes;
                _tmpSizeInBytes = _cursor.getLong(_cursorIndexOfSizeInBytes);
                _result.setSizeInBytes(_tmpSizeInBytes);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpMimeType;
                _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                _result.setMimeType(_tmpMimeType);
                final String _tmpUri;
                _tmpUri = _cursor.getString(_cursorIndexOfUri);
                _result.setUri(_tmpUri);
                final Date _tmpTimestamp;
                final Long _tmp;
                // The timestamp is checked for NULL before getLong, so a NULL column reaches
                // Converters.fromTimestamp as null rather than as a number.
                if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
                }
                _tmpTimestamp = Converters.fromTimestamp(_tmp);
                _result.setTimestamp(_tmpTimestamp);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is freed first and the query then goes back to its pool; this runs
            // whether mapping succeeds or throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ConversationMessageFile getMessageFileByUsingThreadId(long threadId) {
        // Returns the newest file of a thread: rows are sorted by timestamp descending and only
        // the first is mapped. Example: files of thread 5 stamped 100, 250 and NULL give the 250
        // one, since SQLite sorts NULL below every number and thus last in descending order. A
        // thread with no files gives null.
        final String _sql = "SELECT * FROM message_file WHERE thread_id == ? ORDER BY timestamp DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, threadId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
            final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_id");
            final int _cursorIndexOfSizeInBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final ConversationMessageFile _result;
            // Mapping is field by field the same as in getMessageFile, so a column change must be
            // made in both.
            if (_cursor.moveToFirst()) {
                _result = new ConversationMessageFile();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpMessageId;
                _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                _result.setMessageId(_tmpMessageId);
                final long _tmpThreadId;
                _tmpThreadId = _cursor.getLong(_cursorIndexOfThreadId);
                _result.setThreadId(_tmpThreadId);
                final long _tmpSizeInBytes;
                _tmpSizeInBytes = _cursor.getLong(_cursorIndexOfSizeInBytes);
                _result.setSizeInBytes(_tmpSizeInBytes);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpMimeType;
                _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                _result.setMimeType(_tmpMimeType);
                final String _tmpUri;
                _tmpUri = _cursor.getString(_cursorIndexOfUri);
                _result.setUri(_tmpUri);
                final Date _tmpTimestamp;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
                }
                _tmpTimestamp = Converters.fromTimestamp(_tmp);
                _result.setTimestamp(_tmpTimestamp);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long count() {
        // COUNT(*) yields one row even for an empty table, giving 0 then; the else branch returns
        // 0 if no row comes back at all.
        final String _sql = "SELECT COUNT(*) FROM message_file";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final long _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
