/*
 * Room data access for two location tables, a last-location table queried by uid and a
 * location-history table. The two inserts block the caller's thread, and each runs in its own
 * transaction. The history delete and the last-location lookup are suspending calls run through
 * CoroutinesRoom. The full history read is deferred into an RxJava Single. All SQL goes through
 * __db. The insert adapters and the shared delete statement are built once in the constructor and
 * reused by every call.
 */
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

import kotlin.Unit;

import androidx.room.rxjava3.RxRoom;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class PulsateLocationDao_Impl implements PulsateLocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PulsateLastLocationDBO> __insertionAdapterOfPulsateLastLocationDBO;

  private final EntityInsertionAdapter<PulsateLocationHistoryDBO> __insertionAdapterOfPulsateLocationHistoryDBO;

  /**
   * A reusable compiled DELETE. Each user must acquire() it and then release() it, so the next
   * call can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteLocationHistory;

  public PulsateLocationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPulsateLastLocationDBO = new EntityInsertionAdapter<PulsateLastLocationDBO>(__db) {
      @Override
      public String createQuery() {
        // In SQLite, OR REPLACE deletes any existing row that conflicts on a unique or primary key
        // and then writes the new row, instead of failing the insert.
        return "INSERT OR REPLACE INTO `pulsate_last_location` (`latitude`,`longitude`,`accuracy`,`time`,`uid`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
          final PulsateLastLocationDBO entity) {
        // Placeholder indexes start at 1 and follow the column order in createQuery(). Reordering
        // the columns there means changing these indexes to match.
        statement.bindDouble(1, entity.getLatitude());
        statement.bindDouble(2, entity.getLongitude());
        statement.bindDouble(3, entity.getAccuracy());
        statement.bindLong(4, entity.getTime());
        // uid may be null here, so it is bound as SQL NULL rather than passed to bindString.
        if (entity.getUid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUid());
        }
      }
    };
    this.__insertionAdapterOfPulsateLocationHistoryDBO = new EntityInsertionAdapter<PulsateLocationHistoryDBO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pulsate_location_history` (`latitude`,`longitude`,`accuracy`,`provider`,`timeMillis`,`logDate`,`uid`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
          final PulsateLocationHistoryDBO entity) {
        statement.bindDouble(1, entity.getLatitude());
        statement.bindDouble(2, entity.getLongitude());
        statement.bindDouble(3, entity.getAccuracy());
        // provider and logDate are nullable strings, and each is bound as NULL when absent.
        if (entity.getProvider() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getProvider());
        }
        statement.bindLong(5, entity.getTimeMillis());
        if (entity.getLogDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLogDate());
        }
        // In this table uid is a nullable Long, unlike the String uid of the last-location table.
        // It is bound with bindLong only when present.
        if (entity.getUid() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getUid());
        }
      }
    };
    // Clears every row of the history table, because the statement has no WHERE clause.
    this.__preparedStmtOfDeleteLocationHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pulsate_location_history";
        return _query;
      }
    };
  }

  @Override
  public void insertLastLocation(final PulsateLastLocationDBO lastLocation) {
    // Room throws here if the current thread is inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPulsateLastLocationDBO.insert(lastLocation);
      // The insert commits only because success is marked before endTransaction. If insert throws,
      // endTransaction in the finally block rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertLocationHistory(final PulsateLocationHistoryDBO locationHistory) {
    // Same transaction pattern as insertLastLocation, but for one history row.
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
  public Object deleteLocationHistory(final Continuation<? super Unit> $completion) {
    // Passing true runs the work inside a transaction. The returned Object follows the Kotlin
    // suspend convention: it is either the result or a suspension marker, and the caller resumes
    // through $completion.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction starts. It is released in finally after
        // endTransaction, so it goes back for reuse even when the delete throws.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocationHistory.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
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
    // Takes a pooled query with one argument slot. The finally block releases it once the cursor
    // is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid is bound as NULL. Because uid=? never matches NULL in SQL, that call finds no row
    // and returns null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The signal lets the running query be aborted if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false means no transaction is opened, since this is a single read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PulsateLastLocationDBO>() {
      @Override
      public PulsateLastLocationDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name because SELECT * gives no fixed order. If the table lacks a
          // named column, the call throws.
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final PulsateLastLocationDBO _result;
          // Only the first matching row is read, so any further rows with the same uid are
          // ignored. With no match the result is null.
          if (_cursor.moveToFirst()) {
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final float _tmpAccuracy;
            // Accuracy is read as a float to match the constructor of PulsateLastLocationDBO.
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
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Single<List<PulsateLocationHistoryDBO>> getAllLocationHistory() {
    final String _sql = "SELECT `pulsate_location_history`.`latitude` AS `latitude`, `pulsate_location_history`.`longitude` AS `longitude`, `pulsate_location_history`.`accuracy` AS `accuracy`, `pulsate_location_history`.`provider` AS `provider`, `pulsate_location_history`.`timeMillis` AS `timeMillis`, `pulsate_location_history`.`logDate` AS `logDate`, `pulsate_location_history`.`uid` AS `uid` FROM pulsate_location_history";
    // Has zero argument slots. The statement is not released after each run, so every subscription
    // to the Single can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs each time the Single is subscribed, not when this method returns.
    return RxRoom.createSingle(new Callable<List<PulsateLocationHistoryDBO>>() {
      @Override
      public List<PulsateLocationHistoryDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Pre-sizing with getCount() avoids growing the list. An empty table yields an empty
          // list, not null.
          final List<PulsateLocationHistoryDBO> _result = new ArrayList<PulsateLocationHistoryDBO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PulsateLocationHistoryDBO _item;
            final double _tmpLatitude;
            // Columns are read by fixed positions 0 to 6, which match the aliased column list in
            // _sql. Reordering that list would break these indexes.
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
            // A NULL uid stays null instead of becoming 0, because getLong would return 0 for
            // NULL.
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

      // Releases the pooled statement only when this Callable is finalized, because every
      // subscription reuses it until then.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list, as no column in these tables needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
