/*
 * Implements the abstract PulsateAppDatabase on Room's runtime. It declares a 24-table SQLite
 * schema at version 17, checks an opened file against that schema, wipes every table on request,
 * and hands out one lazily built object per DAO type. createOpenHelper wires a RoomOpenHelper
 * delegate whose createAllTables, onValidateSchema and dropAllTables must all describe the same
 * tables, and clearAllTables and createInvalidationTracker list those same names again, so adding
 * or renaming a table means editing all five places. The thirteen DAO fields are the shared state:
 * each is filled once under the instance's monitor and then read without locking. Nine
 * auto-migrations step from version 8 up to 17.
 */
package com.obvora.internal.data.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.obvora.internal.data.room.jobs.PulsateDailyJobDao;
import com.obvora.internal.data.room.jobs.PulsateDailyJobDao_Impl;
import com.obvora.internal.data.room.logs.PulsateBeaconLogsDao;
import com.obvora.internal.data.room.logs.PulsateBeaconLogsDao_Impl;
import com.obvora.internal.data.room.logs.PulsateGeofenceLogsDao;
import com.obvora.internal.data.room.logs.PulsateGeofenceLogsDao_Impl;
import com.obvora.internal.data.room.logs.PulsateJobLogsDao;
import com.obvora.internal.data.room.logs.PulsateJobLogsDao_Impl;
import com.obvora.internal.data.room.logs.PulsateLogsDao;
import com.obvora.internal.data.room.logs.PulsateLogsDao_Impl;
import com.obvora.internal.data.room.settings.PulsateSettingsDao;
import com.obvora.internal.data.room.settings.PulsateSettingsDao_Impl;
import com.obvora.internal.data.room.user.PulsateUserDao;
import com.obvora.internal.data.room.user.PulsateUserDao_Impl;
import com.obvora.internal.features.analytics.screen.room.PulsateScreenRecordDao;
import com.obvora.internal.features.analytics.screen.room.PulsateScreenRecordDao_Impl;
import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao;
import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao_Impl;
import com.obvora.internal.features.location.beacon.room.PulsateBeaconDao;
import com.obvora.internal.features.location.beacon.room.PulsateBeaconDao_Impl;
import com.obvora.internal.features.location.geofence.room.PulsateGeofenceDao;
import com.obvora.internal.features.location.geofence.room.PulsateGeofenceDao_Impl;
import com.obvora.internal.features.location.room.PulsateLocationDao;
import com.obvora.internal.features.location.room.PulsateLocationDao_Impl;
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao;
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's builder finds this class by the abstract class name plus the _Impl suffix in the same
 * package, so the name and package have to stay paired with PulsateAppDatabase.
 */
public final class PulsateAppDatabase_Impl extends PulsateAppDatabase {
  /**
   * Cached DAO, null until pulsateBeaconDao is first called and never cleared afterwards in this
   * class. It is volatile so that a thread reading it non-null outside the lock also sees the
   * object fully constructed. The twelve fields below follow the same rule for their own
   * accessors.
   */
  private volatile PulsateBeaconDao _pulsateBeaconDao;

  private volatile PulsateBeaconLogsDao _pulsateBeaconLogsDao;

  private volatile PulsateDailyJobDao _pulsateDailyJobDao;

  private volatile PulsateFeedDao _pulsateFeedDao;

  private volatile PulsateGeofenceDao _pulsateGeofenceDao;

  private volatile PulsateGeofenceLogsDao _pulsateGeofenceLogsDao;

  private volatile PulsateJobLogsDao _pulsateJobLogsDao;

  private volatile PulsateLocationDao _pulsateLocationDao;

  private volatile PulsateLogsDao _pulsateLogsDao;

  private volatile PulsateNewRelicDao _pulsateNewRelicDao;

  private volatile PulsateScreenRecordDao _pulsateScreenRecordDao;

  private volatile PulsateSettingsDao _pulsateSettingsDao;

  private volatile PulsateUserDao _pulsateUserDao;

