/*
 * Maps ConversationThread rows of the thread table to and from SQLite through Room, covering
 * inserts, several kinds of delete, paged and single-row reads, counts, and two live Flowable
 * queries that pair each thread with its users from the user table. Writes run inside a
 * transaction on the shared RoomDatabase and reuse statements held in the final fields, which the
 * constructor builds once. Reads bind booleans as 1 or 0, find each column by name, and turn any
 * nonzero integer back into true. The live queries read thread rows first and collect their ids.
 * They then call the private user-fetch helper, which fills every ThreadBig's users list from one
 * IN query per batch of ids.
 */
package com.dravano.messaging.db;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dravano.messaging.model.ConversationThread;
import com.dravano.messaging.model.ConversationUser;
import com.dravano.messaging.model.ThreadBig;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds no mutable state of its own beyond the database and the statements built in the
 * constructor; each SharedSQLiteStatement field hands out one reusable statement through acquire
 * and takes it back through release.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ThreadDao_Impl implements ThreadDao {
  // Database that every statement and transaction here goes through; set by the constructor and
  // never replaced.
  private final RoomDatabase __db;

  // Upserts whole ConversationThread rows: because the SQL is INSERT OR REPLACE, a thread whose id
  // already exists has its row overwritten instead of raising a constraint error.
  private final EntityInsertionAdapter __insertionAdapterOfConversationThread;

  // Deletes by primary key only; it binds the id of the passed thread and ignores every other
  // field.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfConversationThread;

  // Reused statement for deleting one thread by a raw id, so callers need no ConversationThread
  // object.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reused statement that empties the thread table with no filter.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reused statement that deletes only the threads matching both an invited flag and an archived
  // flag; the suffix tells it apart from the unfiltered delete-all statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll_1;

  public ThreadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConversationThread = new EntityInsertionAdapter<ConversationThread>(__db) {
      @Override
      public String createQuery() {
        // Column order in this list must match the bind indexes 1 to 7 in bind below.
        return "INSERT OR REPLACE INTO `thread`(`id`,`locked`,`archived`,`read`,`total_messages`,`invited`,`has_removed_messages`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationThread value) {
        // Booleans are stored as 1 or 0 because SQLite has no boolean type; the read paths turn
        // any nonzero value back into true.
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.isLocked() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isArchived() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isRead() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        // The message count goes in as a long at index 5, between read and invited, matching the
        // column list above.
        stmt.bindLong(5, value.getTotalMessagesCount());
        final int _tmp_3;
        _tmp_3 = value.isInvited() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isHasRemovedMessages() ? 1 : 0;
        stmt.bindLong(7, _tmp_4);
      }
    };
    this.__deletionAdapterOfConversationThread = new EntityDeletionOrUpdateAdapter<ConversationThread>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `thread` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationThread value) {
        // Only the id is bound, so two ConversationThread objects with equal ids delete the same
        // row.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as the deletion adapter but keyed by a plain long; an id with no row deletes
        // nothing and raises no error.
        final String _query = "DELETE FROM thread WHERE id == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM thread";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both flags must match: with invited true and archived false the statement binds 1 then 0
        // and leaves archived or uninvited threads in place.
        final String _query = "DELETE FROM thread WHERE invited == ? AND archived == ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(ConversationThread... threads) {
    // Room's check that this blocking call is not made from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction wraps the whole array: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row written so far, so the call is all or
    // nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfConversationThread.insert(threads);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ConversationThread thread) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, which this void method discards; deleting a
      // thread that is not in the table is not an error.
      __deletionAdapterOfConversationThread.handle(thread);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(long id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the shared statement, which must return through release; the finally does
    // that after the transaction ends, even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // No parameters to bind, so the statement runs as acquired.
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
  public void deleteAll(boolean invited, boolean archived) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll_1.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = invited ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // Bind order matches the SQL: invited at index 1, archived at index 2, the same order as the
    // method's parameters.
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = archived ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll_1.release(_stmt);
    }
  }

  @Override
  public List<ConversationThread> getThreads(boolean archived, long skip, long limit) {
    // LIMIT takes the page size and OFFSET the count of rows to skip, so index 2 gets limit and
    // index 3 gets skip, the reverse of the parameter order; skip 20 with limit 10 returns at most
    // ten rows following the first twenty matches.
    final String _sql = "SELECT * FROM thread WHERE archived == ? LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final int _tmp;
    _tmp = archived ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, skip);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as returned, with no copy; the finally closes it and releases the
    // pooled query, after which neither may be used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter, but a missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
      final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfTotalMessagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_messages");
      final int _cursorIndexOfInvited = CursorUtil.getColumnIndexOrThrow(_cursor, "invited");
      final int _cursorIndexOfHasRemovedMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "has_removed_messages");
      final List<ConversationThread> _result = new ArrayList<ConversationThread>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConversationThread _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final boolean _tmpLocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLocked);
        // Any nonzero integer reads as true, not only 1.
        _tmpLocked = _tmp_1 != 0;
        final boolean _tmpArchived;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfArchived);
        _tmpArchived = _tmp_2 != 0;
        final boolean _tmpRead;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfRead);
        _tmpRead = _tmp_3 != 0;
        final long _tmpTotalMessagesCount;
        _tmpTotalMessagesCount = _cursor.getLong(_cursorIndexOfTotalMessagesCount);
        final boolean _tmpInvited;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfInvited);
        _tmpInvited = _tmp_4 != 0;
        final boolean _tmpHasRemovedMessages;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasRemovedMessages);
        _tmpHasRemovedMessages = _tmp_5 != 0;
        // Argument order follows the thread columns as listed in the insert: id, locked, archived,
        // read, total messages, invited, removed-messages flag.
        _item = new ConversationThread(_tmpId,_tmpLocked,_tmpArchived,_tmpRead,_tmpTotalMessagesCount,_tmpInvited,_tmpHasRemovedMessages);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ConversationThread> getThreadsOrderedByMostRecent(boolean invited,
      boolean archived, long skip, long limit) {
    // Subquery m finds each thread's newest message timestamp, and the second join brings in the
    // message row carrying that timestamp, whose time drives the sort. Both joins are LEFT, so a
    // thread with no messages still appears with a NULL timestamp; SQLite sorts NULL as smallest,
    // placing such threads last under DESC. If two messages of one thread share the newest
    // timestamp, that thread yields one row per message.
    final String _sql = "SELECT a.id, a.locked, a.archived, a.read, a.total_messages, a.invited, a.has_removed_messages, c.id AS message_id FROM thread a LEFT JOIN (SELECT thread_id, MAX(timestamp) AS timestamp FROM message GROUP BY thread_id) AS m ON a.id = m.thread_id LEFT JOIN message c ON c.thread_id = a.id AND c.timestamp = m.timestamp WHERE a.archived == ? AND a.invited == ? ORDER BY c.timestamp DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp;
    // Bind order follows the SQL, not the method signature: archived fills index 1 and invited
    // index 2, although invited is the first parameter.
    _tmp = archived ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = invited ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 3;
    // LIMIT then OFFSET again, so limit goes to index 3 and skip to index 4.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, skip);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // The joined message id is aliased message_id, so the name id here can only match the
      // thread's own a.id column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
      final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfTotalMessagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_messages");
      final int _cursorIndexOfInvited = CursorUtil.getColumnIndexOrThrow(_cursor, "invited");
      final int _cursorIndexOfHasRemovedMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "has_removed_messages");
      final List<ConversationThread> _result = new ArrayList<ConversationThread>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConversationThread _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final boolean _tmpLocked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp_2 != 0;
        final boolean _tmpArchived;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfArchived);
        _tmpArchived = _tmp_3 != 0;
        final boolean _tmpRead;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfRead);
        _tmpRead = _tmp_4 != 0;
        final long _tmpTotalMessagesCount;
        _tmpTotalMessagesCount = _cursor.getLong(_cursorIndexOfTotalMessagesCount);
        final boolean _tmpInvited;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfInvited);
        _tmpInvited = _tmp_5 != 0;
        final boolean _tmpHasRemovedMessages;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfHasRemovedMessages);
        _tmpHasRemovedMessages = _tmp_6 != 0;
        _item = new ConversationThread(_tmpId,_tmpLocked,_tmpArchived,_tmpRead,_tmpTotalMessagesCount,_tmpInvited,_tmpHasRemovedMessages);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<ThreadBig>> getThreadsOrderedByMostRecentRx(boolean invited,
      boolean archived) {
    // Same joins and sort as the paged query but without LIMIT and OFFSET, so each emission
    // carries every matching thread.
    final String _sql = "SELECT a.id, a.locked, a.archived, a.read, a.total_messages, a.invited, a.has_removed_messages, c.id AS message_id FROM thread a LEFT JOIN (SELECT thread_id, MAX(timestamp) AS timestamp FROM message GROUP BY thread_id) AS m ON a.id = m.thread_id LEFT JOIN message c ON c.thread_id = a.id AND c.timestamp = m.timestamp WHERE a.archived == ? AND a.invited == ? ORDER BY c.timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    _tmp = archived ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = invited ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    // Room runs the Callable again whenever the user, thread or message table changes and emits
    // the new list; user is listed because each result embeds that thread's users.
    return RxRoom.createFlowable(__db, true, new String[]{"user","thread","message"}, new Callable<List<ThreadBig>>() {
      @Override
      public List<ThreadBig> call() throws Exception {
        // Both the thread query and the user query in the helper run in this one transaction, so
        // they read the same database state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
            final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
            final int _cursorIndexOfTotalMessagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_messages");
            final int _cursorIndexOfInvited = CursorUtil.getColumnIndexOrThrow(_cursor, "invited");
            final int _cursorIndexOfHasRemovedMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "has_removed_messages");
            // Keys are thread ids; values start as empty lists that the helper fills in place, and
            // the second pass looks up those same lists again.
            final LongSparseArray<ArrayList<ConversationUser>> _collectionUser = new LongSparseArray<ArrayList<ConversationUser>>();
            // First pass only gathers ids; a repeated id reuses its existing list, so several rows
            // for one thread share one users list.
            while(_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<ConversationUser> _tmpRelation = _collectionUser.get(_tmpKey);
                if (_tmpRelation == null) {
                  _tmpRelation = new ArrayList<ConversationUser>();
                  _collectionUser.put(_tmpKey, _tmpRelation);
                }
              }
            }
            // Rewinds to before the first row so the next moveToNext starts the second pass at row
            // 0; without it the second loop would see no rows.
            _cursor.moveToPosition(-1);
            // Fills each list in the map with the users whose thread_id matches; returns at once
            // for an empty map, as after an empty cursor.
            __fetchRelationshipuserAscomDravanoMessagingModelConversationUser(_collectionUser);
            final List<ThreadBig> _result = new ArrayList<ThreadBig>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ThreadBig _item;
              final ConversationThread _tmpThread;
              // A thread is built unless all seven thread columns are NULL, in which case
              // ThreadBig.thread is null; a row with only some NULL columns still builds one.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfLocked) && _cursor.isNull(_cursorIndexOfArchived) && _cursor.isNull(_cursorIndexOfRead) && _cursor.isNull(_cursorIndexOfTotalMessagesCount) && _cursor.isNull(_cursorIndexOfInvited) && _cursor.isNull(_cursorIndexOfHasRemovedMessages))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final boolean _tmpLocked;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
                _tmpLocked = _tmp_2 != 0;
                final boolean _tmpArchived;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfArchived);
                _tmpArchived = _tmp_3 != 0;
                final boolean _tmpRead;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfRead);
                _tmpRead = _tmp_4 != 0;
                final long _tmpTotalMessagesCount;
                _tmpTotalMessagesCount = _cursor.getLong(_cursorIndexOfTotalMessagesCount);
                final boolean _tmpInvited;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfInvited);
                _tmpInvited = _tmp_5 != 0;
                final boolean _tmpHasRemovedMessages;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfHasRemovedMessages);
                _tmpHasRemovedMessages = _tmp_6 != 0;
                _tmpThread = new ConversationThread(_tmpId,_tmpLocked,_tmpArchived,_tmpRead,_tmpTotalMessagesCount,_tmpInvited,_tmpHasRemovedMessages);
              }  else  {
                _tmpThread = null;
              }
              // users is never null: a NULL id or an id missing from the map yields a fresh empty
              // list.
              ArrayList<ConversationUser> _tmpUsersCollection = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                _tmpUsersCollection = _collectionUser.get(_tmpKey_1);
              }
              if(_tmpUsersCollection == null) {
                _tmpUsersCollection = new ArrayList<ConversationUser>();
              }
              _item = new ThreadBig();
              _item.thread = _tmpThread;
              _item.users = _tmpUsersCollection;
              _result.add(_item);
            }
            // Marked successful only after the whole list is built; an exception before this point
            // skips it and the read transaction just ends.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query is bound once and reused on every re-run, so it can only go back to the
      // pool when this Callable is garbage-collected, not after the first call.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<ThreadBig>> getArchivedThreadsOrderedByMostRecentRx(boolean archived) {
    // Same query as the method above but filtered only on archived, so invited and uninvited
    // threads both appear.
    final String _sql = "SELECT a.id, a.locked, a.archived, a.read, a.total_messages, a.invited, a.has_removed_messages, c.id AS message_id FROM thread a LEFT JOIN (SELECT thread_id, MAX(timestamp) AS timestamp FROM message GROUP BY thread_id) AS m ON a.id = m.thread_id LEFT JOIN message c ON c.thread_id = a.id AND c.timestamp = m.timestamp WHERE a.archived == ? ORDER BY c.timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = archived ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Observes the same three tables and emits again on any change to them.
    return RxRoom.createFlowable(__db, true, new String[]{"user","thread","message"}, new Callable<List<ThreadBig>>() {
      @Override
      public List<ThreadBig> call() throws Exception {
        // Wraps both reads so the thread rows and the fetched users come from the same database
        // state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
            final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
            final int _cursorIndexOfTotalMessagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_messages");
            final int _cursorIndexOfInvited = CursorUtil.getColumnIndexOrThrow(_cursor, "invited");
            final int _cursorIndexOfHasRemovedMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "has_removed_messages");
            // Same two-pass build as in getThreadsOrderedByMostRecentRx: ids first, then users in
            // bulk, then one ThreadBig per cursor row.
            final LongSparseArray<ArrayList<ConversationUser>> _collectionUser = new LongSparseArray<ArrayList<ConversationUser>>();
            while(_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<ConversationUser> _tmpRelation = _collectionUser.get(_tmpKey);
                if (_tmpRelation == null) {
                  _tmpRelation = new ArrayList<ConversationUser>();
                  _collectionUser.put(_tmpKey, _tmpRelation);
                }
              }
            }
            // Rewind so the build loop starts again from row 0.
            _cursor.moveToPosition(-1);
            __fetchRelationshipuserAscomDravanoMessagingModelConversationUser(_collectionUser);
            final List<ThreadBig> _result = new ArrayList<ThreadBig>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ThreadBig _item;
              final ConversationThread _tmpThread;
              // All-NULL thread columns give a null thread; users still falls back to an empty
              // list further down.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfLocked) && _cursor.isNull(_cursorIndexOfArchived) && _cursor.isNull(_cursorIndexOfRead) && _cursor.isNull(_cursorIndexOfTotalMessagesCount) && _cursor.isNull(_cursorIndexOfInvited) && _cursor.isNull(_cursorIndexOfHasRemovedMessages))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final boolean _tmpLocked;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfLocked);
                _tmpLocked = _tmp_1 != 0;
                final boolean _tmpArchived;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfArchived);
                _tmpArchived = _tmp_2 != 0;
                final boolean _tmpRead;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfRead);
                _tmpRead = _tmp_3 != 0;
                final long _tmpTotalMessagesCount;
                _tmpTotalMessagesCount = _cursor.getLong(_cursorIndexOfTotalMessagesCount);
                final boolean _tmpInvited;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfInvited);
                _tmpInvited = _tmp_4 != 0;
                final boolean _tmpHasRemovedMessages;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfHasRemovedMessages);
                _tmpHasRemovedMessages = _tmp_5 != 0;
                _tmpThread = new ConversationThread(_tmpId,_tmpLocked,_tmpArchived,_tmpRead,_tmpTotalMessagesCount,_tmpInvited,_tmpHasRemovedMessages);
              }  else  {
                _tmpThread = null;
              }
              ArrayList<ConversationUser> _tmpUsersCollection = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                _tmpUsersCollection = _collectionUser.get(_tmpKey_1);
              }
              // Guarantees each ThreadBig has a non-null users list even when no user row matched.
              if(_tmpUsersCollection == null) {
                _tmpUsersCollection = new ArrayList<ConversationUser>();
              }
              _item = new ThreadBig();
              _item.thread = _tmpThread;
              _item.users = _tmpUsersCollection;
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Released only here, since every re-run of call reuses this bound query.
        _statement.release();
      }
    });
  }

  @Override
  public ConversationThread getThread(long id) {
    // id is compared for equality, and only the first row is read through moveToFirst.
    final String _sql = "SELECT * FROM thread WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
      final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfTotalMessagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_messages");
      final int _cursorIndexOfInvited = CursorUtil.getColumnIndexOrThrow(_cursor, "invited");
      final int _cursorIndexOfHasRemovedMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "has_removed_messages");
      final ConversationThread _result;
      // No matching row returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final boolean _tmpLocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp != 0;
        final boolean _tmpArchived;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfArchived);
        _tmpArchived = _tmp_1 != 0;
        final boolean _tmpRead;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRead);
        _tmpRead = _tmp_2 != 0;
        final long _tmpTotalMessagesCount;
        _tmpTotalMessagesCount = _cursor.getLong(_cursorIndexOfTotalMessagesCount);
        final boolean _tmpInvited;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfInvited);
        _tmpInvited = _tmp_3 != 0;
        final boolean _tmpHasRemovedMessages;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasRemovedMessages);
        _tmpHasRemovedMessages = _tmp_4 != 0;
        _result = new ConversationThread(_tmpId,_tmpLocked,_tmpArchived,_tmpRead,_tmpTotalMessagesCount,_tmpInvited,_tmpHasRemovedMessages);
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
    // COUNT(*) with no GROUP BY yields exactly one row, so the 0 branch only guards an empty
    // cursor.
    final String _sql = "SELECT COUNT(*) FROM thread";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // Read by position 0 because the COUNT(*) column has no plain name to look up.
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
  public long count(boolean invited, boolean archived) {
    // Here the bind order matches the parameter order: invited at index 1, archived at index 2.
    final String _sql = "SELECT COUNT(*) FROM thread WHERE invited == ? AND archived == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    _tmp = invited ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = archived ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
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

  // Fills each list in _map, keyed by thread id, with the ConversationUser rows whose thread_id
  // matches, adding to the lists in place and returning nothing. Callers read those same list
  // objects afterwards, and the batching branch depends on that sharing.
  private void __fetchRelationshipuserAscomDravanoMessagingModelConversationUser(
      LongSparseArray<ArrayList<ConversationUser>> _map) {
    // With no ids there is nothing to fetch, so it returns before building a query.
    if (_map.isEmpty()) {
      return;
    }
    // Split into batches that fit SQLite's bind parameter limit
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Splits the keys into chunks of at most MAX_BIND_PARAMETER_CNT, since each key needs one
      // bind parameter; with a limit of 999 and 2,100 keys, the recursive calls get 999, 999 and
      // 102 keys, each small enough for the single-query path. Chunk maps hold the same ArrayList
      // objects as _map, so users added for a chunk land in the caller's lists.
      LongSparseArray<ArrayList<ConversationUser>> _tmpInnerMap = new LongSparseArray<ArrayList<ConversationUser>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is fetched at once, then a fresh map starts the next chunk.
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipuserAscomDravanoMessagingModelConversationUser(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ConversationUser>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Fetches the final partial chunk, if any; when the key count is an exact multiple of the
      // limit, _tmpIndex is 0 here and no extra call runs.
      if(_tmpIndex > 0) {
        __fetchRelationshipuserAscomDravanoMessagingModelConversationUser(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Builds IN (?,?,...) with one placeholder per key: three thread ids give IN (?,?,?) and bind
    // indexes 1 to 3.
    _stringBuilder.append("SELECT `id`,`user_id`,`thread_id`,`display_name`,`picture_url`,`type`,`status` FROM `user` WHERE `thread_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's index order; IN ignores that order, it only needs a slot for
    // every key.
    for (int i = 0; i < _map.size(); i++) {
      long _item;
      _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Reached only from the two Callable bodies, so this query runs inside their open transaction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "thread_id");
      // Without a thread_id column no user can be matched to a list, so every list stays empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      while(_cursor.moveToNext()) {
        // Rows with a NULL thread_id, or with a thread_id absent from this batch's map, are
        // skipped; each kept user is appended to its thread's list in cursor order.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          ArrayList<ConversationUser> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final ConversationUser _item_1;
            final String _tmpId;
            // The text columns are nullable and map to null, while user_id and thread_id are read
            // as longs with no null check.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final long _tmpThreadId;
            _tmpThreadId = _cursor.getLong(_cursorIndexOfThreadId);
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpPictureUrl;
            if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
              _tmpPictureUrl = null;
            } else {
              _tmpPictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            // Argument order follows the SELECT list: id, user_id, thread_id, display name,
            // picture URL, type, status.
            _item_1 = new ConversationUser(_tmpId,_tmpUserId,_tmpThreadId,_tmpDisplayName,_tmpPictureUrl,_tmpType,_tmpStatus);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
