/*
 * Runs the JobApplicationsDao operations against the Room database. Inserts bind each row's id and
 * its list serialized by Converters, deletes reuse one shared prepared statement, and reads turn
 * each cursor row back into a JobApplications with its list parsed from JSON. Each write runs
 * inside a transaction that is ended in finally.
 */
package com.dravano.tutorapp.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dravano.api.tutor.model.JobApplication;
import com.dravano.tutorapp.db.model.JobApplications;

import java.util.ArrayList;
import java.util.List;

public final class JobApplicationsDao_Impl implements JobApplicationsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfJobApplications;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public JobApplicationsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJobApplications = new EntityInsertionAdapter<JobApplications>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE matches the REPLACE conflict strategy, so a second insert with id 5
        // overwrites row 5.
        return "INSERT OR REPLACE INTO `job_applications`(`id`,`jobs_applications`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JobApplications value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        // Gson serializes a null list as the text null.
        _tmp = Converters.fromArrayList(value.getJobApplications());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM job_applications";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(JobApplications... jobApplications) {
    // All the varargs rows go into one transaction, so either every row is written or none is.
    __db.beginTransaction();
    try {
      __insertionAdapterOfJobApplications.insert(jobApplications);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is taken from the shared pool and given back in finally, so a failed delete
    // does not keep it.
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
  public List<JobApplications> getJobsApplications() {
    final String _sql = "SELECT * FROM job_applications";
    // Takes zero bind arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfJobApplications = _cursor.getColumnIndexOrThrow("jobs_applications");
      final List<JobApplications> _result = new ArrayList<JobApplications>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final JobApplications _item;
        final List<JobApplication> _tmpJobApplications;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfJobApplications);
        // Both the text null and SQL NULL come back as a null list.
        _tmpJobApplications = Converters.fromString(_tmp);
        // The list goes in through the constructor, and the id is set afterwards through setId.
        _item = new JobApplications(_tmpJobApplications);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