  /**
   * Deletes every row from all 24 tables in one transaction, keeping the schema, and then compacts
   * the file. It must run off the main thread, because assertNotMainThread throws there unless the
   * builder allowed main-thread queries.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // The writable handle is taken before the transaction so that the deletes, the checkpoint and
    // the VACUUM all run on this one connection.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Goes through the database's own beginTransaction rather than _db, so Room's invalidation
      // tracker syncs its triggers first and can tell observers about the cleared tables once the
      // transaction ends.
      super.beginTransaction();
      // The order of these deletes does not matter because no table has a foreign key; every
      // foreign-key set in onValidateSchema is empty. With foreign keys, child rows would have to
      // go before their parents.
      _db.execSQL("DELETE FROM `pulsate_active_beacon`");
      _db.execSQL("DELETE FROM `pulsate_beacon`");
      _db.execSQL("DELETE FROM `pulsate_active_geofence`");
      _db.execSQL("DELETE FROM `pulsate_geofence`");
      _db.execSQL("DELETE FROM `pulsate_geofence_client_state`");
      _db.execSQL("DELETE FROM `pulsate_last_location`");
      _db.execSQL("DELETE FROM `pulsate_location_history`");
      _db.execSQL("DELETE FROM `pulsate_inbox`");
      _db.execSQL("DELETE FROM `pulsate_messages`");
      _db.execSQL("DELETE FROM `pulsate_logs`");
      _db.execSQL("DELETE FROM `pulsate_geofence_logs`");
      _db.execSQL("DELETE FROM `pulsate_beacon_logs`");
      _db.execSQL("DELETE FROM `pulsate_job_logs`");
      _db.execSQL("DELETE FROM `pulsate_blacklist`");
      _db.execSQL("DELETE FROM `pulsate_settings`");
      _db.execSQL("DELETE FROM `pulsate_internal_settings`");
      _db.execSQL("DELETE FROM `pulsate_feature_flags`");
      _db.execSQL("DELETE FROM `pulsate_current_user`");
      _db.execSQL("DELETE FROM `pulsate_user_action`");
      _db.execSQL("DELETE FROM `pulsate_user_data`");
      _db.execSQL("DELETE FROM `pulsate_user_update`");
      _db.execSQL("DELETE FROM `pulsate_screen_record`");
      _db.execSQL("DELETE FROM `pulsate_new_relic`");
      _db.execSQL("DELETE FROM `pulsate_daily_job`");
      // Reached only when all 24 deletes succeeded. If any execSQL throws, this line is skipped
      // and endTransaction rolls the transaction back, so no partial clear is committed.
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally, so the checkpoint and VACUUM below also run after a failed delete, on
      // whatever the rollback left.
      super.endTransaction();
      // A FULL checkpoint copies committed pages from the write-ahead log into the main file.
      // query returns a cursor, which is closed straight away because only the side effect is
      // wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When the caller already held an outer
      // transaction, endTransaction above only closed the nested level, so this check skips the
      // compaction instead of failing.
      if (!_db.inTransaction()) {
        // Rebuilds the file so that the pages freed by the deletes are given back rather than kept
        // as free space inside the file.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds the tracker that tells observers when tables change. Its table names must match the
   * CREATE statements exactly, because the tracker attaches its triggers by these names. Both maps
   * are empty because the schema has no FTS shadow tables and no views.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pulsate_active_beacon","pulsate_beacon","pulsate_active_geofence","pulsate_geofence","pulsate_geofence_client_state","pulsate_last_location","pulsate_location_history","pulsate_inbox","pulsate_messages","pulsate_logs","pulsate_geofence_logs","pulsate_beacon_logs","pulsate_job_logs","pulsate_blacklist","pulsate_settings","pulsate_internal_settings","pulsate_feature_flags","pulsate_current_user","pulsate_user_action","pulsate_user_data","pulsate_user_update","pulsate_screen_record","pulsate_new_relic","pulsate_daily_job");
  }

  /**
   * Room calls this once during initialisation with the builder's configuration. The
   * RoomOpenHelper wrapper then decides, on each open, whether to create, migrate, validate or
   * destroy the schema, and it calls back into the delegate below to do it.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // 17 is the schema version. For an older file, RoomOpenHelper looks for a migration path to 17
    // among the builder's migrations and the auto-migrations listed below. If it finds none, the
    // builder's fallback setting decides whether the file is wiped through dropAllTables or an
    // exception is thrown. The two strings after the delegate are the current and legacy identity
    // hashes; the first must equal the value written into room_master_table here.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(17) {
      // Creates the full version-17 schema on an empty file. Each statement has to agree column by
      // column with onValidateSchema, or a newly created file would fail its own check. IF NOT
      // EXISTS keeps a repeated run from failing on tables that already exist.
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_active_beacon` (`id1` TEXT NOT NULL, `id2` TEXT NOT NULL, `id3` TEXT NOT NULL, `event` TEXT NOT NULL, `uid` TEXT NOT NULL, `time_millis` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_beacon` (`uuid` TEXT NOT NULL, `major` TEXT NOT NULL, `minor` TEXT NOT NULL, `uid` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_active_geofence` (`guid` TEXT NOT NULL, `transition` INTEGER NOT NULL, `time_millis` INTEGER NOT NULL, `uid` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_geofence` (`guid` TEXT NOT NULL, `lat` TEXT NOT NULL, `lng` TEXT NOT NULL, `name` TEXT NOT NULL, `radius` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`guid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_geofence_client_state` (`uid` INTEGER NOT NULL, `locationLat` TEXT NOT NULL, `locationLng` TEXT NOT NULL, `locationAccuracy` REAL NOT NULL, `locationTime` INTEGER NOT NULL, `items` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        // The DEFAULT -1 clauses belong to the column definitions that onValidateSchema compares,
        // which is why the defaults there are written as the strings "-1".
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_last_location` (`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL DEFAULT -1, `time` INTEGER NOT NULL DEFAULT -1, `uid` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        // uid is INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, so validation marks it
        // nullable. Inserting a null uid lets SQLite assign the next row id, and AUTOINCREMENT
        // stops ids of deleted rows from being reused.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_location_history` (`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `provider` TEXT NOT NULL DEFAULT 'UNKNOWN', `timeMillis` INTEGER NOT NULL, `logDate` TEXT, `uid` INTEGER PRIMARY KEY AUTOINCREMENT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_inbox` (`alias` TEXT NOT NULL, `inboxJSON` TEXT NOT NULL, PRIMARY KEY(`alias`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_messages` (`guid` TEXT NOT NULL, `alias` TEXT NOT NULL, `messagesJSON` TEXT NOT NULL, PRIMARY KEY(`guid`))");
        // pulsate_logs and pulsate_job_logs declare the same five columns but are separate tables,
        // so writing, reading or clearing one leaves the other untouched.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_logs` (`tag` TEXT NOT NULL, `message` TEXT NOT NULL, `time` INTEGER NOT NULL, `logDate` TEXT, `uid` INTEGER PRIMARY KEY AUTOINCREMENT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_geofence_logs` (`geofenceGuid` TEXT NOT NULL, `geofenceName` TEXT NOT NULL, `geofenceEvent` INTEGER NOT NULL, `geofenceEventTime` INTEGER NOT NULL, `geofenceTriggeringLat` REAL NOT NULL, `geofenceTriggeringLng` REAL NOT NULL, `geofenceEventStatus` TEXT NOT NULL, `geofenceEventStatusMessage` TEXT NOT NULL, `geofenceEventDetails` TEXT NOT NULL, `logUuid` TEXT NOT NULL, PRIMARY KEY(`logUuid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_beacon_logs` (`beaconUuid` TEXT NOT NULL, `beaconMajor` TEXT NOT NULL, `beaconMinor` TEXT NOT NULL, `beaconEvent` TEXT NOT NULL, `beaconEventTime` INTEGER NOT NULL, `beaconEventStatus` TEXT NOT NULL, `beaconEventStatusMessage` TEXT NOT NULL, `beaconEventDetails` TEXT NOT NULL, `logUuid` TEXT NOT NULL, PRIMARY KEY(`logUuid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_job_logs` (`tag` TEXT NOT NULL, `message` TEXT NOT NULL, `time` INTEGER NOT NULL, `logDate` TEXT, `uid` INTEGER PRIMARY KEY AUTOINCREMENT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_blacklist` (`apiAccessToken` TEXT NOT NULL, PRIMARY KEY(`apiAccessToken`))");
        // Fifteen columns. Here uid also declares NOT NULL, so validation expects notNull true for
        // it, unlike the autoincrement keys that leave NOT NULL out. shouldVacuumDB carries
        // DEFAULT true, which validation holds as the text "true".
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_settings` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `guid` TEXT NOT NULL, `appId` TEXT NOT NULL, `apiKey` TEXT NOT NULL, `sessionStart` INTEGER NOT NULL, `lastSessionStartMillis` INTEGER NOT NULL, `inAppDuration` INTEGER NOT NULL, `isNewThreadBtnEnabled` INTEGER NOT NULL, `useInitialsForUserAvatar` INTEGER NOT NULL, `isInboxRightBtnEnabled` INTEGER NOT NULL, `shouldVacuumDB` INTEGER NOT NULL DEFAULT true, `isMicrofencingEnabled` INTEGER NOT NULL, `serverUrl` TEXT NOT NULL, `isFirstLocationPermissionAsk` INTEGER NOT NULL, `isTestMode` INTEGER NOT NULL)");
        // Rows inserted without these three columns get 60, 300000 and 0. The same values appear
        // again as strings in validation and have to change together with these clauses.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_internal_settings` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `requestPerMinLimit` INTEGER NOT NULL DEFAULT 60, `banDurationMillis` INTEGER NOT NULL DEFAULT 300000, `lastBanAt` INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_feature_flags` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `updateBadgesRealTime` INTEGER NOT NULL, `shouldVacuumDB` INTEGER NOT NULL DEFAULT true)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_current_user` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alias` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_user_action` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT NOT NULL, `action` TEXT NOT NULL, `type` TEXT NOT NULL, `occurredAtList` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_user_data` (`alias` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `email` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `avatar` TEXT NOT NULL, `gender` TEXT NOT NULL, `age` TEXT NOT NULL, `privacy` INTEGER NOT NULL, `isAuthorized` INTEGER NOT NULL, `isLocationEnabled` INTEGER NOT NULL, `isGeofenceEnabled` INTEGER NOT NULL, `isBeaconEnabled` INTEGER NOT NULL, `sendLocationWithBeacons` INTEGER NOT NULL, `isInAppEnabled` INTEGER NOT NULL, `isPushEnabled` INTEGER NOT NULL, PRIMARY KEY(`alias`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_user_update` (`key` TEXT NOT NULL, `type` TEXT NOT NULL, `value` TEXT NOT NULL, `valueType` TEXT NOT NULL, `occuredAt` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_screen_record` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `startAt` INTEGER NOT NULL, `endAt` INTEGER NOT NULL, `timeSpent` REAL NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_new_relic` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `timeMilis` INTEGER NOT NULL, `date` TEXT NOT NULL, `newRelicLog` TEXT NOT NULL, `newRelicLogType` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_daily_job` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lastDailyStatSync` INTEGER NOT NULL DEFAULT 0, `lastDailyLocationReset` INTEGER NOT NULL DEFAULT 0, `lastDailyNewRelicSync` INTEGER NOT NULL DEFAULT 0)");
        // room_master_table keeps one row with id 42. On each open, RoomOpenHelper reads its
        // identity_hash and compares it with the hash given to the constructor. INSERT OR REPLACE
        // keeps it to that single row if createAllTables runs again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd1d27c3de215ca8ee5f802115d4bac84')");
      }

      // Used when Room falls back to a destructive migration. It drops every table, and
      // RoomOpenHelper then recreates them through createAllTables. The callbacks are told only
      // after the drops, so anything they do at that point sees an empty schema.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `pulsate_active_beacon`");
        db.execSQL("DROP TABLE IF EXISTS `pulsate_beacon`");
        db.execSQL("DROP TABLE IF EXISTS `pulsate_active_geofence`");
        db.execSQL("DROP TABLE IF EXISTS `pulsate_geofence`");
        db.execSQL("DROP TABLE IF EXISTS `pulsate_geofence_client_state`");
        db.execSQL("DROP TABLE IF EXISTS `pulsate_last_location`");
        db.execSQL("DROP TABLE IF EXISTS `pulsate_location_history`");
        db.execSQL("DROP TABLE IF EXISTS `pulsate_inbox`");
        db.execSQL("DROP TABLE IF EXISTS `pulsate_messages`");
        db.execSQL("DROP TABLE IF EXISTS `pulsate_logs`");
        db.execSQL("DROP TABLE IF EXISTS `pulsate_geofence_logs`");
        db.execSQL("DROP TABLE IF EXISTS `pulsate_beacon_logs`");
        db.execSQL("DROP TABLE IF EXISTS `pulsate_job_logs`");
        db.execSQL("DROP TABLE IF EXISTS `pulsate_blacklist`");
        db.execSQL("DROP TABLE IF EXISTS `pulsate_settings`");
        db.execSQL("DROP TABLE IF EXISTS `pulsate_internal_settings`");
        db.execSQL("DROP TABLE IF EXISTS `pulsate_feature_flags`");
        db.execSQL("DROP TABLE IF EXISTS `pulsate_current_user`");
        db.execSQL("DROP TABLE IF EXISTS `pulsate_user_action`");
        db.execSQL("DROP TABLE IF EXISTS `pulsate_user_data`");
        db.execSQL("DROP TABLE IF EXISTS `pulsate_user_update`");
        db.execSQL("DROP TABLE IF EXISTS `pulsate_screen_record`");
        db.execSQL("DROP TABLE IF EXISTS `pulsate_new_relic`");
        db.execSQL("DROP TABLE IF EXISTS `pulsate_daily_job`");
        // mCallbacks holds the callbacks registered on the builder and is null when none were
        // added. The indexed loop calls them in the order they were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs only when the file has just been created, after createAllTables and the identity row
      // are written, so callbacks can put seed rows into empty tables.
      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open, after any creation or migration has finished.
      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The handle is stored first so that the database object has a live connection. The
        // tracker then sets up its bookkeeping on it, and only then do the builder's callbacks
        // run, so changes they make are already tracked.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Called before migration steps run. It drops triggers whose names carry Room's FTS
      // content-sync prefix. This schema declares no FTS tables, so a file created by this code
      // holds none to drop.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing is rebuilt after migrating, because no FTS tables exist here that would need their
      // sync triggers created again.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // Checks every table in the opened file against what this code expects, in the same order as
      // createAllTables, and returns at the first mismatch with a message naming the table, its
      // entity class and both descriptions. RoomOpenHelper runs this after migrations and whenever
      // a file lacks the identity row, and it turns a failure into an exception. A migration that
      // misses a column therefore shows up when the file is opened, not later at query time.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // The capacity is the column count, 6. Each Column takes the name, declared type, notNull,
        // primary-key position, default as SQL text, and a final 1 marking it as declared by an
        // entity. Position 0 means the column is outside the key, and 1 marks the first key
        // column, so uid is the only key column here.
        final HashMap<String, TableInfo.Column> _columnsPulsateActiveBeacon = new HashMap<String, TableInfo.Column>(6);
        _columnsPulsateActiveBeacon.put("id1", new TableInfo.Column("id1", "TEXT", true, 0, null, 1));
        _columnsPulsateActiveBeacon.put("id2", new TableInfo.Column("id2", "TEXT", true, 0, null, 1));
        _columnsPulsateActiveBeacon.put("id3", new TableInfo.Column("id3", "TEXT", true, 0, null, 1));
        _columnsPulsateActiveBeacon.put("event", new TableInfo.Column("event", "TEXT", true, 0, null, 1));
        _columnsPulsateActiveBeacon.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        _columnsPulsateActiveBeacon.put("time_millis", new TableInfo.Column("time_millis", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are expected. Every table in this method passes empty sets,
        // so an index added to an entity needs a matching entry here as well as in the CREATE
        // statements.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPulsateActiveBeacon = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPulsateActiveBeacon = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPulsateActiveBeacon = new TableInfo("pulsate_active_beacon", _columnsPulsateActiveBeacon, _foreignKeysPulsateActiveBeacon, _indicesPulsateActiveBeacon);
        final TableInfo _existingPulsateActiveBeacon = TableInfo.read(db, "pulsate_active_beacon");
        // equals compares the table name, the columns and the foreign keys. A column whose type
        // affinity, nullability or primary-key position differs makes it false.
        if (!_infoPulsateActiveBeacon.equals(_existingPulsateActiveBeacon)) {
          // This text becomes the exception message. The class name in parentheses points at the
          // entity whose fields have to line up with the CREATE statement.
          return new RoomOpenHelper.ValidationResult(false, "pulsate_active_beacon(com.obvora.internal.features.location.beacon.room.models.PulsateActiveBeaconDBO).\n"
                  + " Expected:\n" + _infoPulsateActiveBeacon + "\n"
                  + " Found:\n" + _existingPulsateActiveBeacon);
        }
        // Four text columns. uid, not uuid, holds primary-key position 1, matching PRIMARY
        // KEY(`uid`).
        final HashMap<String, TableInfo.Column> _columnsPulsateBeacon = new HashMap<String, TableInfo.Column>(4);
        _columnsPulsateBeacon.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
        _columnsPulsateBeacon.put("major", new TableInfo.Column("major", "TEXT", true, 0, null, 1));
        _columnsPulsateBeacon.put("minor", new TableInfo.Column("minor", "TEXT", true, 0, null, 1));
        _columnsPulsateBeacon.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPulsateBeacon = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPulsateBeacon = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPulsateBeacon = new TableInfo("pulsate_beacon", _columnsPulsateBeacon, _foreignKeysPulsateBeacon, _indicesPulsateBeacon);
        final TableInfo _existingPulsateBeacon = TableInfo.read(db, "pulsate_beacon");
        if (!_infoPulsateBeacon.equals(_existingPulsateBeacon)) {
          return new RoomOpenHelper.ValidationResult(false, "pulsate_beacon(com.obvora.internal.features.location.beacon.room.models.PulsateBeaconDBO).\n"
                  + " Expected:\n" + _infoPulsateBeacon + "\n"
                  + " Found:\n" + _existingPulsateBeacon);
        }
        // transition and time_millis are INTEGER while guid and uid are TEXT, and uid is the
        // single key column, so there is at most one row per uid.
        final HashMap<String, TableInfo.Column> _columnsPulsateActiveGeofence = new HashMap<String, TableInfo.Column>(4);
        _columnsPulsateActiveGeofence.put("guid", new TableInfo.Column("guid", "TEXT", true, 0, null, 1));
        _columnsPulsateActiveGeofence.put("transition", new TableInfo.Column("transition", "INTEGER", true, 0, null, 1));
        _columnsPulsateActiveGeofence.put("time_millis", new TableInfo.Column("time_millis", "INTEGER", true, 0, null, 1));
        _columnsPulsateActiveGeofence.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPulsateActiveGeofence = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPulsateActiveGeofence = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPulsateActiveGeofence = new TableInfo("pulsate_active_geofence", _columnsPulsateActiveGeofence, _foreignKeysPulsateActiveGeofence, _indicesPulsateActiveGeofence);
        final TableInfo _existingPulsateActiveGeofence = TableInfo.read(db, "pulsate_active_geofence");
        if (!_infoPulsateActiveGeofence.equals(_existingPulsateActiveGeofence)) {
          return new RoomOpenHelper.ValidationResult(false, "pulsate_active_geofence(com.obvora.internal.features.location.geofence.room.models.PulsateActiveGeofenceDBO).\n"
                  + " Expected:\n" + _infoPulsateActiveGeofence + "\n"
                  + " Found:\n" + _existingPulsateActiveGeofence);
        }
        // Here guid holds primary-key position 1 and the other five hold 0, which matches PRIMARY
        // KEY(`guid`); lat and lng are expected as TEXT, not REAL.
        final HashMap<String, TableInfo.Column> _columnsPulsateGeofence = new HashMap<String, TableInfo.Column>(6);
        _columnsPulsateGeofence.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, 1));
        _columnsPulsateGeofence.put("lat", new TableInfo.Column("lat", "TEXT", true, 0, null, 1));
        _columnsPulsateGeofence.put("lng", new TableInfo.Column("lng", "TEXT", true, 0, null, 1));
        _columnsPulsateGeofence.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsPulsateGeofence.put("radius", new TableInfo.Column("radius", "INTEGER", true, 0, null, 1));
        _columnsPulsateGeofence.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPulsateGeofence = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPulsateGeofence = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPulsateGeofence = new TableInfo("pulsate_geofence", _columnsPulsateGeofence, _foreignKeysPulsateGeofence, _indicesPulsateGeofence);
        final TableInfo _existingPulsateGeofence = TableInfo.read(db, "pulsate_geofence");
        if (!_infoPulsateGeofence.equals(_existingPulsateGeofence)) {
          return new RoomOpenHelper.ValidationResult(false, "pulsate_geofence(com.obvora.internal.features.location.geofence.room.models.PulsateGeofenceDBO).\n"
                  + " Expected:\n" + _infoPulsateGeofence + "\n"
                  + " Found:\n" + _existingPulsateGeofence);
        }
        // The key uid is INTEGER with NOT NULL but without AUTOINCREMENT, so notNull is true.
        // locationAccuracy is the only REAL column, while locationLat and locationLng are TEXT.
        final HashMap<String, TableInfo.Column> _columnsPulsateGeofenceClientState = new HashMap<String, TableInfo.Column>(6);
        _columnsPulsateGeofenceClientState.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsPulsateGeofenceClientState.put("locationLat", new TableInfo.Column("locationLat", "TEXT", true, 0, null, 1));
        _columnsPulsateGeofenceClientState.put("locationLng", new TableInfo.Column("locationLng", "TEXT", true, 0, null, 1));
        _columnsPulsateGeofenceClientState.put("locationAccuracy", new TableInfo.Column("locationAccuracy", "REAL", true, 0, null, 1));
        _columnsPulsateGeofenceClientState.put("locationTime", new TableInfo.Column("locationTime", "INTEGER", true, 0, null, 1));
        _columnsPulsateGeofenceClientState.put("items", new TableInfo.Column("items", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPulsateGeofenceClientState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPulsateGeofenceClientState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPulsateGeofenceClientState = new TableInfo("pulsate_geofence_client_state", _columnsPulsateGeofenceClientState, _foreignKeysPulsateGeofenceClientState, _indicesPulsateGeofenceClientState);
        final TableInfo _existingPulsateGeofenceClientState = TableInfo.read(db, "pulsate_geofence_client_state");
        if (!_infoPulsateGeofenceClientState.equals(_existingPulsateGeofenceClientState)) {
          return new RoomOpenHelper.ValidationResult(false, "pulsate_geofence_client_state(com.obvora.internal.features.location.geofence.room.models.PulsateGeofenceClientStateDBO).\n"
                  + " Expected:\n" + _infoPulsateGeofenceClientState + "\n"
                  + " Found:\n" + _existingPulsateGeofenceClientState);
        }
        // accuracy and time expect the default text "-1", the same characters as the DEFAULT -1
        // clause. Changing the clause in createAllTables without changing these strings makes
        // every file created afterwards fail validation.
        final HashMap<String, TableInfo.Column> _columnsPulsateLastLocation = new HashMap<String, TableInfo.Column>(5);
        _columnsPulsateLastLocation.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsPulsateLastLocation.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsPulsateLastLocation.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, "-1", 1));
        _columnsPulsateLastLocation.put("time", new TableInfo.Column("time", "INTEGER", true, 0, "-1", 1));
        _columnsPulsateLastLocation.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPulsateLastLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPulsateLastLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPulsateLastLocation = new TableInfo("pulsate_last_location", _columnsPulsateLastLocation, _foreignKeysPulsateLastLocation, _indicesPulsateLastLocation);
        final TableInfo _existingPulsateLastLocation = TableInfo.read(db, "pulsate_last_location");
        if (!_infoPulsateLastLocation.equals(_existingPulsateLastLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "pulsate_last_location(com.obvora.internal.features.location.room.models.PulsateLastLocationDBO).\n"
                  + " Expected:\n" + _infoPulsateLastLocation + "\n"
                  + " Found:\n" + _existingPulsateLastLocation);
        }
        // provider's default keeps its single quotes, 'UNKNOWN', because the default is held as
        // SQL text. logDate and uid are the only columns with notNull false, matching their
        // declarations without NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsPulsateLocationHistory = new HashMap<String, TableInfo.Column>(7);
        _columnsPulsateLocationHistory.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsPulsateLocationHistory.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsPulsateLocationHistory.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, 1));
        _columnsPulsateLocationHistory.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, "'UNKNOWN'", 1));
        _columnsPulsateLocationHistory.put("timeMillis", new TableInfo.Column("timeMillis", "INTEGER", true, 0, null, 1));
        _columnsPulsateLocationHistory.put("logDate", new TableInfo.Column("logDate", "TEXT", false, 0, null, 1));
        _columnsPulsateLocationHistory.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPulsateLocationHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPulsateLocationHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPulsateLocationHistory = new TableInfo("pulsate_location_history", _columnsPulsateLocationHistory, _foreignKeysPulsateLocationHistory, _indicesPulsateLocationHistory);
        final TableInfo _existingPulsateLocationHistory = TableInfo.read(db, "pulsate_location_history");
        if (!_infoPulsateLocationHistory.equals(_existingPulsateLocationHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "pulsate_location_history(com.obvora.internal.features.location.room.models.PulsateLocationHistoryDBO).\n"
                  + " Expected:\n" + _infoPulsateLocationHistory + "\n"
                  + " Found:\n" + _existingPulsateLocationHistory);
        }
        // alias alone is the key, so the table holds at most one inboxJSON row per alias.
        final HashMap<String, TableInfo.Column> _columnsPulsateInbox = new HashMap<String, TableInfo.Column>(2);
        _columnsPulsateInbox.put("alias", new TableInfo.Column("alias", "TEXT", true, 1, null, 1));
        _columnsPulsateInbox.put("inboxJSON", new TableInfo.Column("inboxJSON", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPulsateInbox = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPulsateInbox = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPulsateInbox = new TableInfo("pulsate_inbox", _columnsPulsateInbox, _foreignKeysPulsateInbox, _indicesPulsateInbox);
        final TableInfo _existingPulsateInbox = TableInfo.read(db, "pulsate_inbox");
        if (!_infoPulsateInbox.equals(_existingPulsateInbox)) {
          return new RoomOpenHelper.ValidationResult(false, "pulsate_inbox(com.obvora.internal.features.feed.feed.data.room.models.PulsateInboxDBO).\n"
                  + " Expected:\n" + _infoPulsateInbox + "\n"
                  + " Found:\n" + _existingPulsateInbox);
        }
        // Keyed by guid, and alias has neither a key position nor an index, so several rows may
        // share one alias.
        final HashMap<String, TableInfo.Column> _columnsPulsateMessages = new HashMap<String, TableInfo.Column>(3);
        _columnsPulsateMessages.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, 1));
        _columnsPulsateMessages.put("alias", new TableInfo.Column("alias", "TEXT", true, 0, null, 1));
        _columnsPulsateMessages.put("messagesJSON", new TableInfo.Column("messagesJSON", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPulsateMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPulsateMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPulsateMessages = new TableInfo("pulsate_messages", _columnsPulsateMessages, _foreignKeysPulsateMessages, _indicesPulsateMessages);
        final TableInfo _existingPulsateMessages = TableInfo.read(db, "pulsate_messages");
        if (!_infoPulsateMessages.equals(_existingPulsateMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "pulsate_messages(com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO).\n"
                  + " Expected:\n" + _infoPulsateMessages + "\n"
                  + " Found:\n" + _existingPulsateMessages);
        }
        // Same five columns as pulsate_job_logs below. uid is a nullable key because its
        // declaration has AUTOINCREMENT but no NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsPulsateLogs = new HashMap<String, TableInfo.Column>(5);
        _columnsPulsateLogs.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, 1));
        _columnsPulsateLogs.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
        _columnsPulsateLogs.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsPulsateLogs.put("logDate", new TableInfo.Column("logDate", "TEXT", false, 0, null, 1));
        _columnsPulsateLogs.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPulsateLogs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPulsateLogs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPulsateLogs = new TableInfo("pulsate_logs", _columnsPulsateLogs, _foreignKeysPulsateLogs, _indicesPulsateLogs);
        final TableInfo _existingPulsateLogs = TableInfo.read(db, "pulsate_logs");
        if (!_infoPulsateLogs.equals(_existingPulsateLogs)) {
          return new RoomOpenHelper.ValidationResult(false, "pulsate_logs(com.obvora.internal.data.room.logs.models.PulsateLogDBO).\n"
                  + " Expected:\n" + _infoPulsateLogs + "\n"
                  + " Found:\n" + _existingPulsateLogs);
        }
        // Ten columns keyed by the text logUuid rather than an assigned number. Because logUuid is
        // also NOT NULL, every insert has to supply it.
        final HashMap<String, TableInfo.Column> _columnsPulsateGeofenceLogs = new HashMap<String, TableInfo.Column>(10);
        _columnsPulsateGeofenceLogs.put("geofenceGuid", new TableInfo.Column("geofenceGuid", "TEXT", true, 0, null, 1));
        _columnsPulsateGeofenceLogs.put("geofenceName", new TableInfo.Column("geofenceName", "TEXT", true, 0, null, 1));
        _columnsPulsateGeofenceLogs.put("geofenceEvent", new TableInfo.Column("geofenceEvent", "INTEGER", true, 0, null, 1));
        _columnsPulsateGeofenceLogs.put("geofenceEventTime", new TableInfo.Column("geofenceEventTime", "INTEGER", true, 0, null, 1));
        _columnsPulsateGeofenceLogs.put("geofenceTriggeringLat", new TableInfo.Column("geofenceTriggeringLat", "REAL", true, 0, null, 1));
        _columnsPulsateGeofenceLogs.put("geofenceTriggeringLng", new TableInfo.Column("geofenceTriggeringLng", "REAL", true, 0, null, 1));
        _columnsPulsateGeofenceLogs.put("geofenceEventStatus", new TableInfo.Column("geofenceEventStatus", "TEXT", true, 0, null, 1));
        _columnsPulsateGeofenceLogs.put("geofenceEventStatusMessage", new TableInfo.Column("geofenceEventStatusMessage", "TEXT", true, 0, null, 1));
        _columnsPulsateGeofenceLogs.put("geofenceEventDetails", new TableInfo.Column("geofenceEventDetails", "TEXT", true, 0, null, 1));
        _columnsPulsateGeofenceLogs.put("logUuid", new TableInfo.Column("logUuid", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPulsateGeofenceLogs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPulsateGeofenceLogs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPulsateGeofenceLogs = new TableInfo("pulsate_geofence_logs", _columnsPulsateGeofenceLogs, _foreignKeysPulsateGeofenceLogs, _indicesPulsateGeofenceLogs);
        final TableInfo _existingPulsateGeofenceLogs = TableInfo.read(db, "pulsate_geofence_logs");
        if (!_infoPulsateGeofenceLogs.equals(_existingPulsateGeofenceLogs)) {
          return new RoomOpenHelper.ValidationResult(false, "pulsate_geofence_logs(com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO).\n"
                  + " Expected:\n" + _infoPulsateGeofenceLogs + "\n"
                  + " Found:\n" + _existingPulsateGeofenceLogs);
        }
        // Nine columns keyed by logUuid, like the geofence logs. beaconEvent is TEXT here, whereas
        // geofenceEvent above is INTEGER.
        final HashMap<String, TableInfo.Column> _columnsPulsateBeaconLogs = new HashMap<String, TableInfo.Column>(9);
        _columnsPulsateBeaconLogs.put("beaconUuid", new TableInfo.Column("beaconUuid", "TEXT", true, 0, null, 1));
        _columnsPulsateBeaconLogs.put("beaconMajor", new TableInfo.Column("beaconMajor", "TEXT", true, 0, null, 1));
        _columnsPulsateBeaconLogs.put("beaconMinor", new TableInfo.Column("beaconMinor", "TEXT", true, 0, null, 1));
        _columnsPulsateBeaconLogs.put("beaconEvent", new TableInfo.Column("beaconEvent", "TEXT", true, 0, null, 1));
        _columnsPulsateBeaconLogs.put("beaconEventTime", new TableInfo.Column("beaconEventTime", "INTEGER", true, 0, null, 1));
        _columnsPulsateBeaconLogs.put("beaconEventStatus", new TableInfo.Column("beaconEventStatus", "TEXT", true, 0, null, 1));
        _columnsPulsateBeaconLogs.put("beaconEventStatusMessage", new TableInfo.Column("beaconEventStatusMessage", "TEXT", true, 0, null, 1));
        _columnsPulsateBeaconLogs.put("beaconEventDetails", new TableInfo.Column("beaconEventDetails", "TEXT", true, 0, null, 1));
        _columnsPulsateBeaconLogs.put("logUuid", new TableInfo.Column("logUuid", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPulsateBeaconLogs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPulsateBeaconLogs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPulsateBeaconLogs = new TableInfo("pulsate_beacon_logs", _columnsPulsateBeaconLogs, _foreignKeysPulsateBeaconLogs, _indicesPulsateBeaconLogs);
        final TableInfo _existingPulsateBeaconLogs = TableInfo.read(db, "pulsate_beacon_logs");
        if (!_infoPulsateBeaconLogs.equals(_existingPulsateBeaconLogs)) {
          return new RoomOpenHelper.ValidationResult(false, "pulsate_beacon_logs(com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO).\n"
                  + " Expected:\n" + _infoPulsateBeaconLogs + "\n"
                  + " Found:\n" + _existingPulsateBeaconLogs);
        }
        // Identical in shape to pulsate_logs: tag, message, time, a nullable logDate, and a
        // nullable autoincrement uid as the key.
        final HashMap<String, TableInfo.Column> _columnsPulsateJobLogs = new HashMap<String, TableInfo.Column>(5);
        _columnsPulsateJobLogs.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, 1));
        _columnsPulsateJobLogs.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
        _columnsPulsateJobLogs.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsPulsateJobLogs.put("logDate", new TableInfo.Column("logDate", "TEXT", false, 0, null, 1));
        _columnsPulsateJobLogs.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPulsateJobLogs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPulsateJobLogs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPulsateJobLogs = new TableInfo("pulsate_job_logs", _columnsPulsateJobLogs, _foreignKeysPulsateJobLogs, _indicesPulsateJobLogs);
        final TableInfo _existingPulsateJobLogs = TableInfo.read(db, "pulsate_job_logs");
        if (!_infoPulsateJobLogs.equals(_existingPulsateJobLogs)) {
          return new RoomOpenHelper.ValidationResult(false, "pulsate_job_logs(com.obvora.internal.data.room.logs.models.PulsateJobLogDBO).\n"
                  + " Expected:\n" + _infoPulsateJobLogs + "\n"
                  + " Found:\n" + _existingPulsateJobLogs);
        }
        // A single column that is also the whole key, so inserting the same apiAccessToken twice
        // hits a primary-key conflict.
        final HashMap<String, TableInfo.Column> _columnsPulsateBlacklist = new HashMap<String, TableInfo.Column>(1);
        _columnsPulsateBlacklist.put("apiAccessToken", new TableInfo.Column("apiAccessToken", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPulsateBlacklist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPulsateBlacklist = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPulsateBlacklist = new TableInfo("pulsate_blacklist", _columnsPulsateBlacklist, _foreignKeysPulsateBlacklist, _indicesPulsateBlacklist);
        final TableInfo _existingPulsateBlacklist = TableInfo.read(db, "pulsate_blacklist");
        if (!_infoPulsateBlacklist.equals(_existingPulsateBlacklist)) {
          return new RoomOpenHelper.ValidationResult(false, "pulsate_blacklist(com.obvora.internal.data.room.settings.models.PulsateBlacklistDBO).\n"
                  + " Expected:\n" + _infoPulsateBlacklist + "\n"
                  + " Found:\n" + _existingPulsateBlacklist);
        }
        // Fifteen columns, all NOT NULL. shouldVacuumDB alone has a default, the text "true", and
        // uid is the key with notNull true because its declaration includes NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsPulsateSettings = new HashMap<String, TableInfo.Column>(15);
        _columnsPulsateSettings.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsPulsateSettings.put("guid", new TableInfo.Column("guid", "TEXT", true, 0, null, 1));
        _columnsPulsateSettings.put("appId", new TableInfo.Column("appId", "TEXT", true, 0, null, 1));
        _columnsPulsateSettings.put("apiKey", new TableInfo.Column("apiKey", "TEXT", true, 0, null, 1));
        _columnsPulsateSettings.put("sessionStart", new TableInfo.Column("sessionStart", "INTEGER", true, 0, null, 1));
        _columnsPulsateSettings.put("lastSessionStartMillis", new TableInfo.Column("lastSessionStartMillis", "INTEGER", true, 0, null, 1));
        _columnsPulsateSettings.put("inAppDuration", new TableInfo.Column("inAppDuration", "INTEGER", true, 0, null, 1));
        _columnsPulsateSettings.put("isNewThreadBtnEnabled", new TableInfo.Column("isNewThreadBtnEnabled", "INTEGER", true, 0, null, 1));
        _columnsPulsateSettings.put("useInitialsForUserAvatar", new TableInfo.Column("useInitialsForUserAvatar", "INTEGER", true, 0, null, 1));
        _columnsPulsateSettings.put("isInboxRightBtnEnabled", new TableInfo.Column("isInboxRightBtnEnabled", "INTEGER", true, 0, null, 1));
        _columnsPulsateSettings.put("shouldVacuumDB", new TableInfo.Column("shouldVacuumDB", "INTEGER", true, 0, "true", 1));
        _columnsPulsateSettings.put("isMicrofencingEnabled", new TableInfo.Column("isMicrofencingEnabled", "INTEGER", true, 0, null, 1));
        _columnsPulsateSettings.put("serverUrl", new TableInfo.Column("serverUrl", "TEXT", true, 0, null, 1));
        _columnsPulsateSettings.put("isFirstLocationPermissionAsk", new TableInfo.Column("isFirstLocationPermissionAsk", "INTEGER", true, 0, null, 1));
        _columnsPulsateSettings.put("isTestMode", new TableInfo.Column("isTestMode", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPulsateSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPulsateSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPulsateSettings = new TableInfo("pulsate_settings", _columnsPulsateSettings, _foreignKeysPulsateSettings, _indicesPulsateSettings);
        final TableInfo _existingPulsateSettings = TableInfo.read(db, "pulsate_settings");
        if (!_infoPulsateSettings.equals(_existingPulsateSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "pulsate_settings(com.obvora.internal.data.room.settings.models.PulsateSettingsDBO).\n"
                  + " Expected:\n" + _infoPulsateSettings + "\n"
                  + " Found:\n" + _existingPulsateSettings);
        }
        // The expected defaults "60", "300000" and "0" must match the DEFAULT clauses in
        // createAllTables character for character.
        final HashMap<String, TableInfo.Column> _columnsPulsateInternalSettings = new HashMap<String, TableInfo.Column>(4);
        _columnsPulsateInternalSettings.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsPulsateInternalSettings.put("requestPerMinLimit", new TableInfo.Column("requestPerMinLimit", "INTEGER", true, 0, "60", 1));
        _columnsPulsateInternalSettings.put("banDurationMillis", new TableInfo.Column("banDurationMillis", "INTEGER", true, 0, "300000", 1));
        _columnsPulsateInternalSettings.put("lastBanAt", new TableInfo.Column("lastBanAt", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPulsateInternalSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPulsateInternalSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPulsateInternalSettings = new TableInfo("pulsate_internal_settings", _columnsPulsateInternalSettings, _foreignKeysPulsateInternalSettings, _indicesPulsateInternalSettings);
        final TableInfo _existingPulsateInternalSettings = TableInfo.read(db, "pulsate_internal_settings");
        if (!_infoPulsateInternalSettings.equals(_existingPulsateInternalSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "pulsate_internal_settings(com.obvora.internal.data.room.settings.models.PulsateInternalSettingsDBO).\n"
                  + " Expected:\n" + _infoPulsateInternalSettings + "\n"
                  + " Found:\n" + _existingPulsateInternalSettings);
        }
        // Three columns. shouldVacuumDB repeats the "true" default also found in pulsate_settings,
        // and updateBadgesRealTime has no default.
        final HashMap<String, TableInfo.Column> _columnsPulsateFeatureFlags = new HashMap<String, TableInfo.Column>(3);
        _columnsPulsateFeatureFlags.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsPulsateFeatureFlags.put("updateBadgesRealTime", new TableInfo.Column("updateBadgesRealTime", "INTEGER", true, 0, null, 1));
        _columnsPulsateFeatureFlags.put("shouldVacuumDB", new TableInfo.Column("shouldVacuumDB", "INTEGER", true, 0, "true", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPulsateFeatureFlags = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPulsateFeatureFlags = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPulsateFeatureFlags = new TableInfo("pulsate_feature_flags", _columnsPulsateFeatureFlags, _foreignKeysPulsateFeatureFlags, _indicesPulsateFeatureFlags);
        final TableInfo _existingPulsateFeatureFlags = TableInfo.read(db, "pulsate_feature_flags");
        if (!_infoPulsateFeatureFlags.equals(_existingPulsateFeatureFlags)) {
          return new RoomOpenHelper.ValidationResult(false, "pulsate_feature_flags(com.obvora.internal.data.room.settings.models.PulsateFeatureFlagsDBO).\n"
                  + " Expected:\n" + _infoPulsateFeatureFlags + "\n"
                  + " Found:\n" + _existingPulsateFeatureFlags);
        }
        // Two columns: a non-null autoincrement uid as the key, and alias, which has no index or
        // uniqueness rule.
        final HashMap<String, TableInfo.Column> _columnsPulsateCurrentUser = new HashMap<String, TableInfo.Column>(2);
        _columnsPulsateCurrentUser.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsPulsateCurrentUser.put("alias", new TableInfo.Column("alias", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPulsateCurrentUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPulsateCurrentUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPulsateCurrentUser = new TableInfo("pulsate_current_user", _columnsPulsateCurrentUser, _foreignKeysPulsateCurrentUser, _indicesPulsateCurrentUser);
        final TableInfo _existingPulsateCurrentUser = TableInfo.read(db, "pulsate_current_user");
        if (!_infoPulsateCurrentUser.equals(_existingPulsateCurrentUser)) {
          return new RoomOpenHelper.ValidationResult(false, "pulsate_current_user(com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO).\n"
                  + " Expected:\n" + _infoPulsateCurrentUser + "\n"
                  + " Found:\n" + _existingPulsateCurrentUser);
        }
        // uid is the nullable autoincrement key, and occurredAtList is kept as a single TEXT
        // column.
        final HashMap<String, TableInfo.Column> _columnsPulsateUserAction = new HashMap<String, TableInfo.Column>(5);
        _columnsPulsateUserAction.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, 1));
        _columnsPulsateUserAction.put("guid", new TableInfo.Column("guid", "TEXT", true, 0, null, 1));
        _columnsPulsateUserAction.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, 1));
        _columnsPulsateUserAction.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsPulsateUserAction.put("occurredAtList", new TableInfo.Column("occurredAtList", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPulsateUserAction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPulsateUserAction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPulsateUserAction = new TableInfo("pulsate_user_action", _columnsPulsateUserAction, _foreignKeysPulsateUserAction, _indicesPulsateUserAction);
        final TableInfo _existingPulsateUserAction = TableInfo.read(db, "pulsate_user_action");
        if (!_infoPulsateUserAction.equals(_existingPulsateUserAction)) {
          return new RoomOpenHelper.ValidationResult(false, "pulsate_user_action(com.obvora.internal.data.room.user.models.PulsateUserActionDBO).\n"
                  + " Expected:\n" + _infoPulsateUserAction + "\n"
                  + " Found:\n" + _existingPulsateUserAction);
        }
        // Sixteen columns keyed by alias. The eight text columns and eight integer columns are all
        // NOT NULL with no defaults, so every insert has to supply every value.
        final HashMap<String, TableInfo.Column> _columnsPulsateUserData = new HashMap<String, TableInfo.Column>(16);
        _columnsPulsateUserData.put("alias", new TableInfo.Column("alias", "TEXT", true, 1, null, 1));
        _columnsPulsateUserData.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, 1));
        _columnsPulsateUserData.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, 1));
        _columnsPulsateUserData.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
        _columnsPulsateUserData.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 0, null, 1));
        _columnsPulsateUserData.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0, null, 1));
        _columnsPulsateUserData.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, 1));
        _columnsPulsateUserData.put("age", new TableInfo.Column("age", "TEXT", true, 0, null, 1));
        _columnsPulsateUserData.put("privacy", new TableInfo.Column("privacy", "INTEGER", true, 0, null, 1));
        _columnsPulsateUserData.put("isAuthorized", new TableInfo.Column("isAuthorized", "INTEGER", true, 0, null, 1));
        _columnsPulsateUserData.put("isLocationEnabled", new TableInfo.Column("isLocationEnabled", "INTEGER", true, 0, null, 1));
        _columnsPulsateUserData.put("isGeofenceEnabled", new TableInfo.Column("isGeofenceEnabled", "INTEGER", true, 0, null, 1));
        _columnsPulsateUserData.put("isBeaconEnabled", new TableInfo.Column("isBeaconEnabled", "INTEGER", true, 0, null, 1));
        _columnsPulsateUserData.put("sendLocationWithBeacons", new TableInfo.Column("sendLocationWithBeacons", "INTEGER", true, 0, null, 1));
        _columnsPulsateUserData.put("isInAppEnabled", new TableInfo.Column("isInAppEnabled", "INTEGER", true, 0, null, 1));
        _columnsPulsateUserData.put("isPushEnabled", new TableInfo.Column("isPushEnabled", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPulsateUserData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPulsateUserData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPulsateUserData = new TableInfo("pulsate_user_data", _columnsPulsateUserData, _foreignKeysPulsateUserData, _indicesPulsateUserData);
        final TableInfo _existingPulsateUserData = TableInfo.read(db, "pulsate_user_data");
        if (!_infoPulsateUserData.equals(_existingPulsateUserData)) {
          return new RoomOpenHelper.ValidationResult(false, "pulsate_user_data(com.obvora.internal.data.room.user.models.PulsateUserDataDBO).\n"
                  + " Expected:\n" + _infoPulsateUserData + "\n"
                  + " Found:\n" + _existingPulsateUserData);
        }
        // Keyed by the column named key, so there is one row per key. The column occuredAt has to
        // keep that exact spelling, because it must match the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsPulsateUserUpdate = new HashMap<String, TableInfo.Column>(5);
        _columnsPulsateUserUpdate.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        _columnsPulsateUserUpdate.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsPulsateUserUpdate.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        _columnsPulsateUserUpdate.put("valueType", new TableInfo.Column("valueType", "TEXT", true, 0, null, 1));
        _columnsPulsateUserUpdate.put("occuredAt", new TableInfo.Column("occuredAt", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPulsateUserUpdate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPulsateUserUpdate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPulsateUserUpdate = new TableInfo("pulsate_user_update", _columnsPulsateUserUpdate, _foreignKeysPulsateUserUpdate, _indicesPulsateUserUpdate);
        final TableInfo _existingPulsateUserUpdate = TableInfo.read(db, "pulsate_user_update");
        if (!_infoPulsateUserUpdate.equals(_existingPulsateUserUpdate)) {
          return new RoomOpenHelper.ValidationResult(false, "pulsate_user_update(com.obvora.internal.data.room.user.models.PulsateUserUpdateDBO).\n"
                  + " Expected:\n" + _infoPulsateUserUpdate + "\n"
                  + " Found:\n" + _existingPulsateUserUpdate);
        }
        // timeSpent is REAL while startAt and endAt are INTEGER, and uid is a nullable
        // autoincrement key.
        final HashMap<String, TableInfo.Column> _columnsPulsateScreenRecord = new HashMap<String, TableInfo.Column>(5);
        _columnsPulsateScreenRecord.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, 1));
        _columnsPulsateScreenRecord.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsPulsateScreenRecord.put("startAt", new TableInfo.Column("startAt", "INTEGER", true, 0, null, 1));
        _columnsPulsateScreenRecord.put("endAt", new TableInfo.Column("endAt", "INTEGER", true, 0, null, 1));
        _columnsPulsateScreenRecord.put("timeSpent", new TableInfo.Column("timeSpent", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPulsateScreenRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPulsateScreenRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPulsateScreenRecord = new TableInfo("pulsate_screen_record", _columnsPulsateScreenRecord, _foreignKeysPulsateScreenRecord, _indicesPulsateScreenRecord);
        final TableInfo _existingPulsateScreenRecord = TableInfo.read(db, "pulsate_screen_record");
        if (!_infoPulsateScreenRecord.equals(_existingPulsateScreenRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "pulsate_screen_record(com.obvora.internal.features.analytics.screen.room.models.PulsateScreenRecordDBO).\n"
                  + " Expected:\n" + _infoPulsateScreenRecord + "\n"
                  + " Found:\n" + _existingPulsateScreenRecord);
        }
        // The column timeMilis is spelled as in the CREATE statement, and any rename has to be
        // made in both places. uid is a nullable autoincrement key.
        final HashMap<String, TableInfo.Column> _columnsPulsateNewRelic = new HashMap<String, TableInfo.Column>(5);
        _columnsPulsateNewRelic.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, 1));
        _columnsPulsateNewRelic.put("timeMilis", new TableInfo.Column("timeMilis", "INTEGER", true, 0, null, 1));
        _columnsPulsateNewRelic.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsPulsateNewRelic.put("newRelicLog", new TableInfo.Column("newRelicLog", "TEXT", true, 0, null, 1));
        _columnsPulsateNewRelic.put("newRelicLogType", new TableInfo.Column("newRelicLogType", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPulsateNewRelic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPulsateNewRelic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPulsateNewRelic = new TableInfo("pulsate_new_relic", _columnsPulsateNewRelic, _foreignKeysPulsateNewRelic, _indicesPulsateNewRelic);
        final TableInfo _existingPulsateNewRelic = TableInfo.read(db, "pulsate_new_relic");
        if (!_infoPulsateNewRelic.equals(_existingPulsateNewRelic)) {
          return new RoomOpenHelper.ValidationResult(false, "pulsate_new_relic(com.obvora.internal.features.newrelic.data.room.models.PulsateNewRelicDBO).\n"
                  + " Expected:\n" + _infoPulsateNewRelic + "\n"
                  + " Found:\n" + _existingPulsateNewRelic);
        }
        // The three timestamp-like columns default to "0" and uid is a non-null autoincrement key.
        // This is the last of the 24 checks.
        final HashMap<String, TableInfo.Column> _columnsPulsateDailyJob = new HashMap<String, TableInfo.Column>(4);
        _columnsPulsateDailyJob.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsPulsateDailyJob.put("lastDailyStatSync", new TableInfo.Column("lastDailyStatSync", "INTEGER", true, 0, "0", 1));
        _columnsPulsateDailyJob.put("lastDailyLocationReset", new TableInfo.Column("lastDailyLocationReset", "INTEGER", true, 0, "0", 1));
        _columnsPulsateDailyJob.put("lastDailyNewRelicSync", new TableInfo.Column("lastDailyNewRelicSync", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPulsateDailyJob = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPulsateDailyJob = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPulsateDailyJob = new TableInfo("pulsate_daily_job", _columnsPulsateDailyJob, _foreignKeysPulsateDailyJob, _indicesPulsateDailyJob);
        final TableInfo _existingPulsateDailyJob = TableInfo.read(db, "pulsate_daily_job");
        if (!_infoPulsateDailyJob.equals(_existingPulsateDailyJob)) {
          return new RoomOpenHelper.ValidationResult(false, "pulsate_daily_job(com.obvora.internal.data.room.jobs.models.PulsateDailyJobDBO).\n"
                  + " Expected:\n" + _infoPulsateDailyJob + "\n"
                  + " Found:\n" + _existingPulsateDailyJob);
        }
        // Reached only when all 24 tables matched, so the null message is never shown.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d1d27c3de215ca8ee5f802115d4bac84", "6208f6a64d15fcbd4023c87dff352ab7");
    // The builder's file name and the RoomOpenHelper callback tell the factory which file to open
    // and whom to notify on create, upgrade and open. A null name, as an in-memory builder passes,
    // gives a database with no file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder configuration, so the SQLite implementation behind the
    // helper is chosen there. The helper is returned unopened, and the schema work above happens
    // on first access.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Returns one migration per step from 8 to 17, nine in all, and builds new instances on every
   * call. Room chains them, so a version-12 file runs 12→13, 13→14, 14→15, 15→16 and 16→17 in
   * turn.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList(new PulsateAppDatabase_AutoMigration_8_9_Impl(), new PulsateAppDatabase_AutoMigration_9_10_Impl(), new PulsateAppDatabase_AutoMigration_10_11_Impl(), new PulsateAppDatabase_AutoMigration_11_12_Impl(), new PulsateAppDatabase_AutoMigration_12_13_Impl(), new PulsateAppDatabase_AutoMigration_13_14_Impl(), new PulsateAppDatabase_AutoMigration_14_15_Impl(), new PulsateAppDatabase_AutoMigration_15_16_Impl(), new PulsateAppDatabase_AutoMigration_16_17_Impl());
  }

  /**
   * The set is empty, so none of the nine auto-migrations needs a spec object supplied through the
   * builder.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Maps each of the 13 DAO interfaces to the converter list its implementation reports, and Room
   * checks these against the converters handed to the builder during initialisation. What each
   * list contains is decided in the DAO's own getRequiredConverters.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PulsateBeaconDao.class, PulsateBeaconDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PulsateGeofenceDao.class, PulsateGeofenceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PulsateLocationDao.class, PulsateLocationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PulsateSettingsDao.class, PulsateSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PulsateUserDao.class, PulsateUserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PulsateLogsDao.class, PulsateLogsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PulsateGeofenceLogsDao.class, PulsateGeofenceLogsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PulsateBeaconLogsDao.class, PulsateBeaconLogsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PulsateDailyJobDao.class, PulsateDailyJobDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PulsateJobLogsDao.class, PulsateJobLogsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PulsateScreenRecordDao.class, PulsateScreenRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PulsateNewRelicDao.class, PulsateNewRelicDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PulsateFeedDao.class, PulsateFeedDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Double-checked lazy creation. After the first call the unlocked read returns the cached
   * object, and only a thread that saw null takes the lock.
   */
  @Override
  public PulsateBeaconDao pulsateBeaconDao() {
    if (_pulsateBeaconDao != null) {
      return _pulsateBeaconDao;
    } else {
      // Locks on the database object itself, the same monitor every DAO accessor here uses, so
      // first calls to different DAOs briefly wait on each other.
      synchronized(this) {
        // Checked again under the lock because another thread may have built the DAO between the
        // unlocked read and entering the monitor. Without this check two instances could exist,
        // and callers could keep different ones.
        if(_pulsateBeaconDao == null) {
          // The DAO gets this database instance and stays bound to it, so a new database object
          // gets new DAOs.
          _pulsateBeaconDao = new PulsateBeaconDao_Impl(this);
        }
        return _pulsateBeaconDao;
      }
    }
  }

