/*
 * Stores and reads screen records in the pulsate_screen_record table for coroutine callers.
 * insertScreenRecord writes one row, deleteAllScreenRecords empties the table, and
 * getAllScreenRecords returns every row as PulsateScreenRecordDBO objects. Each method passes its
 * SQL work to CoroutinesRoom.execute as a Callable, together with the continuation, and returns
 * what execute returns. Both writes run in an explicit transaction that commits only if
 * setTransactionSuccessful was reached. The insertion adapter and the delete statement are built
 * once in the constructor and reused on every call.
 */
package com.obvora.internal.features.analytics.screen.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.obvora.internal.features.analytics.screen.room.models.PulsateScreenRecordDBO;

import kotlin.Unit;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class PulsateScreenRecordDao_Impl implements PulsateScreenRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PulsateScreenRecordDBO> __insertionAdapterOfPulsateScreenRecordDBO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllScreenRecords;

  public PulsateScreenRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPulsateScreenRecordDBO = new EntityInsertionAdapter<PulsateScreenRecordDBO>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final PulsateScreenRecordDBO entity) {
        // uid is a nullable Long, so null binds SQL NULL at placeholder 1. Placeholders 1 to 5
        // follow the column order in createQuery.
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getUid());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        // startAt, endAt and timeSpent are primitives, so they are bound with no null check.
        statement.bindLong(3, entity.getStartAt());
        statement.bindLong(4, entity.getEndAt());
        statement.bindDouble(5, entity.getTimeSpent());
      }

      @Override
      public String createQuery() {
        // OR REPLACE means that if an insert would break a uniqueness constraint, the conflicting
        // row is replaced instead of the insert failing.
        return "INSERT OR REPLACE INTO `pulsate_screen_record` (`uid`,`name`,`startAt`,`endAt`,`timeSpent`) VALUES (?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfDeleteAllScreenRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pulsate_screen_record";
        return _query;
      }
    };
  }

  @Override
  public Object insertScreenRecord(final PulsateScreenRecordDBO screenRecord,
      final Continuation<? super Unit> continuation) {
    // The true flag asks Room to run the callable in its transaction context.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPulsateScreenRecordDBO.insert(screenRecord);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction in finally commits if setTransactionSuccessful ran and rolls back
          // otherwise, for example when insert throws.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllScreenRecords(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction begins. It is released in
        // finally after endTransaction, so it goes back for reuse even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllScreenRecords.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllScreenRecords.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllScreenRecords(
      final Continuation<? super List<PulsateScreenRecordDBO>> continuation) {
    final String _sql = "SELECT `pulsate_screen_record`.`uid` AS `uid`, `pulsate_screen_record`.`name` AS `name`, `pulsate_screen_record`.`startAt` AS `startAt`, `pulsate_screen_record`.`endAt` AS `endAt`, `pulsate_screen_record`.`timeSpent` AS `timeSpent` FROM pulsate_screen_record";
    // The query has no bind arguments, hence the count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is used. The cancellation signal lets a cancelled coroutine abort
    // a query that is still running.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PulsateScreenRecordDBO>>() {
      @Override
      public List<PulsateScreenRecordDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from the cursor's row count. An empty table gives an empty list, not
          // null.
          final List<PulsateScreenRecordDBO> _result = new ArrayList<PulsateScreenRecordDBO>(_cursor.getCount());
          // Columns are read by their position in the SELECT list
          while(_cursor.moveToNext()) {
            final PulsateScreenRecordDBO _item;
            final Long _tmpUid;
            // uid and name are the only columns checked for NULL. A row with NULL uid and name
            // "Home" becomes a DBO with a null uid and the name "Home".
            if (_cursor.isNull(0)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(0);
            }
            final String _tmpName;
            if (_cursor.isNull(1)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(1);
            }
            final long _tmpStartAt;
            // These columns are read without a null check because the matching DBO fields are
            // primitives.
            _tmpStartAt = _cursor.getLong(2);
            final long _tmpEndAt;
            _tmpEndAt = _cursor.getLong(3);
            final double _tmpTimeSpent;
            _tmpTimeSpent = _cursor.getDouble(4);
            _item = new PulsateScreenRecordDBO(_tmpUid,_tmpName,_tmpStartAt,_tmpEndAt,_tmpTimeSpent);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled RoomSQLiteQuery is released in finally, so both
          // happen even if building a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * The list is empty because every column maps straight to a Long, String, long or double, so no
   * type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
