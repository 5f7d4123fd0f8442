/*
 * Stores and reads plain log rows. The constructor ties an INSERT OR REPLACE adapter and a
 * reusable DELETE statement to one database, and the insert and delete methods each make one call
 * on them. getAllPulsateLogsForTag binds its pattern once and maps every result row back into a
 * PulsateLogDBO by column name.
 */
package com.obvora.internal.data.room.logs;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvora.internal.data.room.logs.models.PulsateLogDBO;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for the pulsate_logs table. Writes block the calling thread and run in their own
 * transaction; the read is a Single that runs the query on each subscription.
 */
public final class PulsateLogsDao_Impl implements PulsateLogsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PulsateLogDBO> __insertionAdapterOfPulsateLogDBO;

  /**
   * One reusable DELETE statement, taken with acquire and given back with release in
   * deletePulsateLogs.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePulsateLogs;

  public PulsateLogsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPulsateLogDBO = new EntityInsertionAdapter<PulsateLogDBO>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: a log carrying the uid of a stored row overwrites that row instead of
        // failing. Bind indexes 1 to 5 follow this column list.
        return "INSERT OR REPLACE INTO `pulsate_logs` (`tag`,`message`,`time`,`logDate`,`uid`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateLogDBO value) {
        stmt.bindString(1, value.getTag());
        stmt.bindString(2, value.getMessage());
        stmt.bindLong(3, value.getTime());
        if (value.getLogDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLogDate());
        }
        // A null uid binds SQL NULL, so AUTOINCREMENT assigns the next id.
        if (value.getUid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getUid());
        }
      }
    };
    this.__preparedStmtOfDeletePulsateLogs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pulsate_logs";
        return _query;
      }
    };
  }

  @Override
  public void insertPulsateLog(PulsateLogDBO pulsateLogDBO) {
    // Room rejects this blocking call when it is made inside a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPulsateLogDBO.insert(pulsateLogDBO);
      // endTransaction commits only if this line was reached; if insert throws, the row is rolled
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePulsateLogs() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so a failing
    // delete still gives the statement back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePulsateLogs.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePulsateLogs.release(_stmt);
    }
  }

  /**
   * tag is a LIKE pattern: callers pass "%" + tag + "%" to match it anywhere in the stored tag.
   */
  @Override
  public Single<List<PulsateLogDBO>> getAllPulsateLogsForTag(String tag) {
    // SQLite's LIKE ignores ASCII case and treats _ as any one character, so "%geo%" matches both
    // "Geofence" and "GEO_JOB".
    final String _sql = "SELECT * FROM pulsate_logs WHERE tag LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, tag);
    return RxRoom.createSingle(new Callable<List<PulsateLogDBO>>() {
      @Override
      public List<PulsateLogDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once, so the SELECT * column order does not matter; a
          // missing column throws.
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfLogDate = CursorUtil.getColumnIndexOrThrow(_cursor, "logDate");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          // An empty table gives an empty list, so the Single succeeds rather than failing.
          final List<PulsateLogDBO> _result = new ArrayList<PulsateLogDBO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpTag = _cursor.getString(_cursorIndexOfTag);
            final String _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            final long _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final String _tmpLogDate;
            // A NULL logDate or uid is kept as null; getString and getLong are only called on
            // non-NULL values.
            if (_cursor.isNull(_cursorIndexOfLogDate)) {
              _tmpLogDate = null;
            } else {
              _tmpLogDate = _cursor.getString(_cursorIndexOfLogDate);
            }
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            _result.add(new PulsateLogDBO(_tmpTag, _tmpMessage, _tmpTime, _tmpLogDate, _tmpUid));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released only when this callable is garbage-collected, so every subscription
      // re-runs the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * No type converters are needed: every column is a String, long or Long bound directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