  /**
   * Returns the same beacon-log DAO on every call, built on first use under the shared lock.
   */
  @Override
  public PulsateBeaconLogsDao pulsateBeaconLogsDao() {
    if (_pulsateBeaconLogsDao != null) {
      return _pulsateBeaconLogsDao;
    } else {
      // Returns from inside the synchronized block, so the value handed back is the one this
      // thread saw while holding the monitor.
      synchronized(this) {
        if(_pulsateBeaconLogsDao == null) {
          _pulsateBeaconLogsDao = new PulsateBeaconLogsDao_Impl(this);
        }
        return _pulsateBeaconLogsDao;
      }
    }
  }

  /**
   * The result is the same object for the whole life of this database instance, so callers may
   * keep a reference to it instead of calling again.
   */
  @Override
  public PulsateDailyJobDao pulsateDailyJobDao() {
    if (_pulsateDailyJobDao != null) {
      return _pulsateDailyJobDao;
    } else {
      synchronized(this) {
        if(_pulsateDailyJobDao == null) {
          _pulsateDailyJobDao = new PulsateDailyJobDao_Impl(this);
        }
        return _pulsateDailyJobDao;
      }
    }
  }

  /**
   * Same once-only creation. A null read outside the lock only means no thread has published the
   * feed DAO yet.
   */
  @Override
  public PulsateFeedDao pulsateFeedDao() {
    if (_pulsateFeedDao != null) {
      return _pulsateFeedDao;
    } else {
      synchronized(this) {
        if(_pulsateFeedDao == null) {
          _pulsateFeedDao = new PulsateFeedDao_Impl(this);
        }
        return _pulsateFeedDao;
      }
    }
  }

