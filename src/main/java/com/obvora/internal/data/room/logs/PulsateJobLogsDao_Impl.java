/*
 * Stores, clears and reads job log rows in pulsate_job_logs through suspend-style methods that
 * take a Kotlin Continuation and pass the work to CoroutinesRoom.execute. The two writes pass true
 * so Room runs them as transactional work, and each wraps its one statement in an explicit
 * transaction. The read passes false along with a cancellation signal, so cancelling the calling
 * coroutine can abort the query. The read maps each row to a PulsateJobLogDBO by fixed column
 * position and returns its pooled query in the same finally block that closes the cursor.
 */
package com.obvora.internal.data.room.logs;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.obvora.internal.data.room.logs.models.PulsateJobLogDBO;

import kotlin.Unit;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class PulsateJobLogsDao_Impl implements PulsateJobLogsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PulsateJobLogDBO> __insertionAdapterOfPulsateJobLogDBO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPulsateJobLogs;

  public PulsateJobLogsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPulsateJobLogDBO = new EntityInsertionAdapter<PulsateJobLogDBO>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites an existing row that collides on a uniqueness constraint instead
        // of failing the insert.
        return "INSERT OR REPLACE INTO `pulsate_job_logs` (`tag`,`message`,`time`,`logDate`,`uid`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateJobLogDBO value) {
        if (value.getTag() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTag());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessage());
        }
        // time is a primitive long and is always bound, while uid is a nullable Long, so a missing
        // id is bound as NULL.
        stmt.bindLong(3, value.getTime());
        if (value.getLogDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLogDate());
        }
        if (value.getUid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getUid());
        }
      }
    };
    this.__preparedStmtOfDeleteAllPulsateJobLogs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pulsate_job_logs";
        return _query;
      }
    };
  }

  @Override
  public Object insertPulsateJobLog(final PulsateJobLogDBO pulsateJobLog,
      final Continuation<? super Unit> continuation) {
    // The true flag marks this as a write, so Room runs the callable as transactional work and
    // resumes the continuation with Unit once it completes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The insert commits only if setTransactionSuccessful runs; an exception from insert is
        // rolled back by endTransaction in finally.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPulsateJobLogDBO.insert(pulsateJobLog);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllPulsateJobLogs(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared DELETE is acquired on each call and released in finally after the transaction
        // ends, so it is returned even if the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPulsateJobLogs.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllPulsateJobLogs.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllPulsateJobLog(final Continuation<? super List<PulsateJobLogDBO>> continuation) {
    final String _sql = "SELECT `pulsate_job_logs`.`tag` AS `tag`, `pulsate_job_logs`.`message` AS `message`, `pulsate_job_logs`.`time` AS `time`, `pulsate_job_logs`.`logDate` AS `logDate`, `pulsate_job_logs`.`uid` AS `uid` FROM pulsate_job_logs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets Room abort the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PulsateJobLogDBO>>() {
      @Override
      public List<PulsateJobLogDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are read by position 0 to 4 because the SELECT lists them in that order.
          final List<PulsateJobLogDBO> _result = new ArrayList<PulsateJobLogDBO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PulsateJobLogDBO _item;
            final String _item_tag;
            if (_cursor.isNull(0)) {
              _item_tag = null;
            } else {
              _item_tag = _cursor.getString(0);
            }
            final String _item_message;
            if (_cursor.isNull(1)) {
              _item_message = null;
            } else {
              _item_message = _cursor.getString(1);
            }
            final long _item_time;
            _item_time = _cursor.getLong(2);
            final String _item_logDate;
            if (_cursor.isNull(3)) {
              _item_logDate = null;
            } else {
              _item_logDate = _cursor.getString(3);
            }
            // uid is read into a nullable Long, so a NULL column stays null instead of becoming 0.
            final Long _item_uid;
            if (_cursor.isNull(4)) {
              _item_uid = null;
            } else {
              _item_uid = _cursor.getLong(4);
            }
            _item = new PulsateJobLogDBO(_item_tag,_item_message,_item_time,_item_logDate,_item_uid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query goes back to Room's pool after one run, so this callable must not be
          // executed again.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * No type converters are needed because all five fields map to plain SQLite types.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
