/*
 * Implements the Database contract on SQLite. createOpenHelper wires a RoomOpenHelper whose
 * delegate creates the schema on first open, checks it after migrations and starts invalidation
 * tracking on open. createInvalidationTracker names the five tables whose writes notify observers
 * such as Flowable queries. clearAllTables empties every table in one transaction and then
 * compacts the file. Each DAO accessor lazily builds one implementation bound to this database and
 * returns that same instance on later calls.
 */
package com.dravano.messaging.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Database_Impl extends Database {
  // Volatile so that a DAO published by one thread inside the lock is seen fully built by threads
  // reading it outside the lock; the same holds for the four fields below.
  private volatile ThreadDao _threadDao;

  private volatile ThreadTotalsDao _threadTotalsDao;

  private volatile MessageDao _messageDao;

  private volatile MessageFileDao _messageFileDao;

  private volatile UserDao _userDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 4 must match the version in the Database annotation. The two strings
    // passed at the end are the current and legacy identity hashes, compared with the hash stored
    // in room_master_table to detect a schema that changed without a version bump.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only for a new database file, and IF NOT EXISTS keeps a repeat call from failing.
        // Every thread column is NOT NULL, so the entity fields mapped to it can't hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `thread` (`id` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `archived` INTEGER NOT NULL, `read` INTEGER NOT NULL, `total_messages` INTEGER NOT NULL, `invited` INTEGER NOT NULL, `has_removed_messages` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `threads_total` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `total_threads` INTEGER NOT NULL, `archived` INTEGER NOT NULL, `invited` INTEGER NOT NULL)");
        // timestamp, type and state are nullable because Converters map a null Date or enum to SQL
        // NULL. file_id is NOT NULL, so every message row carries some number there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` INTEGER NOT NULL, `sender_user_id` INTEGER NOT NULL, `thread_id` INTEGER NOT NULL, `timestamp` INTEGER, `type` TEXT, `body` TEXT, `file_id` INTEGER NOT NULL, `state` TEXT, `nonce` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_file` (`id` INTEGER NOT NULL, `message_id` INTEGER NOT NULL, `thread_id` INTEGER NOT NULL, `size` INTEGER NOT NULL, `name` TEXT, `mime` TEXT, `uri` TEXT, `timestamp` INTEGER, PRIMARY KEY(`id`))");
        // The user key is TEXT, unlike the INTEGER keys of the other tables. user_id and thread_id
        // each get a separate index, and validateMigration expects both.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `thread_id` INTEGER NOT NULL, `display_name` TEXT, `picture_url` TEXT, `type` TEXT, `status` TEXT, PRIMARY KEY(`id`))");
        // These index statements have no IF NOT EXISTS, so they fail if the index already exists;
        // they depend on createAllTables running against an empty schema.
        _db.execSQL("CREATE  INDEX `index_user_user_id` ON `user` (`user_id`)");
        _db.execSQL("CREATE  INDEX `index_user_thread_id` ON `user` (`thread_id`)");
        // Stores the schema identity hash under a fixed row id. INSERT OR REPLACE overwrites that
        // single row, so repeated creation never adds extra rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f31ccc2a4f970b13cf9e2bf634418e76')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the five entity tables, and their indexes go with them. room_master_table
        // stays and is overwritten when createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `thread`");
        _db.execSQL("DROP TABLE IF EXISTS `threads_total`");
        _db.execSQL("DROP TABLE IF EXISTS `message`");
        _db.execSQL("DROP TABLE IF EXISTS `message_file`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks registered on the database builder and is null when none
        // were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialized and before user callbacks run,
        // so both see the opened connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before migrations run; this schema defines no FTS
        // tables, so none are expected.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what SQLite reports. On any
        // difference it throws IllegalStateException showing both shapes, so a wrong migration
        // fails at open instead of at a later read.
        final HashMap<String, TableInfo.Column> _columnsThread = new HashMap<String, TableInfo.Column>(7);
        // The Column arguments are name, type affinity, NOT NULL flag and position in the primary
        // key. Here 1 marks id as the first key column, and 0 means a column is not part of the
        // key.
        _columnsThread.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsThread.put("locked", new TableInfo.Column("locked", "INTEGER", true, 0));
        _columnsThread.put("archived", new TableInfo.Column("archived", "INTEGER", true, 0));
        _columnsThread.put("read", new TableInfo.Column("read", "INTEGER", true, 0));
        _columnsThread.put("total_messages", new TableInfo.Column("total_messages", "INTEGER", true, 0));
        _columnsThread.put("invited", new TableInfo.Column("invited", "INTEGER", true, 0));
        _columnsThread.put("has_removed_messages", new TableInfo.Column("has_removed_messages", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThread = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThread = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThread = new TableInfo("thread", _columnsThread, _foreignKeysThread, _indicesThread);
        final TableInfo _existingThread = TableInfo.read(_db, "thread");
        // TableInfo equality covers the columns, foreign keys and indices, so an extra or missing
        // column also fails the check.
        if (! _infoThread.equals(_existingThread)) {
          throw new IllegalStateException("Migration didn't properly handle thread(com.dravano.messaging.model.ConversationThread).\n"
                  + " Expected:\n" + _infoThread + "\n"
                  + " Found:\n" + _existingThread);
        }
        final HashMap<String, TableInfo.Column> _columnsThreadsTotal = new HashMap<String, TableInfo.Column>(5);
        _columnsThreadsTotal.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsThreadsTotal.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsThreadsTotal.put("total_threads", new TableInfo.Column("total_threads", "INTEGER", true, 0));
        _columnsThreadsTotal.put("archived", new TableInfo.Column("archived", "INTEGER", true, 0));
        _columnsThreadsTotal.put("invited", new TableInfo.Column("invited", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThreadsTotal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThreadsTotal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThreadsTotal = new TableInfo("threads_total", _columnsThreadsTotal, _foreignKeysThreadsTotal, _indicesThreadsTotal);
        final TableInfo _existingThreadsTotal = TableInfo.read(_db, "threads_total");
        if (! _infoThreadsTotal.equals(_existingThreadsTotal)) {
          throw new IllegalStateException("Migration didn't properly handle threads_total(com.dravano.messaging.model.ConversationThreadsTotal).\n"
                  + " Expected:\n" + _infoThreadsTotal + "\n"
                  + " Found:\n" + _existingThreadsTotal);
        }
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(9);
        _columnsMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMessage.put("sender_user_id", new TableInfo.Column("sender_user_id", "INTEGER", true, 0));
        _columnsMessage.put("thread_id", new TableInfo.Column("thread_id", "INTEGER", true, 0));
        // false here matches the nullable timestamp column created above; a migration that adds
        // the column as NOT NULL fails the check.
        _columnsMessage.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0));
        _columnsMessage.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsMessage.put("body", new TableInfo.Column("body", "TEXT", false, 0));
        _columnsMessage.put("file_id", new TableInfo.Column("file_id", "INTEGER", true, 0));
        _columnsMessage.put("state", new TableInfo.Column("state", "TEXT", false, 0));
        _columnsMessage.put("nonce", new TableInfo.Column("nonce", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "message");
        if (! _infoMessage.equals(_existingMessage)) {
          throw new IllegalStateException("Migration didn't properly handle message(com.dravano.messaging.model.ConversationMessage).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageFile = new HashMap<String, TableInfo.Column>(8);
        _columnsMessageFile.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMessageFile.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 0));
        _columnsMessageFile.put("thread_id", new TableInfo.Column("thread_id", "INTEGER", true, 0));
        _columnsMessageFile.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsMessageFile.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsMessageFile.put("mime", new TableInfo.Column("mime", "TEXT", false, 0));
        _columnsMessageFile.put("uri", new TableInfo.Column("uri", "TEXT", false, 0));
        _columnsMessageFile.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageFile = new TableInfo("message_file", _columnsMessageFile, _foreignKeysMessageFile, _indicesMessageFile);
        final TableInfo _existingMessageFile = TableInfo.read(_db, "message_file");
        if (! _infoMessageFile.equals(_existingMessageFile)) {
          throw new IllegalStateException("Migration didn't properly handle message_file(com.dravano.messaging.model.ConversationMessageFile).\n"
                  + " Expected:\n" + _infoMessageFile + "\n"
                  + " Found:\n" + _existingMessageFile);
        }
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(7);
        _columnsUser.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsUser.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsUser.put("thread_id", new TableInfo.Column("thread_id", "INTEGER", true, 0));
        _columnsUser.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0));
        _columnsUser.put("picture_url", new TableInfo.Column("picture_url", "TEXT", false, 0));
        _columnsUser.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsUser.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        // user is the only table with indices. Both must exist under these exact names, as
        // non-unique indexes on one column each, or the check throws.
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(2);
        _indicesUser.add(new TableInfo.Index("index_user_user_id", false, Arrays.asList("user_id")));
        _indicesUser.add(new TableInfo.Index("index_user_thread_id", false, Arrays.asList("thread_id")));
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle user(com.dravano.messaging.model.ConversationUser).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "f31ccc2a4f970b13cf9e2bf634418e76", "77f123cec22c40485f764b657177f0cb");
    // The open helper takes the file name from the builder configuration. The callback above
    // drives creation, migration and validation when the file is opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration decides which SQLite implementation backs the
    // helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables and no views depend on these tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the CREATE TABLE names. A write to any of these tables notifies
    // observers of queries over it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "thread","threads_total","message","message_file","user");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because deleting and vacuuming can block, unless the builder
    // allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes commit together or not at all. If one throws, endTransaction rolls back,
      // because setTransactionSuccessful was never reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `thread`");
      _db.execSQL("DELETE FROM `threads_total`");
      _db.execSQL("DELETE FROM `message`");
      _db.execSQL("DELETE FROM `message_file`");
      _db.execSQL("DELETE FROM `user`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The FULL checkpoint writes the write-ahead log back into the main file, so VACUUM can then
      // rebuild the file without the deleted pages.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so this step is skipped when the call runs
      // within an outer transaction that is still open after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ThreadDao threadDao() {
    // Double-checked locking. The unlocked read skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads that both saw null from creating two instances. The
    // four accessors below follow the same pattern.
    if (_threadDao != null) {
      return _threadDao;
    } else {
      synchronized(this) {
        if(_threadDao == null) {
          _threadDao = new ThreadDao_Impl(this);
        }
        return _threadDao;
      }
    }
  }

  @Override
  public ThreadTotalsDao threadTotalsDao() {
    if (_threadTotalsDao != null) {
      return _threadTotalsDao;
    } else {
      synchronized(this) {
        if(_threadTotalsDao == null) {
          _threadTotalsDao = new ThreadTotalsDao_Impl(this);
        }
        return _threadTotalsDao;
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public MessageFileDao messageFileDao() {
    if (_messageFileDao != null) {
      return _messageFileDao;
    } else {
      synchronized(this) {
        if(_messageFileDao == null) {
          _messageFileDao = new MessageFileDao_Impl(this);
        }
        return _messageFileDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