  /**
   * The volatile write inside the lock is what later lock-free readers rely on to see a fully
   * built geofence DAO.
   */
  @Override
  public PulsateGeofenceDao pulsateGeofenceDao() {
    if (_pulsateGeofenceDao != null) {
      return _pulsateGeofenceDao;
    } else {
      synchronized(this) {
        if(_pulsateGeofenceDao == null) {
          _pulsateGeofenceDao = new PulsateGeofenceDao_Impl(this);
        }
        return _pulsateGeofenceDao;
      }
    }
  }

  /**
   * Built at most once even when several threads ask at the same moment, because creation happens
   * only after the second null check under the monitor.
   */
  @Override
  public PulsateGeofenceLogsDao pulsateGeofenceLogsDao() {
    if (_pulsateGeofenceLogsDao != null) {
      return _pulsateGeofenceLogsDao;
    } else {
      synchronized(this) {
        if(_pulsateGeofenceLogsDao == null) {
          _pulsateGeofenceLogsDao = new PulsateGeofenceLogsDao_Impl(this);
        }
        return _pulsateGeofenceLogsDao;
      }
    }
  }

  /**
   * Nothing in this class resets the cached job-log DAO, so it outlives a clearAllTables call
   * unchanged.
   */
  @Override
  public PulsateJobLogsDao pulsateJobLogsDao() {
    if (_pulsateJobLogsDao != null) {
      return _pulsateJobLogsDao;
    } else {
      synchronized(this) {
        if(_pulsateJobLogsDao == null) {
          _pulsateJobLogsDao = new PulsateJobLogsDao_Impl(this);
        }
        return _pulsateJobLogsDao;
      }
    }
  }

