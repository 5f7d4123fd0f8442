/*
 * Moves geofence rows between SQLite and their DBO classes. The constructor prepares three INSERT
 * OR REPLACE adapters and two DELETE statements once, and each method borrows them inside its own
 * transaction. Reads build a RoomSQLiteQuery, run it through DBUtil.query and map each row to a
 * DBO by column name; readGeofences is shared by the three pulsate_geofence reads. A one-shot
 * suspend read releases its statement at the end of the call. The Single and Flow readers keep
 * theirs until finalization, because their Callable can run again.
 */
package com.obvora.internal.features.location.geofence.room;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvora.internal.data.room.PulsateAppDatabaseConverters;
import com.obvora.internal.features.location.geofence.room.models.PulsateActiveGeofenceDBO;
import com.obvora.internal.features.location.geofence.room.models.PulsateGeofenceClientStateDBO;
import com.obvora.internal.features.location.geofence.room.models.PulsateGeofenceDBO;
import com.obvora.internal.features.location.geofence.room.models.PulsateLocationUsedToGeofenceDBO;
import com.obvora.internal.features.location.geofence.room.models.PulsateMonitoredGeofenceDBO;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for pulsate_geofence, pulsate_active_geofence and pulsate_geofence_client_state. Plain
 * methods block the calling thread, Singles run their query on each subscription, and suspend
 * methods go through CoroutinesRoom. The client state's two parts are stored flat in one row, its
 * items as JSON text through PulsateAppDatabaseConverters.
 */
public final class PulsateGeofenceDao_Impl implements PulsateGeofenceDao {
  /**
   * The database that every adapter and statement is bound to; all transactions begin and end on
   * it.
   */
  private final RoomDatabase __db;

  /**
   * Reused by every insertActiveGeofence call. With REPLACE, a row clashing on a unique key is
   * deleted and overwritten, so the insert does not fail.
   */
  private final EntityInsertionAdapter<PulsateActiveGeofenceDBO> __insertionAdapterOfPulsateActiveGeofenceDBO;

  private final EntityInsertionAdapter<PulsateGeofenceDBO> __insertionAdapterOfPulsateGeofenceDBO;

  private final EntityInsertionAdapter<PulsateGeofenceClientStateDBO> __insertionAdapterOfPulsateGeofenceClientStateDBO;

