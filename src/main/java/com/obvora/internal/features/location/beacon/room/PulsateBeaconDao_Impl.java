/*
 * Implements PulsateBeaconDao with Room over two tables, pulsate_active_beacon and pulsate_beacon.
 * Writes run synchronously on the calling thread inside a transaction, using insertion adapters
 * and a shared delete statement that the constructor builds once and reuses. Reads bind their
 * arguments when the method is called and return an RxJava Single whose callable runs the query on
 * subscription, mapping each cursor row to a DBO. Lookups by uid signal an EmptyResultSetException
 * error when no row matches, while the list queries emit an empty list instead.
 */
package com.obvora.internal.features.location.beacon.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.obvora.internal.features.location.beacon.room.models.PulsateActiveBeaconDBO;
import com.obvora.internal.features.location.beacon.room.models.PulsateBeaconDBO;

import androidx.room.rxjava3.RxRoom;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.room.rxjava3.EmptyResultSetException;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class PulsateBeaconDao_Impl implements PulsateBeaconDao {
  /**
   * Every statement, transaction and query in this class goes through this database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PulsateActiveBeaconDBO> __insertionAdapterOfPulsateActiveBeaconDBO;

  private final EntityInsertionAdapter<PulsateBeaconDBO> __insertionAdapterOfPulsateBeaconDBO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBeacons;

  public PulsateBeaconDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that clashes with an existing row on a key replaces that row
    // instead of failing with a constraint error.
    this.__insertionAdapterOfPulsateActiveBeaconDBO = new EntityInsertionAdapter<PulsateActiveBeaconDBO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pulsate_active_beacon` (`id1`,`id2`,`id3`,`event`,`uid`,`time_millis`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateActiveBeaconDBO value) {
        // Binding slots are 1-based and follow the column order in the INSERT: id1, id2, id3,
        // event and uid take slots 1 to 5, and time_millis takes slot 6; a null string is stored
        // as SQL NULL.
        if (value.getId1() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId1());
        }
        if (value.getId2() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId2());
        }
        if (value.getId3() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId3());
        }
        if (value.getEvent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEvent());
        }
        if (value.getUid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUid());
        }
        // time_millis is a primitive long, so it is bound with no null check.
        stmt.bindLong(6, value.getTime_millis());
      }
    };
    this.__insertionAdapterOfPulsateBeaconDBO = new EntityInsertionAdapter<PulsateBeaconDBO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pulsate_beacon` (`uuid`,`major`,`minor`,`uid`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateBeaconDBO value) {
        // Slots 1 to 4 map to uuid, major, minor and uid in the order the INSERT lists them.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getMajor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMajor());
        }
        if (value.getMinor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMinor());
        }
        if (value.getUid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUid());
        }
      }
    };
    // SharedSQLiteStatement compiles the DELETE once and hands out the same statement while it is
    // free, so each acquire must be paired with a release.
    this.__preparedStmtOfDeleteAllBeacons = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pulsate_beacon";
        return _query;
      }
    };
  }

  @Override
  public void insertActiveBeacon(final PulsateActiveBeaconDBO activeBeacon) {
    __db.assertNotSuspendingTransaction();
    // The insert is committed only if setTransactionSuccessful runs; if the insert throws, the
    // finally block ends the transaction without that flag and the write is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPulsateActiveBeaconDBO.insert(activeBeacon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBeacons(final List<PulsateBeaconDBO> beaconData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure part way through leaves none of
      // the rows stored; an empty list commits without changes.
      __insertionAdapterOfPulsateBeaconDBO.insert(beaconData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllBeacons() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block after
    // endTransaction, so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBeacons.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows that executeUpdateDelete returns is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllBeacons.release(_stmt);
    }
  }

  @Override
  public Single<PulsateActiveBeaconDBO> getActiveBeacon(final String uid) {
    // The uid is bound now but the query runs on each subscription. A null uid binds NULL, and
    // uid=NULL is never true in SQL, so that case always ends in EmptyResultSetException.
    final String _sql = "SELECT * FROM pulsate_active_beacon WHERE uid=?";
    // The pooled query is sized for one argument and goes back to the pool in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // RxRoom.createSingle runs the callable only when the Single is subscribed, and an exception
    // thrown by the callable reaches subscribers as an error.
    return RxRoom.createSingle(new Callable<PulsateActiveBeaconDBO>() {
      @Override
      public PulsateActiveBeaconDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * returns the table's columns in their defined order, so the indices are looked
          // up by name; a missing column throws here, before any row is read.
          final int _cursorIndexOfId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id1");
          final int _cursorIndexOfId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "id2");
          final int _cursorIndexOfId3 = CursorUtil.getColumnIndexOrThrow(_cursor, "id3");
          final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "time_millis");
          final PulsateActiveBeaconDBO _result;
          // Only the first row is read; if several rows share the uid, the others are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpId1;
            if (_cursor.isNull(_cursorIndexOfId1)) {
              _tmpId1 = null;
            } else {
              _tmpId1 = _cursor.getString(_cursorIndexOfId1);
            }
            final String _tmpId2;
            if (_cursor.isNull(_cursorIndexOfId2)) {
              _tmpId2 = null;
            } else {
              _tmpId2 = _cursor.getString(_cursorIndexOfId2);
            }
            final String _tmpId3;
            if (_cursor.isNull(_cursorIndexOfId3)) {
              _tmpId3 = null;
            } else {
              _tmpId3 = _cursor.getString(_cursorIndexOfId3);
            }
            final String _tmpEvent;
            if (_cursor.isNull(_cursorIndexOfEvent)) {
              _tmpEvent = null;
            } else {
              _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
            }
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final long _tmpTime_millis;
            _tmpTime_millis = _cursor.getLong(_cursorIndexOfTimeMillis);
            _result = new PulsateActiveBeaconDBO(_tmpId1,_tmpId2,_tmpId3,_tmpEvent,_tmpUid,_tmpTime_millis);
          } else {
            _result = null;
          }
          // RxJava's Single cannot emit null, so when no row matches, an exception carrying the
          // SQL text is thrown and delivered as the error.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed whether mapping succeeds or throws.
          _cursor.close();
        }
      }

      // The pooled statement is released only when this callable is garbage-collected, not when
      // the Single completes, so the same Single can be subscribed again and rerun the query.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<PulsateActiveBeaconDBO>> getAllActiveBeacons() {
    // Every column is aliased in a fixed order, so the loop below reads by position: id1 is 0, id2
    // 1, id3 2, event 3, uid 4, time_millis 5.
    final String _sql = "SELECT `pulsate_active_beacon`.`id1` AS `id1`, `pulsate_active_beacon`.`id2` AS `id2`, `pulsate_active_beacon`.`id3` AS `id3`, `pulsate_active_beacon`.`event` AS `event`, `pulsate_active_beacon`.`uid` AS `uid`, `pulsate_active_beacon`.`time_millis` AS `time_millis` FROM pulsate_active_beacon";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<PulsateActiveBeaconDBO>>() {
      @Override
      public List<PulsateActiveBeaconDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is pre-sized to the cursor's row count; with no rows the Single emits an
          // empty list rather than an error.
          final List<PulsateActiveBeaconDBO> _result = new ArrayList<PulsateActiveBeaconDBO>(_cursor.getCount());
          // moveToNext starts before the first row, so each pass maps exactly one row and the loop
          // stops after the last.
          while(_cursor.moveToNext()) {
            final PulsateActiveBeaconDBO _item;
            final String _tmpId1;
            if (_cursor.isNull(0)) {
              _tmpId1 = null;
            } else {
              _tmpId1 = _cursor.getString(0);
            }
            final String _tmpId2;
            if (_cursor.isNull(1)) {
              _tmpId2 = null;
            } else {
              _tmpId2 = _cursor.getString(1);
            }
            final String _tmpId3;
            if (_cursor.isNull(2)) {
              _tmpId3 = null;
            } else {
              _tmpId3 = _cursor.getString(2);
            }
            final String _tmpEvent;
            if (_cursor.isNull(3)) {
              _tmpEvent = null;
            } else {
              _tmpEvent = _cursor.getString(3);
            }
            final String _tmpUid;
            if (_cursor.isNull(4)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(4);
            }
            final long _tmpTime_millis;
            _tmpTime_millis = _cursor.getLong(5);
            _item = new PulsateActiveBeaconDBO(_tmpId1,_tmpId2,_tmpId3,_tmpEvent,_tmpUid,_tmpTime_millis);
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
  public Single<List<PulsateBeaconDBO>> getAllBeacons() {
    // Positions are fixed by the aliases: uuid is 0, major 1, minor 2, uid 3.
    final String _sql = "SELECT `pulsate_beacon`.`uuid` AS `uuid`, `pulsate_beacon`.`major` AS `major`, `pulsate_beacon`.`minor` AS `minor`, `pulsate_beacon`.`uid` AS `uid` FROM pulsate_beacon";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<PulsateBeaconDBO>>() {
      @Override
      public List<PulsateBeaconDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<PulsateBeaconDBO> _result = new ArrayList<PulsateBeaconDBO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PulsateBeaconDBO _item;
            final String _tmpUuid;
            if (_cursor.isNull(0)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(0);
            }
            final String _tmpMajor;
            if (_cursor.isNull(1)) {
              _tmpMajor = null;
            } else {
              _tmpMajor = _cursor.getString(1);
            }
            final String _tmpMinor;
            if (_cursor.isNull(2)) {
              _tmpMinor = null;
            } else {
              _tmpMinor = _cursor.getString(2);
            }
            final String _tmpUid;
            if (_cursor.isNull(3)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(3);
            }
            _item = new PulsateBeaconDBO(_tmpUuid,_tmpMajor,_tmpMinor,_tmpUid);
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
  public Single<PulsateBeaconDBO> getBeacon(final String uid) {
    // The same rules as the active-beacon lookup apply: the uid is bound at call time, and a null
    // uid or no matching row gives EmptyResultSetException.
    final String _sql = "SELECT * FROM pulsate_beacon WHERE uid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    return RxRoom.createSingle(new Callable<PulsateBeaconDBO>() {
      @Override
      public PulsateBeaconDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name because SELECT * does not fix their positions in this code.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "major");
          final int _cursorIndexOfMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "minor");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final PulsateBeaconDBO _result;
          // Only the first matching row becomes the result.
          if(_cursor.moveToFirst()) {
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpMajor;
            if (_cursor.isNull(_cursorIndexOfMajor)) {
              _tmpMajor = null;
            } else {
              _tmpMajor = _cursor.getString(_cursorIndexOfMajor);
            }
            final String _tmpMinor;
            if (_cursor.isNull(_cursorIndexOfMinor)) {
              _tmpMinor = null;
            } else {
              _tmpMinor = _cursor.getString(_cursorIndexOfMinor);
            }
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            _result = new PulsateBeaconDBO(_tmpUuid,_tmpMajor,_tmpMinor,_tmpUid);
          } else {
            _result = null;
          }
          // No match leaves _result null, which is turned into an error because a Single cannot
          // emit null.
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

  /**
   * The list is empty because every column here is stored as a string or long, with no type
   * converter involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