  /**
   * The location DAO follows the same pattern; only the first caller pays for the lock.
   */
  @Override
  public PulsateLocationDao pulsateLocationDao() {
    if (_pulsateLocationDao != null) {
      return _pulsateLocationDao;
    } else {
      synchronized(this) {
        if(_pulsateLocationDao == null) {
          _pulsateLocationDao = new PulsateLocationDao_Impl(this);
        }
        return _pulsateLocationDao;
      }
    }
  }

  /**
   * Construction runs while the monitor is held, so a slow constructor here delays the first calls
   * to every other accessor.
   */
  @Override
  public PulsateLogsDao pulsateLogsDao() {
    if (_pulsateLogsDao != null) {
      return _pulsateLogsDao;
    } else {
      synchronized(this) {
        if(_pulsateLogsDao == null) {
          _pulsateLogsDao = new PulsateLogsDao_Impl(this);
        }
        return _pulsateLogsDao;
      }
    }
  }

  /**
   * Returns the cached DAO for the pulsate_new_relic table family, creating it on first use under
   * the shared monitor.
   */
  @Override
  public PulsateNewRelicDao pulsateNewRelicDao() {
    if (_pulsateNewRelicDao != null) {
      return _pulsateNewRelicDao;
    } else {
      synchronized(this) {
        if(_pulsateNewRelicDao == null) {
          _pulsateNewRelicDao = new PulsateNewRelicDao_Impl(this);
        }
        return _pulsateNewRelicDao;
      }
    }
  }

