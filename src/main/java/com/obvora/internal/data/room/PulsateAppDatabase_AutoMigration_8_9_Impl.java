/*
 * Rebuilds eight tables to move the Room schema from version 8 to 9, without changing which
 * columns they hold. Each table goes through the same four steps in the same order: create a
 * `_new_` table with the target definition, copy every row across by naming each column, drop the
 * old table, then rename the new one into its place. Rebuilding is needed because SQLite's ALTER
 * TABLE cannot change an existing column's constraints or a table's primary key. Any statement
 * that fails throws out of migrate, and the later tables are then not touched.
 */
package com.obvora.internal.data.room;

import androidx.annotation.NonNull;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
class PulsateAppDatabase_AutoMigration_8_9_Impl extends Migration {
  // Declares the start and end versions, so Room applies this step only to a database at version 8
  // on its way up to 9 or beyond.
  public PulsateAppDatabase_AutoMigration_8_9_Impl() {
    super(8, 9);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // IF NOT EXISTS means a `_new_` table left over from an earlier run would be kept with its old
    // definition and rows, and the copy below would add to it.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_pulsate_polygon_geofence` (`polygonJSON` TEXT NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    // Both column lists are written out in the same order, so values map by name and not by table
    // position; if the old table lacks any listed column, or a row holds NULL in a column that is
    // now NOT NULL, the statement fails.
    db.execSQL("INSERT INTO `_new_pulsate_polygon_geofence` (`polygonJSON`,`uid`) SELECT `polygonJSON`,`uid` FROM `pulsate_polygon_geofence`");
    // The drop must come before the rename, because the rename needs the target name to be free.
    db.execSQL("DROP TABLE `pulsate_polygon_geofence`");
    db.execSQL("ALTER TABLE `_new_pulsate_polygon_geofence` RENAME TO `pulsate_polygon_geofence`");
    // `uid` here has no NOT NULL, unlike the geofence table; SQLite still gives a fresh rowid to
    // any row inserted with a NULL `uid`, because it is an INTEGER PRIMARY KEY.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_pulsate_logs` (`tag` TEXT NOT NULL, `message` TEXT NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT, `time` INTEGER NOT NULL)");
    // Existing `uid` values are copied as they are, so ids that other rows point to stay valid
    // after the swap.
    db.execSQL("INSERT INTO `_new_pulsate_logs` (`tag`,`message`,`uid`,`time`) SELECT `tag`,`message`,`uid`,`time` FROM `pulsate_logs`");
    db.execSQL("DROP TABLE `pulsate_logs`");
    db.execSQL("ALTER TABLE `_new_pulsate_logs` RENAME TO `pulsate_logs`");
    // The flag columns are INTEGER, since SQLite has no boolean type and stores them as 0 or 1.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_pulsate_settings` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `guid` TEXT NOT NULL, `fcmToken` TEXT NOT NULL, `appId` TEXT NOT NULL, `apiKey` TEXT NOT NULL, `sessionStart` INTEGER NOT NULL, `lastSessionStartMillis` INTEGER NOT NULL, `inAppDuration` INTEGER NOT NULL, `isNewThreadBtnEnabled` INTEGER NOT NULL, `useInitialsForUserAvatar` INTEGER NOT NULL, `isInboxRightBtnEnabled` INTEGER NOT NULL, `isForegroundServiceEnabled` INTEGER NOT NULL, `isMicrofencingEnabled` INTEGER NOT NULL, `serverUrl` TEXT NOT NULL, `isFirstLocationPermissionAsk` INTEGER NOT NULL, `isTestMode` INTEGER NOT NULL)");
    db.execSQL("INSERT INTO `_new_pulsate_settings` (`uid`,`guid`,`fcmToken`,`appId`,`apiKey`,`sessionStart`,`lastSessionStartMillis`,`inAppDuration`,`isNewThreadBtnEnabled`,`useInitialsForUserAvatar`,`isInboxRightBtnEnabled`,`isForegroundServiceEnabled`,`isMicrofencingEnabled`,`serverUrl`,`isFirstLocationPermissionAsk`,`isTestMode`) SELECT `uid`,`guid`,`fcmToken`,`appId`,`apiKey`,`sessionStart`,`lastSessionStartMillis`,`inAppDuration`,`isNewThreadBtnEnabled`,`useInitialsForUserAvatar`,`isInboxRightBtnEnabled`,`isForegroundServiceEnabled`,`isMicrofencingEnabled`,`serverUrl`,`isFirstLocationPermissionAsk`,`isTestMode` FROM `pulsate_settings`");
    db.execSQL("DROP TABLE `pulsate_settings`");
    db.execSQL("ALTER TABLE `_new_pulsate_settings` RENAME TO `pulsate_settings`");
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_pulsate_current_user` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alias` TEXT NOT NULL)");
    db.execSQL("INSERT INTO `_new_pulsate_current_user` (`uid`,`alias`) SELECT `uid`,`alias` FROM `pulsate_current_user`");
    db.execSQL("DROP TABLE `pulsate_current_user`");
    db.execSQL("ALTER TABLE `_new_pulsate_current_user` RENAME TO `pulsate_current_user`");
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_pulsate_user_action` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT NOT NULL, `action` TEXT NOT NULL, `type` TEXT NOT NULL, `occurredAtList` TEXT NOT NULL)");
    db.execSQL("INSERT INTO `_new_pulsate_user_action` (`uid`,`guid`,`action`,`type`,`occurredAtList`) SELECT `uid`,`guid`,`action`,`type`,`occurredAtList` FROM `pulsate_user_action`");
    db.execSQL("DROP TABLE `pulsate_user_action`");
    db.execSQL("ALTER TABLE `_new_pulsate_user_action` RENAME TO `pulsate_user_action`");
    // `alias` is a TEXT primary key here, so two old rows with the same alias would make the copy
    // below fail.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_pulsate_user_data` (`alias` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `email` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `avatar` TEXT NOT NULL, `gender` TEXT NOT NULL, `age` TEXT NOT NULL, `privacy` INTEGER NOT NULL, `isAuthorized` INTEGER NOT NULL, `isLocationEnabled` INTEGER NOT NULL, `isGeofenceEnabled` INTEGER NOT NULL, `isBeaconEnabled` INTEGER NOT NULL, `sendLocationWithBeacons` INTEGER NOT NULL, `isInAppEnabled` INTEGER NOT NULL, `isPushEnabled` INTEGER NOT NULL, PRIMARY KEY(`alias`))");
    db.execSQL("INSERT INTO `_new_pulsate_user_data` (`alias`,`firstName`,`lastName`,`email`,`phoneNumber`,`avatar`,`gender`,`age`,`privacy`,`isAuthorized`,`isLocationEnabled`,`isGeofenceEnabled`,`isBeaconEnabled`,`sendLocationWithBeacons`,`isInAppEnabled`,`isPushEnabled`) SELECT `alias`,`firstName`,`lastName`,`email`,`phoneNumber`,`avatar`,`gender`,`age`,`privacy`,`isAuthorized`,`isLocationEnabled`,`isGeofenceEnabled`,`isBeaconEnabled`,`sendLocationWithBeacons`,`isInAppEnabled`,`isPushEnabled` FROM `pulsate_user_data`");
    db.execSQL("DROP TABLE `pulsate_user_data`");
    db.execSQL("ALTER TABLE `_new_pulsate_user_data` RENAME TO `pulsate_user_data`");
    // `key` becomes the primary key, so the copy has the same rule against duplicate keys as the
    // user data table.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_pulsate_user_update` (`key` TEXT NOT NULL, `type` TEXT NOT NULL, `value` TEXT NOT NULL, `valueType` TEXT NOT NULL, `occuredAt` INTEGER NOT NULL, PRIMARY KEY(`key`))");
    db.execSQL("INSERT INTO `_new_pulsate_user_update` (`key`,`type`,`value`,`valueType`,`occuredAt`) SELECT `key`,`type`,`value`,`valueType`,`occuredAt` FROM `pulsate_user_update`");
    db.execSQL("DROP TABLE `pulsate_user_update`");
    db.execSQL("ALTER TABLE `_new_pulsate_user_update` RENAME TO `pulsate_user_update`");
    // `timeSpent` is REAL, so fractional values survive the copy, while `startAt` and `endAt` stay
    // integers.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_pulsate_screen_record` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `startAt` INTEGER NOT NULL, `endAt` INTEGER NOT NULL, `timeSpent` REAL NOT NULL)");
    db.execSQL("INSERT INTO `_new_pulsate_screen_record` (`uid`,`name`,`startAt`,`endAt`,`timeSpent`) SELECT `uid`,`name`,`startAt`,`endAt`,`timeSpent` FROM `pulsate_screen_record`");
    db.execSQL("DROP TABLE `pulsate_screen_record`");
    db.execSQL("ALTER TABLE `_new_pulsate_screen_record` RENAME TO `pulsate_screen_record`");
  }
}
