/*
 * Stores and reads app settings, internal limits, a blacklist of access tokens and feature flags
 * in four SQLite tables through Room, one table per model class. The constructor builds statement
 * adapters that turn each model into bound SQL parameters, and the DAO methods run them. Each
 * write method runs its adapter inside an explicit transaction on Room's write path. Each read
 * method builds a query, maps cursor rows back into model objects by fixed column positions, and
 * then frees the cursor and the pooled query. All methods are Kotlin suspend functions: they
 * return Object and take a Continuation, and the caller receives the value once the work finishes.
 */
package com.obvora.internal.data.room.settings;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvora.internal.data.room.settings.models.PulsateBlacklistDBO;
import com.obvora.internal.data.room.settings.models.PulsateFeatureFlagsDBO;
import com.obvora.internal.data.room.settings.models.PulsateInternalSettingsDBO;
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of PulsateSettingsDao.
 * Handles the database operations for settings, internal settings, the blacklist and feature flags.
 */
@SuppressWarnings({"unchecked", "deprecation"}) // Silence Room-generated code warnings
public final class PulsateSettingsDao_Impl implements PulsateSettingsDao {

    // Database reference
    private final RoomDatabase __db;
    
    // Insert operations
    private final EntityInsertionAdapter<PulsateSettingsDBO> __insertionAdapterOfPulsateSettingsDBO;
    // Each adapter holds one SQL statement for its table and rebinds it for each entity. They are
    // built once in the constructor and shared by every call on this instance, so Room can reuse
    // the compiled statement instead of preparing it again.
    private final EntityInsertionAdapter<PulsateInternalSettingsDBO> __insertionAdapterOfPulsateInternalSettingsDBO;
    private final EntityInsertionAdapter<PulsateBlacklistDBO> __insertionAdapterOfPulsateBlacklistDBO;
    // Rows written through this adapter are only read back by getPulsateFeatureFlags when their
    // uid is 1.
    private final EntityInsertionAdapter<PulsateFeatureFlagsDBO> __insertionAdapterOfPulsateFeatureFlagsDBO;
    
    // Delete operations
    private final EntityDeletionOrUpdateAdapter<PulsateBlacklistDBO> __deletionAdapterOfPulsateBlacklistDBO;
    
    // Update operations
    private final EntityDeletionOrUpdateAdapter<PulsateSettingsDBO> __updateAdapterOfPulsateSettingsDBO;
    // Both update adapters find the target row by uid, so an entity whose uid matches no row
    // changes nothing.
    private final EntityDeletionOrUpdateAdapter<PulsateInternalSettingsDBO> __updateAdapterOfPulsateInternalSettingsDBO;