  /**
   * The unlocked fast path reads the volatile field once, and the branch taken decides whether the
   * lock is needed at all.
   */
  @Override
  public PulsateScreenRecordDao pulsateScreenRecordDao() {
    if (_pulsateScreenRecordDao != null) {
      return _pulsateScreenRecordDao;
    } else {
      synchronized(this) {
        if(_pulsateScreenRecordDao == null) {
          _pulsateScreenRecordDao = new PulsateScreenRecordDao_Impl(this);
        }
        return _pulsateScreenRecordDao;
      }
    }
  }

  /**
   * The settings DAO is created lazily like the others, so asking for it before the database is
   * first opened does not open the file.
   */
  @Override
  public PulsateSettingsDao pulsateSettingsDao() {
    if (_pulsateSettingsDao != null) {
      return _pulsateSettingsDao;
    } else {
      synchronized(this) {
        if(_pulsateSettingsDao == null) {
          _pulsateSettingsDao = new PulsateSettingsDao_Impl(this);
        }
        return _pulsateSettingsDao;
      }
    }
  }

  /**
   * Last of the thirteen accessors. It caches the user DAO in the same volatile field and lock
   * pattern as pulsateBeaconDao.
   */
  @Override
  public PulsateUserDao pulsateUserDao() {
    if (_pulsateUserDao != null) {
      return _pulsateUserDao;
    } else {
      synchronized(this) {
        if(_pulsateUserDao == null) {
          _pulsateUserDao = new PulsateUserDao_Impl(this);
        }
        return _pulsateUserDao;
      }
    }
  }
}
