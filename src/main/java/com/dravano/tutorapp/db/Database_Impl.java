/*
 * Provides the concrete Room database for the abstract Database. It builds the SQLite open helper,
 * whose callback creates, drops and checks the two tables, sets up change tracking for them,
 * clears them, and hands out one lazily created DAO of each kind. The identity hash written into
 * room_master_table is what Room compares on open to detect a changed schema. The DAOs run their
 * statements through this object.
 */
package com.dravano.tutorapp.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class Database_Impl extends Database {
  /**
   * volatile, so the unlocked first check in the getter sees a fully built DAO.
   */
  private volatile JobApplicationsDao _jobApplicationsDao;

  private volatile JobApplicationsItemsDao _jobApplicationsItemsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries the schema version, which matches version 1 on Database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These column definitions must agree with validateMigration below; jobs_applications
        // holds the JSON text produced by Converters.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `job_applications` (`id` INTEGER NOT NULL, `jobs_applications` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `job_applications_items` (`id` INTEGER NOT NULL, `jobs_id` INTEGER NOT NULL, `title` TEXT, `location` TEXT, `distance` INTEGER, `posted_by` TEXT, `posted_date` INTEGER, `applied_date` INTEGER, PRIMARY KEY(`id`))");
        // room_master_table keeps the schema identity hash under the fixed row id 42 so that a
        // later open can compare it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"bc0eaebf0995a325ed2f07697801f836\")");
      }

      // Drops only the entity tables and leaves room_master_table in place.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `job_applications`");
        _db.execSQL("DROP TABLE IF EXISTS `job_applications_items`");
      }

      // Forwards creation to any callbacks added when the database was built, in their list order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is set and change tracking started before the user callbacks run, so those
      // callbacks can already query with tracking in place.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Rebuilds the expected shape of each table (column name, type, not-null flag and
      // primary-key position) and compares it with what is on disk. Any difference throws, so a
      // migration that gets a column type or nullability wrong stops the open instead of running
      // on a mismatched table.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsJobApplications = new HashMap<String, TableInfo.Column>(2);
        _columnsJobApplications.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsJobApplications.put("jobs_applications", new TableInfo.Column("jobs_applications", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJobApplications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJobApplications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJobApplications = new TableInfo("job_applications", _columnsJobApplications, _foreignKeysJobApplications, _indicesJobApplications);
        final TableInfo _existingJobApplications = TableInfo.read(_db, "job_applications");
        if (! _infoJobApplications.equals(_existingJobApplications)) {
          throw new IllegalStateException("Migration didn't properly handle job_applications(com.dravano.tutorapp.db.model.JobApplications).\n"
                  + " Expected:\n" + _infoJobApplications + "\n"
                  + " Found:\n" + _existingJobApplications);
        }
        final HashMap<String, TableInfo.Column> _columnsJobApplicationsItems = new HashMap<String, TableInfo.Column>(8);
        _columnsJobApplicationsItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        // id and jobs_id are the only not-null columns, matching the CREATE statement above.
        _columnsJobApplicationsItems.put("jobs_id", new TableInfo.Column("jobs_id", "INTEGER", true, 0));
        _columnsJobApplicationsItems.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsJobApplicationsItems.put("location", new TableInfo.Column("location", "TEXT", false, 0));
        _columnsJobApplicationsItems.put("distance", new TableInfo.Column("distance", "INTEGER", false, 0));
        _columnsJobApplicationsItems.put("posted_by", new TableInfo.Column("posted_by", "TEXT", false, 0));
        _columnsJobApplicationsItems.put("posted_date", new TableInfo.Column("posted_date", "INTEGER", false, 0));
        _columnsJobApplicationsItems.put("applied_date", new TableInfo.Column("applied_date", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJobApplicationsItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJobApplicationsItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJobApplicationsItems = new TableInfo("job_applications_items", _columnsJobApplicationsItems, _foreignKeysJobApplicationsItems, _indicesJobApplicationsItems);
        final TableInfo _existingJobApplicationsItems = TableInfo.read(_db, "job_applications_items");
        if (! _infoJobApplicationsItems.equals(_existingJobApplicationsItems)) {
          throw new IllegalStateException("Migration didn't properly handle job_applications_items(com.dravano.tutorapp.db.model.JobApplicationsItems).\n"
                  + " Expected:\n" + _infoJobApplicationsItems + "\n"
                  + " Found:\n" + _existingJobApplicationsItems);
        }
      }
    }, "bc0eaebf0995a325ed2f07697801f836", "c5bef2ed27220d55ca7d0598ba8b8711");
    // The database file name and the callback above are passed to whatever open-helper factory the
    // configuration carries.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Names both tables, so queries watching them are invalidated when either one changes.
    return new InvalidationTracker(this, "job_applications","job_applications_items");
  }

  /**
   * Refuses to run on the main thread. Deletes the rows of both tables in one transaction, then
   * forces a full WAL checkpoint. It runs VACUUM only when no transaction is open, because SQLite
   * rejects VACUUM inside a transaction.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `job_applications`");
      _db.execSQL("DELETE FROM `job_applications_items`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the fast path reads the volatile field without locking, and the
   * synchronized block checks again so that only one DAO instance is ever created.
   */
  @Override
  public JobApplicationsDao jobApplicationsDao() {
    if (_jobApplicationsDao != null) {
      return _jobApplicationsDao;
    } else {
      synchronized(this) {
        if(_jobApplicationsDao == null) {
          _jobApplicationsDao = new JobApplicationsDao_Impl(this);
        }
        return _jobApplicationsDao;
      }
    }
  }

  @Override
  public JobApplicationsItemsDao jobApplicationsItemsDao() {
    if (_jobApplicationsItemsDao != null) {
      return _jobApplicationsItemsDao;
    } else {
      synchronized(this) {
        if(_jobApplicationsItemsDao == null) {
          _jobApplicationsItemsDao = new JobApplicationsItemsDao_Impl(this);
        }
        return _jobApplicationsItemsDao;
      }
    }
  }
}
