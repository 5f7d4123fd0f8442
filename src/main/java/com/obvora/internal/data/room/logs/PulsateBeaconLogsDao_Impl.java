/*
 * Stores and reads beacon log rows in the SQLite table pulsate_beacon_logs through Room. The two
 * write methods run synchronously on the caller's thread, each inside a database transaction. One
 * inserts or replaces a single row through the insertion adapter built in the constructor; the
 * other clears the table with a reusable prepared statement. The read methods return RxJava
 * Singles. Each binds its query arguments when the method is called but runs the query only when
 * the Single is subscribed, then maps cursor rows into PulsateBeaconLogDBO objects. The adapter
 * and delete statement are created once in the constructor and shared by every later call.
 */
package com.obvora.internal.data.room.logs;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PulsateBeaconLogsDao_Impl implements PulsateBeaconLogsDao {
  // Database that every query and transaction runs against; it is also handed to the adapter and
  // the shared statement so they compile on its connection.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert; it compiles its INSERT text and
  // binds one entity per call.
  private final EntityInsertionAdapter<PulsateBeaconLogDBO> __insertionAdapterOfPulsateBeaconLogDBO;

  // Pooled DELETE statement; each acquire must be followed by a release, which lets the next
  // acquire reuse the compiled statement instead of compiling a new one.
  private final SharedSQLiteStatement __preparedStmtOfDeletePulsateBeaconLogs;

  public PulsateBeaconLogsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPulsateBeaconLogDBO = new EntityInsertionAdapter<PulsateBeaconLogDBO>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that collides with an existing row on the primary key or a
        // unique constraint removes the old row and stores this one, so inserting the same log
        // twice overwrites it rather than failing. The nine placeholders follow the column list
        // order, and bind below must match it.
        return "INSERT OR REPLACE INTO `pulsate_beacon_logs` (`beaconUuid`,`beaconMajor`,`beaconMinor`,`beaconEvent`,`beaconEventTime`,`beaconEventStatus`,`beaconEventStatusMessage`,`beaconEventDetails`,`logUuid`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateBeaconLogDBO value) {
        // Positions 1 to 9 mirror the column list in createQuery. Each nullable String getter is
        // checked first, so a null value is stored as SQL NULL rather than passed to bindString.
        if (value.getBeaconUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBeaconUuid());
        }
        if (value.getBeaconMajor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBeaconMajor());
        }
        if (value.getBeaconMinor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBeaconMinor());
        }
        if (value.getBeaconEvent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBeaconEvent());
        }
        // beaconEventTime is a primitive long, so it has no null branch and is always bound as an
        // integer.
        stmt.bindLong(5, value.getBeaconEventTime());
        if (value.getBeaconEventStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBeaconEventStatus());
        }
        if (value.getBeaconEventStatusMessage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBeaconEventStatusMessage());
        }
        if (value.getBeaconEventDetails() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBeaconEventDetails());
        }
        if (value.getLogUuid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLogUuid());
        }
      }
    };
    // The statement text takes no parameters, so one compiled copy can be shared across calls.
    this.__preparedStmtOfDeletePulsateBeaconLogs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM pulsate_beacon_logs";
        return _query;
      }
    };
  }

  @Override
  public void insertPulsateBeaconLog(final PulsateBeaconLogDBO pulsateBeaconLogDBO) {
    // Fails fast if this blocking call is made from a context tied to a suspending Room
    // transaction, instead of running outside that transaction.
    __db.assertNotSuspendingTransaction();
    // Wrapping the single insert in a transaction makes it all-or-nothing. endTransaction in
    // finally rolls back unless setTransactionSuccessful was reached, so an exception during bind
    // or execute leaves the table unchanged.
    __db.beginTransaction();
    try {
      // The adapter acquires its shared INSERT statement, runs bind with this entity, executes it
      // and releases the statement again.
      __insertionAdapterOfPulsateBeaconLogDBO.insert(pulsateBeaconLogDBO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePulsateBeaconLogs() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after it ends, so
    // it stays held by this call for the whole delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePulsateBeaconLogs.acquire();
    __db.beginTransaction();
    try {
      // The count of removed rows is discarded. An empty table deletes zero rows and still
      // commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // This runs in finally, so a failed delete still hands the statement back for reuse.
      __preparedStmtOfDeletePulsateBeaconLogs.release(_stmt);
    }
  }

  @Override
  public Single<List<PulsateBeaconLogDBO>> getAllPulsateBeaconLogs() {
    // The columns are listed explicitly in a fixed order, which is why the mapping below reads
    // them by position 0 to 8 instead of looking indexes up by name.
    final String _sql = "SELECT `pulsate_beacon_logs`.`beaconUuid` AS `beaconUuid`, `pulsate_beacon_logs`.`beaconMajor` AS `beaconMajor`, `pulsate_beacon_logs`.`beaconMinor` AS `beaconMinor`, `pulsate_beacon_logs`.`beaconEvent` AS `beaconEvent`, `pulsate_beacon_logs`.`beaconEventTime` AS `beaconEventTime`, `pulsate_beacon_logs`.`beaconEventStatus` AS `beaconEventStatus`, `pulsate_beacon_logs`.`beaconEventStatusMessage` AS `beaconEventStatusMessage`, `pulsate_beacon_logs`.`beaconEventDetails` AS `beaconEventDetails`, `pulsate_beacon_logs`.`logUuid` AS `logUuid` FROM pulsate_beacon_logs";
    // The query takes no bind arguments. The pooled query object is acquired now but is executed
    // only when the returned Single is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<PulsateBeaconLogDBO>>() {
      @Override
      public List<PulsateBeaconLogDBO> call() throws Exception {
        // The query executes on the subscribing thread each time the Single is subscribed, so a
        // second subscription rereads the table and sees any rows written in between.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is presized to the cursor's row count; an empty table yields an empty list,
          // not an error.
          final List<PulsateBeaconLogDBO> _result = new ArrayList<PulsateBeaconLogDBO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PulsateBeaconLogDBO _item;
            final String _tmpBeaconUuid;
            // Each String column maps to null when the stored value is SQL NULL, so fields that
            // were inserted as null come back as null.
            if (_cursor.isNull(0)) {
              _tmpBeaconUuid = null;
            } else {
              _tmpBeaconUuid = _cursor.getString(0);
            }
            final String _tmpBeaconMajor;
            if (_cursor.isNull(1)) {
              _tmpBeaconMajor = null;
            } else {
              _tmpBeaconMajor = _cursor.getString(1);
            }
            final String _tmpBeaconMinor;
            if (_cursor.isNull(2)) {
              _tmpBeaconMinor = null;
            } else {
              _tmpBeaconMinor = _cursor.getString(2);
            }
            final String _tmpBeaconEvent;
            if (_cursor.isNull(3)) {
              _tmpBeaconEvent = null;
            } else {
              _tmpBeaconEvent = _cursor.getString(3);
            }
            final long _tmpBeaconEventTime;
            // Read without a null check because the entity field is a primitive long.
            _tmpBeaconEventTime = _cursor.getLong(4);
            final String _tmpBeaconEventStatus;
            if (_cursor.isNull(5)) {
              _tmpBeaconEventStatus = null;
            } else {
              _tmpBeaconEventStatus = _cursor.getString(5);
            }
            final String _tmpBeaconEventStatusMessage;
            if (_cursor.isNull(6)) {
              _tmpBeaconEventStatusMessage = null;
            } else {
              _tmpBeaconEventStatusMessage = _cursor.getString(6);
            }
            final String _tmpBeaconEventDetails;
            if (_cursor.isNull(7)) {
              _tmpBeaconEventDetails = null;
            } else {
              _tmpBeaconEventDetails = _cursor.getString(7);
            }
            final String _tmpLogUuid;
            if (_cursor.isNull(8)) {
              _tmpLogUuid = null;
            } else {
              _tmpLogUuid = _cursor.getString(8);
            }
            // The arguments follow the entity constructor's parameter order, which here is the
            // same as the column order.
            _item = new PulsateBeaconLogDBO(_tmpBeaconUuid,_tmpBeaconMajor,_tmpBeaconMinor,_tmpBeaconEvent,_tmpBeaconEventTime,_tmpBeaconEventStatus,_tmpBeaconEventStatusMessage,_tmpBeaconEventDetails,_tmpLogUuid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is freed even if a column read throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled query is released only when the callable is garbage collected, which keeps
        // its bound arguments valid for every later subscription of the same Single.
        _statement.release();
      }
    });
  }

  @Override
  public Single<PulsateBeaconLogDBO> getPulsateBeaconLog(final String logUuid) {
    // SELECT * returns columns in table-definition order, so the indexes are looked up by name
    // below instead of being assumed.
    final String _sql = "SELECT * FROM pulsate_beacon_logs WHERE logUuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null logUuid binds SQL NULL. Because logUuid = NULL is never true in SQL, the Single then
    // always fails with EmptyResultSetException.
    if (logUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, logUuid);
    }
    return RxRoom.createSingle(new Callable<PulsateBeaconLogDBO>() {
      @Override
      public PulsateBeaconLogDBO call() throws Exception {
        // Nothing is read until subscription, so the Single reflects the table's contents at that
        // moment rather than at the time of the call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws if an expected column is missing from the result. The
          // Single then fails with that error instead of returning misread data.
          final int _cursorIndexOfBeaconUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconUuid");
          final int _cursorIndexOfBeaconMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconMajor");
          final int _cursorIndexOfBeaconMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconMinor");
          final int _cursorIndexOfBeaconEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEvent");
          final int _cursorIndexOfBeaconEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEventTime");
          final int _cursorIndexOfBeaconEventStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEventStatus");
          final int _cursorIndexOfBeaconEventStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEventStatusMessage");
          final int _cursorIndexOfBeaconEventDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEventDetails");
          final int _cursorIndexOfLogUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "logUuid");
          final PulsateBeaconLogDBO _result;
          // Only the first row is read; if several rows share the logUuid, the others are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpBeaconUuid;
            if (_cursor.isNull(_cursorIndexOfBeaconUuid)) {
              _tmpBeaconUuid = null;
            } else {
              _tmpBeaconUuid = _cursor.getString(_cursorIndexOfBeaconUuid);
            }
            final String _tmpBeaconMajor;
            if (_cursor.isNull(_cursorIndexOfBeaconMajor)) {
              _tmpBeaconMajor = null;
            } else {
              _tmpBeaconMajor = _cursor.getString(_cursorIndexOfBeaconMajor);
            }
            final String _tmpBeaconMinor;
            if (_cursor.isNull(_cursorIndexOfBeaconMinor)) {
              _tmpBeaconMinor = null;
            } else {
              _tmpBeaconMinor = _cursor.getString(_cursorIndexOfBeaconMinor);
            }
            final String _tmpBeaconEvent;
            if (_cursor.isNull(_cursorIndexOfBeaconEvent)) {
              _tmpBeaconEvent = null;
            } else {
              _tmpBeaconEvent = _cursor.getString(_cursorIndexOfBeaconEvent);
            }
            final long _tmpBeaconEventTime;
            _tmpBeaconEventTime = _cursor.getLong(_cursorIndexOfBeaconEventTime);
            final String _tmpBeaconEventStatus;
            if (_cursor.isNull(_cursorIndexOfBeaconEventStatus)) {
              _tmpBeaconEventStatus = null;
            } else {
              _tmpBeaconEventStatus = _cursor.getString(_cursorIndexOfBeaconEventStatus);
            }
            final String _tmpBeaconEventStatusMessage;
            if (_cursor.isNull(_cursorIndexOfBeaconEventStatusMessage)) {
              _tmpBeaconEventStatusMessage = null;
            } else {
              _tmpBeaconEventStatusMessage = _cursor.getString(_cursorIndexOfBeaconEventStatusMessage);
            }
            final String _tmpBeaconEventDetails;
            if (_cursor.isNull(_cursorIndexOfBeaconEventDetails)) {
              _tmpBeaconEventDetails = null;
            } else {
              _tmpBeaconEventDetails = _cursor.getString(_cursorIndexOfBeaconEventDetails);
            }
            final String _tmpLogUuid;
            if (_cursor.isNull(_cursorIndexOfLogUuid)) {
              _tmpLogUuid = null;
            } else {
              _tmpLogUuid = _cursor.getString(_cursorIndexOfLogUuid);
            }
            _result = new PulsateBeaconLogDBO(_tmpBeaconUuid,_tmpBeaconMajor,_tmpBeaconMinor,_tmpBeaconEvent,_tmpBeaconEventTime,_tmpBeaconEventStatus,_tmpBeaconEventStatusMessage,_tmpBeaconEventDetails,_tmpLogUuid);
          } else {
            _result = null;
          }
          // A missing row is reported as an error on the Single, carrying the SQL text, because a
          // Single cannot emit null as a value.
          if (_result == null) {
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
  public Single<List<PulsateBeaconLogDBO>> getPulsateBeaconLogWithStatus(final String status) {
    // This is a plain equality match on the status. A null status binds NULL, which matches no row
    // and gives an empty list.
    final String _sql = "SELECT * FROM pulsate_beacon_logs WHERE beaconEventStatus = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    return RxRoom.createSingle(new Callable<List<PulsateBeaconLogDBO>>() {
      @Override
      public List<PulsateBeaconLogDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBeaconUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconUuid");
          final int _cursorIndexOfBeaconMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconMajor");
          final int _cursorIndexOfBeaconMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconMinor");
          final int _cursorIndexOfBeaconEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEvent");
          final int _cursorIndexOfBeaconEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEventTime");
          final int _cursorIndexOfBeaconEventStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEventStatus");
          final int _cursorIndexOfBeaconEventStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEventStatusMessage");
          final int _cursorIndexOfBeaconEventDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEventDetails");
          final int _cursorIndexOfLogUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "logUuid");
          // When no row matches, this returns an empty list, unlike getPulsateBeaconLog, which
          // fails on an empty result.
          final List<PulsateBeaconLogDBO> _result = new ArrayList<PulsateBeaconLogDBO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PulsateBeaconLogDBO _item;
            final String _tmpBeaconUuid;
            if (_cursor.isNull(_cursorIndexOfBeaconUuid)) {
              _tmpBeaconUuid = null;
            } else {
              _tmpBeaconUuid = _cursor.getString(_cursorIndexOfBeaconUuid);
            }
            final String _tmpBeaconMajor;
            if (_cursor.isNull(_cursorIndexOfBeaconMajor)) {
              _tmpBeaconMajor = null;
            } else {
              _tmpBeaconMajor = _cursor.getString(_cursorIndexOfBeaconMajor);
            }
            final String _tmpBeaconMinor;
            if (_cursor.isNull(_cursorIndexOfBeaconMinor)) {
              _tmpBeaconMinor = null;
            } else {
              _tmpBeaconMinor = _cursor.getString(_cursorIndexOfBeaconMinor);
            }
            final String _tmpBeaconEvent;
            if (_cursor.isNull(_cursorIndexOfBeaconEvent)) {
              _tmpBeaconEvent = null;
            } else {
              _tmpBeaconEvent = _cursor.getString(_cursorIndexOfBeaconEvent);
            }
            final long _tmpBeaconEventTime;
            _tmpBeaconEventTime = _cursor.getLong(_cursorIndexOfBeaconEventTime);
            final String _tmpBeaconEventStatus;
            if (_cursor.isNull(_cursorIndexOfBeaconEventStatus)) {
              _tmpBeaconEventStatus = null;
            } else {
              _tmpBeaconEventStatus = _cursor.getString(_cursorIndexOfBeaconEventStatus);
            }
            final String _tmpBeaconEventStatusMessage;
            if (_cursor.isNull(_cursorIndexOfBeaconEventStatusMessage)) {
              _tmpBeaconEventStatusMessage = null;
            } else {
              _tmpBeaconEventStatusMessage = _cursor.getString(_cursorIndexOfBeaconEventStatusMessage);
            }
            final String _tmpBeaconEventDetails;
            if (_cursor.isNull(_cursorIndexOfBeaconEventDetails)) {
              _tmpBeaconEventDetails = null;
            } else {
              _tmpBeaconEventDetails = _cursor.getString(_cursorIndexOfBeaconEventDetails);
            }
            final String _tmpLogUuid;
            if (_cursor.isNull(_cursorIndexOfLogUuid)) {
              _tmpLogUuid = null;
            } else {
              _tmpLogUuid = _cursor.getString(_cursorIndexOfLogUuid);
            }
            _item = new PulsateBeaconLogDBO(_tmpBeaconUuid,_tmpBeaconMajor,_tmpBeaconMinor,_tmpBeaconEvent,_tmpBeaconEventTime,_tmpBeaconEventStatus,_tmpBeaconEventStatusMessage,_tmpBeaconEventDetails,_tmpLogUuid);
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
  public Single<List<PulsateBeaconLogDBO>> getPulsateBeaconLogsWithSearch(final String searchQuery) {
    // Eight columns are compared with both sides upper-cased, and a row matches if any of them
    // does; logUuid is not searched. The pattern is used as given, so partial matches need % or _
    // in searchQuery. For example, 'abc' matches only a column equal to ABC ignoring case, while
    // '%abc%' matches any column containing it. UPPER turns beaconEventTime into text, so digits
    // in the pattern can match the stored time.
    final String _sql = "SELECT * FROM pulsate_beacon_logs WHERE UPPER(beaconUuid) LIKE UPPER(?) OR UPPER(beaconMajor) LIKE UPPER(?) OR UPPER(beaconMinor) LIKE UPPER(?) OR UPPER(beaconEvent) LIKE UPPER(?) OR UPPER(beaconEventTime) LIKE UPPER(?) OR UPPER(beaconEventStatus) LIKE UPPER(?) OR UPPER(beaconEventStatusMessage) LIKE UPPER(?) OR UPPER(beaconEventDetails) LIKE UPPER(?)";
    // There are eight placeholders, one per compared column, and all of them are bound to the same
    // searchQuery value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    // A null searchQuery binds NULL into every placeholder. LIKE NULL is never true, so the result
    // is an empty list.
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 2;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 3;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 4;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 5;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 6;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 7;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 8;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    return RxRoom.createSingle(new Callable<List<PulsateBeaconLogDBO>>() {
      @Override
      public List<PulsateBeaconLogDBO> call() throws Exception {
        // The same bound pattern is reused on every subscription, because the arguments were bound
        // once before the Single was created.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBeaconUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconUuid");
          final int _cursorIndexOfBeaconMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconMajor");
          final int _cursorIndexOfBeaconMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconMinor");
          final int _cursorIndexOfBeaconEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEvent");
          final int _cursorIndexOfBeaconEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEventTime");
          final int _cursorIndexOfBeaconEventStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEventStatus");
          final int _cursorIndexOfBeaconEventStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEventStatusMessage");
          final int _cursorIndexOfBeaconEventDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEventDetails");
          final int _cursorIndexOfLogUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "logUuid");
          // The list is sized from the matched row count; no match gives an empty list.
          final List<PulsateBeaconLogDBO> _result = new ArrayList<PulsateBeaconLogDBO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PulsateBeaconLogDBO _item;
            final String _tmpBeaconUuid;
            if (_cursor.isNull(_cursorIndexOfBeaconUuid)) {
              _tmpBeaconUuid = null;
            } else {
              _tmpBeaconUuid = _cursor.getString(_cursorIndexOfBeaconUuid);
            }
            final String _tmpBeaconMajor;
            if (_cursor.isNull(_cursorIndexOfBeaconMajor)) {
              _tmpBeaconMajor = null;
            } else {
              _tmpBeaconMajor = _cursor.getString(_cursorIndexOfBeaconMajor);
            }
            final String _tmpBeaconMinor;
            if (_cursor.isNull(_cursorIndexOfBeaconMinor)) {
              _tmpBeaconMinor = null;
            } else {
              _tmpBeaconMinor = _cursor.getString(_cursorIndexOfBeaconMinor);
            }
            final String _tmpBeaconEvent;
            if (_cursor.isNull(_cursorIndexOfBeaconEvent)) {
              _tmpBeaconEvent = null;
            } else {
              _tmpBeaconEvent = _cursor.getString(_cursorIndexOfBeaconEvent);
            }
            final long _tmpBeaconEventTime;
            _tmpBeaconEventTime = _cursor.getLong(_cursorIndexOfBeaconEventTime);
            final String _tmpBeaconEventStatus;
            if (_cursor.isNull(_cursorIndexOfBeaconEventStatus)) {
              _tmpBeaconEventStatus = null;
            } else {
              _tmpBeaconEventStatus = _cursor.getString(_cursorIndexOfBeaconEventStatus);
            }
            final String _tmpBeaconEventStatusMessage;
            if (_cursor.isNull(_cursorIndexOfBeaconEventStatusMessage)) {
              _tmpBeaconEventStatusMessage = null;
            } else {
              _tmpBeaconEventStatusMessage = _cursor.getString(_cursorIndexOfBeaconEventStatusMessage);
            }
            final String _tmpBeaconEventDetails;
            if (_cursor.isNull(_cursorIndexOfBeaconEventDetails)) {
              _tmpBeaconEventDetails = null;
            } else {
              _tmpBeaconEventDetails = _cursor.getString(_cursorIndexOfBeaconEventDetails);
            }
            final String _tmpLogUuid;
            if (_cursor.isNull(_cursorIndexOfLogUuid)) {
              _tmpLogUuid = null;
            } else {
              _tmpLogUuid = _cursor.getString(_cursorIndexOfLogUuid);
            }
            _item = new PulsateBeaconLogDBO(_tmpBeaconUuid,_tmpBeaconMajor,_tmpBeaconMinor,_tmpBeaconEvent,_tmpBeaconEventTime,_tmpBeaconEventStatus,_tmpBeaconEventStatusMessage,_tmpBeaconEventDetails,_tmpLogUuid);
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

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every mapped field is a String or a long.
    return Collections.emptyList();
  }
}
