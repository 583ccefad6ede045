/*
 * Stores and loads VehicleStaticInfo rows in a Room-managed SQLite table, turning each object's
 * eleven string properties into statement parameters and cursor columns back into objects. The
 * constructor builds four statement adapters once on the shared database: two inserts that differ
 * only in conflict policy, a delete, and an update. The delete and the update find rows by the
 * four columns uid, imei, vin and bleAddress. Each write is wrapped in a Completable that runs
 * inside its own transaction, and each read is wrapped in a Single. Nothing touches the database
 * until the returned Completable or Single is subscribed, and the work runs on whatever thread
 * subscribes.
 */
package com.solvino.ccu.data.model.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvino.ccu.data.model.VehicleStaticInfo;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleStaticInfoDao_Impl implements VehicleStaticInfoDao {
  // Shared by every adapter and query here. Each write method begins and ends its own transaction
  // on it, so a single insert, delete or update is atomic.
  public final RoomDatabase __db;

  // Used only by insert. With OR ABORT, a row that breaks a uniqueness constraint of the table
  // makes the statement fail, and the exception reaches the Completable as an error.
  public final EntityInsertionAdapter<VehicleStaticInfo> __insertionAdapterOfVehicleStaticInfo;

  // Used only by insertReplace. With OR REPLACE, SQLite deletes any row that conflicts on a
  // uniqueness constraint and then inserts the new one, so the call succeeds where insert would
  // fail.
  public final EntityInsertionAdapter<VehicleStaticInfo> __insertionAdapterOfVehicleStaticInfo_1;

  // Matches rows on uid, imei, vin and bleAddress only, so the other seven properties of the
  // passed object do not affect which row is deleted.
  public final EntityDeletionOrUpdateAdapter<VehicleStaticInfo> __deletionAdapterOfVehicleStaticInfo;

  // Finds the row by the object's own uid, imei, vin and bleAddress and rewrites all eleven
  // columns. If the caller changes one of those four key values first, the WHERE clause looks for
  // the new values, so the old row is not updated.
  public final EntityDeletionOrUpdateAdapter<VehicleStaticInfo> __updateAdapterOfVehicleStaticInfo;

  public VehicleStaticInfoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVehicleStaticInfo = new EntityInsertionAdapter<VehicleStaticInfo>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices 1 to 11 used below; adding or reordering a
        // column means changing both together.
        return "INSERT OR ABORT INTO `VehicleStaticInfo` (`uid`,`imei`,`vin`,`bleAddress`,`imsi`,`plateNumber`,`hardwareVersion`,`ccuHostMCUFirmwareVersion`,`ccuCommMCUFirmwareVersion`,`mcuModemVersion`,`iccid`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleStaticInfo value) {
        // A null property is bound with bindNull because bindString does not accept null. The same
        // pattern repeats for every parameter in all four adapters.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getImei() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImei());
        }
        if (value.getVin() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVin());
        }
        if (value.getBleAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBleAddress());
        }
        if (value.getImsi() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImsi());
        }
        if (value.getPlateNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPlateNumber());
        }
        if (value.getHardwareVersion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHardwareVersion());
        }
        if (value.getCcuHostMCUFirmwareVersion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCcuHostMCUFirmwareVersion());
        }
        if (value.getCcuCommMCUFirmwareVersion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCcuCommMCUFirmwareVersion());
        }
        if (value.getMcuModemVersion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMcuModemVersion());
        }
        if (value.getIccid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIccid());
        }
      }
    };
    this.__insertionAdapterOfVehicleStaticInfo_1 = new EntityInsertionAdapter<VehicleStaticInfo>(__db) {
      @Override
      public String createQuery() {
        // The column list and bind order are the same as in the ABORT adapter, so only the
        // conflict behaviour differs.
        return "INSERT OR REPLACE INTO `VehicleStaticInfo` (`uid`,`imei`,`vin`,`bleAddress`,`imsi`,`plateNumber`,`hardwareVersion`,`ccuHostMCUFirmwareVersion`,`ccuCommMCUFirmwareVersion`,`mcuModemVersion`,`iccid`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleStaticInfo value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getImei() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImei());
        }
        if (value.getVin() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVin());
        }
        if (value.getBleAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBleAddress());
        }
        if (value.getImsi() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImsi());
        }
        if (value.getPlateNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPlateNumber());
        }
        if (value.getHardwareVersion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHardwareVersion());
        }
        if (value.getCcuHostMCUFirmwareVersion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCcuHostMCUFirmwareVersion());
        }
        if (value.getCcuCommMCUFirmwareVersion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCcuCommMCUFirmwareVersion());
        }
        if (value.getMcuModemVersion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMcuModemVersion());
        }
        if (value.getIccid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIccid());
        }
      }
    };
    this.__deletionAdapterOfVehicleStaticInfo = new EntityDeletionOrUpdateAdapter<VehicleStaticInfo>(__db) {
      @Override
      public String createQuery() {
        // The match uses =, and in SQL "= NULL" is never true. An object whose uid, imei, vin or
        // bleAddress is null therefore deletes no row.
        return "DELETE FROM `VehicleStaticInfo` WHERE `uid` = ? AND `imei` = ? AND `vin` = ? AND `bleAddress` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleStaticInfo value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getImei() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImei());
        }
        if (value.getVin() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVin());
        }
        if (value.getBleAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBleAddress());
        }
      }
    };
    this.__updateAdapterOfVehicleStaticInfo = new EntityDeletionOrUpdateAdapter<VehicleStaticInfo>(__db) {
      @Override
      public String createQuery() {
        // Fifteen parameters: 1 to 11 are the new column values and 12 to 15 repeat the key values
        // for the WHERE clause. As with the delete, a null key value matches no row.
        return "UPDATE OR ABORT `VehicleStaticInfo` SET `uid` = ?,`imei` = ?,`vin` = ?,`bleAddress` = ?,`imsi` = ?,`plateNumber` = ?,`hardwareVersion` = ?,`ccuHostMCUFirmwareVersion` = ?,`ccuCommMCUFirmwareVersion` = ?,`mcuModemVersion` = ?,`iccid` = ? WHERE `uid` = ? AND `imei` = ? AND `vin` = ? AND `bleAddress` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleStaticInfo value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getImei() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImei());
        }
        if (value.getVin() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVin());
        }
        if (value.getBleAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBleAddress());
        }
        if (value.getImsi() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImsi());
        }
        if (value.getPlateNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPlateNumber());
        }
        if (value.getHardwareVersion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHardwareVersion());
        }
        if (value.getCcuHostMCUFirmwareVersion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCcuHostMCUFirmwareVersion());
        }
        if (value.getCcuCommMCUFirmwareVersion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCcuCommMCUFirmwareVersion());
        }
        if (value.getMcuModemVersion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMcuModemVersion());
        }
        if (value.getIccid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIccid());
        }
        // Parameters 12 to 15 reread the same getters as 1 to 4. For example, an object with uid
        // "a" sets uid = 'a' on the row whose uid is already 'a', so the key columns keep their
        // values.
        if (value.getUid() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUid());
        }
        if (value.getImei() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getImei());
        }
        if (value.getVin() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVin());
        }
        if (value.getBleAddress() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBleAddress());
        }
      }
    };
  }

  @Override
  public Completable insert(final VehicleStaticInfo vehicleStaticInfo) {
    // fromCallable postpones the insert until subscription, and every new subscription runs the
    // insert again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // setTransactionSuccessful is reached only if the insert did not throw. endTransaction in
        // the finally block then commits, or rolls back after a failure, and the exception is
        // still passed to the Completable.
        __db.beginTransaction();
        try {
          __insertionAdapterOfVehicleStaticInfo.insert(vehicleStaticInfo);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        // Callable<Void> has to return something, and null is the only Void value; Completable
        // ignores it.
        return null;
      }
    });
  }

  // Same transaction pattern as insert, but with the OR REPLACE adapter, so an existing
  // conflicting row is overwritten instead of failing.
  @Override
  public Completable insertReplace(final VehicleStaticInfo vehicleStaticInfo) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfVehicleStaticInfo_1.insert(vehicleStaticInfo);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  // Runs the keyed DELETE in its own transaction. When no row matches, the Completable still
  // completes normally.
  @Override
  public Completable delete(final VehicleStaticInfo vehicleStaticInfo) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfVehicleStaticInfo.handle(vehicleStaticInfo);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  // Runs the keyed UPDATE in its own transaction. When no row matches, nothing changes and the
  // Completable still completes.
  @Override
  public Completable update(final VehicleStaticInfo vehicleStaticInfo) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfVehicleStaticInfo.handle(vehicleStaticInfo);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public Single<List<VehicleStaticInfo>> getBindedVehicleInfos(final String uid) {
    // LIKE makes uid a pattern: % and _ act as wildcards, and SQLite's default LIKE ignores case
    // for ASCII letters, so "ab%" matches both "abc" and "ABd". A null uid binds NULL, which
    // matches nothing and gives an empty list.
    final String _sql = "SELECT * FROM vehiclestaticinfo WHERE uid LIKE ?";
    // Takes a pooled statement with one argument slot. The argument is bound now, at call time,
    // while the query itself runs only when the Single is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    return RxRoom.createSingle(new Callable<List<VehicleStaticInfo>>() {
      @Override
      public List<VehicleStaticInfo> call() throws Exception {
        // Runs the query on the subscribing thread, without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. A column missing from
          // the result makes getColumnIndexOrThrow throw, and the Single reports that as an error.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfImei = CursorUtil.getColumnIndexOrThrow(_cursor, "imei");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfBleAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bleAddress");
          final int _cursorIndexOfImsi = CursorUtil.getColumnIndexOrThrow(_cursor, "imsi");
          final int _cursorIndexOfPlateNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "plateNumber");
          final int _cursorIndexOfHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hardwareVersion");
          final int _cursorIndexOfCcuHostMCUFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ccuHostMCUFirmwareVersion");
          final int _cursorIndexOfCcuCommMCUFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ccuCommMCUFirmwareVersion");
          final int _cursorIndexOfMcuModemVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mcuModemVersion");
          final int _cursorIndexOfIccid = CursorUtil.getColumnIndexOrThrow(_cursor, "iccid");
          // Sizing the list from the row count avoids regrowing it. No match gives an empty list,
          // not an error.
          final List<VehicleStaticInfo> _result = new ArrayList<VehicleStaticInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VehicleStaticInfo _item;
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            final String _tmpImei;
            _tmpImei = _cursor.getString(_cursorIndexOfImei);
            final String _tmpVin;
            _tmpVin = _cursor.getString(_cursorIndexOfVin);
            final String _tmpBleAddress;
            _tmpBleAddress = _cursor.getString(_cursorIndexOfBleAddress);
            final String _tmpImsi;
            _tmpImsi = _cursor.getString(_cursorIndexOfImsi);
            final String _tmpPlateNumber;
            _tmpPlateNumber = _cursor.getString(_cursorIndexOfPlateNumber);
            final String _tmpHardwareVersion;
            _tmpHardwareVersion = _cursor.getString(_cursorIndexOfHardwareVersion);
            final String _tmpCcuHostMCUFirmwareVersion;
            _tmpCcuHostMCUFirmwareVersion = _cursor.getString(_cursorIndexOfCcuHostMCUFirmwareVersion);
            final String _tmpCcuCommMCUFirmwareVersion;
            _tmpCcuCommMCUFirmwareVersion = _cursor.getString(_cursorIndexOfCcuCommMCUFirmwareVersion);
            final String _tmpMcuModemVersion;
            _tmpMcuModemVersion = _cursor.getString(_cursorIndexOfMcuModemVersion);
            final String _tmpIccid;
            _tmpIccid = _cursor.getString(_cursorIndexOfIccid);
            // The arguments must follow the constructor's parameter order, which matches the
            // table's column order.
            _item = new VehicleStaticInfo(_tmpUid,_tmpImei,_tmpVin,_tmpBleAddress,_tmpImsi,_tmpPlateNumber,_tmpHardwareVersion,_tmpCcuHostMCUFirmwareVersion,_tmpCcuCommMCUFirmwareVersion,_tmpMcuModemVersion,_tmpIccid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on both the success path and the exception path, so a failed
          // mapping does not leak it.
          _cursor.close();
        }
      }

      // The pooled statement goes back to the pool only when this Callable is finalized, not after
      // each call, so the Single can be subscribed more than once and reuse the same bound
      // arguments.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<VehicleStaticInfo> getVehicleStaticInfo(final String imei, final String vin,
      final String bleAddress) {
    // All three patterns must match at once, with the same wildcard and case rules as in
    // getBindedVehicleInfos. A null argument makes its condition never true, so no row is
    // returned.
    final String _sql = "SELECT * FROM vehiclestaticinfo WHERE imei LIKE ? AND vin LIKE ? AND bleAddress LIKE ?";
    // Three argument slots, filled in order: imei, vin, bleAddress.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (imei == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imei);
    }
    _argIndex = 2;
    if (vin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vin);
    }
    _argIndex = 3;
    if (bleAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bleAddress);
    }
    return RxRoom.createSingle(new Callable<VehicleStaticInfo>() {
      @Override
      public VehicleStaticInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfImei = CursorUtil.getColumnIndexOrThrow(_cursor, "imei");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfBleAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bleAddress");
          final int _cursorIndexOfImsi = CursorUtil.getColumnIndexOrThrow(_cursor, "imsi");
          final int _cursorIndexOfPlateNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "plateNumber");
          final int _cursorIndexOfHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hardwareVersion");
          final int _cursorIndexOfCcuHostMCUFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ccuHostMCUFirmwareVersion");
          final int _cursorIndexOfCcuCommMCUFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ccuCommMCUFirmwareVersion");
          final int _cursorIndexOfMcuModemVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mcuModemVersion");
          final int _cursorIndexOfIccid = CursorUtil.getColumnIndexOrThrow(_cursor, "iccid");
          final VehicleStaticInfo _result;
          // Only the first matching row is read. With several matches and no ORDER BY, which row
          // comes first is not fixed by the query.
          if(_cursor.moveToFirst()) {
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            final String _tmpImei;
            _tmpImei = _cursor.getString(_cursorIndexOfImei);
            final String _tmpVin;
            _tmpVin = _cursor.getString(_cursorIndexOfVin);
            final String _tmpBleAddress;
            _tmpBleAddress = _cursor.getString(_cursorIndexOfBleAddress);
            final String _tmpImsi;
            _tmpImsi = _cursor.getString(_cursorIndexOfImsi);
            final String _tmpPlateNumber;
            _tmpPlateNumber = _cursor.getString(_cursorIndexOfPlateNumber);
            final String _tmpHardwareVersion;
            _tmpHardwareVersion = _cursor.getString(_cursorIndexOfHardwareVersion);
            final String _tmpCcuHostMCUFirmwareVersion;
            _tmpCcuHostMCUFirmwareVersion = _cursor.getString(_cursorIndexOfCcuHostMCUFirmwareVersion);
            final String _tmpCcuCommMCUFirmwareVersion;
            _tmpCcuCommMCUFirmwareVersion = _cursor.getString(_cursorIndexOfCcuCommMCUFirmwareVersion);
            final String _tmpMcuModemVersion;
            _tmpMcuModemVersion = _cursor.getString(_cursorIndexOfMcuModemVersion);
            final String _tmpIccid;
            _tmpIccid = _cursor.getString(_cursorIndexOfIccid);
            _result = new VehicleStaticInfo(_tmpUid,_tmpImei,_tmpVin,_tmpBleAddress,_tmpImsi,_tmpPlateNumber,_tmpHardwareVersion,_tmpCcuHostMCUFirmwareVersion,_tmpCcuCommMCUFirmwareVersion,_tmpMcuModemVersion,_tmpIccid);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so an empty result becomes an EmptyResultSetException. For
          // example, an imei that matches no row makes the Single fail with a message that
          // contains the SQL text, and callers must handle that error to mean "not found".
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled statement here for the same reason as in getBindedVehicleInfos.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