    /**
     * Sets up the DAO with our Room database.
     * Initializes all the Room adapters for different operations.
     */
    public PulsateSettingsDao_Impl(@NonNull final RoomDatabase __db) {
        // Every adapter below is created with this database, so all reads and writes from this DAO
        // go to the same connection pool and transactions.
        this.__db = __db;
        // Writes a full settings row. The column list and the bind positions must stay in the same
        // order: parameter n in bind fills the nth column named in createQuery.
        this.__insertionAdapterOfPulsateSettingsDBO = new EntityInsertionAdapter<PulsateSettingsDBO>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL when the bound uid is 0. If uid is the table's INTEGER
                // PRIMARY KEY, SQLite then picks the next rowid, so uid 0 means "assign one". Any
                // other uid is written as given, and OR REPLACE deletes an existing row with that
                // key before inserting, so the call never fails on a key clash.
                return "INSERT OR REPLACE INTO `pulsate_settings` (`uid`,`guid`,`appId`,`apiKey`,`sessionStart`,`lastSessionStartMillis`,`inAppDuration`,`isNewThreadBtnEnabled`,`useInitialsForUserAvatar`,`isInboxRightBtnEnabled`,`shouldVacuumDB`,`isMicrofencingEnabled`,`serverUrl`,`isFirstLocationPermissionAsk`,`isTestMode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt,
                    @NonNull final PulsateSettingsDBO entity) {
                // Position 1 feeds nullif in the SQL. For example, an entity with uid 0 binds 0
                // and becomes NULL, while uid 1 binds 1 and replaces row 1.
                stmt.bindLong(1, entity.getUid());
                // Nullable strings go through bindNull, so the column holds SQL NULL and
                // getSettings reads it back as Java null rather than as text.
                if (entity.getGuid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getGuid());
                }
                if (entity.getAppId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getAppId());
                }
                if (entity.getApiKey() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getApiKey());
                }
                // SQLite has no boolean type, so each flag is stored as 1 or 0. For example,
                // getSessionStart() true binds 1, and getSettings turns it back into true through
                // the != 0 test.
                final int _tmp;
                _tmp = entity.getSessionStart() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                // Long and int values are bound directly as SQLite integers with no conversion.
                stmt.bindLong(6, entity.getLastSessionStartMillis());
                stmt.bindLong(7, entity.getInAppDuration());
                final int _tmp_1;
                _tmp_1 = entity.isNewThreadBtnEnabled() ? 1 : 0;
                stmt.bindLong(8, _tmp_1);
                final int _tmp_2;
                _tmp_2 = entity.getUseInitialsForUserAvatar() ? 1 : 0;
                stmt.bindLong(9, _tmp_2);
                final int _tmp_3;
                _tmp_3 = entity.isInboxRightBtnEnabled() ? 1 : 0;
                stmt.bindLong(10, _tmp_3);
                final int _tmp_4;
                _tmp_4 = entity.getShouldVacuumDB() ? 1 : 0;
                stmt.bindLong(11, _tmp_4);
                final int _tmp_5;
                _tmp_5 = entity.isMicrofencingEnabled() ? 1 : 0;
                stmt.bindLong(12, _tmp_5);
                // serverUrl follows the same null rule as the other string columns.
                if (entity.getServerUrl() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, entity.getServerUrl());
                }
                final int _tmp_6;
                _tmp_6 = entity.isFirstLocationPermissionAsk() ? 1 : 0;
                stmt.bindLong(14, _tmp_6);
                final int _tmp_7;
                _tmp_7 = entity.isTestMode() ? 1 : 0;
                stmt.bindLong(15, _tmp_7);
            }
        };
        this.__insertionAdapterOfPulsateInternalSettingsDBO = new EntityInsertionAdapter<PulsateInternalSettingsDBO>(__db) {
            @Override
            public String createQuery() {
                // Same uid rule as the settings insert: uid 0 becomes NULL through nullif, and OR
                // REPLACE overwrites a clash. All four values are bound with bindLong, with no
                // null branch.
                return "INSERT OR REPLACE INTO `pulsate_internal_settings` (`uid`,`requestPerMinLimit`,`banDurationMillis`,`lastBanAt`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt,
                    @NonNull final PulsateInternalSettingsDBO entity) {
                stmt.bindLong(1, entity.getUid());
                stmt.bindLong(2, entity.getRequestPerMinLimit());
                stmt.bindLong(3, entity.getBanDurationMillis());
                stmt.bindLong(4, entity.getLastBanAt());
            }
        };
        this.__insertionAdapterOfPulsateBlacklistDBO = new EntityInsertionAdapter<PulsateBlacklistDBO>(__db) {
            @Override
            public String createQuery() {
                // The token is the only column written. OR REPLACE resolves conflicts on any
                // unique constraint over it by replacing the row instead of throwing.
                return "INSERT OR REPLACE INTO `pulsate_blacklist` (`apiAccessToken`) VALUES (?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt,
                    @NonNull final PulsateBlacklistDBO entity) {
                // A null token is bound as SQL NULL. Whether the table accepts it depends on its
                // column constraints.
                if (entity.getApiAccessToken() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.getApiAccessToken());
                }
            }
        };
        this.__insertionAdapterOfPulsateFeatureFlagsDBO = new EntityInsertionAdapter<PulsateFeatureFlagsDBO>(__db) {
            @Override
            public String createQuery() {
                // uid 0 becomes NULL through nullif. getPulsateFeatureFlags reads only the row
                // with uid 1, so a flags row is visible there only if it ends up with that uid.
                return "INSERT OR REPLACE INTO `pulsate_feature_flags` (`uid`,`updateBadgesRealTime`,`shouldVacuumDB`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt,
                    @NonNull final PulsateFeatureFlagsDBO entity) {
                stmt.bindLong(1, entity.getUid());
                final int _tmp;
                _tmp = entity.getUpdateBadgesRealTime() ? 1 : 0;
                stmt.bindLong(2, _tmp);
                final int _tmp_1;
                _tmp_1 = entity.getShouldVacuumDB() ? 1 : 0;
                stmt.bindLong(3, _tmp_1);
            }
        };
        this.__deletionAdapterOfPulsateBlacklistDBO = new EntityDeletionOrUpdateAdapter<PulsateBlacklistDBO>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched by token. A null token binds NULL, and in SQL `= NULL` is never
                // true, so deleting with a null token removes nothing.
                return "DELETE FROM `pulsate_blacklist` WHERE `apiAccessToken` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt,
                    @NonNull final PulsateBlacklistDBO entity) {
                if (entity.getApiAccessToken() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.getApiAccessToken());
                }
            }
        };
        this.__updateAdapterOfPulsateSettingsDBO = new EntityDeletionOrUpdateAdapter<PulsateSettingsDBO>(__db) {
            @Override
            public String createQuery() {
                // The SET clause rewrites uid too, but the WHERE clause uses the same uid value,
                // so the row keeps its key. OR REPLACE means that if the new values violate a
                // UNIQUE constraint, SQLite deletes the conflicting rows instead of aborting.
                return "UPDATE OR REPLACE `pulsate_settings` SET `uid` = ?,`guid` = ?,`appId` = ?,`apiKey` = ?,`sessionStart` = ?,`lastSessionStartMillis` = ?,`inAppDuration` = ?,`isNewThreadBtnEnabled` = ?,`useInitialsForUserAvatar` = ?,`isInboxRightBtnEnabled` = ?,`shouldVacuumDB` = ?,`isMicrofencingEnabled` = ?,`serverUrl` = ?,`isFirstLocationPermissionAsk` = ?,`isTestMode` = ? WHERE `uid` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt,
                    @NonNull final PulsateSettingsDBO entity) {
                // Positions 1 to 15 mirror the insert binding exactly. Only position 16, the WHERE
                // key, is extra.
                stmt.bindLong(1, entity.getUid());
                if (entity.getGuid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getGuid());
                }
                if (entity.getAppId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getAppId());
                }
                if (entity.getApiKey() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getApiKey());
                }
                final int _tmp;
                _tmp = entity.getSessionStart() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                stmt.bindLong(6, entity.getLastSessionStartMillis());
                stmt.bindLong(7, entity.getInAppDuration());
                final int _tmp_1;
                _tmp_1 = entity.isNewThreadBtnEnabled() ? 1 : 0;
                stmt.bindLong(8, _tmp_1);
                final int _tmp_2;
                _tmp_2 = entity.getUseInitialsForUserAvatar() ? 1 : 0;
                stmt.bindLong(9, _tmp_2);
                final int _tmp_3;
                _tmp_3 = entity.isInboxRightBtnEnabled() ? 1 : 0;
                stmt.bindLong(10, _tmp_3);
                final int _tmp_4;
                _tmp_4 = entity.getShouldVacuumDB() ? 1 : 0;
                stmt.bindLong(11, _tmp_4);
                final int _tmp_5;
                _tmp_5 = entity.isMicrofencingEnabled() ? 1 : 0;
                stmt.bindLong(12, _tmp_5);
                if (entity.getServerUrl() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, entity.getServerUrl());
                }
                final int _tmp_6;
                _tmp_6 = entity.isFirstLocationPermissionAsk() ? 1 : 0;
                stmt.bindLong(14, _tmp_6);
                final int _tmp_7;
                _tmp_7 = entity.isTestMode() ? 1 : 0;
                stmt.bindLong(15, _tmp_7);
                // Parameter 16 is the WHERE uid and is bound to the same value as parameter 1. For
                // example, an entity with uid 1 runs SET uid = 1, ... WHERE uid = 1.
                stmt.bindLong(16, entity.getUid());
            }
        };
        this.__updateAdapterOfPulsateInternalSettingsDBO = new EntityDeletionOrUpdateAdapter<PulsateInternalSettingsDBO>(__db) {
            @Override
            public String createQuery() {
                // Five parameters: four SET values, then the WHERE uid, which repeats the first.
                return "UPDATE OR REPLACE `pulsate_internal_settings` SET `uid` = ?,`requestPerMinLimit` = ?,`banDurationMillis` = ?,`lastBanAt` = ? WHERE `uid` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt,
                    @NonNull final PulsateInternalSettingsDBO entity) {
                stmt.bindLong(1, entity.getUid());
                stmt.bindLong(2, entity.getRequestPerMinLimit());
                stmt.bindLong(3, entity.getBanDurationMillis());
                stmt.bindLong(4, entity.getLastBanAt());
                // The WHERE key is the entity's own uid, so only the row with that uid is touched.
                stmt.bindLong(5, entity.getUid());
            }
        };
    }

    // Inserts or replaces the settings row and completes with Unit. The Object return type lets
    // the call either finish or suspend until Room's executor is done.
    @Override
    public Object insertSettings(@NonNull final PulsateSettingsDBO settings,
            @NonNull final Continuation<? super Unit> continuation) {
        // Passing true tells CoroutinesRoom to run the callable as a transaction, which sends it
        // to Room's transaction executor so writes do not overlap.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The order is begin, write, mark successful, end. If insert throws,
                // setTransactionSuccessful is skipped, endTransaction rolls the write back, and
                // the exception reaches the calling coroutine.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfPulsateSettingsDBO.insert(settings);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction sits in finally so the transaction is closed on both success
                    // and failure. Without it, the connection would stay inside an open
                    // transaction.
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    // Same transactional pattern as insertSettings, applied to the internal-settings table.
    @Override
    public Object insertPulsateInternalSettings(
            @NonNull final PulsateInternalSettingsDBO internalSettings,
            @NonNull final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfPulsateInternalSettingsDBO.insert(internalSettings);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    // Adds one token through the blacklist adapter, using the same begin, insert, success, end
    // sequence.
    @Override
    public Object insertBlacklist(@NonNull final PulsateBlacklistDBO blacklistItem,
            @NonNull final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfPulsateBlacklistDBO.insert(blacklistItem);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    // Writes the flags row. Give it uid 1 if getPulsateFeatureFlags must find it.
    @Override
    public Object insertFeatureFlags(@NonNull final PulsateFeatureFlagsDBO featureFlags,
            @NonNull final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfPulsateFeatureFlagsDBO.insert(featureFlags);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    // Deletes the row whose token equals the entity's token. handle returns the number of rows
    // deleted, but the value is dropped here, so callers cannot tell whether the token existed.
    @Override
    public Object deleteBlacklist(@NonNull final PulsateBlacklistDBO blacklistItem,
            @NonNull final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __deletionAdapterOfPulsateBlacklistDBO.handle(blacklistItem);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    // Updates the settings row that has the entity's uid. If no row matches, nothing changes and
    // no error is raised. Unlike insertSettings, this never creates a row.
    @Override
    public Object updateSettings(@NonNull final PulsateSettingsDBO settings,
            @NonNull final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __updateAdapterOfPulsateSettingsDBO.handle(settings);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    // Same as updateSettings, for the internal-settings row: a missing uid leaves the table
    // unchanged without an error.
    @Override
    public Object updatePulsateInternalSettings(
            @NonNull final PulsateInternalSettingsDBO internalSettings,
            @NonNull final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __updateAdapterOfPulsateInternalSettingsDBO.handle(internalSettings);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    // Returns the first settings row, or null when the table is empty. The query has no WHERE or
    // ORDER BY, so if several rows exist, SQLite decides which one comes first.
    @Override
    public Object getSettings(@NonNull final Continuation<? super PulsateSettingsDBO> continuation) {
        final String _sql = "SELECT `pulsate_settings`.`uid` AS `uid`, `pulsate_settings`.`guid` AS `guid`, `pulsate_settings`.`appId` AS `appId`, `pulsate_settings`.`apiKey` AS `apiKey`, `pulsate_settings`.`sessionStart` AS `sessionStart`, `pulsate_settings`.`lastSessionStartMillis` AS `lastSessionStartMillis`, `pulsate_settings`.`inAppDuration` AS `inAppDuration`, `pulsate_settings`.`isNewThreadBtnEnabled` AS `isNewThreadBtnEnabled`, `pulsate_settings`.`useInitialsForUserAvatar` AS `useInitialsForUserAvatar`, `pulsate_settings`.`isInboxRightBtnEnabled` AS `isInboxRightBtnEnabled`, `pulsate_settings`.`shouldVacuumDB` AS `shouldVacuumDB`, `pulsate_settings`.`isMicrofencingEnabled` AS `isMicrofencingEnabled`, `pulsate_settings`.`serverUrl` AS `serverUrl`, `pulsate_settings`.`isFirstLocationPermissionAsk` AS `isFirstLocationPermissionAsk`, `pulsate_settings`.`isTestMode` AS `isTestMode` FROM pulsate_settings";
        // The query takes 0 bind arguments. acquire draws from Room's statement pool, which is why
        // the finally block must release it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // CoroutinesRoom.execute receives this signal and cancels it when the calling coroutine is
        // cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false runs the read outside a transaction, on Room's query path rather than its write
        // path.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PulsateSettingsDBO>() {
            @Override
            @Nullable
            public PulsateSettingsDBO call() throws Exception {
                // The false argument returns the cursor uncopied, so rows are read straight from
                // the database cursor until it is closed.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are fixed to the order of the SELECT list, 0 for uid
                    // through 14 for isTestMode. Reordering that list without changing these
                    // constants would read values into the wrong fields.
                    final int _cursorIndexOfUid = 0;
                    final int _cursorIndexOfGuid = 1;
                    final int _cursorIndexOfAppId = 2;
                    final int _cursorIndexOfApiKey = 3;
                    final int _cursorIndexOfSessionStart = 4;
                    final int _cursorIndexOfLastSessionStartMillis = 5;
                    final int _cursorIndexOfInAppDuration = 6;
                    final int _cursorIndexOfIsNewThreadBtnEnabled = 7;
                    final int _cursorIndexOfUseInitialsForUserAvatar = 8;
                    final int _cursorIndexOfIsInboxRightBtnEnabled = 9;
                    final int _cursorIndexOfShouldVacuumDB = 10;
                    final int _cursorIndexOfIsMicrofencingEnabled = 11;
                    final int _cursorIndexOfServerUrl = 12;
                    final int _cursorIndexOfIsFirstLocationPermissionAsk = 13;
                    final int _cursorIndexOfIsTestMode = 14;
                    final PulsateSettingsDBO _result;
                    // moveToFirst returns false on an empty result, which leads to the null
                    // return. Any rows after the first are ignored.
                    if (_cursor.moveToFirst()) {
                        final long _tmpUid;
                        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                        final String _tmpGuid;
                        // Each nullable string column is checked with isNull first, so a SQL NULL
                        // becomes Java null.
                        if (_cursor.isNull(_cursorIndexOfGuid)) {
                            _tmpGuid = null;
                        } else {
                            _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
                        }
                        final String _tmpAppId;
                        if (_cursor.isNull(_cursorIndexOfAppId)) {
                            _tmpAppId = null;
                        } else {
                            _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
                        }
                        final String _tmpApiKey;
                        if (_cursor.isNull(_cursorIndexOfApiKey)) {
                            _tmpApiKey = null;
                        } else {
                            _tmpApiKey = _cursor.getString(_cursorIndexOfApiKey);
                        }
                        final boolean _tmpSessionStart;
                        final int _tmp;
                        // Flags are read as int and compared with 0. A stored 1 gives true and 0
                        // gives false, and any other nonzero value also gives true.
                        _tmp = _cursor.getInt(_cursorIndexOfSessionStart);
                        _tmpSessionStart = _tmp != 0;
                        final long _tmpLastSessionStartMillis;
                        _tmpLastSessionStartMillis = _cursor.getLong(_cursorIndexOfLastSessionStartMillis);
                        final int _tmpInAppDuration;
                        // inAppDuration is read with getInt, while the millisecond timestamp above
                        // uses getLong, matching the constructor's parameter types.
                        _tmpInAppDuration = _cursor.getInt(_cursorIndexOfInAppDuration);
                        final boolean _tmpIsNewThreadBtnEnabled;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsNewThreadBtnEnabled);
                        _tmpIsNewThreadBtnEnabled = _tmp_1 != 0;
                        final boolean _tmpUseInitialsForUserAvatar;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfUseInitialsForUserAvatar);
                        _tmpUseInitialsForUserAvatar = _tmp_2 != 0;
                        final boolean _tmpIsInboxRightBtnEnabled;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsInboxRightBtnEnabled);
                        _tmpIsInboxRightBtnEnabled = _tmp_3 != 0;
                        final boolean _tmpShouldVacuumDB;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfShouldVacuumDB);
                        _tmpShouldVacuumDB = _tmp_4 != 0;
                        final boolean _tmpIsMicrofencingEnabled;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsMicrofencingEnabled);
                        _tmpIsMicrofencingEnabled = _tmp_5 != 0;
                        final String _tmpServerUrl;
                        if (_cursor.isNull(_cursorIndexOfServerUrl)) {
                            _tmpServerUrl = null;
                        } else {
                            _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl);
                        }
                        final boolean _tmpIsFirstLocationPermissionAsk;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsFirstLocationPermissionAsk);
                        _tmpIsFirstLocationPermissionAsk = _tmp_6 != 0;
                        final boolean _tmpIsTestMode;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsTestMode);
                        _tmpIsTestMode = _tmp_7 != 0;
                        // The constructor arguments follow the same column order as the SELECT and
                        // the insert binding. A mismatch would silently put values into the wrong
                        // fields.
                        _result = new PulsateSettingsDBO(_tmpUid,_tmpGuid,_tmpAppId,_tmpApiKey,_tmpSessionStart,_tmpLastSessionStartMillis,_tmpInAppDuration,_tmpIsNewThreadBtnEnabled,_tmpUseInitialsForUserAvatar,_tmpIsInboxRightBtnEnabled,_tmpShouldVacuumDB,_tmpIsMicrofencingEnabled,_tmpServerUrl,_tmpIsFirstLocationPermissionAsk,_tmpIsTestMode);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the pooled query is released. After release, the
                    // RoomSQLiteQuery may be handed to another caller, so it must not be touched
                    // again.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    // Returns every token row, in whatever order SQLite yields them. An empty table gives an empty
    // list, never null.
    @Override
    public Object getBlacklist(
            @NonNull final Continuation<? super List<PulsateBlacklistDBO>> continuation) {
        final String _sql = "SELECT `pulsate_blacklist`.`apiAccessToken` AS `apiAccessToken` FROM pulsate_blacklist";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PulsateBlacklistDBO>>() {
            @Override
            @NonNull
            public List<PulsateBlacklistDBO> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfApiAccessToken = 0;
                    // getCount sizes the list up front. For example, 3 rows give an ArrayList with
                    // capacity 3, so it never grows during the loop.
                    final List<PulsateBlacklistDBO> _result = new ArrayList<PulsateBlacklistDBO>(_cursor.getCount());
                    // A new cursor starts before the first row, so the first moveToNext lands on
                    // row one and the loop ends after the last row.
                    while (_cursor.moveToNext()) {
                        final PulsateBlacklistDBO _item;
                        final String _tmpApiAccessToken;
                        if (_cursor.isNull(_cursorIndexOfApiAccessToken)) {
                            _tmpApiAccessToken = null;
                        } else {
                            _tmpApiAccessToken = _cursor.getString(_cursorIndexOfApiAccessToken);
                        }
                        // Each row becomes one model object, and a NULL token is passed on as
                        // null.
                        _item = new PulsateBlacklistDBO(_tmpApiAccessToken);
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

    // Returns the first internal-settings row, or null when the table is empty. Like getSettings,
    // it has no ordering or key filter.
    @Override
    public Object getPulsateInternalSettings(
            @NonNull final Continuation<? super PulsateInternalSettingsDBO> continuation) {
        final String _sql = "SELECT `pulsate_internal_settings`.`uid` AS `uid`, `pulsate_internal_settings`.`requestPerMinLimit` AS `requestPerMinLimit`, `pulsate_internal_settings`.`banDurationMillis` AS `banDurationMillis`, `pulsate_internal_settings`.`lastBanAt` AS `lastBanAt` FROM pulsate_internal_settings";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PulsateInternalSettingsDBO>() {
            @Override
            @Nullable
            public PulsateInternalSettingsDBO call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUid = 0;
                    final int _cursorIndexOfRequestPerMinLimit = 1;
                    final int _cursorIndexOfBanDurationMillis = 2;
                    final int _cursorIndexOfLastBanAt = 3;
                    final PulsateInternalSettingsDBO _result;
                    if (_cursor.moveToFirst()) {
                        final long _tmpUid;
                        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                        final int _tmpRequestPerMinLimit;
                        // requestPerMinLimit is read as int, while the two time values are read as
                        // long, matching the constructor's parameter types.
                        _tmpRequestPerMinLimit = _cursor.getInt(_cursorIndexOfRequestPerMinLimit);
                        final long _tmpBanDurationMillis;
                        _tmpBanDurationMillis = _cursor.getLong(_cursorIndexOfBanDurationMillis);
                        final long _tmpLastBanAt;
                        _tmpLastBanAt = _cursor.getLong(_cursorIndexOfLastBanAt);
                        // Argument order matches the SELECT list: uid, limit, ban duration, last
                        // ban time.
                        _result = new PulsateInternalSettingsDBO(_tmpUid,_tmpRequestPerMinLimit,_tmpBanDurationMillis,_tmpLastBanAt);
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

    // Reads only the flags row whose uid is exactly 1. Rows with any other uid are never returned
    // by this DAO.
    @Override
    public Object getPulsateFeatureFlags(
            @NonNull final Continuation<? super PulsateFeatureFlagsDBO> continuation) {
        final String _sql = "SELECT `pulsate_feature_flags`.`uid` AS `uid`, `pulsate_feature_flags`.`updateBadgesRealTime` AS `updateBadgesRealTime`, `pulsate_feature_flags`.`shouldVacuumDB` AS `shouldVacuumDB` FROM pulsate_feature_flags WHERE uid = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PulsateFeatureFlagsDBO>() {
            @Override
            @Nullable
            public PulsateFeatureFlagsDBO call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUid = 0;
                    final int _cursorIndexOfUpdateBadgesRealTime = 1;
                    final int _cursorIndexOfShouldVacuumDB = 2;
                    final PulsateFeatureFlagsDBO _result;
                    // When no row has uid 1, including when the table is empty, the result is
                    // null, so callers need a default for missing flags.
                    if (_cursor.moveToFirst()) {
                        final long _tmpUid;
                        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                        final boolean _tmpUpdateBadgesRealTime;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfUpdateBadgesRealTime);
                        _tmpUpdateBadgesRealTime = _tmp != 0;
                        final boolean _tmpShouldVacuumDB;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfShouldVacuumDB);
                        // shouldVacuumDB here comes from the feature-flags table and is separate
                        // from the column of the same name in the settings table.
                        _tmpShouldVacuumDB = _tmp_1 != 0;
                        _result = new PulsateFeatureFlagsDBO(_tmpUid,_tmpUpdateBadgesRealTime,_tmpShouldVacuumDB);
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

    // The list is empty because every column maps to a string, integer or 0/1 flag through the
    // bind and get calls above, so no Room type converter classes are needed.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
