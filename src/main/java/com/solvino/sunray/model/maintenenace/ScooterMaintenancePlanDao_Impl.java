/*
 * Stores and reads scooter maintenance plan rows in the scooter_maintenance_plan table through
 * Room, implementing the abstract ScooterMaintenancePlanDao. The writes (a batch insert, a delete
 * by MAC address, and marking a whole group as synced with an ODO offset) are RxJava Completables
 * that open a transaction only when subscribed. Reads come in three forms: a Single, a LiveData
 * that re-queries when the table changes, and plain blocking lists. Every read maps cursor rows to
 * ScooterMaintenancePlan objects in the same way. One MaintenanceTypeConverter instance turns
 * units and actions into text when binding and back again when reading, so both directions use the
 * same text form.
 */
package com.solvino.sunray.model.maintenenace;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ScooterMaintenancePlanDao_Impl extends ScooterMaintenancePlanDao {
  /**
   * The one database that every statement, transaction and cursor in this class goes through. It
   * is fixed by the constructor and kept for the life of the DAO.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insert call. It turns each plan into one
   * execution of the INSERT OR REPLACE statement defined below.
   */
  private final EntityInsertionAdapter<ScooterMaintenancePlan> __insertionAdapterOfScooterMaintenancePlan;

  /**
   * Shared by the insertion binding and all four read mappings. Writes and reads therefore agree
   * on how enum values look as text.
   */
  private final MaintenanceTypeConverter __maintenanceTypeConverter = new MaintenanceTypeConverter();

  /**
   * One compiled DELETE kept for reuse. Each use must pair acquire with release, or the shared
   * statement is never handed back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteViaMacAddress;

  /**
   * One compiled UPDATE kept for reuse. It follows the same acquire and release rule as the delete
   * statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetSyncToCloudViaGroupId;

  public ScooterMaintenancePlanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScooterMaintenancePlan = new EntityInsertionAdapter<ScooterMaintenancePlan>(__db) {
      @Override
      public String createQuery() {
        // The placeholders are numbered 1 to 13 in the column order listed here, and bind must
        // fill them in exactly that order. nullif(?, 0) stores an id of 0 as NULL instead of 0.
        // With OR REPLACE, a row that clashes with an existing key replaces the old row instead of
        // failing.
        return "INSERT OR REPLACE INTO `scooter_maintenance_plan` (`id`,`macAddress`,`groupId`,`numberOfPlan`,`latestODO`,`unitName`,`actionName`,`remindOdo`,`checkPeriod`,`hasSyncToCloud`,`updatedDate`,`odoOffset`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScooterMaintenancePlan value) {
        // The id is bound as is; the nullif in the SQL is what treats 0 as absent.
        stmt.bindLong(1, value.getId());
        // Each nullable text field is checked first, so a null reaches the column through
        // bindNull.
        if (value.getMacAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMacAddress());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupId());
        }
        stmt.bindLong(4, value.getNumberOfPlan());
        stmt.bindLong(5, value.getLatestODO());
        // The unit is stored as the converter's text. When the converter returns null, the column
        // is bound NULL.
        final String _tmp = __maintenanceTypeConverter.maintenanceUnitToString(value.getUnitName());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        // The action is converted the same way as the unit and lands in placeholder 7.
        final String _tmp_1 = __maintenanceTypeConverter.maintenanceActionToString(value.getActionName());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        stmt.bindLong(8, value.getRemindOdo());
        stmt.bindLong(9, value.getCheckPeriod());
        // The boolean is stored as 1 or 0. The reads map any nonzero value back to true.
        final int _tmp_2 = value.getHasSyncToCloud() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        stmt.bindLong(11, value.getUpdatedDate());
        // odoOffset is a boxed Integer, so an unset offset stays NULL in the table instead of
        // becoming 0.
        if (value.getOdoOffset() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getOdoOffset());
        }
        stmt.bindLong(13, value.getCreatedAt());
      }
    };
    this.__preparedStmtOfDeleteViaMacAddress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM scooter_maintenance_plan WHERE macAddress = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetSyncToCloudViaGroupId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Marks every row that shares the group id as synced and gives each of them the same
        // odoOffset, in one statement.
        final String _query = "UPDATE scooter_maintenance_plan SET hasSyncToCloud = '1', odoOffset = ? WHERE groupId = ?";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final List<ScooterMaintenancePlan> data) {
    // Nothing touches the database until the Completable is subscribed, and each new subscription
    // runs the insert again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The whole list goes in under one transaction. If any row throws, endTransaction runs
        // without setTransactionSuccessful, which rolls back every row of the batch, and the
        // Completable reports the error. An empty list commits with no change.
        __db.beginTransaction();
        try {
          __insertionAdapterOfScooterMaintenancePlan.insert(data);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteViaMacAddress(final String macAddress) {
    // The work is deferred until subscription, as in insert.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteViaMacAddress.acquire();
        int _argIndex = 1;
        // A null macAddress is bound as NULL. In SQL, "macAddress = NULL" is never true, so such a
        // call deletes no rows.
        if (macAddress == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, macAddress);
        }
        // Binding only fills the compiled statement, so it can happen before the transaction
        // opens.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // This sits in finally after endTransaction, so the shared statement is returned even
          // when the delete throws.
          __preparedStmtOfDeleteViaMacAddress.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable setSyncToCloudViaGroupId(final String groupId, final int odoOffset) {
    // Runs the group update on subscription inside its own transaction, following the same pattern
    // as deleteViaMacAddress.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetSyncToCloudViaGroupId.acquire();
        int _argIndex = 1;
        // The SET clause's offset placeholder comes before the WHERE placeholder. The offset
        // therefore takes index 1 and the group id takes index 2.
        _stmt.bindLong(_argIndex, odoOffset);
        _argIndex = 2;
        // A null groupId binds NULL, and since "groupId = NULL" matches nothing, no row is marked
        // as synced.
        if (groupId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, groupId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // The statement is released after the transaction ends, in finally, so it is returned on
          // success and on failure alike.
          __preparedStmtOfSetSyncToCloudViaGroupId.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<ScooterMaintenancePlan>> queryViaMacAddressSingle(final String macAddress) {
    // Newest createdAt comes first, and id breaks ties. For example, rows (createdAt 5, id 2),
    // (createdAt 5, id 3) and (createdAt 4, id 9) come out as id 3, id 2, id 9.
    final String _sql = "SELECT * FROM scooter_maintenance_plan WHERE macAddress = ? ORDER BY createdAt DESC, id DESC";
    // The argument is bound now, at call time, while the query itself runs on each subscription.
    // The bound statement must therefore outlive this method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    // RxRoom.createSingle runs the Callable when subscribed. The result list is never null, so no
    // matching rows yields an empty list rather than an error.
    return RxRoom.createSingle(new Callable<List<ScooterMaintenancePlan>>() {
      @Override
      public List<ScooterMaintenancePlan> call() throws Exception {
        // The cursor is closed in finally, even when mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up once per query, by name, so the column order of SELECT * does
          // not matter. A column missing from the result makes getColumnIndexOrThrow throw before
          // any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfNumberOfPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfPlan");
          final int _cursorIndexOfLatestODO = CursorUtil.getColumnIndexOrThrow(_cursor, "latestODO");
          final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
          final int _cursorIndexOfActionName = CursorUtil.getColumnIndexOrThrow(_cursor, "actionName");
          final int _cursorIndexOfRemindOdo = CursorUtil.getColumnIndexOrThrow(_cursor, "remindOdo");
          final int _cursorIndexOfCheckPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPeriod");
          final int _cursorIndexOfHasSyncToCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSyncToCloud");
          final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
          final int _cursorIndexOfOdoOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "odoOffset");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          // The list is sized to the row count up front, so it never has to grow while rows are
          // added.
          final List<ScooterMaintenancePlan> _result = new ArrayList<ScooterMaintenancePlan>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScooterMaintenancePlan _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMacAddress;
            // Nullable columns are checked with isNull before reading, so a stored NULL becomes a
            // Java null.
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final String _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            final int _tmpNumberOfPlan;
            _tmpNumberOfPlan = _cursor.getInt(_cursorIndexOfNumberOfPlan);
            final int _tmpLatestODO;
            _tmpLatestODO = _cursor.getInt(_cursorIndexOfLatestODO);
            final MaintenanceUnit _tmpUnitName;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUnitName)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUnitName);
            }
            // A NULL unit column reaches the converter as null, and the converter decides what
            // that maps to.
            _tmpUnitName = __maintenanceTypeConverter.stringToMaintenanceUnit(_tmp);
            final MaintenanceAction _tmpActionName;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfActionName)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfActionName);
            }
            // The action text goes back through the same converter, mirroring the binding in the
            // insertion adapter.
            _tmpActionName = __maintenanceTypeConverter.stringToMaintenanceAction(_tmp_1);
            final int _tmpRemindOdo;
            _tmpRemindOdo = _cursor.getInt(_cursorIndexOfRemindOdo);
            final int _tmpCheckPeriod;
            _tmpCheckPeriod = _cursor.getInt(_cursorIndexOfCheckPeriod);
            final boolean _tmpHasSyncToCloud;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasSyncToCloud);
            // Any nonzero stored value reads as true: for example, 1 gives true and 0 gives false.
            _tmpHasSyncToCloud = _tmp_2 != 0;
            final long _tmpUpdatedDate;
            _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
            final Integer _tmpOdoOffset;
            // The isNull check keeps a stored NULL offset distinct from a stored offset of 0.
            if (_cursor.isNull(_cursorIndexOfOdoOffset)) {
              _tmpOdoOffset = null;
            } else {
              _tmpOdoOffset = _cursor.getInt(_cursorIndexOfOdoOffset);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            // The constructor arguments follow the table's column order. Any change to the
            // entity's fields needs the same change in each of the four mapping loops here and in
            // the insertion bind.
            _item = new ScooterMaintenancePlan(_tmpId,_tmpMacAddress,_tmpGroupId,_tmpNumberOfPlan,_tmpLatestODO,_tmpUnitName,_tmpActionName,_tmpRemindOdo,_tmpCheckPeriod,_tmpHasSyncToCloud,_tmpUpdatedDate,_tmpOdoOffset,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the Callable is finalized, because the Single may be
        // subscribed again and still needs its bound argument.
        _statement.release();
      }
    });
  }

  /**
   * Runs synchronously on the calling thread. It returns at most limit rows for one MAC address,
   * unit and action, ordered by newest createdAt first.
   */
  @Override
  public List<ScooterMaintenancePlan> queryLastN(final String macAddress, final String unitName,
      final String actionName, final int limit) {
    // The SQL has five placeholders, and the five bindings below fill them strictly by position.
    final String _sql = "SELECT * FROM scooter_maintenance_plan WHERE macAddress = ? AND unitName = ? AND unitName = ? AND actionName = ? ORDER BY createdAt DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    _argIndex = 2;
    if (unitName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, unitName);
    }
    // The unitName argument fills both the second and the third placeholder. This keeps actionName
    // at index 4 and limit at index 5.
    _argIndex = 3;
    if (unitName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, unitName);
    }
    _argIndex = 4;
    if (actionName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, actionName);
    }
    _argIndex = 5;
    // The limit is bound as a number. SQLite treats a negative LIMIT as no limit, and a limit of 0
    // returns an empty list.
    _statement.bindLong(_argIndex, limit);
    // Room's check that this blocking read is not being made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The query runs immediately, on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfNumberOfPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfPlan");
      final int _cursorIndexOfLatestODO = CursorUtil.getColumnIndexOrThrow(_cursor, "latestODO");
      final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
      final int _cursorIndexOfActionName = CursorUtil.getColumnIndexOrThrow(_cursor, "actionName");
      final int _cursorIndexOfRemindOdo = CursorUtil.getColumnIndexOrThrow(_cursor, "remindOdo");
      final int _cursorIndexOfCheckPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPeriod");
      final int _cursorIndexOfHasSyncToCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSyncToCloud");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfOdoOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "odoOffset");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final List<ScooterMaintenancePlan> _result = new ArrayList<ScooterMaintenancePlan>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScooterMaintenancePlan _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final int _tmpNumberOfPlan;
        _tmpNumberOfPlan = _cursor.getInt(_cursorIndexOfNumberOfPlan);
        final int _tmpLatestODO;
        _tmpLatestODO = _cursor.getInt(_cursorIndexOfLatestODO);
        final MaintenanceUnit _tmpUnitName;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUnitName)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUnitName);
        }
        _tmpUnitName = __maintenanceTypeConverter.stringToMaintenanceUnit(_tmp);
        final MaintenanceAction _tmpActionName;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfActionName)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfActionName);
        }
        _tmpActionName = __maintenanceTypeConverter.stringToMaintenanceAction(_tmp_1);
        final int _tmpRemindOdo;
        _tmpRemindOdo = _cursor.getInt(_cursorIndexOfRemindOdo);
        final int _tmpCheckPeriod;
        _tmpCheckPeriod = _cursor.getInt(_cursorIndexOfCheckPeriod);
        final boolean _tmpHasSyncToCloud;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasSyncToCloud);
        _tmpHasSyncToCloud = _tmp_2 != 0;
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        final Integer _tmpOdoOffset;
        if (_cursor.isNull(_cursorIndexOfOdoOffset)) {
          _tmpOdoOffset = null;
        } else {
          _tmpOdoOffset = _cursor.getInt(_cursorIndexOfOdoOffset);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item = new ScooterMaintenancePlan(_tmpId,_tmpMacAddress,_tmpGroupId,_tmpNumberOfPlan,_tmpLatestODO,_tmpUnitName,_tmpActionName,_tmpRemindOdo,_tmpCheckPeriod,_tmpHasSyncToCloud,_tmpUpdatedDate,_tmpOdoOffset,_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Single and LiveData queries, this statement is used once, so it is released as
      // soon as the cursor is done.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ScooterMaintenancePlan>> queryNotSyncToCloudLiveData() {
    // Selects only the rows not yet marked as synced, newest first, with id breaking ties.
    final String _sql = "SELECT * FROM scooter_maintenance_plan WHERE hasSyncToCloud = '0' ORDER BY createdAt DESC, id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the scooter_maintenance_plan table and re-runs the Callable whenever the table
    // changes while the LiveData is active. Any insert, delete or sync update in this class
    // therefore pushes a fresh list. The false flag means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"scooter_maintenance_plan"}, false, new Callable<List<ScooterMaintenancePlan>>() {
      @Override
      public List<ScooterMaintenancePlan> call() throws Exception {
        // Each re-run reuses the same statement, which has no arguments, so nothing needs to be
        // bound again.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfNumberOfPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfPlan");
          final int _cursorIndexOfLatestODO = CursorUtil.getColumnIndexOrThrow(_cursor, "latestODO");
          final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
          final int _cursorIndexOfActionName = CursorUtil.getColumnIndexOrThrow(_cursor, "actionName");
          final int _cursorIndexOfRemindOdo = CursorUtil.getColumnIndexOrThrow(_cursor, "remindOdo");
          final int _cursorIndexOfCheckPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPeriod");
          final int _cursorIndexOfHasSyncToCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSyncToCloud");
          final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
          final int _cursorIndexOfOdoOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "odoOffset");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final List<ScooterMaintenancePlan> _result = new ArrayList<ScooterMaintenancePlan>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScooterMaintenancePlan _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final String _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            final int _tmpNumberOfPlan;
            _tmpNumberOfPlan = _cursor.getInt(_cursorIndexOfNumberOfPlan);
            final int _tmpLatestODO;
            _tmpLatestODO = _cursor.getInt(_cursorIndexOfLatestODO);
            final MaintenanceUnit _tmpUnitName;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUnitName)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUnitName);
            }
            _tmpUnitName = __maintenanceTypeConverter.stringToMaintenanceUnit(_tmp);
            final MaintenanceAction _tmpActionName;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfActionName)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfActionName);
            }
            _tmpActionName = __maintenanceTypeConverter.stringToMaintenanceAction(_tmp_1);
            final int _tmpRemindOdo;
            _tmpRemindOdo = _cursor.getInt(_cursorIndexOfRemindOdo);
            final int _tmpCheckPeriod;
            _tmpCheckPeriod = _cursor.getInt(_cursorIndexOfCheckPeriod);
            final boolean _tmpHasSyncToCloud;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasSyncToCloud);
            _tmpHasSyncToCloud = _tmp_2 != 0;
            final long _tmpUpdatedDate;
            _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
            final Integer _tmpOdoOffset;
            if (_cursor.isNull(_cursorIndexOfOdoOffset)) {
              _tmpOdoOffset = null;
            } else {
              _tmpOdoOffset = _cursor.getInt(_cursorIndexOfOdoOffset);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item = new ScooterMaintenancePlan(_tmpId,_tmpMacAddress,_tmpGroupId,_tmpNumberOfPlan,_tmpLatestODO,_tmpUnitName,_tmpActionName,_tmpRemindOdo,_tmpCheckPeriod,_tmpHasSyncToCloud,_tmpUpdatedDate,_tmpOdoOffset,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement stays alive as long as the LiveData can re-query. It is released only when
        // the Callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public List<ScooterMaintenancePlan> queryAll() {
    final String _sql = "SELECT * FROM scooter_maintenance_plan ORDER BY createdAt DESC, id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The same suspending-transaction check as in queryLastN guards this blocking read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfNumberOfPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfPlan");
      final int _cursorIndexOfLatestODO = CursorUtil.getColumnIndexOrThrow(_cursor, "latestODO");
      final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
      final int _cursorIndexOfActionName = CursorUtil.getColumnIndexOrThrow(_cursor, "actionName");
      final int _cursorIndexOfRemindOdo = CursorUtil.getColumnIndexOrThrow(_cursor, "remindOdo");
      final int _cursorIndexOfCheckPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPeriod");
      final int _cursorIndexOfHasSyncToCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSyncToCloud");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfOdoOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "odoOffset");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final List<ScooterMaintenancePlan> _result = new ArrayList<ScooterMaintenancePlan>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScooterMaintenancePlan _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        final int _tmpNumberOfPlan;
        _tmpNumberOfPlan = _cursor.getInt(_cursorIndexOfNumberOfPlan);
        final int _tmpLatestODO;
        _tmpLatestODO = _cursor.getInt(_cursorIndexOfLatestODO);
        final MaintenanceUnit _tmpUnitName;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUnitName)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUnitName);
        }
        _tmpUnitName = __maintenanceTypeConverter.stringToMaintenanceUnit(_tmp);
        final MaintenanceAction _tmpActionName;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfActionName)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfActionName);
        }
        _tmpActionName = __maintenanceTypeConverter.stringToMaintenanceAction(_tmp_1);
        final int _tmpRemindOdo;
        _tmpRemindOdo = _cursor.getInt(_cursorIndexOfRemindOdo);
        final int _tmpCheckPeriod;
        _tmpCheckPeriod = _cursor.getInt(_cursorIndexOfCheckPeriod);
        final boolean _tmpHasSyncToCloud;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasSyncToCloud);
        // The stored value maps back to a boolean as in the other reads: any nonzero value is
        // true.
        _tmpHasSyncToCloud = _tmp_2 != 0;
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        final Integer _tmpOdoOffset;
        if (_cursor.isNull(_cursorIndexOfOdoOffset)) {
          _tmpOdoOffset = null;
        } else {
          _tmpOdoOffset = _cursor.getInt(_cursorIndexOfOdoOffset);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item = new ScooterMaintenancePlan(_tmpId,_tmpMacAddress,_tmpGroupId,_tmpNumberOfPlan,_tmpLatestODO,_tmpUnitName,_tmpActionName,_tmpRemindOdo,_tmpCheckPeriod,_tmpHasSyncToCloud,_tmpUpdatedDate,_tmpOdoOffset,_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released right after its single use, even when the read throws.
      _statement.release();
    }
  }

  /**
   * Returns an empty list. The MaintenanceTypeConverter used by this class is created in its own
   * field, not supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
