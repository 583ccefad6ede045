/*
 * Stores vehicles in a Room database's Vehicle table and reads them back; every query and update
 * except the LiveData list is scoped by userId. Writes are RxJava Single or Completable callables
 * that do nothing until subscribed and then run in a transaction. Reads bind their arguments into
 * a pooled RoomSQLiteQuery at call time and run it on each subscription or table change. The
 * insertion adapter writes fifteen columns, and one cursor converter reads the same fifteen back
 * for every query. The three shared UPDATE and DELETE statements are reused across calls and
 * borrowed per call through acquire and release.
 */
package com.solvino.sunray.data.api.model.pairing;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvino.sunray.tracker.TrackerTypeConverter;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleDao_Impl extends VehicleDao {
  // The one database that every statement, transaction and invalidation tracker here comes from.
  private final RoomDatabase __db;

  // Turns a Vehicle into the INSERT below and is reused for every insert call.
  private final EntityInsertionAdapter<Vehicle> __insertionAdapterOfVehicle;

  // Each shared statement is borrowed with acquire and handed back with release in a finally block
  // once the update has run.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfTargetToVehicle;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllTargetVehicle;

  // Only builds the adapter and statement holders; no SQL runs until a method is subscribed or a
  // statement is acquired.
  public VehicleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVehicle = new EntityInsertionAdapter<Vehicle>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL through nullif, so a new vehicle gets a fresh key. OR
        // REPLACE overwrites a stored row with the same id.
        return "INSERT OR REPLACE INTO `Vehicle` (`id`,`assemblyNumber`,`components`,`dashboardId`,`displacement`,`engineNumber`,`modelNumber`,`type`,`vinNumber`,`dashboardMacAddress`,`dashboardName`,`updateTimestamp`,`isTarget`,`fromCcu`,`userId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the fields in the column order of the query above, starting at index 1, and each
      // null string becomes NULL. A vehicle with id 0, no engine number and isTarget true binds 0
      // at 1, NULL at 6 and 1 at 13.
      @Override
      public void bind(SupportSQLiteStatement stmt, Vehicle value) {
        stmt.bindLong(1, value.getId());
        if (value.getAssemblyNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAssemblyNumber());
        }
        // The component list is stored as JSON text by the database's type converter.
        final String _tmp = TrackerTypeConverter.componentsToJson(value.getComponents());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getDashboardId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDashboardId());
        }
        // displacement and, below, updateTimestamp are primitives, so they are always bound as
        // numbers and never as NULL.
        stmt.bindLong(5, value.getDisplacement());
        if (value.getEngineNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEngineNumber());
        }
        if (value.getModelNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getModelNumber());
        }
        if (value.getType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getType());
        }
        if (value.getVinNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVinNumber());
        }
        if (value.getDashboardMacAddress() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDashboardMacAddress());
        }
        // The device name is stored in the dashboardName column and the converter reads it back
        // through setDeviceName, so the two sides must change together.
        if (value.getDeviceName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeviceName());
        }
        stmt.bindLong(12, value.getUpdateTimestamp());
        // Booleans are stored as 1 or 0 because SQLite has no boolean type.
        final int _tmp_1 = value.isTarget() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2 = value.getFromCcu() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        if (value.getUserId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUserId());
        }
      }
    };
    // Matching on both VIN and userId lets two users keep rows for the same VIN, and deleting for
    // one user leaves the other user's row.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Vehicle WHERE vinNumber = ? AND userId=?";
        return _query;
      }
    };
    // Sets the flag on the matching row only; nothing here clears the flag on the user's other
    // rows.
    this.__preparedStmtOfTargetToVehicle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Vehicle SET isTarget = 1 WHERE vinNumber = ? AND userId=?";
        return _query;
      }
    };
    // Clears the flag on every row of the user, whatever its VIN, while rows of other users keep
    // theirs.
    this.__preparedStmtOfRemoveAllTargetVehicle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Vehicle SET isTarget = 0 WHERE userId=?";
        return _query;
      }
    };
  }

  // Each subscription inserts again and emits the id returned by insertAndReturnId. Because of OR
  // REPLACE, saving a vehicle with an existing id replaces that row instead of failing.
  @Override
  public Single<Long> insertSingle(final Vehicle vehicle) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the transaction back before the error reaches the subscriber.
        __db.beginTransaction();
        try {
          final long _result = __insertionAdapterOfVehicle.insertAndReturnId(vehicle);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Arguments are bound before the transaction opens. A null vinNumber or userId binds NULL, and
  // since NULL = NULL is not true in SQL, that call deletes nothing.
  @Override
  public Completable delete(final String vinNumber, final String userId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        if (vinNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, vinNumber);
        }
        _argIndex = 2;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
        __db.beginTransaction();
        try {
          // The affected row count is discarded, so deleting a vehicle that is not stored still
          // completes normally.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // Released after the transaction ends, even when the update threw, so the shared
          // statement is free for the next call.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    });
  }

  // Follows the same binding and transaction pattern as delete. A VIN with no row for that user
  // changes nothing and still completes.
  @Override
  public Completable targetToVehicle(final String vinNumber, final String userId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfTargetToVehicle.acquire();
        int _argIndex = 1;
        if (vinNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, vinNumber);
        }
        _argIndex = 2;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfTargetToVehicle.release(_stmt);
        }
      }
    });
  }

  // Binds only userId. Subscribed before targetToVehicle, it leaves that user's flag only on the
  // row targetToVehicle then marks.
  @Override
  public Completable removeAllTargetVehicle(final String userId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllTargetVehicle.acquire();
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfRemoveAllTargetVehicle.release(_stmt);
        }
      }
    });
  }

  // The arguments are bound now, when the Single is built, and not at subscription, while each
  // subscription rereads the row. If more than one row matches, the result is whichever row the
  // cursor returns first.
  @Override
  public Single<Vehicle> getVehicle(final String vinNumber, final String userId) {
    final String _sql = "SELECT * FROM Vehicle WHERE vinNumber = ? AND userId=?";
    // The second argument is the number of bind slots the pooled query must hold, one for each of
    // the two placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (vinNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vinNumber);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return __createVehicleSingle(_statement);
  }

  // Works like getVehicle but matches on dashboardId instead of VIN.
  @Override
  public Single<Vehicle> getVehicleByDashboardId(final String dashboardId, final String userId) {
    final String _sql = "SELECT * FROM Vehicle WHERE dashboardId = ? AND userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (dashboardId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dashboardId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return __createVehicleSingle(_statement);
  }

  // Works like getVehicle but matches on the stored dashboard MAC address. The text comparison is
  // exact, so letter case must match the stored value.
  @Override
  public Single<Vehicle> getVehicleByAddress(final String macAddress, final String userId) {
    final String _sql = "SELECT * FROM Vehicle WHERE dashboardMacAddress = ? AND userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return __createVehicleSingle(_statement);
  }

  // If several rows are flagged for the user, it emits whichever the cursor returns first, because
  // nothing here orders them.
  @Override
  public Single<Vehicle> getTargetVehicle(final String userId) {
    final String _sql = "SELECT * FROM Vehicle WHERE isTarget = 1 AND userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return __createVehicleSingle(_statement);
  }

  // Unlike the single-row queries, no match is not an error here: the Single emits an empty list.
  @Override
  public Single<List<Vehicle>> getVehicles(final String userId) {
    final String _sql = "SELECT * FROM Vehicle WHERE userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return RxRoom.createSingle(__vehicleListCallable(_statement));
  }

  // Lists the vehicles of every user, because the query has no userId filter.
  @Override
  public LiveData<List<Vehicle>> getAllVehiclesLiveData() {
    final String _sql = "SELECT * FROM Vehicle";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs the query whenever the Vehicle table changes, while it has active
    // observers.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Vehicle"}, false, __vehicleListCallable(_statement));
  }

  /**
   * Runs the bound statement on each subscription and emits the first matching row. The statement
   * goes back to Room when the callable is collected.
   */
  private Single<Vehicle> __createVehicleSingle(final RoomSQLiteQuery _statement) {
    return RxRoom.createSingle(new Callable<Vehicle>() {
      @Override
      public Vehicle call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Vehicle _result;
          // Only the first row is read, and any further matches are ignored.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comSolvinoSunrayDataApiModelPairingVehicle(_cursor);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so no match is delivered as onError with
          // EmptyResultSetException.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is released whether the row was read or the
          // empty-result error was thrown.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads every matching row; shared by the Single and the LiveData list queries.
   */
  private Callable<List<Vehicle>> __vehicleListCallable(final RoomSQLiteQuery _statement) {
    return new Callable<List<Vehicle>>() {
      @Override
      public List<Vehicle> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized from getCount, so the list does not grow while rows are added.
          final List<Vehicle> _result = new ArrayList<Vehicle>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once and an
          // empty result skips the loop.
          while(_cursor.moveToNext()) {
            final Vehicle _item;
            _item = __entityCursorConverter_comSolvinoSunrayDataApiModelPairingVehicle(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    };
  }

  /**
   * Reads one row by column name. plateNumber and hasVinNumber are not columns and keep their
   * defaults.
   */
  private Vehicle __entityCursorConverter_comSolvinoSunrayDataApiModelPairingVehicle(Cursor cursor) {
    // A column index of -1 means the query did not return that column; the matching setter is then
    // skipped and the field keeps the value new Vehicle() gave it. For SELECT * all fifteen
    // columns are found.
    final Vehicle _entity;
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfAssemblyNumber = CursorUtil.getColumnIndex(cursor, "assemblyNumber");
    final int _cursorIndexOfComponents = CursorUtil.getColumnIndex(cursor, "components");
    final int _cursorIndexOfDashboardId = CursorUtil.getColumnIndex(cursor, "dashboardId");
    final int _cursorIndexOfDisplacement = CursorUtil.getColumnIndex(cursor, "displacement");
    final int _cursorIndexOfEngineNumber = CursorUtil.getColumnIndex(cursor, "engineNumber");
    final int _cursorIndexOfModelNumber = CursorUtil.getColumnIndex(cursor, "modelNumber");
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
    final int _cursorIndexOfVinNumber = CursorUtil.getColumnIndex(cursor, "vinNumber");
    final int _cursorIndexOfDashboardMacAddress = CursorUtil.getColumnIndex(cursor, "dashboardMacAddress");
    final int _cursorIndexOfDashboardName = CursorUtil.getColumnIndex(cursor, "dashboardName");
    final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndex(cursor, "updateTimestamp");
    final int _cursorIndexOfIsTarget = CursorUtil.getColumnIndex(cursor, "isTarget");
    final int _cursorIndexOfFromCcu = CursorUtil.getColumnIndex(cursor, "fromCcu");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(cursor, "userId");
    _entity = new Vehicle();
    if (_cursorIndexOfId != -1) {
      final long _tmpId;
      _tmpId = cursor.getLong(_cursorIndexOfId);
      _entity.setId(_tmpId);
    }
    if (_cursorIndexOfAssemblyNumber != -1) {
      final String _tmpAssemblyNumber;
      if (cursor.isNull(_cursorIndexOfAssemblyNumber)) {
        _tmpAssemblyNumber = null;
      } else {
        _tmpAssemblyNumber = cursor.getString(_cursorIndexOfAssemblyNumber);
      }
      _entity.setAssemblyNumber(_tmpAssemblyNumber);
    }
    if (_cursorIndexOfComponents != -1) {
      final List<Component> _tmpComponents;
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfComponents)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfComponents);
      }
      // The JSON text goes to the converter even when it is NULL, and what NULL becomes is up to
      // jsonToComponents.
      _tmpComponents = TrackerTypeConverter.jsonToComponents(_tmp);
      _entity.setComponents(_tmpComponents);
    }
    if (_cursorIndexOfDashboardId != -1) {
      final String _tmpDashboardId;
      if (cursor.isNull(_cursorIndexOfDashboardId)) {
        _tmpDashboardId = null;
      } else {
        _tmpDashboardId = cursor.getString(_cursorIndexOfDashboardId);
      }
      _entity.setDashboardId(_tmpDashboardId);
    }
    if (_cursorIndexOfDisplacement != -1) {
      final int _tmpDisplacement;
      _tmpDisplacement = cursor.getInt(_cursorIndexOfDisplacement);
      _entity.setDisplacement(_tmpDisplacement);
    }
    if (_cursorIndexOfEngineNumber != -1) {
      final String _tmpEngineNumber;
      if (cursor.isNull(_cursorIndexOfEngineNumber)) {
        _tmpEngineNumber = null;
      } else {
        _tmpEngineNumber = cursor.getString(_cursorIndexOfEngineNumber);
      }
      _entity.setEngineNumber(_tmpEngineNumber);
    }
    if (_cursorIndexOfModelNumber != -1) {
      final String _tmpModelNumber;
      if (cursor.isNull(_cursorIndexOfModelNumber)) {
        _tmpModelNumber = null;
      } else {
        _tmpModelNumber = cursor.getString(_cursorIndexOfModelNumber);
      }
      _entity.setModelNumber(_tmpModelNumber);
    }
    if (_cursorIndexOfType != -1) {
      final String _tmpType;
      if (cursor.isNull(_cursorIndexOfType)) {
        _tmpType = null;
      } else {
        _tmpType = cursor.getString(_cursorIndexOfType);
      }
      _entity.setType(_tmpType);
    }
    if (_cursorIndexOfVinNumber != -1) {
      final String _tmpVinNumber;
      if (cursor.isNull(_cursorIndexOfVinNumber)) {
        _tmpVinNumber = null;
      } else {
        _tmpVinNumber = cursor.getString(_cursorIndexOfVinNumber);
      }
      _entity.setVinNumber(_tmpVinNumber);
    }
    if (_cursorIndexOfDashboardMacAddress != -1) {
      final String _tmpDashboardMacAddress;
      if (cursor.isNull(_cursorIndexOfDashboardMacAddress)) {
        _tmpDashboardMacAddress = null;
      } else {
        _tmpDashboardMacAddress = cursor.getString(_cursorIndexOfDashboardMacAddress);
      }
      _entity.setDashboardMacAddress(_tmpDashboardMacAddress);
    }
    if (_cursorIndexOfDashboardName != -1) {
      final String _tmpDashboardName;
      if (cursor.isNull(_cursorIndexOfDashboardName)) {
        _tmpDashboardName = null;
      } else {
        _tmpDashboardName = cursor.getString(_cursorIndexOfDashboardName);
      }
      _entity.setDeviceName(_tmpDashboardName);
    }
    if (_cursorIndexOfUpdateTimestamp != -1) {
      final long _tmpUpdateTimestamp;
      _tmpUpdateTimestamp = cursor.getLong(_cursorIndexOfUpdateTimestamp);
      _entity.setUpdateTimestamp(_tmpUpdateTimestamp);
    }
    if (_cursorIndexOfIsTarget != -1) {
      final boolean _tmpIsTarget;
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsTarget);
      // Any nonzero integer reads as true, so 2 becomes true and 0 becomes false.
      _tmpIsTarget = _tmp_1 != 0;
      _entity.setTarget(_tmpIsTarget);
    }
    if (_cursorIndexOfFromCcu != -1) {
      final boolean _tmpFromCcu;
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfFromCcu);
      _tmpFromCcu = _tmp_2 != 0;
      _entity.setFromCcu(_tmpFromCcu);
    }
    if (_cursorIndexOfUserId != -1) {
      final String _tmpUserId;
      if (cursor.isNull(_cursorIndexOfUserId)) {
        _tmpUserId = null;
      } else {
        _tmpUserId = cursor.getString(_cursorIndexOfUserId);
      }
      _entity.setUserId(_tmpUserId);
    }
    return _entity;
  }

  // No converter instance is needed, since TrackerTypeConverter is called through static methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
