/*
 * Room data-access implementation for the job_applications_items table. It writes
 * JobApplicationsItems rows with INSERT OR REPLACE, deletes every row, and reads rows back either
 * in full or filtered by an exact applied_date value. On the way in, the BigDecimal distance and
 * the two Date fields pass through Converters to Long values, and they come back through
 * Converters on the way out, with NULL kept as null in both directions. Writes run inside a
 * transaction on the RoomDatabase passed to the constructor. Reads borrow a pooled RoomSQLiteQuery
 * and close the cursor and release the query in finally.
 */
package com.dravano.tutorapp.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dravano.tutorapp.db.model.JobApplicationsItems;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class JobApplicationsItemsDao_Impl implements JobApplicationsItemsDao {

  /**
   * Instance converter used only for distance (toLong/fromLong); the date conversions are static
   * calls on Converters.
   */
  private final Converters __converters = new Converters();

  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insertAll call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfJobApplicationsItems;

  /**
   * Compiled statement shared across deleteAll calls; each use must acquire it and later release
   * it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public JobApplicationsItemsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJobApplicationsItems = new EntityInsertionAdapter<JobApplicationsItems>(__db) {
      @Override
      public String createQuery() {
        // The column order here defines placeholder indexes 1 to 8, which the bind calls below
        // must follow exactly. On a uniqueness conflict SQLite deletes the existing row and
        // inserts the new one instead of failing.
        return "INSERT OR REPLACE INTO `job_applications_items`(`id`,`jobs_id`,`title`,`location`,`distance`,`posted_by`,`posted_date`,`applied_date`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JobApplicationsItems value) {
        // id and jobs_id are primitive longs, so they are bound without a null check.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getJobsId());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLocation());
        }
        final Long _tmp;
        // The converter may return null, which is then stored as SQL NULL rather than a number.
        _tmp = __converters.toLong(value.getDistance());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getPostedBy() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPostedBy());
        }
        final Long _tmp_1;
        // Null dates, or dates the converter maps to null, become NULL in posted_date;
        // applied_date below follows the same rule.
        _tmp_1 = Converters.dateToTimestamp(value.getPostedDate());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = Converters.dateToTimestamp(value.getAppliedDate());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM job_applications_items";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(JobApplicationsItems... jobApplicationsItems) {
    // All items go in one transaction, so if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back the whole batch. An empty varargs array commits an
    // empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfJobApplicationsItems.insert(jobApplicationsItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction begins and released only after it ends, so
    // it is returned to the pool even when the delete throws.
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
  public List<JobApplicationsItems> getAll() {
    final String _sql = "SELECT * FROM job_applications_items";
    // Zero bind arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, so a missing column throws here before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfJobsId = _cursor.getColumnIndexOrThrow("jobs_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfPostedBy = _cursor.getColumnIndexOrThrow("posted_by");
      final int _cursorIndexOfPostedDate = _cursor.getColumnIndexOrThrow("posted_date");
      final int _cursorIndexOfAppliedDate = _cursor.getColumnIndexOrThrow("applied_date");
      // Pre-sizing to the row count avoids regrowth; an empty table yields an empty list, never
      // null.
      final List<JobApplicationsItems> _result = new ArrayList<JobApplicationsItems>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final JobApplicationsItems _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpJobsId;
        _tmpJobsId = _cursor.getLong(_cursorIndexOfJobsId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        final Long _tmp;
        // NULL is tested first so that a stored NULL reaches the converter as null rather than as
        // a number.
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDistance);
        }
        final BigDecimal _tmpDistance;
        _tmpDistance = __converters.fromLong(_tmp);
        final String _tmpPostedBy;
        _tmpPostedBy = _cursor.getString(_cursorIndexOfPostedBy);
        final Date _tmpPostedDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPostedDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfPostedDate);
        }
        _tmpPostedDate = Converters.fromTimestamp(_tmp_1);
        final Date _tmpAppliedDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAppliedDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfAppliedDate);
        }
        _tmpAppliedDate = Converters.fromTimestamp(_tmp_2);
        // Constructor argument order must match the entity's constructor; this reading block is
        // repeated in getJobsApplications, so the two must be changed together.
        _item = new JobApplicationsItems(_tmpId,_tmpJobsId,_tmpTitle,_tmpLocation,_tmpDistance,_tmpPostedBy,_tmpPostedDate,_tmpAppliedDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally returns the pooled statement even
      // when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<JobApplicationsItems> getJobsApplications(long date) {
    // The == match is exact, so date must be in the same stored form that dateToTimestamp produced
    // for applied_date. A timestamp that differs by one millisecond matches nothing.
    final String _sql = "SELECT * FROM job_applications_items WHERE applied_date == ? ORDER BY applied_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is bound at index 1.
    _statement.bindLong(_argIndex, date);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfJobsId = _cursor.getColumnIndexOrThrow("jobs_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfPostedBy = _cursor.getColumnIndexOrThrow("posted_by");
      final int _cursorIndexOfPostedDate = _cursor.getColumnIndexOrThrow("posted_date");
      final int _cursorIndexOfAppliedDate = _cursor.getColumnIndexOrThrow("applied_date");
      final List<JobApplicationsItems> _result = new ArrayList<JobApplicationsItems>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final JobApplicationsItems _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpJobsId;
        _tmpJobsId = _cursor.getLong(_cursorIndexOfJobsId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDistance);
        }
        final BigDecimal _tmpDistance;
        _tmpDistance = __converters.fromLong(_tmp);
        final String _tmpPostedBy;
        _tmpPostedBy = _cursor.getString(_cursorIndexOfPostedBy);
        final Date _tmpPostedDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPostedDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfPostedDate);
        }
        _tmpPostedDate = Converters.fromTimestamp(_tmp_1);
        final Date _tmpAppliedDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAppliedDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfAppliedDate);
        }
        _tmpAppliedDate = Converters.fromTimestamp(_tmp_2);
        _item = new JobApplicationsItems(_tmpId,_tmpJobsId,_tmpTitle,_tmpLocation,_tmpDistance,_tmpPostedBy,_tmpPostedDate,_tmpAppliedDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
