/*
 * Moves user profiles, the active-user record, pending user actions and pending user updates
 * between entity objects and SQLite rows. The constructor prepares one adapter per write shape
 * plus two shared DELETE statements, all on the same database. Each public write hands a single
 * adapter call to write() and the two clear methods go through deleteAll(). Each read acquires a
 * fresh query, binds its arguments and passes a cursor-mapping lambda to read(). bindUserData
 * fixes the column order used by both the user-data insert and update, and readUserActions is
 * shared by both action queries.
 */
package com.obvora.internal.data.room.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvora.internal.data.room.PulsateAppDatabaseConverters;
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO;
import com.obvora.internal.data.room.user.models.PulsateUserActionDBO;
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO;
import com.obvora.internal.data.room.user.models.PulsateUserUpdateDBO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for pulsate_user_data, pulsate_current_user, pulsate_user_action and
 * pulsate_user_update. Every method returns through CoroutinesRoom.execute; writes run in a
 * transaction, reads do not. occurredAtList is stored as JSON text through
 * PulsateAppDatabaseConverters.
 */
public final class PulsateUserDao_Impl implements PulsateUserDao {
  /**
   * Every adapter, shared statement and query in this class runs against this one database.
   */
  private final RoomDatabase __db;

  /**
   * Each adapter pairs one SQL write with the code that binds an entity to it; public methods
   * reach them only through write().
   */
  private final EntityInsertionAdapter<PulsateUserDataDBO> __insertionAdapterOfPulsateUserDataDBO;

  private final EntityDeletionOrUpdateAdapter<PulsateUserDataDBO> __updateAdapterOfPulsateUserDataDBO;

  private final EntityInsertionAdapter<PulsateCurrentUserDBO> __insertionAdapterOfPulsateCurrentUserDBO;

  private final EntityInsertionAdapter<PulsateUserActionDBO> __insertionAdapterOfPulsateUserActionDBO;

  private final EntityDeletionOrUpdateAdapter<PulsateUserActionDBO> __deletionAdapterOfPulsateUserActionDBO;

  private final EntityInsertionAdapter<PulsateUserUpdateDBO> __insertionAdapterOfPulsateUserUpdateDBO;

