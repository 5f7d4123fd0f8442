/*
 * Schema step 13 to 14: adds a shouldVacuumDB flag to both pulsate_settings and
 * pulsate_feature_flags.
 */
package com.obvora.internal.data.room;

import androidx.annotation.NonNull;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

class PulsateAppDatabase_AutoMigration_13_14_Impl extends Migration {
  public PulsateAppDatabase_AutoMigration_13_14_Impl() {
    super(13, 14);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    // SQLite accepts an added NOT NULL column only with a non-null default. Here existing rows in
    // each table receive true.
    database.execSQL("ALTER TABLE `pulsate_settings` ADD COLUMN `shouldVacuumDB` INTEGER NOT NULL DEFAULT true");
    database.execSQL("ALTER TABLE `pulsate_feature_flags` ADD COLUMN `shouldVacuumDB` INTEGER NOT NULL DEFAULT true");
  }
}
