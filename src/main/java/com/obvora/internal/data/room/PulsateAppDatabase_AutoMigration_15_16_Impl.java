/*
 * Schema step 15 to 16: adds accuracy and time to pulsate_last_location and provider to
 * pulsate_location_history. It also creates pulsate_geofence_client_state.
 */
package com.obvora.internal.data.room;

import androidx.annotation.NonNull;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

class PulsateAppDatabase_AutoMigration_15_16_Impl extends Migration {
  public PulsateAppDatabase_AutoMigration_15_16_Impl() {
    super(15, 16);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    // These NOT NULL columns need defaults. Existing rows get -1 for accuracy and time and
    // 'UNKNOWN' for provider.
    database.execSQL("ALTER TABLE `pulsate_last_location` ADD COLUMN `accuracy` REAL NOT NULL DEFAULT -1");
    database.execSQL("ALTER TABLE `pulsate_last_location` ADD COLUMN `time` INTEGER NOT NULL DEFAULT -1");
    database.execSQL("ALTER TABLE `pulsate_location_history` ADD COLUMN `provider` TEXT NOT NULL DEFAULT 'UNKNOWN'");
    // uid is a plain primary key without AUTOINCREMENT, so inserts must supply it. Coordinates are
    // stored as text.
    database.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_geofence_client_state` (`uid` INTEGER NOT NULL, `locationLat` TEXT NOT NULL, `locationLng` TEXT NOT NULL, `locationAccuracy` REAL NOT NULL, `locationTime` INTEGER NOT NULL, `items` TEXT NOT NULL, PRIMARY KEY(`uid`))");
  }
}
