/*
 * Stores GPS positions in the positions table, and reads or removes them by an inclusive timestamp
 * range. The constructor prepares the insert adapter and the shared delete statement once. insert
 * and delete each run inside their own transaction. query returns a live cursor over the matching
 * rows, oldest first.
 */
package com.solvino.sunray.tracker;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PositionDao_Impl extends PositionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Position> __insertionAdapterOfPosition;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public PositionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPosition = new EntityInsertionAdapter<Position>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL through nullif, so a new position gets a fresh key.
        return "INSERT OR ABORT INTO `positions` (`id`,`timestamp`,`longitude`,`latitude`,`properties`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Position value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimestamp());
        stmt.bindDouble(3, value.getLongitude());
        stmt.bindDouble(4, value.getLatitude());
        // The properties map is stored as JSON text by the database's type converter.
        final String _tmp = TrackerTypeConverter.mapToJson(value.getProperties());
        // The positions table declares properties NOT NULL, so a null JSON here makes the insert
        // abort, and insert's transaction then rolls back.
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM positions WHERE timestamp BETWEEN ? AND ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Position position) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPosition.insert(position);
      // Without this mark, endTransaction in finally rolls the write back, which is what happens
      // when the insert throws.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long startTime, final long endTime) {
    __db.assertNotSuspendingTransaction();
    // acquire reuses the one compiled DELETE when it is free; release in finally hands it back
    // even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // BETWEEN includes both ends: a start of 100 and an end of 200 delete the rows stamped 100
    // through 200, and a start above the end deletes nothing.
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, endTime);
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
  public Cursor query(final long startTime, final long endTime) {
    // Uses the same inclusive range as delete, so reading a range and then deleting it with the
    // same bounds covers the same rows.
    final String _sql = "SELECT * FROM positions WHERE timestamp BETWEEN ? AND ? ORDER BY timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    // The cursor is handed to the caller unread; closing it is the caller's job.
    final Cursor _tmpResult = __db.query(_statement);
    return _tmpResult;
  }

  // This DAO needs no converter classes supplied to the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
