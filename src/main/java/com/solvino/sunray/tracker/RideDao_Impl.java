/*
 * Reads and writes rides in the rides table. The constructor prepares one insert adapter and four
 * shared statements for updates and deletion. Each write acquires its statement, binds the
 * arguments, runs inside its own transaction and releases the statement in finally. Reads bind a
 * RoomSQLiteQuery and turn rows into Ride objects with the entity converter, either as one Ride
 * or, through __queryRides, as a list. A ride can be flagged through updateDeletedRide, listed by
 * queryShouldDelete while flagged, and removed from the table by delete.
 */
package com.solvino.sunray.tracker;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RideDao_Impl extends RideDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Ride> __insertionAdapterOfRide;

  // Each shared statement is compiled when it is first acquired and reused by later calls while it
  // is free.
  private final SharedSQLiteStatement __preparedStmtOfCloseUnclosed;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRideTitle;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeletedRide;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public RideDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRide = new EntityInsertionAdapter<Ride>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL through nullif, so a new ride gets a fresh key.
        return "INSERT OR ABORT INTO `rides` (`id`,`startTime`,`endTime`,`title`,`isDeleted`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ride value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getStartTime());
        // A null endTime is stored as NULL, and such a row is one that closeUnclosed will later
        // stamp.
        if (value.getEndTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getEndTime());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        // The nullable Boolean becomes 1, 0 or NULL; the read side maps any nonzero integer back
        // to true.
        final Integer _tmp = value.isDeleted() == null ? null : (value.isDeleted() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
      }
    };
    this.__preparedStmtOfCloseUnclosed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE rides SET endTime = ? WHERE endTime IS NULL";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRideTitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE rides SET title = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeletedRide = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE rides SET isDeleted = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM rides WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Ride ride) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert runs inside a transaction; if it throws, setTransactionSuccessful is skipped
      // and endTransaction rolls the insert back.
      __insertionAdapterOfRide.insert(ride);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void closeUnclosed(final long currentTimeMillis) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCloseUnclosed.acquire();
    int _argIndex = 1;
    // Every row with a NULL endTime gets this value: a call with 5000 closes all open rides at
    // 5000, and rides that already have an endTime keep it.
    _stmt.bindLong(_argIndex, currentTimeMillis);
    __db.beginTransaction();
    try {
      // The update runs in its own transaction, and the statement goes back to its holder in
      // finally, even on failure, so the next call can reuse it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCloseUnclosed.release(_stmt);
    }
  }

  @Override
  public void updateRideTitle(final int id, final String title) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRideTitle.acquire();
    int _argIndex = 1;
    // A null title is bound as NULL, which clears the stored title.
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 2;
    // An id that matches no row updates nothing and raises no error.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRideTitle.release(_stmt);
    }
  }

  @Override
  public void updateDeletedRide(final int id, final boolean isDeleted) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeletedRide.acquire();
    int _argIndex = 1;
    // Stored as 1 or 0, so a ride flagged here with true is found by queryShouldDelete's isDeleted
    // = 1.
    final int _tmp = isDeleted ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDeletedRide.release(_stmt);
    }
  }

  @Override
  public void delete(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // Removes the row outright, unlike updateDeletedRide, which only changes its flag.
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
  public Ride query(final int id) {
    // Returns null when no ride has this id; on a match only the first row is read, and finally
    // closes the cursor and releases the statement.
    final String _sql = "SELECT * FROM rides WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Ride _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comSolvinoSunrayTrackerRide(_cursor);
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
  public List<Ride> queryShouldDelete() {
    // Matches only rows stored as exactly 1; rows with 0 or NULL in isDeleted are left out.
    final String _sql = "SELECT * FROM rides WHERE isDeleted = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryRides(_statement);
  }

  @Override
  public List<Ride> query(final long startTime, final long endTime) {
    // Filters on startTime only, both ends inclusive, newest first; a ride that starts before
    // startTime but runs into the range is not returned.
    final String _sql = "SELECT * FROM rides WHERE startTime BETWEEN ? AND ? ORDER BY startTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    return __queryRides(_statement);
  }

  @Override
  public List<Ride> query(final long endTime) {
    // An open ride has a NULL endTime, which never satisfies <=, so only closed rides ending at or
    // before the bound come back.
    final String _sql = "SELECT * FROM rides WHERE endTime <= ? ORDER BY startTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, endTime);
    return __queryRides(_statement);
  }

  @Override
  public List<Ride> query() {
    // Every ride, newest start first.
    final String _sql = "SELECT * FROM rides ORDER BY startTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryRides(_statement);
  }

  /**
   * Runs a bound statement on the calling thread and reads every row; the statement is released
   * after the cursor is closed.
   */
  private List<Ride> __queryRides(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount sizes the list up front; an empty result gives an empty list, never null.
      final List<Ride> _result = new ArrayList<Ride>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext converts every row in query order.
      while(_cursor.moveToNext()) {
        final Ride _item;
        _item = __entityCursorConverter_comSolvinoSunrayTrackerRide(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * positions is not a column: a ride reads back with an empty list, and callers load its
   * positions by the ride's time range.
   */
  private Ride __entityCursorConverter_comSolvinoSunrayTrackerRide(Cursor cursor) {
    final Ride _entity;
    // Columns are looked up by name on each call; a column missing from the cursor gives -1, and
    // that property keeps the value new Ride() sets.
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndex(cursor, "startTime");
    final int _cursorIndexOfEndTime = CursorUtil.getColumnIndex(cursor, "endTime");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(cursor, "isDeleted");
    _entity = new Ride();
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _entity.setId(_tmpId);
    }
    if (_cursorIndexOfStartTime != -1) {
      final long _tmpStartTime;
      _tmpStartTime = cursor.getLong(_cursorIndexOfStartTime);
      _entity.setStartTime(_tmpStartTime);
    }
    if (_cursorIndexOfEndTime != -1) {
      final Long _tmpEndTime;
      // isNull is checked first because getLong cannot return null, so an open ride keeps a null
      // endTime instead of becoming a number.
      if (cursor.isNull(_cursorIndexOfEndTime)) {
        _tmpEndTime = null;
      } else {
        _tmpEndTime = cursor.getLong(_cursorIndexOfEndTime);
      }
      _entity.setEndTime(_tmpEndTime);
    }
    if (_cursorIndexOfTitle != -1) {
      final String _tmpTitle;
      if (cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle = null;
      } else {
        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
      }
      _entity.setTitle(_tmpTitle);
    }
    if (_cursorIndexOfIsDeleted != -1) {
      final Boolean _tmpIsDeleted;
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfIsDeleted)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfIsDeleted);
      }
      // Any nonzero value reads as true, so a stored 2 gives true, while NULL stays null.
      _tmpIsDeleted = _tmp == null ? null : _tmp != 0;
      _entity.setDeleted(_tmpIsDeleted);
    }
    return _entity;
  }

  // This DAO needs no converter classes supplied to the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
