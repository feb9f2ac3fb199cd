/*
 * Stores and reads rows of the user table, where each row ties a user id to a thread id along with
 * a display name, picture url, type and status. The constructor builds an insert adapter, a
 * delete-by-id adapter and two reusable delete statements, all on the shared RoomDatabase. Each
 * write method runs its work between beginTransaction and endTransaction, so an exception before
 * setTransactionSuccessful rolls it back. Each read binds its argument into a pooled
 * RoomSQLiteQuery and walks the cursor into a list. It then closes the cursor and releases the
 * query in finally.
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

import com.dravano.messaging.model.ConversationUser;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class UserDao_Impl implements UserDao {
  /**
   * Every adapter and shared statement below is built on this same database, and each DAO method
   * opens its transactions on it.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfConversationUser;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfConversationUser;

  private final SharedSQLiteStatement deleteAllForThreadStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public UserDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // INSERT OR REPLACE means a row that collides with an existing key is replaced instead of
    // failing, so inserting the same user again overwrites it.
    this.insertionAdapterOfConversationUser = new EntityInsertionAdapter<ConversationUser>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user`(`id`,`user_id`,`thread_id`,`display_name`,`picture_url`,`type`,`status`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationUser value) {
        // Placeholders 1 to 7 follow the column order of the query; nullable strings bind SQL
        // NULL, while user id and thread id are bound directly as longs.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getUserId());
        stmt.bindLong(3, value.getThreadId());
        if (value.getDisplayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayName());
        }
        if (value.getPictureUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPictureUrl());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
      }
    };
    // The delete matches on id alone, so only the id of the passed user is bound and its other
    // fields play no part.
    this.deletionAdapterOfConversationUser = new EntityDeletionOrUpdateAdapter<ConversationUser>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationUser value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Shared statements are compiled once and reused, so a caller must acquire one before binding
    // and release it afterwards before the next caller can reuse it.
    this.deleteAllForThreadStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user WHERE thread_id == ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(ConversationUser... conversationUser) {
    // Throws when called while a suspending transaction is active.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // All users go in one transaction: if any bind or insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back the whole batch.
      this.insertionAdapterOfConversationUser.insert(conversationUser);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<ConversationUser> conversationUser) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // Behaves like the varargs form; an empty list still commits a transaction with no rows.
      this.insertionAdapterOfConversationUser.insert(conversationUser);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void delete(ConversationUser user) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // A user whose id matches no row deletes nothing, and the transaction still commits.
      this.deletionAdapterOfConversationUser.handle(user);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void deleteAllForThread(long threadId) {
    this.db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts and released in finally only after
    // endTransaction, so it is not handed out again while still in use.
    final SupportSQLiteStatement _stmt = this.deleteAllForThreadStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, threadId);
    this.db.beginTransaction();
    try {
      // Removes every user row of the given thread; for example, threadId 5 clears all rows with
      // thread_id 5 and leaves other threads untouched.
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.deleteAllForThreadStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    this.db.beginTransaction();
    try {
      // There is no WHERE clause, so every row of the user table is removed.
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<ConversationUser> getUsers(long threadId) {
    final String _sql = "SELECT * FROM user WHERE thread_id == ?";
    // One argument slot is acquired to match the single placeholder in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, threadId);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false);
    try {
      // Column indexes are looked up once before the loop; a missing column throws instead of
      // reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // getCount presizes the list; an empty result gives an empty list, not null.
      final List<ConversationUser> _result = new ArrayList<ConversationUser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConversationUser _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpThreadId;
        _tmpThreadId = _cursor.getLong(_cursorIndexOfThreadId);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpPictureUrl;
        _tmpPictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        // NULL text columns come back as null strings, and the argument order must match the
        // constructor.
        _item = new ConversationUser(_tmpId,_tmpUserId,_tmpThreadId,_tmpDisplayName,_tmpPictureUrl,_tmpType,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even when reading throws, which returns
      // the query to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> getUserIds(long threadId) {
    // There is no grouping, so a user with several rows in the thread appears once per row.
    final String _sql = "SELECT user_id FROM user WHERE thread_id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, threadId);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // Column 0 is the only selected column, and a NULL user_id is kept as a null entry rather
        // than skipped.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> getUsers(String type) {
    // GROUP BY gives one row per distinct user_id across all threads that have this type.
    final String _sql = "SELECT user_id FROM user WHERE type == ? GROUP BY user_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type binds SQL NULL, and type == NULL is never true, so a null argument returns an
    // empty list.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
