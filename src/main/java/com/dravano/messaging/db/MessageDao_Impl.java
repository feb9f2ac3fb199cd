/*
 * Keeps messages in the SQLite table message and reads them back as ConversationMessage objects.
 * The constructor builds one insertion adapter, one deletion adapter and four shared delete
 * statements, and each write method runs in its own transaction. Each blocking read acquires a
 * RoomSQLiteQuery and binds its arguments from index 1. For message queries it copies every cursor
 * row into a new ConversationMessage through setters, with Converters turning stored values back
 * into Date and enum values. It then closes the cursor and releases the query. getMessagesRx
 * instead keeps its query alive for repeated runs.
 */
package com.dravano.messaging.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dravano.messaging.model.ConversationMessage;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of MessageDao, in the style of the other generated DAOs. The paged query
 * takes (threadId, skip, limit), the order its caller passes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl implements MessageDao {
  // The database that owns connections and transactions. Every adapter and statement below is
  // created against it.
  private final RoomDatabase __db;

  // Reused by every insertAll call rather than rebuilt per call.
  private final EntityInsertionAdapter __insertionAdapterOfConversationMessage;

  // Matches rows by id alone; the other fields of the message passed in play no part.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfConversationMessage;

  // Backs delete(long). The _1 statement below backs delete(String), the overload that takes a
  // nonce.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDelete_1;

  // This statement and the next one back deleteAll and deleteAllForThread.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllForThread;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: createQuery gives the SQL with nine placeholders, and bind fills them for
    // one message at a time.
    this.__insertionAdapterOfConversationMessage = new EntityInsertionAdapter<ConversationMessage>(__db) {
      @Override
      public String createQuery() {
        // REPLACE overwrites a stored message with the same id. Enums are stored as their names.
        return "INSERT OR REPLACE INTO `message`(`id`,`sender_user_id`,`thread_id`,`timestamp`,`type`,`body`,`file_id`,`state`,`nonce`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationMessage value) {
        // Placeholder positions here must follow the column list in createQuery: 1 is id, 3 is
        // thread_id and 9 is nonce. id and sender are bound with no null check, while every other
        // column binds SQL NULL when its value is null.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSenderId());
        if (value.getThreadId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getThreadId());
        }
        final Long _tmp;
        // Converters maps the Date to the Long that is stored in timestamp. When it returns null,
        // the column gets NULL.
        _tmp = Converters.dateToTimestamp(value.getTimestamp());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final String _tmp_1;
        // The type here, and the state further down, go through Converters to strings. Reads use
        // the matching stringTo methods, so each pair must agree on the text.
        _tmp_1 = Converters.fromConversationMessageType(value.getMessageType());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        if (value.getBody() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBody());
        }
        if (value.getConversationFileId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getConversationFileId());
        }
        final String _tmp_2;
        _tmp_2 = Converters.fromConversationMessageState(value.getMessageState());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        if (value.getNonce() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNonce());
        }
      }
    };
    // Delete adapter: only the id is bound, so any message object with the right id removes the
    // stored row.
    this.__deletionAdapterOfConversationMessage = new EntityDeletionOrUpdateAdapter<ConversationMessage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `message` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationMessage value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // == is SQLite's equality operator, the same as =.
        final String _query = "DELETE FROM message WHERE id == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only temporary (negative id) rows with the nonce are removed.
        final String _query = "DELETE FROM message WHERE nonce == ? AND id < 0";
        // So a stored row with id 42 and the same nonce survives, while one with id -7 and that
        // nonce is removed.
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of every thread is removed.
        final String _query = "DELETE FROM message";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllForThread = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the rows of one thread. Rows of other threads, and rows with a NULL thread_id,
        // stay.
        final String _query = "DELETE FROM message WHERE thread_id == ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(ConversationMessage... messages) {
    // Room throws here if this blocking call is made from within a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All messages are written in one transaction. If any insert throws, endTransaction runs
      // without setTransactionSuccessful and none of this call's rows are kept. An empty array
      // writes nothing.
      __insertionAdapterOfConversationMessage.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ConversationMessage message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the row whose id equals message.getId(). If no row has that id, nothing changes
      // and no error is raised.
      __deletionAdapterOfConversationMessage.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by id through a shared statement, so the caller needs only the id, not a
  // ConversationMessage.
  @Override
  public void delete(long id) {
    __db.assertNotSuspendingTransaction();
    // acquire lends the shared statement, and binding happens before the transaction opens.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The count of deleted rows that executeUpdateDelete returns is dropped, so callers cannot
      // tell whether the id existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release runs even when the delete throws, so the statement is free for the next caller.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void delete(String nonce) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_1.acquire();
    int _argIndex = 1;
    // A null nonce binds NULL, and nonce == NULL is never true in SQL, so nothing is deleted.
    if (nonce == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nonce);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete_1.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Same borrow, transaction and release pattern as delete(long), with nothing to bind.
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
  public void deleteAllForThread(long threadId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllForThread.acquire();
    int _argIndex = 1;
    // threadId is a primitive, so this call cannot reach rows whose thread_id is NULL.
    _stmt.bindLong(_argIndex, threadId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllForThread.release(_stmt);
    }
  }

  @Override
  public ConversationMessage getMessage(long id) {
    // Returns the first row with this id, or null when there is none.
    final String _sql = "SELECT * FROM message WHERE id == ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before reading. getColumnIndexOrThrow throws
      // if the table lacks any of the nine columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
      final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfConversationFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final int _cursorIndexOfMessageState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce");
      final ConversationMessage _result;
      // moveToFirst is false for an empty result, which yields null instead of an object.
      if (_cursor.moveToFirst()) {
        _result = new ConversationMessage();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpSenderId;
        _tmpSenderId = _cursor.getLong(_cursorIndexOfSenderId);
        _result.setSenderId(_tmpSenderId);
        final Long _tmpThreadId;
        _tmpThreadId = _cursor.getLong(_cursorIndexOfThreadId);
        _result.setThreadId(_tmpThreadId);
        final Date _tmpTimestamp;
        final Long _tmp;
        // A NULL timestamp reaches Converters as null instead of being read as a number.
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _tmpTimestamp = Converters.fromTimestamp(_tmp);
        _result.setTimestamp(_tmpTimestamp);
        final ConversationMessage.ConversationMessageType _tmpMessageType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfMessageType);
        // The stored string is turned back into the enum that fromConversationMessageType wrote,
        // so the two Converters methods must stay in step.
        _tmpMessageType = Converters.stringToConversationMessageType(_tmp_1);
        _result.setMessageType(_tmpMessageType);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _result.setBody(_tmpBody);
        final Long _tmpConversationFileId;
        _tmpConversationFileId = _cursor.getLong(_cursorIndexOfConversationFileId);
        _result.setConversationFileId(_tmpConversationFileId);
        final ConversationMessage.ConversationMessageState _tmpMessageState;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMessageState);
        // State is restored the same way, through the reverse of fromConversationMessageState.
        _tmpMessageState = Converters.stringToConversationMessageState(_tmp_2);
        _result.setMessageState(_tmpMessageState);
        final String _tmpNonce;
        _tmpNonce = _cursor.getString(_cursorIndexOfNonce);
        _result.setNonce(_tmpNonce);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Unlike delete(String), this matches rows with any id, negative or not. When several rows share
  // a nonce, LIMIT 1 returns one of them, and no ORDER BY decides which.
  @Override
  public ConversationMessage getMessage(String nonce) {
    final String _sql = "SELECT * FROM message WHERE nonce == ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null nonce binds NULL, which matches no row, so the method returns null.
    if (nonce == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nonce);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
      final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfConversationFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final int _cursorIndexOfMessageState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce");
      final ConversationMessage _result;
      if (_cursor.moveToFirst()) {
        _result = new ConversationMessage();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpSenderId;
        _tmpSenderId = _cursor.getLong(_cursorIndexOfSenderId);
        _result.setSenderId(_tmpSenderId);
        final Long _tmpThreadId;
        _tmpThreadId = _cursor.getLong(_cursorIndexOfThreadId);
        _result.setThreadId(_tmpThreadId);
        final Date _tmpTimestamp;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _tmpTimestamp = Converters.fromTimestamp(_tmp);
        _result.setTimestamp(_tmpTimestamp);
        final ConversationMessage.ConversationMessageType _tmpMessageType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfMessageType);
        _tmpMessageType = Converters.stringToConversationMessageType(_tmp_1);
        _result.setMessageType(_tmpMessageType);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _result.setBody(_tmpBody);
        final Long _tmpConversationFileId;
        _tmpConversationFileId = _cursor.getLong(_cursorIndexOfConversationFileId);
        _result.setConversationFileId(_tmpConversationFileId);
        final ConversationMessage.ConversationMessageState _tmpMessageState;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMessageState);
        _tmpMessageState = Converters.stringToConversationMessageState(_tmp_2);
        _result.setMessageState(_tmpMessageState);
        final String _tmpNonce;
        _tmpNonce = _cursor.getString(_cursorIndexOfNonce);
        _result.setNonce(_tmpNonce);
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
    // COUNT(*) returns one row even on an empty table, holding 0. The else branch only guards a
    // cursor that has no row at all.
    final String _sql = "SELECT COUNT(*) FROM message";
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

  @Override
  public long count(long threadId) {
    // Counts the rows of one thread; a thread with none gives 0.
    final String _sql = "SELECT COUNT(*) FROM message WHERE thread_id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, threadId);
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

  @Override
  public Long getSmallestId() {
    // Ascending order puts the lowest id first, and that id can be negative: ids -3, 5 and 9 give
    // -3.
    final String _sql = "SELECT id FROM message ORDER BY id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final Long _result;
      // An empty table gives no row, and a NULL id reads back as null.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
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
  public List<ConversationMessage> getMessages(long threadId) {
    // Newest first by timestamp. Rows with a NULL timestamp sort last, because SQLite orders NULL
    // below every value and DESC reverses that.
    final String _sql = "SELECT * FROM message WHERE thread_id == ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, threadId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
      final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfConversationFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final int _cursorIndexOfMessageState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce");
      // Sized to the row count, so the list does not grow while it fills.
      final List<ConversationMessage> _result = new ArrayList<ConversationMessage>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once. A thread with
      // no rows returns an empty list, never null.
      while(_cursor.moveToNext()) {
        final ConversationMessage _item;
        _item = new ConversationMessage();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpSenderId;
        _tmpSenderId = _cursor.getLong(_cursorIndexOfSenderId);
        _item.setSenderId(_tmpSenderId);
        final Long _tmpThreadId;
        _tmpThreadId = _cursor.getLong(_cursorIndexOfThreadId);
        _item.setThreadId(_tmpThreadId);
        final Date _tmpTimestamp;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _tmpTimestamp = Converters.fromTimestamp(_tmp);
        _item.setTimestamp(_tmpTimestamp);
        final ConversationMessage.ConversationMessageType _tmpMessageType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfMessageType);
        _tmpMessageType = Converters.stringToConversationMessageType(_tmp_1);
        _item.setMessageType(_tmpMessageType);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _item.setBody(_tmpBody);
        final Long _tmpConversationFileId;
        _tmpConversationFileId = _cursor.getLong(_cursorIndexOfConversationFileId);
        _item.setConversationFileId(_tmpConversationFileId);
        final ConversationMessage.ConversationMessageState _tmpMessageState;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMessageState);
        _tmpMessageState = Converters.stringToConversationMessageState(_tmp_2);
        _item.setMessageState(_tmpMessageState);
        final String _tmpNonce;
        _tmpNonce = _cursor.getString(_cursorIndexOfNonce);
        _item.setNonce(_tmpNonce);
        // Rows are added in cursor order, so the list keeps the query's newest-first order.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<ConversationMessage>> getMessagesRx(long threadId) {
    // The query is built and bound once, here, and every run of the callable below reuses it. The
    // false argument means the runs are not wrapped in a transaction.
    final String _sql = "SELECT * FROM message WHERE thread_id == ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, threadId);
    // Re-runs the query whenever the message table changes.
    return RxRoom.createFlowable(__db, false, new String[]{"message"}, new Callable<List<ConversationMessage>>() {
      @Override
      public List<ConversationMessage> call() throws Exception {
        // There is no release in this finally, because the query must survive for the next
        // emission; only the cursor is closed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
          final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfConversationFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
          final int _cursorIndexOfMessageState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce");
            // Each emission builds a fresh list, so later table writes do not change a list
            // already handed to a subscriber.
            final List<ConversationMessage> _result = new ArrayList<ConversationMessage>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ConversationMessage _item;
              _item = new ConversationMessage();
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              _item.setId(_tmpId);
              final Long _tmpSenderId;
              _tmpSenderId = _cursor.getLong(_cursorIndexOfSenderId);
              _item.setSenderId(_tmpSenderId);
              final Long _tmpThreadId;
              _tmpThreadId = _cursor.getLong(_cursorIndexOfThreadId);
              _item.setThreadId(_tmpThreadId);
              final Date _tmpTimestamp;
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
              }
              _tmpTimestamp = Converters.fromTimestamp(_tmp);
              _item.setTimestamp(_tmpTimestamp);
              final ConversationMessage.ConversationMessageType _tmpMessageType;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfMessageType);
              _tmpMessageType = Converters.stringToConversationMessageType(_tmp_1);
              _item.setMessageType(_tmpMessageType);
              final String _tmpBody;
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
              _item.setBody(_tmpBody);
              final Long _tmpConversationFileId;
              _tmpConversationFileId = _cursor.getLong(_cursorIndexOfConversationFileId);
              _item.setConversationFileId(_tmpConversationFileId);
              final ConversationMessage.ConversationMessageState _tmpMessageState;
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfMessageState);
              _tmpMessageState = Converters.stringToConversationMessageState(_tmp_2);
              _item.setMessageState(_tmpMessageState);
              final String _tmpNonce;
              _tmpNonce = _cursor.getString(_cursorIndexOfNonce);
              _item.setNonce(_tmpNonce);
              _result.add(_item);
            }
            return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is reused on every re-emission and released when the callable is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<ConversationMessage> getMessages(long threadId, long skip, long limit) {
    // skip rows of the newest-first list are passed over, then at most limit rows are read.
    final String _sql = "SELECT * FROM message WHERE thread_id == ? ORDER BY timestamp DESC LIMIT ? OFFSET ?";
    // Values bind in placeholder order, not parameter order: limit is argument 2 and skip is
    // argument 3. For example, skip 20 and limit 10 return the 21st to 30th newest messages of the
    // thread. A skip past the end gives an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, threadId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, skip);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
      final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfConversationFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final int _cursorIndexOfMessageState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce");
      final List<ConversationMessage> _result = new ArrayList<ConversationMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConversationMessage _item;
        _item = new ConversationMessage();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpSenderId;
        _tmpSenderId = _cursor.getLong(_cursorIndexOfSenderId);
        _item.setSenderId(_tmpSenderId);
        final Long _tmpThreadId;
        _tmpThreadId = _cursor.getLong(_cursorIndexOfThreadId);
        _item.setThreadId(_tmpThreadId);
        final Date _tmpTimestamp;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _tmpTimestamp = Converters.fromTimestamp(_tmp);
        _item.setTimestamp(_tmpTimestamp);
        final ConversationMessage.ConversationMessageType _tmpMessageType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfMessageType);
        _tmpMessageType = Converters.stringToConversationMessageType(_tmp_1);
        _item.setMessageType(_tmpMessageType);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _item.setBody(_tmpBody);
        final Long _tmpConversationFileId;
        _tmpConversationFileId = _cursor.getLong(_cursorIndexOfConversationFileId);
        _item.setConversationFileId(_tmpConversationFileId);
        final ConversationMessage.ConversationMessageState _tmpMessageState;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMessageState);
        _tmpMessageState = Converters.stringToConversationMessageState(_tmp_2);
        _item.setMessageState(_tmpMessageState);
        final String _tmpNonce;
        _tmpNonce = _cursor.getString(_cursorIndexOfNonce);
        _item.setNonce(_tmpNonce);
        _result.add(_item);
      }
      // A result with fewer than limit items means no more rows of the thread lie beyond this
      // page.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ConversationMessage getMostRecent(long threadId) {
    // Takes the first row of the same newest-first order that getMessages uses, and returns null
    // for a thread with no messages.
    final String _sql = "SELECT * FROM message WHERE thread_id == ? ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, threadId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
      final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfConversationFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final int _cursorIndexOfMessageState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce");
      final ConversationMessage _result;
      // An empty result gives null, as in getMessage.
      if (_cursor.moveToFirst()) {
        _result = new ConversationMessage();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpSenderId;
        _tmpSenderId = _cursor.getLong(_cursorIndexOfSenderId);
        _result.setSenderId(_tmpSenderId);
        final Long _tmpThreadId;
        _tmpThreadId = _cursor.getLong(_cursorIndexOfThreadId);
        _result.setThreadId(_tmpThreadId);
        final Date _tmpTimestamp;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _tmpTimestamp = Converters.fromTimestamp(_tmp);
        _result.setTimestamp(_tmpTimestamp);
        final ConversationMessage.ConversationMessageType _tmpMessageType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfMessageType);
        _tmpMessageType = Converters.stringToConversationMessageType(_tmp_1);
        _result.setMessageType(_tmpMessageType);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _result.setBody(_tmpBody);
        final Long _tmpConversationFileId;
        _tmpConversationFileId = _cursor.getLong(_cursorIndexOfConversationFileId);
        _result.setConversationFileId(_tmpConversationFileId);
        final ConversationMessage.ConversationMessageState _tmpMessageState;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMessageState);
        _tmpMessageState = Converters.stringToConversationMessageState(_tmp_2);
        _result.setMessageState(_tmpMessageState);
        final String _tmpNonce;
        _tmpNonce = _cursor.getString(_cursorIndexOfNonce);
        _result.setNonce(_tmpNonce);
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
