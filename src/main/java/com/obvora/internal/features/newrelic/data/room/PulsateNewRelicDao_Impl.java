/*
 * Implements PulsateNewRelicDao on a Room database: it inserts into and deletes from the
 * pulsate_new_relic table, and it reads single rows from pulsate_current_user, pulsate_settings
 * and pulsate_user_data. Every method returns Object because Java sees it as a suspend function.
 * It passes a Callable and the caller's Continuation to CoroutinesRoom.execute, which runs the
 * work and resumes the coroutine with the result. Writes go through an explicit transaction, using
 * the insertion adapter or one of three shared delete statements that the constructor builds once.
 * Reads bind a pooled RoomSQLiteQuery, map cursor rows into DBO objects, and close the cursor and
 * release the query in a finally block.
 */
package com.obvora.internal.features.newrelic.data.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO;
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO;
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO;
import com.obvora.internal.features.newrelic.data.room.models.PulsateNewRelicDBO;

import kotlin.Unit;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class PulsateNewRelicDao_Impl implements PulsateNewRelicDao {
    /**
     * This is the single database that the adapter, the shared statements and every query run
     * against. Transactions begin and end on it.
     */
    private final RoomDatabase __db;

    /**
     * Writes one PulsateNewRelicDBO into the five placeholders of an INSERT OR REPLACE.
     * insertNewRelic is its only user.
     */
    private final EntityInsertionAdapter<PulsateNewRelicDBO> __insertionAdapterOfPulsateNewRelicDBO;

    /**
     * Each shared statement is acquired before use and released afterwards, so every acquire below
     * is matched by a release in a finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllNewRelic;

    /**
     * Removes rows whose type equals the argument exactly. getAllNewRelicWithType, by contrast,
     * matches on a substring.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteNewRelicWithType;

    private final SharedSQLiteStatement __preparedStmtOfDeleteNewRelicWithUid;

    /**
     * Ties the adapter and the three delete statements to the same database, so all calls on this
     * DAO reuse them rather than building new ones.
     */
    public PulsateNewRelicDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPulsateNewRelicDBO = new EntityInsertionAdapter<PulsateNewRelicDBO>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final PulsateNewRelicDBO value) {
                // Placeholder indexes are 1-based and follow the column list in createQuery: 1
                // uid, 2 timeMilis, 3 date, 4 newRelicLog, 5 newRelicLogType. Changing that list
                // means renumbering these binds.
                if (value.getUid() == null) {
                    // getUid() returns a boxed Long. The null check binds SQL NULL instead of
                    // unboxing a null, which would throw.
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getUid());
                }
                // timeMilis is a primitive long, so it cannot be null and is bound directly.
                statement.bindLong(2, value.getTimeMilis());
                // Each String column that can be null gets bindNull, so bindString is never called
                // with a null value.
                if (value.getDate() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDate());
                }
                if (value.getNewRelicLog() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getNewRelicLog());
                }
                if (value.getNewRelicLogType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getNewRelicLogType());
                }
            }

            @Override
            public String createQuery() {
                // With OR REPLACE, a new row that breaks a unique constraint against an existing
                // row replaces that row instead of aborting the insert.
                return "INSERT OR REPLACE INTO `pulsate_new_relic` (`uid`,`timeMilis`,`date`,`newRelicLog`,`newRelicLogType`) VALUES (?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteAllNewRelic = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so this empties the whole table.
                final String _query = "DELETE FROM pulsate_new_relic";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteNewRelicWithType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM pulsate_new_relic WHERE newRelicLogType = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteNewRelicWithUid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The uid is the only bound argument, at index 1.
                final String _query = "DELETE FROM pulsate_new_relic WHERE uid = ?";
                return _query;
            }
        };
    }

    @Override
    public Object insertNewRelic(final PulsateNewRelicDBO pulsateCrashDBO,
            final Continuation<? super Unit> continuation) {
        // The second argument, true, marks this as a write. The Callable returns Unit only once
        // the insert and commit have finished, and that Unit resumes the suspended caller.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfPulsateNewRelicDBO.insert(pulsateCrashDBO);
                    // setTransactionSuccessful comes after the insert. If the insert throws, this
                    // line is skipped and endTransaction rolls the change back.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction runs in finally on success and on failure, so the transaction
                    // never stays open.
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAllNewRelic(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the transaction starts. It is released only
                // after endTransaction, inside finally, so it is handed back even when the delete
                // throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNewRelic.acquire();
                __db.beginTransaction();
                try {
                    // The number of deleted rows is ignored; the method only reports completion,
                    // and an empty table is not an error.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteAllNewRelic.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteNewRelicWithType(final String type, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The argument is bound before the transaction opens, using the same acquire,
                // bind, execute and release order as the other deletes.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNewRelicWithType.acquire();
                int _argIndex = 1;
                // A null type binds SQL NULL. Since NULL = NULL is not true in SQL, such a call
                // deletes no rows.
                if (type == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, type);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteNewRelicWithType.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteNewRelicWithUid(final long uid, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // uid is a primitive long here, so unlike the type delete there is no null branch.
                // For example, uid 7 deletes the rows whose uid is 7.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNewRelicWithUid.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, uid);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // Releasing after endTransaction lets the next caller reuse the compiled
                    // statement.
                    __preparedStmtOfDeleteNewRelicWithUid.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllNewRelic(
            final Continuation<? super List<PulsateNewRelicDBO>> continuation) {
        // The columns are listed explicitly with aliases, which fixes their positions in the
        // cursor at 0 to 4.
        final String _sql = "SELECT `pulsate_new_relic`.`uid` AS `uid`, `pulsate_new_relic`.`timeMilis` AS `timeMilis`, `pulsate_new_relic`.`date` AS `date`, `pulsate_new_relic`.`newRelicLog` AS `newRelicLog`, `pulsate_new_relic`.`newRelicLogType` AS `newRelicLogType` FROM pulsate_new_relic";
        // The argument count is 0, since this query has no placeholders. The pooled query is
        // released in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The second argument, false, marks this as a read. The cancellation signal lets the query
        // be cancelled together with the calling coroutine.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PulsateNewRelicDBO>>() {
            @Override
            public List<PulsateNewRelicDBO> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // These fixed indexes are valid only because the SELECT names the five columns
                    // in this order. Reordering the SELECT requires changing them too.
                    final int _cursorIndexOfUid = 0;
                    final int _cursorIndexOfTimeMilis = 1;
                    final int _cursorIndexOfDate = 2;
                    final int _cursorIndexOfNewRelicLog = 3;
                    final int _cursorIndexOfNewRelicLogType = 4;
                    // The list is presized to the row count. An empty table yields an empty list,
                    // never null.
                    final List<PulsateNewRelicDBO> _result = new ArrayList<PulsateNewRelicDBO>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PulsateNewRelicDBO _item;
                        final Long _tmpUid;
                        // uid goes into a boxed Long so that SQL NULL comes back as null.
                        // timeMilis is read with getLong and has no null check.
                        if (_cursor.isNull(_cursorIndexOfUid)) {
                            _tmpUid = null;
                        } else {
                            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                        }
                        final long _tmpTimeMilis;
                        _tmpTimeMilis = _cursor.getLong(_cursorIndexOfTimeMilis);
                        final String _tmpDate;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDate = null;
                        } else {
                            _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        }
                        final String _tmpNewRelicLog;
                        if (_cursor.isNull(_cursorIndexOfNewRelicLog)) {
                            _tmpNewRelicLog = null;
                        } else {
                            _tmpNewRelicLog = _cursor.getString(_cursorIndexOfNewRelicLog);
                        }
                        final String _tmpNewRelicLogType;
                        if (_cursor.isNull(_cursorIndexOfNewRelicLogType)) {
                            _tmpNewRelicLogType = null;
                        } else {
                            _tmpNewRelicLogType = _cursor.getString(_cursorIndexOfNewRelicLogType);
                        }
                        // The constructor arguments follow the table's column order: uid,
                        // timeMilis, date, newRelicLog, newRelicLogType.
                        _item = new PulsateNewRelicDBO(_tmpUid,_tmpTimeMilis,_tmpDate,_tmpNewRelicLog,_tmpNewRelicLogType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the query happen in finally, so both run
                    // even if mapping a row throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllNewRelicWithType(final String type,
            final Continuation<? super List<PulsateNewRelicDBO>> continuation) {
        // The pattern wraps the argument in % on both sides, so rows match when their type
        // contains it anywhere. For example, crash matches crash and app_crash_report. A % or _
        // inside the argument acts as a wildcard.
        final String _sql = "SELECT * FROM pulsate_new_relic WHERE newRelicLogType LIKE '%' || ? || '%'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // This binds before execute, outside the Callable. A null type makes the concatenated
        // pattern NULL, so LIKE matches nothing and the result is an empty list.
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PulsateNewRelicDBO>>() {
            @Override
            public List<PulsateNewRelicDBO> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // SELECT * gives no fixed column order, so each index is looked up by name. If
                    // a named column is missing from the result, the lookup throws before any row
                    // is read.
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfTimeMilis = CursorUtil.getColumnIndexOrThrow(_cursor, "timeMilis");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfNewRelicLog = CursorUtil.getColumnIndexOrThrow(_cursor, "newRelicLog");
                    final int _cursorIndexOfNewRelicLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "newRelicLogType");
                    // As in getAllNewRelic, no match gives an empty list and not null.
                    final List<PulsateNewRelicDBO> _result = new ArrayList<PulsateNewRelicDBO>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PulsateNewRelicDBO _item;
                        final Long _tmpUid;
                        if (_cursor.isNull(_cursorIndexOfUid)) {
                            _tmpUid = null;
                        } else {
                            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                        }
                        final long _tmpTimeMilis;
                        _tmpTimeMilis = _cursor.getLong(_cursorIndexOfTimeMilis);
                        final String _tmpDate;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDate = null;
                        } else {
                            _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        }
                        final String _tmpNewRelicLog;
                        if (_cursor.isNull(_cursorIndexOfNewRelicLog)) {
                            _tmpNewRelicLog = null;
                        } else {
                            _tmpNewRelicLog = _cursor.getString(_cursorIndexOfNewRelicLog);
                        }
                        final String _tmpNewRelicLogType;
                        if (_cursor.isNull(_cursorIndexOfNewRelicLogType)) {
                            _tmpNewRelicLogType = null;
                        } else {
                            _tmpNewRelicLogType = _cursor.getString(_cursorIndexOfNewRelicLogType);
                        }
                        // Each matching row becomes one DBO, built with the same null handling as
                        // getAllNewRelic.
                        _item = new PulsateNewRelicDBO(_tmpUid,_tmpTimeMilis,_tmpDate,_tmpNewRelicLog,_tmpNewRelicLogType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getCurrentUser(
            final Continuation<? super PulsateCurrentUserDBO> continuation) {
        // Only uid and alias are selected, in that order, which is what lets the reads below use
        // indexes 0 and 1.
        final String _sql = "SELECT `pulsate_current_user`.`uid` AS `uid`, `pulsate_current_user`.`alias` AS `alias` FROM pulsate_current_user";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PulsateCurrentUserDBO>() {
            @Override
            public PulsateCurrentUserDBO call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final PulsateCurrentUserDBO _result;
                    // moveToFirst maps the first row only. Any further rows are ignored, and an
                    // empty table returns null.
                    if (_cursor.moveToFirst()) {
                        final long _tmpUid;
                        // uid is read with getLong and has no null check. alias, at index 1, keeps
                        // SQL NULL as null.
                        _tmpUid = _cursor.getLong(0);
                        final String _tmpAlias;
                        if (_cursor.isNull(1)) {
                            _tmpAlias = null;
                        } else {
                            _tmpAlias = _cursor.getString(1);
                        }
                        _result = new PulsateCurrentUserDBO(_tmpUid,_tmpAlias);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getPulsateSettings(
            final Continuation<? super PulsateSettingsDBO> continuation) {
        // Fifteen columns are selected in a fixed order. Cursor indexes 0 to 14 below depend on
        // this order, so adding or moving a column here means shifting every later index.
        final String _sql = "SELECT `pulsate_settings`.`uid` AS `uid`, `pulsate_settings`.`guid` AS `guid`, `pulsate_settings`.`appId` AS `appId`, `pulsate_settings`.`apiKey` AS `apiKey`, `pulsate_settings`.`sessionStart` AS `sessionStart`, `pulsate_settings`.`lastSessionStartMillis` AS `lastSessionStartMillis`, `pulsate_settings`.`inAppDuration` AS `inAppDuration`, `pulsate_settings`.`isNewThreadBtnEnabled` AS `isNewThreadBtnEnabled`, `pulsate_settings`.`useInitialsForUserAvatar` AS `useInitialsForUserAvatar`, `pulsate_settings`.`isInboxRightBtnEnabled` AS `isInboxRightBtnEnabled`, `pulsate_settings`.`shouldVacuumDB` AS `shouldVacuumDB`, `pulsate_settings`.`isMicrofencingEnabled` AS `isMicrofencingEnabled`, `pulsate_settings`.`serverUrl` AS `serverUrl`, `pulsate_settings`.`isFirstLocationPermissionAsk` AS `isFirstLocationPermissionAsk`, `pulsate_settings`.`isTestMode` AS `isTestMode` FROM pulsate_settings";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PulsateSettingsDBO>() {
            @Override
            public PulsateSettingsDBO call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final PulsateSettingsDBO _result;
                    // Only the first settings row is mapped. If the table is empty, the caller
                    // receives null.
                    if (_cursor.moveToFirst()) {
                        final long _tmpUid;
                        _tmpUid = _cursor.getLong(0);
                        final String _tmpGuid;
                        if (_cursor.isNull(1)) {
                            _tmpGuid = null;
                        } else {
                            _tmpGuid = _cursor.getString(1);
                        }
                        final String _tmpAppId;
                        if (_cursor.isNull(2)) {
                            _tmpAppId = null;
                        } else {
                            _tmpAppId = _cursor.getString(2);
                        }
                        final String _tmpApiKey;
                        if (_cursor.isNull(3)) {
                            _tmpApiKey = null;
                        } else {
                            _tmpApiKey = _cursor.getString(3);
                        }
                        // Boolean columns are stored as integers, and any nonzero value reads as
                        // true. For example, a stored 1 or 2 becomes true, while 0 becomes false.
                        final boolean _tmpSessionStart;
                        final int _tmp;
                        _tmp = _cursor.getInt(4);
                        _tmpSessionStart = _tmp != 0;
                        final long _tmpLastSessionStartMillis;
                        // lastSessionStartMillis is read as a long and inAppDuration as an int.
                        // Neither is checked for null.
                        _tmpLastSessionStartMillis = _cursor.getLong(5);
                        final int _tmpInAppDuration;
                        _tmpInAppDuration = _cursor.getInt(6);
                        final boolean _tmpIsNewThreadBtnEnabled;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(7);
                        _tmpIsNewThreadBtnEnabled = _tmp_1 != 0;
                        final boolean _tmpUseInitialsForUserAvatar;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(8);
                        _tmpUseInitialsForUserAvatar = _tmp_2 != 0;
                        final boolean _tmpIsInboxRightBtnEnabled;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(9);
                        _tmpIsInboxRightBtnEnabled = _tmp_3 != 0;
                        final boolean _tmpShouldVacuumDB;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(10);
                        _tmpShouldVacuumDB = _tmp_4 != 0;
                        final boolean _tmpIsMicrofencingEnabled;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(11);
                        _tmpIsMicrofencingEnabled = _tmp_5 != 0;
                        final String _tmpServerUrl;
                        // serverUrl is the only String read after the flags. It keeps SQL NULL as
                        // null, whereas the numeric columns around it do not.
                        if (_cursor.isNull(12)) {
                            _tmpServerUrl = null;
                        } else {
                            _tmpServerUrl = _cursor.getString(12);
                        }
                        final boolean _tmpIsFirstLocationPermissionAsk;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(13);
                        _tmpIsFirstLocationPermissionAsk = _tmp_6 != 0;
                        final boolean _tmpIsTestMode;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(14);
                        _tmpIsTestMode = _tmp_7 != 0;
                        // The argument order must match the DBO constructor: uid, guid, appId,
                        // apiKey, then session fields, flags, serverUrl and the last two flags.
                        _result = new PulsateSettingsDBO(_tmpUid,_tmpGuid,_tmpAppId,_tmpApiKey,_tmpSessionStart,_tmpLastSessionStartMillis,_tmpInAppDuration,_tmpIsNewThreadBtnEnabled,_tmpUseInitialsForUserAvatar,_tmpIsInboxRightBtnEnabled,_tmpShouldVacuumDB,_tmpIsMicrofencingEnabled,_tmpServerUrl,_tmpIsFirstLocationPermissionAsk,_tmpIsTestMode);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getUserDataForAlias(final String alias,
            final Continuation<? super PulsateUserDataDBO> continuation) {
        // The comparison on alias is exact. A null alias binds NULL, which alias=? never matches,
        // so the method then returns null.
        final String _sql = "SELECT * FROM pulsate_user_data WHERE alias=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (alias == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, alias);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PulsateUserDataDBO>() {
            @Override
            public PulsateUserDataDBO call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Because the query uses SELECT *, each of the sixteen indexes is looked up by
                    // name. A renamed or missing column throws here, before any mapping happens.
                    final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
                    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
                    final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
                    final int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy");
                    final int _cursorIndexOfIsAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "isAuthorized");
                    final int _cursorIndexOfIsLocationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationEnabled");
                    final int _cursorIndexOfIsGeofenceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isGeofenceEnabled");
                    final int _cursorIndexOfIsBeaconEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isBeaconEnabled");
                    final int _cursorIndexOfSendLocationWithBeacons = CursorUtil.getColumnIndexOrThrow(_cursor, "sendLocationWithBeacons");
                    final int _cursorIndexOfIsInAppEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isInAppEnabled");
                    final int _cursorIndexOfIsPushEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isPushEnabled");
                    final PulsateUserDataDBO _result;
                    // If several rows share the alias, only the first is mapped. If none match,
                    // the result is null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpAlias;
                        if (_cursor.isNull(_cursorIndexOfAlias)) {
                            _tmpAlias = null;
                        } else {
                            _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                        }
                        final String _tmpFirstName;
                        if (_cursor.isNull(_cursorIndexOfFirstName)) {
                            _tmpFirstName = null;
                        } else {
                            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                        }
                        final String _tmpLastName;
                        if (_cursor.isNull(_cursorIndexOfLastName)) {
                            _tmpLastName = null;
                        } else {
                            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                        }
                        final String _tmpEmail;
                        if (_cursor.isNull(_cursorIndexOfEmail)) {
                            _tmpEmail = null;
                        } else {
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        }
                        final String _tmpPhoneNumber;
                        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                            _tmpPhoneNumber = null;
                        } else {
                            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                        }
                        final String _tmpAvatar;
                        if (_cursor.isNull(_cursorIndexOfAvatar)) {
                            _tmpAvatar = null;
                        } else {
                            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                        }
                        final String _tmpGender;
                        if (_cursor.isNull(_cursorIndexOfGender)) {
                            _tmpGender = null;
                        } else {
                            _tmpGender = _cursor.getString(_cursorIndexOfGender);
                        }
                        final String _tmpAge;
                        if (_cursor.isNull(_cursorIndexOfAge)) {
                            _tmpAge = null;
                        } else {
                            _tmpAge = _cursor.getString(_cursorIndexOfAge);
                        }
                        // The eight flag columns from privacy onward are integers, and any nonzero
                        // value becomes true.
                        final boolean _tmpPrivacy;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfPrivacy);
                        _tmpPrivacy = _tmp != 0;
                        final boolean _tmpIsAuthorized;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAuthorized);
                        _tmpIsAuthorized = _tmp_1 != 0;
                        final boolean _tmpIsLocationEnabled;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocationEnabled);
                        _tmpIsLocationEnabled = _tmp_2 != 0;
                        final boolean _tmpIsGeofenceEnabled;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsGeofenceEnabled);
                        _tmpIsGeofenceEnabled = _tmp_3 != 0;
                        final boolean _tmpIsBeaconEnabled;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsBeaconEnabled);
                        _tmpIsBeaconEnabled = _tmp_4 != 0;
                        final boolean _tmpSendLocationWithBeacons;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfSendLocationWithBeacons);
                        _tmpSendLocationWithBeacons = _tmp_5 != 0;
                        final boolean _tmpIsInAppEnabled;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsInAppEnabled);
                        _tmpIsInAppEnabled = _tmp_6 != 0;
                        final boolean _tmpIsPushEnabled;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsPushEnabled);
                        _tmpIsPushEnabled = _tmp_7 != 0;
                        // The constructor takes the eight Strings first and then the eight
                        // booleans, in the same order as the index lookups above.
                        _result = new PulsateUserDataDBO(_tmpAlias,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhoneNumber,_tmpAvatar,_tmpGender,_tmpAge,_tmpPrivacy,_tmpIsAuthorized,_tmpIsLocationEnabled,_tmpIsGeofenceEnabled,_tmpIsBeaconEnabled,_tmpSendLocationWithBeacons,_tmpIsInAppEnabled,_tmpIsPushEnabled);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * No type converters are needed, because every column maps directly to a String, a long, an
     * int or a boolean.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
