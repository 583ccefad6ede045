/*
 * Keeps component records, each made of a model number, a component name and JSON text, in the
 * SQLite table component through Room. Every method returns an RxJava wrapper that touches the
 * database only on subscription. insert writes a whole list in one transaction, and
 * clearComponents deletes every row with a given model number. getComponents returns all rows for
 * a model number as a list. The delete reuses one prepared statement across calls, taking it with
 * acquire and giving it back with release.
 */
package com.solvino.sunray.data.api.model.pairing;

import android.database.Cursor;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class ComponentDao_Impl extends ComponentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ComponentEntity> __insertionAdapterOfComponentEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearComponents;

  public ComponentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfComponentEntity = new EntityInsertionAdapter<ComponentEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `component` (`modelNumber`,`componentName`,`componentJson`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ComponentEntity value) {
        // Each of the three parameters is bound in column order, with SQL NULL for any null
        // property.
        if (value.getModelNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getModelNumber());
        }
        if (value.getComponentName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getComponentName());
        }
        if (value.getComponentJson() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getComponentJson());
        }
      }
    };
    // The delete is compiled once, and acquire hands out the same statement, so every caller must
    // release it afterwards.
    this.__preparedStmtOfClearComponents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM component WHERE modelNumber = ?";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final List<ComponentEntity> components) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // All entities go in one transaction: if any row fails, endTransaction rolls back the
          // rows already written, so the list is stored whole or not at all.
          __insertionAdapterOfComponentEntity.insert(components);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable clearComponents(final String modelNumber) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The parameter is bound before the transaction starts. The statement is released in
        // finally, after endTransaction, so it returns for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearComponents.acquire();
        int _argIndex = 1;
        // With a null modelNumber, = NULL matches nothing, so no row is deleted.
        if (modelNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, modelNumber);
        }
        __db.beginTransaction();
        try {
          // The count of deleted rows returned here is discarded; deleting zero rows still
          // completes normally.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearComponents.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<ComponentEntity>> getComponents(final String modelNumber) {
    // As with the delete, the model number must match exactly, including case and any '%' or '_'.
    final String _sql = "SELECT * FROM component WHERE modelNumber = ?";
    // The argument is bound now and the query runs when subscribed; the statement goes back to the
    // pool only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (modelNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, modelNumber);
    }
    return RxRoom.createSingle(new Callable<List<ComponentEntity>>() {
      @Override
      public List<ComponentEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfModelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "modelNumber");
          final int _cursorIndexOfComponentName = CursorUtil.getColumnIndexOrThrow(_cursor, "componentName");
          final int _cursorIndexOfComponentJson = CursorUtil.getColumnIndexOrThrow(_cursor, "componentJson");
          // The list is sized from the row count. Unlike the mileage lookup, no match gives an
          // empty list, not an error.
          final List<ComponentEntity> _result = new ArrayList<ComponentEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ComponentEntity _item;
            final String _tmpModelNumber;
            // A column stored as SQL NULL is read back as null, so entities can carry the same
            // null fields that insert allowed.
            if (_cursor.isNull(_cursorIndexOfModelNumber)) {
              _tmpModelNumber = null;
            } else {
              _tmpModelNumber = _cursor.getString(_cursorIndexOfModelNumber);
            }
            final String _tmpComponentName;
            if (_cursor.isNull(_cursorIndexOfComponentName)) {
              _tmpComponentName = null;
            } else {
              _tmpComponentName = _cursor.getString(_cursorIndexOfComponentName);
            }
            final String _tmpComponentJson;
            if (_cursor.isNull(_cursorIndexOfComponentJson)) {
              _tmpComponentJson = null;
            } else {
              _tmpComponentJson = _cursor.getString(_cursorIndexOfComponentJson);
            }
            // The constructor takes model number, name and JSON in that order, the same order
            // insert binds them.
            _item = new ComponentEntity(_tmpModelNumber,_tmpComponentName,_tmpComponentJson);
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
    });
  }

  // No type converters are needed, as all three columns are strings.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
