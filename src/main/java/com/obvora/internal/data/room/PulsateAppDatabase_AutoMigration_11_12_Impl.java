/*
 * Schema step 11 to 12: adds a nullable logDate text column to pulsate_location_history.
 */
package com.obvora.internal.data.room;

import androidx.annotation.NonNull;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

class PulsateAppDatabase_AutoMigration_11_12_Impl extends Migration {
  public PulsateAppDatabase_AutoMigration_11_12_Impl() {
    super(11, 12);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    // Existing history rows get NULL for logDate, so readers must handle a missing date.
    database.execSQL("ALTER TABLE `pulsate_location_history` ADD COLUMN `logDate` TEXT DEFAULT NULL");
  }
}
