/*
 * Stores, clears and reads geofence log rows in the pulsate_geofence_logs table through the Room
 * database handle passed to the constructor. Writes run synchronously on the calling thread inside
 * a transaction. They use an insertion adapter or a reusable delete statement, both built once in
 * the constructor. Reads bind their query up front and return an RxJava Single whose callable runs
 * that query on each subscription, maps every cursor row to a PulsateGeofenceLogDBO from the same
 * ten columns, and closes the cursor before returning. The pooled query goes back to Room only
 * when the callable is finalized, so one Single can be subscribed more than once.
 */
package com.obvora.internal.data.room.logs;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO;

import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PulsateGeofenceLogsDao_Impl implements PulsateGeofenceLogsDao {
  /**
   * Database handle shared by every method here; all transactions, statements and queries go
   * through it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor; it compiles the insert SQL and binds one entity for each insert
   * call.
   */
  private final EntityInsertionAdapter<PulsateGeofenceLogDBO> __insertionAdapterOfPulsateGeofenceLogDBO;

  /**
   * One compiled DELETE reused across calls; each caller must acquire it and release it afterwards
   * so the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePulsateGeofenceLogs;

  public PulsateGeofenceLogsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in the INSERT must match the bind indexes 1 to 10 below, so adding a column
    // means changing both places together.
    this.__insertionAdapterOfPulsateGeofenceLogDBO = new EntityInsertionAdapter<PulsateGeofenceLogDBO>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides with an existing row on a uniqueness constraint
        // overwrite that row instead of failing, so inserting the same log again acts as an
        // update.
        return "INSERT OR REPLACE INTO `pulsate_geofence_logs` (`geofenceGuid`,`geofenceName`,`geofenceEvent`,`geofenceEventTime`,`geofenceTriggeringLat`,`geofenceTriggeringLng`,`geofenceEventStatus`,`geofenceEventStatusMessage`,`geofenceEventDetails`,`logUuid`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateGeofenceLogDBO value) {
        // Each nullable text field is bound as SQL NULL when its getter returns null, so the
        // stored column holds NULL rather than a string.
        if (value.getGeofenceGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGeofenceGuid());
        }
        if (value.getGeofenceName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGeofenceName());
        }
        // The event code and time are bound as integers and the coordinates as REAL values, all
        // from primitive getters with no null check.
        stmt.bindLong(3, value.getGeofenceEvent());
        stmt.bindLong(4, value.getGeofenceEventTime());
        stmt.bindDouble(5, value.getGeofenceTriggeringLat());
        stmt.bindDouble(6, value.getGeofenceTriggeringLng());
        if (value.getGeofenceEventStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGeofenceEventStatus());
        }
        if (value.getGeofenceEventStatusMessage() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGeofenceEventStatusMessage());
        }
        if (value.getGeofenceEventDetails() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGeofenceEventDetails());
        }
        if (value.getLogUuid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLogUuid());
        }
      }
    };
    // The statement has no parameters, so it can be shared and executed again without rebinding.
    this.__preparedStmtOfDeletePulsateGeofenceLogs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pulsate_geofence_logs";
        return _query;
      }
    };
  }

  @Override
  public void insertPulsateGeofenceLog(PulsateGeofenceLogDBO log) {
    // Rejects a call made from inside a suspending Room transaction before any work starts.
    __db.assertNotSuspendingTransaction();
    // The single insert gets its own transaction; endTransaction in finally commits only if
    // setTransactionSuccessful was reached, so an exception from insert rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPulsateGeofenceLogDBO.insert(log);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePulsateGeofenceLogs() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // the shared statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePulsateGeofenceLogs.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in the table; the returned count of deleted rows is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePulsateGeofenceLogs.release(_stmt);
    }
  }

  @Override
  public Single<List<PulsateGeofenceLogDBO>> getAllPulsateGeofenceLogs() {
    // The columns are listed explicitly, so their positions are fixed at 0 to 9 and the mapping
    // below can read by index instead of looking up names.
    final String _sql = "SELECT `pulsate_geofence_logs`.`geofenceGuid` AS `geofenceGuid`, `pulsate_geofence_logs`.`geofenceName` AS `geofenceName`, `pulsate_geofence_logs`.`geofenceEvent` AS `geofenceEvent`, `pulsate_geofence_logs`.`geofenceEventTime` AS `geofenceEventTime`, `pulsate_geofence_logs`.`geofenceTriggeringLat` AS `geofenceTriggeringLat`, `pulsate_geofence_logs`.`geofenceTriggeringLng` AS `geofenceTriggeringLng`, `pulsate_geofence_logs`.`geofenceEventStatus` AS `geofenceEventStatus`, `pulsate_geofence_logs`.`geofenceEventStatusMessage` AS `geofenceEventStatusMessage`, `pulsate_geofence_logs`.`geofenceEventDetails` AS `geofenceEventDetails`, `pulsate_geofence_logs`.`logUuid` AS `logUuid` FROM pulsate_geofence_logs";
    // The query takes no bind arguments; it is taken from Room's pool and handed back in finalize,
    // not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing touches the database until the Single is subscribed, and each subscription runs call
    // again.
    return RxRoom.createSingle(new Callable<List<PulsateGeofenceLogDBO>>() {
      @Override
      public List<PulsateGeofenceLogDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is pre-sized to the row count; an empty table yields an empty list rather
          // than an error.
          final List<PulsateGeofenceLogDBO> _result = new ArrayList<PulsateGeofenceLogDBO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PulsateGeofenceLogDBO _item;
            final String _item_geofenceGuid;
            if (_cursor.isNull(0)) {
              _item_geofenceGuid = null;
            } else {
              _item_geofenceGuid = _cursor.getString(0);
            }
            final String _item_geofenceName;
            if (_cursor.isNull(1)) {
              _item_geofenceName = null;
            } else {
              _item_geofenceName = _cursor.getString(1);
            }
            // Integer, long and double columns are read into primitives with no null check, unlike
            // the text columns around them.
            final int _item_geofenceEvent;
            _item_geofenceEvent = _cursor.getInt(2);
            final long _item_geofenceEventTime;
            _item_geofenceEventTime = _cursor.getLong(3);
            final double _item_geofenceTriggeringLat;
            _item_geofenceTriggeringLat = _cursor.getDouble(4);
            final double _item_geofenceTriggeringLng;
            _item_geofenceTriggeringLng = _cursor.getDouble(5);
            final String _item_geofenceEventStatus;
            if (_cursor.isNull(6)) {
              _item_geofenceEventStatus = null;
            } else {
              _item_geofenceEventStatus = _cursor.getString(6);
            }
            final String _item_geofenceEventStatusMessage;
            if (_cursor.isNull(7)) {
              _item_geofenceEventStatusMessage = null;
            } else {
              _item_geofenceEventStatusMessage = _cursor.getString(7);
            }
            final String _item_geofenceEventDetails;
            if (_cursor.isNull(8)) {
              _item_geofenceEventDetails = null;
            } else {
              _item_geofenceEventDetails = _cursor.getString(8);
            }
            final String _item_logUuid;
            if (_cursor.isNull(9)) {
              _item_logUuid = null;
            } else {
              _item_logUuid = _cursor.getString(9);
            }
            // The constructor arguments are positional, so their order must match the
            // PulsateGeofenceLogDBO constructor exactly.
            _item = new PulsateGeofenceLogDBO(_item_geofenceGuid,_item_geofenceName,_item_geofenceEvent,_item_geofenceEventTime,_item_geofenceTriggeringLat,_item_geofenceTriggeringLng,_item_geofenceEventStatus,_item_geofenceEventStatusMessage,_item_geofenceEventDetails,_item_logUuid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even if mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled query is returned only when this callable is garbage-collected, so repeated
        // subscriptions can reuse the same bound query.
        _statement.release();
      }
    });
  }

  @Override
  public Single<PulsateGeofenceLogDBO> getPulsateGeofenceLog(String uuid) {
    // SELECT * leaves the column order to the table definition, so the column indexes are looked
    // up by name below.
    final String _sql = "SELECT * FROM pulsate_geofence_logs WHERE logUuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uuid binds NULL, and logUuid = NULL is never true in SQL, so the query matches
    // nothing and the Single fails.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    return RxRoom.createSingle(new Callable<PulsateGeofenceLogDBO>() {
      @Override
      public PulsateGeofenceLogDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if its column is missing from the result, so a table lacking any of
          // these ten columns fails here before any row is read.
          final int _cursorIndexOfGeofenceGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceGuid");
          final int _cursorIndexOfGeofenceName = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceName");
          final int _cursorIndexOfGeofenceEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEvent");
          final int _cursorIndexOfGeofenceEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEventTime");
          final int _cursorIndexOfGeofenceTriggeringLat = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceTriggeringLat");
          final int _cursorIndexOfGeofenceTriggeringLng = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceTriggeringLng");
          final int _cursorIndexOfGeofenceEventStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEventStatus");
          final int _cursorIndexOfGeofenceEventStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEventStatusMessage");
          final int _cursorIndexOfGeofenceEventDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEventDetails");
          final int _cursorIndexOfLogUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "logUuid");
          final PulsateGeofenceLogDBO _result;
          // Only the first matching row is mapped; any further matches are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpGeofenceGuid;
            if (_cursor.isNull(_cursorIndexOfGeofenceGuid)) {
              _tmpGeofenceGuid = null;
            } else {
              _tmpGeofenceGuid = _cursor.getString(_cursorIndexOfGeofenceGuid);
            }
            final String _tmpGeofenceName;
            if (_cursor.isNull(_cursorIndexOfGeofenceName)) {
              _tmpGeofenceName = null;
            } else {
              _tmpGeofenceName = _cursor.getString(_cursorIndexOfGeofenceName);
            }
            final int _tmpGeofenceEvent;
            _tmpGeofenceEvent = _cursor.getInt(_cursorIndexOfGeofenceEvent);
            final long _tmpGeofenceEventTime;
            _tmpGeofenceEventTime = _cursor.getLong(_cursorIndexOfGeofenceEventTime);
            final double _tmpGeofenceTriggeringLat;
            _tmpGeofenceTriggeringLat = _cursor.getDouble(_cursorIndexOfGeofenceTriggeringLat);
            final double _tmpGeofenceTriggeringLng;
            _tmpGeofenceTriggeringLng = _cursor.getDouble(_cursorIndexOfGeofenceTriggeringLng);
            final String _tmpGeofenceEventStatus;
            if (_cursor.isNull(_cursorIndexOfGeofenceEventStatus)) {
              _tmpGeofenceEventStatus = null;
            } else {
              _tmpGeofenceEventStatus = _cursor.getString(_cursorIndexOfGeofenceEventStatus);
            }
            final String _tmpGeofenceEventStatusMessage;
            if (_cursor.isNull(_cursorIndexOfGeofenceEventStatusMessage)) {
              _tmpGeofenceEventStatusMessage = null;
            } else {
              _tmpGeofenceEventStatusMessage = _cursor.getString(_cursorIndexOfGeofenceEventStatusMessage);
            }
            final String _tmpGeofenceEventDetails;
            if (_cursor.isNull(_cursorIndexOfGeofenceEventDetails)) {
              _tmpGeofenceEventDetails = null;
            } else {
              _tmpGeofenceEventDetails = _cursor.getString(_cursorIndexOfGeofenceEventDetails);
            }
            final String _tmpLogUuid;
            if (_cursor.isNull(_cursorIndexOfLogUuid)) {
              _tmpLogUuid = null;
            } else {
              _tmpLogUuid = _cursor.getString(_cursorIndexOfLogUuid);
            }
            _result = new PulsateGeofenceLogDBO(_tmpGeofenceGuid,_tmpGeofenceName,_tmpGeofenceEvent,_tmpGeofenceEventTime,_tmpGeofenceTriggeringLat,_tmpGeofenceTriggeringLng,_tmpGeofenceEventStatus,_tmpGeofenceEventStatusMessage,_tmpGeofenceEventDetails,_tmpLogUuid);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so a missing row becomes an EmptyResultSetException
          // carrying the query text. For example, a uuid that is not in the table ends in onError
          // instead of onSuccess.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<PulsateGeofenceLogDBO>> getPulsateGeofenceLogWithStatus(String status) {
    // This is an equality match on geofenceEventStatus. A null status binds NULL, which equals
    // nothing, so rows whose status is null are never returned.
    final String _sql = "SELECT * FROM pulsate_geofence_logs WHERE geofenceEventStatus = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    return RxRoom.createSingle(new Callable<List<PulsateGeofenceLogDBO>>() {
      @Override
      public List<PulsateGeofenceLogDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGeofenceGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceGuid");
          final int _cursorIndexOfGeofenceName = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceName");
          final int _cursorIndexOfGeofenceEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEvent");
          final int _cursorIndexOfGeofenceEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEventTime");
          final int _cursorIndexOfGeofenceTriggeringLat = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceTriggeringLat");
          final int _cursorIndexOfGeofenceTriggeringLng = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceTriggeringLng");
          final int _cursorIndexOfGeofenceEventStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEventStatus");
          final int _cursorIndexOfGeofenceEventStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEventStatusMessage");
          final int _cursorIndexOfGeofenceEventDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEventDetails");
          final int _cursorIndexOfLogUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "logUuid");
          // Unlike getPulsateGeofenceLog, no match here gives an empty list, not an error.
          final List<PulsateGeofenceLogDBO> _result = new ArrayList<PulsateGeofenceLogDBO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PulsateGeofenceLogDBO _item;
            final String _tmpGeofenceGuid;
            if (_cursor.isNull(_cursorIndexOfGeofenceGuid)) {
              _tmpGeofenceGuid = null;
            } else {
              _tmpGeofenceGuid = _cursor.getString(_cursorIndexOfGeofenceGuid);
            }
            final String _tmpGeofenceName;
            if (_cursor.isNull(_cursorIndexOfGeofenceName)) {
              _tmpGeofenceName = null;
            } else {
              _tmpGeofenceName = _cursor.getString(_cursorIndexOfGeofenceName);
            }
            final int _tmpGeofenceEvent;
            _tmpGeofenceEvent = _cursor.getInt(_cursorIndexOfGeofenceEvent);
            final long _tmpGeofenceEventTime;
            _tmpGeofenceEventTime = _cursor.getLong(_cursorIndexOfGeofenceEventTime);
            final double _tmpGeofenceTriggeringLat;
            _tmpGeofenceTriggeringLat = _cursor.getDouble(_cursorIndexOfGeofenceTriggeringLat);
            final double _tmpGeofenceTriggeringLng;
            _tmpGeofenceTriggeringLng = _cursor.getDouble(_cursorIndexOfGeofenceTriggeringLng);
            final String _tmpGeofenceEventStatus;
            if (_cursor.isNull(_cursorIndexOfGeofenceEventStatus)) {
              _tmpGeofenceEventStatus = null;
            } else {
              _tmpGeofenceEventStatus = _cursor.getString(_cursorIndexOfGeofenceEventStatus);
            }
            final String _tmpGeofenceEventStatusMessage;
            if (_cursor.isNull(_cursorIndexOfGeofenceEventStatusMessage)) {
              _tmpGeofenceEventStatusMessage = null;
            } else {
              _tmpGeofenceEventStatusMessage = _cursor.getString(_cursorIndexOfGeofenceEventStatusMessage);
            }
            final String _tmpGeofenceEventDetails;
            if (_cursor.isNull(_cursorIndexOfGeofenceEventDetails)) {
              _tmpGeofenceEventDetails = null;
            } else {
              _tmpGeofenceEventDetails = _cursor.getString(_cursorIndexOfGeofenceEventDetails);
            }
            final String _tmpLogUuid;
            if (_cursor.isNull(_cursorIndexOfLogUuid)) {
              _tmpLogUuid = null;
            } else {
              _tmpLogUuid = _cursor.getString(_cursorIndexOfLogUuid);
            }
            _item = new PulsateGeofenceLogDBO(_tmpGeofenceGuid,_tmpGeofenceName,_tmpGeofenceEvent,_tmpGeofenceEventTime,_tmpGeofenceTriggeringLat,_tmpGeofenceTriggeringLng,_tmpGeofenceEventStatus,_tmpGeofenceEventStatusMessage,_tmpGeofenceEventDetails,_tmpLogUuid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<PulsateGeofenceLogDBO>> getPulsateGeofenceLogsWithSearch(String searchKey) {
    // Each of the six fields is upper-cased and compared with the upper-cased key, so letter case
    // is ignored for ASCII letters. The key is used as given, so a substring match needs %
    // wildcards from the caller. For example, %gate% matches a geofenceName of North Gate because
    // NORTH GATE LIKE %GATE%. The integer columns geofenceEvent and geofenceEventTime are compared
    // in their text form.
    final String _sql = "SELECT * FROM pulsate_geofence_logs WHERE UPPER(geofenceEventStatus) LIKE UPPER(?) OR UPPER(geofenceName) LIKE UPPER(?) OR UPPER(geofenceEventDetails) LIKE UPPER(?) OR UPPER(geofenceEvent) LIKE UPPER(?) OR UPPER(geofenceEventTime) LIKE UPPER(?) OR UPPER(geofenceEventStatusMessage) LIKE UPPER(?)";
    // There are six placeholders, one per OR clause, and the same key is bound to each in turn
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // A null key binds NULL to every placeholder, which leaves every LIKE unknown, so the search
    // returns an empty list.
    if (searchKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchKey);
    }
    _argIndex = 2;
    if (searchKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchKey);
    }
    _argIndex = 3;
    if (searchKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchKey);
    }
    _argIndex = 4;
    if (searchKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchKey);
    }
    _argIndex = 5;
    if (searchKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchKey);
    }
    _argIndex = 6;
    if (searchKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchKey);
    }
    return RxRoom.createSingle(new Callable<List<PulsateGeofenceLogDBO>>() {
      @Override
      public List<PulsateGeofenceLogDBO> call() throws Exception {
        // Rows are mapped the same way as in getPulsateGeofenceLogWithStatus: columns are found by
        // name, each row becomes one DBO, and no match gives an empty list.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGeofenceGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceGuid");
          final int _cursorIndexOfGeofenceName = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceName");
          final int _cursorIndexOfGeofenceEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEvent");
          final int _cursorIndexOfGeofenceEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEventTime");
          final int _cursorIndexOfGeofenceTriggeringLat = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceTriggeringLat");
          final int _cursorIndexOfGeofenceTriggeringLng = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceTriggeringLng");
          final int _cursorIndexOfGeofenceEventStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEventStatus");
          final int _cursorIndexOfGeofenceEventStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEventStatusMessage");
          final int _cursorIndexOfGeofenceEventDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEventDetails");
          final int _cursorIndexOfLogUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "logUuid");
          final List<PulsateGeofenceLogDBO> _result = new ArrayList<PulsateGeofenceLogDBO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PulsateGeofenceLogDBO _item;
            final String _tmpGeofenceGuid;
            if (_cursor.isNull(_cursorIndexOfGeofenceGuid)) {
              _tmpGeofenceGuid = null;
            } else {
              _tmpGeofenceGuid = _cursor.getString(_cursorIndexOfGeofenceGuid);
            }
            final String _tmpGeofenceName;
            if (_cursor.isNull(_cursorIndexOfGeofenceName)) {
              _tmpGeofenceName = null;
            } else {
              _tmpGeofenceName = _cursor.getString(_cursorIndexOfGeofenceName);
            }
            final int _tmpGeofenceEvent;
            _tmpGeofenceEvent = _cursor.getInt(_cursorIndexOfGeofenceEvent);
            final long _tmpGeofenceEventTime;
            _tmpGeofenceEventTime = _cursor.getLong(_cursorIndexOfGeofenceEventTime);
            final double _tmpGeofenceTriggeringLat;
            _tmpGeofenceTriggeringLat = _cursor.getDouble(_cursorIndexOfGeofenceTriggeringLat);
            final double _tmpGeofenceTriggeringLng;
            _tmpGeofenceTriggeringLng = _cursor.getDouble(_cursorIndexOfGeofenceTriggeringLng);
            final String _tmpGeofenceEventStatus;
            if (_cursor.isNull(_cursorIndexOfGeofenceEventStatus)) {
              _tmpGeofenceEventStatus = null;
            } else {
              _tmpGeofenceEventStatus = _cursor.getString(_cursorIndexOfGeofenceEventStatus);
            }
            final String _tmpGeofenceEventStatusMessage;
            if (_cursor.isNull(_cursorIndexOfGeofenceEventStatusMessage)) {
              _tmpGeofenceEventStatusMessage = null;
            } else {
              _tmpGeofenceEventStatusMessage = _cursor.getString(_cursorIndexOfGeofenceEventStatusMessage);
            }
            final String _tmpGeofenceEventDetails;
            if (_cursor.isNull(_cursorIndexOfGeofenceEventDetails)) {
              _tmpGeofenceEventDetails = null;
            } else {
              _tmpGeofenceEventDetails = _cursor.getString(_cursorIndexOfGeofenceEventDetails);
            }
            final String _tmpLogUuid;
            if (_cursor.isNull(_cursorIndexOfLogUuid)) {
              _tmpLogUuid = null;
            } else {
              _tmpLogUuid = _cursor.getString(_cursorIndexOfLogUuid);
            }
            _item = new PulsateGeofenceLogDBO(_tmpGeofenceGuid,_tmpGeofenceName,_tmpGeofenceEvent,_tmpGeofenceEventTime,_tmpGeofenceTriggeringLat,_tmpGeofenceTriggeringLng,_tmpGeofenceEventStatus,_tmpGeofenceEventStatusMessage,_tmpGeofenceEventDetails,_tmpLogUuid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Room asks for the type converters this DAO needs; the list is empty because every field maps
   * to a plain SQLite type.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