  /**
   * Reusable whole-table deletes, taken with acquire and given back with release inside
   * deleteAll().
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUserUpdates;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUserActions;

  /**
   * No SQL runs here; the constructor only ties each query string and binder to __db.
   */
  public PulsateUserDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // ABORT: inserting an alias that already has a row throws.
    this.__insertionAdapterOfPulsateUserDataDBO = new EntityInsertionAdapter<PulsateUserDataDBO>(__db) {
      @Override
      public String createQuery() {
        // The column list must stay in the order of bindUserData's indexes 1 to 16. Adding or
        // moving a column means changing this query, the update query and that method together.
        return "INSERT OR ABORT INTO `pulsate_user_data` (`alias`,`firstName`,`lastName`,`email`,`phoneNumber`,`avatar`,`gender`,`age`,`privacy`,`isAuthorized`,`isLocationEnabled`,`isGeofenceEnabled`,`isBeaconEnabled`,`sendLocationWithBeacons`,`isInAppEnabled`,`isPushEnabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PulsateUserDataDBO entity) {
        bindUserData(statement, entity);
      }
    };
    // The row is found by its alias, bound once more after the 16 columns.
    this.__updateAdapterOfPulsateUserDataDBO = new EntityDeletionOrUpdateAdapter<PulsateUserDataDBO>(__db) {
      @Override
      public String createQuery() {
        // alias is set to the same value it is matched on, so it never changes. OR REPLACE only
        // acts when a new value causes a constraint conflict.
        return "UPDATE OR REPLACE `pulsate_user_data` SET `alias` = ?,`firstName` = ?,`lastName` = ?,`email` = ?,`phoneNumber` = ?,`avatar` = ?,`gender` = ?,`age` = ?,`privacy` = ?,`isAuthorized` = ?,`isLocationEnabled` = ?,`isGeofenceEnabled` = ?,`isBeaconEnabled` = ?,`sendLocationWithBeacons` = ?,`isInAppEnabled` = ?,`isPushEnabled` = ? WHERE `alias` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PulsateUserDataDBO entity) {
        bindUserData(statement, entity);
        statement.bindString(17, entity.getAlias());
      }
    };
    this.__insertionAdapterOfPulsateCurrentUserDBO = new EntityInsertionAdapter<PulsateCurrentUserDBO>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a uid of 0 into NULL, so 0 plays the part a null uid plays in the other
        // inserts. Any other uid is written as given, and OR REPLACE first removes a row it
        // clashes with.
        return "INSERT OR REPLACE INTO `pulsate_current_user` (`uid`,`alias`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PulsateCurrentUserDBO entity) {
        statement.bindLong(1, entity.getUid());
        statement.bindString(2, entity.getAlias());
      }
    };
    this.__insertionAdapterOfPulsateUserActionDBO = new EntityInsertionAdapter<PulsateUserActionDBO>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: an action carrying the uid of a stored row replaces that whole row,
        // occurredAtList included.
        return "INSERT OR REPLACE INTO `pulsate_user_action` (`uid`,`guid`,`action`,`type`,`occurredAtList`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PulsateUserActionDBO entity) {
        // A null uid binds SQL NULL, so AUTOINCREMENT assigns the next id.
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getUid());
        }
        statement.bindString(2, entity.getGuid());
        statement.bindString(3, entity.getAction());
        statement.bindString(4, entity.getType());
        // The list goes into one text column through fromArrayListNonNull; readUserActions turns
        // it back with fromStringNonNull.
        statement.bindString(5, PulsateAppDatabaseConverters.fromArrayListNonNull(entity.getOccurredAtList()));
      }
    };
    this.__deletionAdapterOfPulsateUserActionDBO = new EntityDeletionOrUpdateAdapter<PulsateUserActionDBO>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `pulsate_user_action` WHERE `uid` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PulsateUserActionDBO entity) {
        // A null uid binds NULL, and uid = NULL is never true in SQL, so an action with a null uid
        // deletes no row.
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getUid());
        }
      }
    };
    // ABORT: a second pending update for the same key throws.
    this.__insertionAdapterOfPulsateUserUpdateDBO = new EntityInsertionAdapter<PulsateUserUpdateDBO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `pulsate_user_update` (`key`,`type`,`value`,`valueType`,`occuredAt`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PulsateUserUpdateDBO entity) {
        statement.bindString(1, entity.getKey());
        statement.bindString(2, entity.getType());
        statement.bindString(3, entity.getValue());
        statement.bindString(4, entity.getValueType());
        // occuredAt is bound as a long and read back with getLong in getUserUpdates.
        statement.bindLong(5, entity.getOccuredAt());
      }
    };
    this.__preparedStmtOfDeleteAllUserUpdates = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM pulsate_user_update";
      }
    };
    this.__preparedStmtOfDeleteAllUserActions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM pulsate_user_action";
      }
    };
  }

  /**
   * Shared by the insert and update adapters so both bind the same 16 columns identically; the
   * update binds its key at 17 itself. Each boolean is stored as 1 or 0, and getUserDataForAlias
   * reads any non-zero value back as true.
   */
  private static void bindUserData(final SupportSQLiteStatement statement, final PulsateUserDataDBO entity) {
    statement.bindString(1, entity.getAlias());
    statement.bindString(2, entity.getFirstName());
    statement.bindString(3, entity.getLastName());
    statement.bindString(4, entity.getEmail());
    statement.bindString(5, entity.getPhoneNumber());
    statement.bindString(6, entity.getAvatar());
    statement.bindString(7, entity.getGender());
    statement.bindString(8, entity.getAge());
    statement.bindLong(9, entity.getPrivacy() ? 1 : 0);
    statement.bindLong(10, entity.isAuthorized() ? 1 : 0);
    statement.bindLong(11, entity.isLocationEnabled() ? 1 : 0);
    statement.bindLong(12, entity.isGeofenceEnabled() ? 1 : 0);
    statement.bindLong(13, entity.isBeaconEnabled() ? 1 : 0);
    statement.bindLong(14, entity.getSendLocationWithBeacons() ? 1 : 0);
    statement.bindLong(15, entity.isInAppEnabled() ? 1 : 0);
    statement.bindLong(16, entity.isPushEnabled() ? 1 : 0);
  }

  /**
   * Runs one write in its own transaction; a failure rolls it back and reaches the caller.
   */
  private Object write(final Runnable body, final Continuation<? super Unit> continuation) {
    // The Object return and trailing Continuation are how a suspend function is called from Java;
    // the Callable result is always Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          body.run();
          // Placed after body.run() and before endTransaction, which commits only when this line
          // was reached.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Same flow as write(), but with a shared statement acquired before the transaction and released
   * in finally after endTransaction. This way a failing delete still gives the statement back for
   * the next call.
   */
  private Object deleteAll(final SharedSQLiteStatement statement, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = statement.acquire();
        __db.beginTransaction();
        try {
          // Removes every row of the table; the affected-row count is dropped and the caller only
          // receives Unit.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          statement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Works with updateUserData and getUserDataForAlias: insert throws when the alias already has a
   * row. The update's changed-row count is dropped, so it silently does nothing for an alias with
   * no row. Choosing between the two depends on whether the lookup found a row.
   */
  @Override
  public Object insertUserData(final PulsateUserDataDBO pulsateUserDataDBO, final Continuation<? super Unit> continuation) {
    return write(() -> __insertionAdapterOfPulsateUserDataDBO.insert(pulsateUserDataDBO), continuation);
  }

  @Override
  public Object updateUserData(final PulsateUserDataDBO pulsateUserDataDBO, final Continuation<? super Unit> continuation) {
    return write(() -> __updateAdapterOfPulsateUserDataDBO.handle(pulsateUserDataDBO), continuation);
  }

  @Override
  public Object insertCurrentUser(final PulsateCurrentUserDBO pulsateCurrentUserDBO, final Continuation<? super Unit> continuation) {
    return write(() -> __insertionAdapterOfPulsateCurrentUserDBO.insert(pulsateCurrentUserDBO), continuation);
  }

  @Override
  public Object insertUserAction(final PulsateUserActionDBO pulsateUserActionDBO, final Continuation<? super Unit> continuation) {
    return write(() -> __insertionAdapterOfPulsateUserActionDBO.insert(pulsateUserActionDBO), continuation);
  }

  @Override
  public Object deleteUserAction(final PulsateUserActionDBO pulsateUserActionDBO, final Continuation<? super Unit> continuation) {
    return write(() -> __deletionAdapterOfPulsateUserActionDBO.handle(pulsateUserActionDBO), continuation);
  }

  @Override
  public Object insertUserUpdate(final PulsateUserUpdateDBO pulsateUserUpdateDBO, final Continuation<? super Unit> continuation) {
    return write(() -> __insertionAdapterOfPulsateUserUpdateDBO.insert(pulsateUserUpdateDBO), continuation);
  }

  @Override
  public Object deleteAllUserUpdates(final Continuation<? super Unit> continuation) {
    return deleteAll(__preparedStmtOfDeleteAllUserUpdates, continuation);
  }

  @Override
  public Object deleteAllUserActions(final Continuation<? super Unit> continuation) {
    return deleteAll(__preparedStmtOfDeleteAllUserActions, continuation);
  }

  /**
   * Runs a read without a transaction and releases the query when done.
   */
  private <T> Object read(final RoomSQLiteQuery _statement, final CursorReader<T> reader, final Continuation<? super T> continuation) {
    // The signal lets Room cancel the running query when the awaiting coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: the read runs outside a transaction. Each write commits as a whole, though, so a read
    // sees a write entirely or not at all.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<T>() {
      @Override
      public T call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return reader.read(_cursor);
        } finally {
          // The cursor is closed and the pooled query released even if the reader throws. The
          // query is dead after this, which is why each public read acquires its own.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Turns a cursor positioned before its first row into one result; read() closes the cursor
   * afterwards, so a reader must not keep it.
   */
  private interface CursorReader<T> {
    T read(Cursor cursor);
  }

  @Override
  public Object getUserDataForAlias(final String alias, final Continuation<? super PulsateUserDataDBO> continuation) {
    // LIMIT 1 by alias; when no row matches, moveToFirst returns false and the method gives null
    // rather than throwing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pulsate_user_data WHERE alias = ? LIMIT 1", 1);
    _statement.bindString(1, alias);
    return read(_statement, _cursor -> {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      // Columns are found by name, so the SELECT * order does not matter and a missing column
      // throws. For example, a stored privacy of 0 gives false and 1 gives true.
      return new PulsateUserDataDBO(
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "alias")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "firstName")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "lastName")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "email")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "avatar")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "gender")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "age")),
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "privacy")) != 0,
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isAuthorized")) != 0,
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationEnabled")) != 0,
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isGeofenceEnabled")) != 0,
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isBeaconEnabled")) != 0,
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "sendLocationWithBeacons")) != 0,
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isInAppEnabled")) != 0,
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isPushEnabled")) != 0);
    }, continuation);
  }

  @Override
  public Object getActiveUserAlias(final Continuation<? super PulsateCurrentUserDBO> continuation) {
    // Returns the first row the query yields, or null when the table is empty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pulsate_current_user LIMIT 1", 0);
    return read(_statement, _cursor -> {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      return new PulsateCurrentUserDBO(
          _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "uid")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "alias")));
    }, continuation);
  }

  /**
   * Shared by getUserActions and getUserAction. Indexes are resolved once before the loop, the
   * list is sized to the row count, and an empty cursor gives an empty list.
   */
  private static List<PulsateUserActionDBO> readUserActions(final Cursor _cursor) {
    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
    final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
    final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    final int _cursorIndexOfOccurredAtList = CursorUtil.getColumnIndexOrThrow(_cursor, "occurredAtList");
    final List<PulsateUserActionDBO> _result = new ArrayList<PulsateUserActionDBO>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      // uid is nullable in the entity, so a NULL column stays null instead of being read through
      // getLong.
      final Long _tmpUid = _cursor.isNull(_cursorIndexOfUid) ? null : _cursor.getLong(_cursorIndexOfUid);
      _result.add(new PulsateUserActionDBO(
          _tmpUid,
          _cursor.getString(_cursorIndexOfGuid),
          _cursor.getString(_cursorIndexOfAction),
          _cursor.getString(_cursorIndexOfType),
          PulsateAppDatabaseConverters.fromStringNonNull(_cursor.getString(_cursorIndexOfOccurredAtList))));
    }
    return _result;
  }

  @Override
  public Object getUserActions(final Continuation<? super List<PulsateUserActionDBO>> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pulsate_user_action", 0);
    // All stored actions in the order SQLite yields them; an empty table gives an empty list,
    // never null.
    return read(_statement, PulsateUserDao_Impl::readUserActions, continuation);
  }

  @Override
  public Object getUserAction(final String guid, final String action, final String type,
      final Continuation<? super PulsateUserActionDBO> continuation) {
    // All three must match: a row stored with guid "a1", action "open" and type "push" is not
    // found by a lookup for type "card".
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pulsate_user_action WHERE guid = ? AND action = ? AND type = ? LIMIT 1", 3);
    _statement.bindString(1, guid);
    _statement.bindString(2, action);
    _statement.bindString(3, type);
    return read(_statement, _cursor -> {
      final List<PulsateUserActionDBO> _rows = readUserActions(_cursor);
      // LIMIT 1 leaves at most one element, so an empty list means no match and yields null.
      return _rows.isEmpty() ? null : _rows.get(0);
    }, continuation);
  }

  @Override
  public Object getUserUpdates(final Continuation<? super List<PulsateUserUpdateDBO>> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pulsate_user_update", 0);
    // Reads every pending update row into a list; as with getUserActions, an empty table gives an
    // empty list rather than null.
    return read(_statement, _cursor -> {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfValueType = CursorUtil.getColumnIndexOrThrow(_cursor, "valueType");
      final int _cursorIndexOfOccuredAt = CursorUtil.getColumnIndexOrThrow(_cursor, "occuredAt");
      final List<PulsateUserUpdateDBO> _result = new ArrayList<PulsateUserUpdateDBO>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new PulsateUserUpdateDBO(
            _cursor.getString(_cursorIndexOfKey),
            _cursor.getString(_cursorIndexOfType),
            _cursor.getString(_cursorIndexOfValue),
            _cursor.getString(_cursorIndexOfValueType),
            _cursor.getLong(_cursorIndexOfOccuredAt)));
      }
      return _result;
    }, continuation);
  }

  /**
   * Both user converters are plain static functions of PulsateAppDatabaseConverters, so none has to
   * be supplied on the builder.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
