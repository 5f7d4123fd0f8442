/*
 * Moves the schema from version 9 to 10 by adding to it, without copying any rows.
 */
package com.obvora.internal.data.room;

import androidx.annotation.NonNull;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
class PulsateAppDatabase_AutoMigration_9_10_Impl extends Migration {
  public PulsateAppDatabase_AutoMigration_9_10_Impl() {
    super(9, 10);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    // Existing log rows read the new `logDate` column as NULL until something writes to it.
    db.execSQL("ALTER TABLE `pulsate_logs` ADD COLUMN `logDate` TEXT DEFAULT NULL");
    db.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_new_relic` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `timeMilis` INTEGER NOT NULL, `date` TEXT NOT NULL, `newRelicLog` TEXT NOT NULL, `newRelicLogType` TEXT NOT NULL)");
  }
}
