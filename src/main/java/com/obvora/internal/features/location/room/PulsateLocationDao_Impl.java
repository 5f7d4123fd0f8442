package com.obvora.internal.features.location.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.obvora.internal.features.location.room.models.PulsateLastLocationDBO;
import com.obvora.internal.features.location.room.models.PulsateLocationHistoryDBO;

import eb.o0_2;

import f3.c_2;

import g3.a_2;
import g3.b_2;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room DAO with blocking inserts, a coroutine delete and lookup, and a Single that reads the whole
 * history table.
 */
public final class PulsateLocationDao_Impl implements PulsateLocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PulsateLastLocationDBO> __insertionAdapterOfPulsateLastLocationDBO;

  private final EntityInsertionAdapter<PulsateLocationHistoryDBO> __insertionAdapterOfPulsateLocationHistoryDBO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLocationHistory;

  public PulsateLocationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPulsateLastLocationDBO = new EntityInsertionAdapter<PulsateLastLocationDBO>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a row that conflicts on a key instead of failing the insert.
        return "INSERT OR REPLACE INTO `pulsate_last_location` (`latitude`,`longitude`,`accuracy`,`time`,`uid`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final i3.k_2 statement,
          final PulsateLastLocationDBO entity) {
        // Positions 1 to 5 must follow the column list in createQuery. Reordering either side
        // without the other stores values in the wrong columns.
        statement.i(1, entity.getLatitude());
        statement.i(2, entity.getLongitude());
        statement.i(3, entity.getAccuracy());
        statement.j(4, entity.getTime());
        // uid may be null here, so it takes its own binding path.
        if (entity.getUid() == null) {
          statement.C(5);
        } else {
          statement.f(5, entity.getUid());
        }
      }
    };
    this.__insertionAdapterOfPulsateLocationHistoryDBO = new EntityInsertionAdapter<PulsateLocationHistoryDBO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pulsate_location_history` (`latitude`,`longitude`,`accuracy`,`provider`,`timeMillis`,`logDate`,`uid`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final i3.k_2 statement,
          final PulsateLocationHistoryDBO entity) {
        // Positions 1 to 7 follow the column list above. provider, logDate and uid are the
        // nullable ones.
        statement.i(1, entity.getLatitude());
        statement.i(2, entity.getLongitude());
        statement.i(3, entity.getAccuracy());
        if (entity.getProvider() == null) {
          statement.C(4);
        } else {
          statement.f(4, entity.getProvider());
        }
        statement.j(5, entity.getTimeMillis());
        if (entity.getLogDate() == null) {
          statement.C(6);
        } else {
          statement.f(6, entity.getLogDate());
        }
        // This uid is a Long and is bound through the same call as timeMillis, unlike the String
        // uid of the last-location table.
        if (entity.getUid() == null) {
          statement.C(7);
        } else {
          statement.j(7, entity.getUid());
        }
      }
    };
    this.__preparedStmtOfDeleteLocationHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every history row is removed.
        final String _query = "DELETE FROM pulsate_location_history";
        return _query;
      }
    };
  }

  @Override
  public void insertLastLocation(final PulsateLastLocationDBO lastLocation) {
    // These inserts block the calling thread, so they must not run inside a suspending Room
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPulsateLastLocationDBO.insert(lastLocation);
      // If insert throws, this is skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertLocationHistory(final PulsateLocationHistoryDBO locationHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPulsateLocationHistoryDBO.insert(locationHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteLocationHistory(final Continuation<? super o0_2> $completion) {
    // true runs the delete inside a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<o0_2>() {
      @Override
      public o0_2 call() throws Exception {
        // The shared statement is reused across calls, so it is released in finally even when the
        // delete fails, after the transaction ends.
        final i3.k_2 _stmt = __preparedStmtOfDeleteLocationHistory.acquire();
        __db.beginTransaction();
        try {
          _stmt.X();
          __db.setTransactionSuccessful();
          return o0_2.a;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteLocationHistory.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getLastLocation(final String uid,
      final Continuation<? super PulsateLastLocationDBO> $completion) {
    final String _sql = "SELECT * FROM pulsate_last_location WHERE uid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // In SQL, uid = NULL never matches, so a null uid always produces a null result.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    final CancellationSignal _cancellationSignal = b_2.a();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PulsateLastLocationDBO>() {
      @Override
      public PulsateLastLocationDBO call() throws Exception {
        // Positions are looked up by name because SELECT * leaves column order to the table
        // definition.
        final Cursor _cursor = b_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLatitude = a_2.d(_cursor, "latitude");
          final int _cursorIndexOfLongitude = a_2.d(_cursor, "longitude");
          final int _cursorIndexOfAccuracy = a_2.d(_cursor, "accuracy");
          final int _cursorIndexOfTime = a_2.d(_cursor, "time");
          final int _cursorIndexOfUid = a_2.d(_cursor, "uid");
          final PulsateLastLocationDBO _result;
          // Only the first matching row is read. No row gives null rather than an exception.
          if (_cursor.moveToFirst()) {
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final float _tmpAccuracy;
            _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            _result = new PulsateLastLocationDBO(_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpTime,_tmpUid);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.m();
        }
      }
    }, $completion);
  }

  @Override
  public Single<List<PulsateLocationHistoryDBO>> getAllLocationHistory() {
    // Columns are listed with aliases so the reader below can use fixed positions 0 to 6. Keep
    // both in the same order.
    final String _sql = "SELECT `pulsate_location_history`.`latitude` AS `latitude`, `pulsate_location_history`.`longitude` AS `longitude`, `pulsate_location_history`.`accuracy` AS `accuracy`, `pulsate_location_history`.`provider` AS `provider`, `pulsate_location_history`.`timeMillis` AS `timeMillis`, `pulsate_location_history`.`logDate` AS `logDate`, `pulsate_location_history`.`uid` AS `uid` FROM pulsate_location_history";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return c_2.b(new Callable<List<PulsateLocationHistoryDBO>>() {
      @Override
      public List<PulsateLocationHistoryDBO> call() throws Exception {
        final Cursor _cursor = b_2.c(__db, _statement, false, null);
        try {
          // An empty table yields an empty list, never null.
          final List<PulsateLocationHistoryDBO> _result = new ArrayList<PulsateLocationHistoryDBO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PulsateLocationHistoryDBO _item;
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(0);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(1);
            final float _tmpAccuracy;
            _tmpAccuracy = _cursor.getFloat(2);
            final String _tmpProvider;
            if (_cursor.isNull(3)) {
              _tmpProvider = null;
            } else {
              _tmpProvider = _cursor.getString(3);
            }
            final long _tmpTimeMillis;
            _tmpTimeMillis = _cursor.getLong(4);
            final String _tmpLogDate;
            if (_cursor.isNull(5)) {
              _tmpLogDate = null;
            } else {
              _tmpLogDate = _cursor.getString(5);
            }
            final Long _tmpUid;
            if (_cursor.isNull(6)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(6);
            }
            _item = new PulsateLocationHistoryDBO(_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpProvider,_tmpTimeMillis,_tmpLogDate,_tmpUid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released only when this callable is collected, not at the end of call(), so
      // the same callable can rerun it for later subscriptions.
      @Override
      public void finalize() {
        _statement.m();
      }
    });
  }

  /**
   * These entities need no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