  /**
   * Compiled once and borrowed through acquire and release, so repeated deletes do not rebuild the
   * SQL.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteGeofenceClientState;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGeofences;

  public PulsateGeofenceDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPulsateActiveGeofenceDBO = new EntityInsertionAdapter<PulsateActiveGeofenceDBO>(__db) {
      @Override
      public String createQuery() {
        // Placeholders are numbered in column order (guid 1, transition 2, time_millis 3, uid 4),
        // matching the bind calls below.
        return "INSERT OR REPLACE INTO `pulsate_active_geofence` (`guid`,`transition`,`time_millis`,`uid`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PulsateActiveGeofenceDBO entity) {
        // bindString rejects null, so guid and uid must be non-null when the entity is inserted.
        statement.bindString(1, entity.getGuid());
        statement.bindLong(2, entity.getTransition());
        statement.bindLong(3, entity.getTime_millis());
        statement.bindString(4, entity.getUid());
      }
    };
    this.__insertionAdapterOfPulsateGeofenceDBO = new EntityInsertionAdapter<PulsateGeofenceDBO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pulsate_geofence` (`guid`,`lat`,`lng`,`name`,`radius`,`type`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PulsateGeofenceDBO entity) {
        statement.bindString(1, entity.getGuid());
        // Lat and lng are stored as text and radius as an integer. readGeofences reads them back
        // with getString and getInt, so these types must stay in step.
        statement.bindString(2, entity.getLat());
        statement.bindString(3, entity.getLng());
        statement.bindString(4, entity.getName());
        statement.bindLong(5, entity.getRadius());
        statement.bindString(6, entity.getType());
      }
    };
    this.__insertionAdapterOfPulsateGeofenceClientStateDBO = new EntityInsertionAdapter<PulsateGeofenceClientStateDBO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pulsate_geofence_client_state` (`uid`,`locationLat`,`locationLng`,`locationAccuracy`,`locationTime`,`items`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PulsateGeofenceClientStateDBO entity) {
        statement.bindLong(1, entity.getUid());
        // The nested location is flattened into columns 2 to 5, so a client state must carry a
        // location to be inserted.
        final PulsateLocationUsedToGeofenceDBO _location = entity.getLocationUsedToGeofence();
        statement.bindString(2, _location.getLocationLat());
        statement.bindString(3, _location.getLocationLng());
        statement.bindDouble(4, _location.getLocationAccuracy());
        statement.bindLong(5, _location.getLocationTime());
        // The monitored items become one text column. getGeofenceClientState turns that text back
        // into items with the matching converter.
        statement.bindString(6, PulsateAppDatabaseConverters.fromPulsateMonitoredGeofenceItemDBOListNonNull(entity.getMonitoredGeofences().getItems()));
      }
    };
    this.__preparedStmtOfDeleteGeofenceClientState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every client-state row is removed.
        return "DELETE FROM pulsate_geofence_client_state";
      }
    };
    this.__preparedStmtOfDeleteAllGeofences = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM pulsate_geofence";
      }
    };
  }

  @Override
  public void insertActiveGeofence(final PulsateActiveGeofenceDBO pulsateActiveGeofenceDBO) {
    // Room's guard against running this blocking call from a coroutine context inherited from a
    // suspending transaction. In that case it throws IllegalStateException.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPulsateActiveGeofenceDBO.insert(pulsateActiveGeofenceDBO);
      // setTransactionSuccessful is reached only if the insert returned. A thrown bind or
      // constraint error therefore ends the transaction in finally without committing.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All rows go in one transaction, so either the whole list is stored or none of it.
   */
  @Override
  public void insertGeofences(final List<PulsateGeofenceDBO> monitoredGeofences) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An empty list commits a transaction that changes nothing.
      __insertionAdapterOfPulsateGeofenceDBO.insert(monitoredGeofences);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllGeofences() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction. This returns it to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGeofences.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllGeofences.release(_stmt);
    }
  }

  @Override
  public Object insertGeofenceClientState(final PulsateGeofenceClientStateDBO state,
      final Continuation<? super Unit> continuation) {
    // The true flag marks a write, so CoroutinesRoom runs the Callable on the database's
    // transaction executor. The caller suspends until the Callable returns Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPulsateGeofenceClientStateDBO.insert(state);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteGeofenceClientState(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same acquire and release order as deleteAllGeofences, but run off the caller's thread as
        // a suspending write.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGeofenceClientState.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteGeofenceClientState.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Only the first row is read; no row gives null.
   */
  @Override
  public Object getGeofenceClientState(final Continuation<? super PulsateGeofenceClientStateDBO> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pulsate_geofence_client_state", 0);
    // The false flag marks a read. The cancellation signal lets cancelling the coroutine abort a
    // query that is still running.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<PulsateGeofenceClientStateDBO>() {
      @Override
      public PulsateGeofenceClientStateDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          if (!_cursor.moveToFirst()) {
            return null;
          }
          // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing from
          // the result, so every stored column must exist.
          final PulsateLocationUsedToGeofenceDBO _location = new PulsateLocationUsedToGeofenceDBO(
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "locationLat")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "locationLng")),
              _cursor.getFloat(CursorUtil.getColumnIndexOrThrow(_cursor, "locationAccuracy")),
              _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "locationTime")));
          final PulsateMonitoredGeofenceDBO _monitored = new PulsateMonitoredGeofenceDBO(
              PulsateAppDatabaseConverters.fromStringNonNullToPulsateMonitoredGeofenceItemDBO(
                  _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "items"))));
          return new PulsateGeofenceClientStateDBO(
              _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "uid")), _location, _monitored);
        } finally {
          _cursor.close();
          // Released here because this query runs only once.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Single<PulsateActiveGeofenceDBO> getActiveGeofence(final String uid) {
    // The uid is bound when the Single is built, so every subscription to this Single queries that
    // same uid.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pulsate_active_geofence WHERE uid = ?", 1);
    _statement.bindString(1, uid);
    return RxRoom.createSingle(new Callable<PulsateActiveGeofenceDBO>() {
      @Override
      public PulsateActiveGeofenceDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A Single cannot emit null, so a missing row fails it with EmptyResultSetException.
          if (!_cursor.moveToFirst()) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          // If several rows share the uid, only the first one returned is used.
          return new PulsateActiveGeofenceDBO(
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "guid")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "transition")),
              _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "time_millis")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "uid")));
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement stays bound while the Single can still be subscribed. It returns to the
        // pool only when the garbage collector finalizes the Callable.
        _statement.release();
      }
    });
  }

  /**
   * Each column index is resolved once before the loop. Rows are then read from the cursor's
   * current position, so callers pass a fresh cursor that starts before the first row. An empty
   * cursor gives an empty list.
   */
  private static List<PulsateGeofenceDBO> readGeofences(final Cursor _cursor) {
    final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
    final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
    final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    // Sized to the row count up front, so the list never has to grow.
    final List<PulsateGeofenceDBO> _result = new ArrayList<PulsateGeofenceDBO>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(new PulsateGeofenceDBO(
          _cursor.getString(_cursorIndexOfGuid),
          _cursor.getString(_cursorIndexOfLat),
          _cursor.getString(_cursorIndexOfLng),
          _cursor.getString(_cursorIndexOfName),
          _cursor.getInt(_cursorIndexOfRadius),
          _cursor.getString(_cursorIndexOfType)));
    }
    return _result;
  }

  @Override
  public Single<PulsateGeofenceDBO> getGeofenceWithGuid(final String guid) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pulsate_geofence WHERE guid = ?", 1);
    _statement.bindString(1, guid);
    return RxRoom.createSingle(new Callable<PulsateGeofenceDBO>() {
      @Override
      public PulsateGeofenceDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Reads every matching row and returns the first. No match fails the Single with
          // EmptyResultSetException, as in getActiveGeofence.
          final List<PulsateGeofenceDBO> _rows = readGeofences(_cursor);
          if (_rows.isEmpty()) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _rows.get(0);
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

  /**
   * Re-runs the query and emits the whole list each time pulsate_geofence changes.
   */
  @Override
  public Flow<List<PulsateGeofenceDBO>> getAllGeofencesFlow() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pulsate_geofence", 0);
    // Room's invalidation tracker watches only the tables in this array. Writes to
    // pulsate_active_geofence or the client-state table do not make the Flow emit again.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"pulsate_geofence"}, new Callable<List<PulsateGeofenceDBO>>() {
      @Override
      public List<PulsateGeofenceDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readGeofences(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The Flow may run the query again on each change, so the statement is released only at
        // finalization, not after one read.
        _statement.release();
      }
    });
  }

  @Override
  public Object getAllGeofences(final Continuation<? super List<PulsateGeofenceDBO>> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pulsate_geofence", 0);
    // A one-shot read of the same query as the Flow. An empty table gives an empty list, not null.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<PulsateGeofenceDBO>>() {
      @Override
      public List<PulsateGeofenceDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readGeofences(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * The items converter is a plain static function, so none has to be supplied on the builder.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
