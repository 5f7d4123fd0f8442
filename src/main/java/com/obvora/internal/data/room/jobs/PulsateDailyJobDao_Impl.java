/*
 * Room DAO for the `pulsate_daily_job` table, which can read all rows, insert or replace one row,
 * and delete every row. Each method hands its work to CoroutinesRoom.execute together with the
 * caller's Continuation, so it suspends instead of blocking, and returns whatever execute returns.
 * The insert and the delete wrap their statements in an explicit transaction. The read runs as a
 * single query whose cursor and statement are released in a finally block.
 */
package com.obvora.internal.data.room.jobs;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.obvora.internal.data.room.jobs.models.PulsateDailyJobDBO;

import kotlin.Unit;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PulsateDailyJobDao_Impl implements PulsateDailyJobDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PulsateDailyJobDBO> __insertionAdapterOfPulsateDailyJobDBO;

  private final SharedSQLiteStatement __preparedStmtOfDeletePulsateDailyJobDBO;

  public PulsateDailyJobDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // `nullif(?, 0)` turns a `uid` of 0 into NULL, so SQLite assigns a new id; for example, uid 0
    // inserts a new row, while uid 5 replaces the row whose uid is 5 because of OR REPLACE.
    this.__insertionAdapterOfPulsateDailyJobDBO = new EntityInsertionAdapter<PulsateDailyJobDBO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pulsate_daily_job` (`uid`,`lastDailyStatSync`,`lastDailyLocationReset`,`lastDailyNewRelicSync`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateDailyJobDBO value) {
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getLastDailyStatSync());
        stmt.bindLong(3, value.getLastDailyLocationReset());
        stmt.bindLong(4, value.getLastDailyNewRelicSync());
      }
    };
    // The delete statement is compiled once and shared across calls; each use must pair acquire
    // with release.
    this.__preparedStmtOfDeletePulsateDailyJobDBO = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pulsate_daily_job";
        return _query;
      }
    };
  }

  @Override
  public Object getPulsateDailyJobDBO(final Continuation<? super List<PulsateDailyJobDBO>> cont) {
    final String _sql = "SELECT `pulsate_daily_job`.`uid` AS `uid`, `pulsate_daily_job`.`lastDailyStatSync` AS `lastDailyStatSync`, `pulsate_daily_job`.`lastDailyLocationReset` AS `lastDailyLocationReset`, `pulsate_daily_job`.`lastDailyNewRelicSync` AS `lastDailyNewRelicSync` FROM pulsate_daily_job";
    // The argument count is 0 because the query binds no parameters; the pooled statement is
    // handed back in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read needs no transaction; the cancellation signal lets a cancelled
    // coroutine stop the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PulsateDailyJobDBO>>() {
      @Override
      public List<PulsateDailyJobDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from the row count, and an empty table returns an empty list, not
          // null.
          final List<PulsateDailyJobDBO> _result = new ArrayList<PulsateDailyJobDBO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PulsateDailyJobDBO _item;
            final long _tmpUid;
            // Cursor indexes 0 to 3 follow the column order of the SELECT, so changing that order
            // means changing these reads too.
            _tmpUid = _cursor.getLong(0);
            final long _tmpLastDailyStatSync;
            _tmpLastDailyStatSync = _cursor.getLong(1);
            final long _tmpLastDailyLocationReset;
            _tmpLastDailyLocationReset = _cursor.getLong(2);
            final long _tmpLastDailyNewRelicSync;
            _tmpLastDailyNewRelicSync = _cursor.getLong(3);
            _item = new PulsateDailyJobDBO(_tmpUid,_tmpLastDailyStatSync,_tmpLastDailyLocationReset,_tmpLastDailyNewRelicSync);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, cont);
  }

  @Override
  public Object insertPulsateDailyJobDBO(final PulsateDailyJobDBO pulsateDailyJobDBO,
      final Continuation<? super Unit> cont) {
    // true runs the callable on Room's transaction path, matching the explicit transaction inside
    // it.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful must run before endTransaction; if insert throws, it is skipped
        // and endTransaction rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPulsateDailyJobDBO.insert(pulsateDailyJobDBO);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, cont);
  }

  @Override
  public Object deletePulsateDailyJobDBO(final Continuation<? super Unit> cont) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins and released after it ends, so
        // it goes back to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePulsateDailyJobDBO.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeletePulsateDailyJobDBO.release(_stmt);
        }
      }
    }, cont);
  }

  // The list is empty because every column maps to a long and needs no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
