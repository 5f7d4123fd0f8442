/*
 * Schema step 16 to 17: drops pulsate_polygon_geofence and creates the internal settings and daily
 * job tables. It then runs the PulsateAutoMigrationSpec17 post-migrate hook.
 */
package com.obvora.internal.data.room;

import androidx.annotation.NonNull;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

class PulsateAppDatabase_AutoMigration_16_17_Impl extends Migration {
  private final AutoMigrationSpec callback = new PulsateAutoMigrationSpec17();

  public PulsateAppDatabase_AutoMigration_16_17_Impl() {
    super(16, 17);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    // This statement has no IF EXISTS, so the table must be present at version 16 or the migration
    // throws.
    database.execSQL("DROP TABLE `pulsate_polygon_geofence`");
    // The defaults give a limit of 60 requests per minute, a ban of 300000 ms (5 minutes) and a
    // lastBanAt of 0.
    database.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_internal_settings` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `requestPerMinLimit` INTEGER NOT NULL DEFAULT 60, `banDurationMillis` INTEGER NOT NULL DEFAULT 300000, `lastBanAt` INTEGER NOT NULL DEFAULT 0)");
    database.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_daily_job` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lastDailyStatSync` INTEGER NOT NULL DEFAULT 0, `lastDailyLocationReset` INTEGER NOT NULL DEFAULT 0, `lastDailyNewRelicSync` INTEGER NOT NULL DEFAULT 0)");
    callback.onPostMigrate(database);
  }
}
