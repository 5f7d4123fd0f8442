/*
 * Schema step 12 to 13: creates the pulsate_feature_flags table.
 */
package com.obvora.internal.data.room;

import androidx.annotation.NonNull;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

class PulsateAppDatabase_AutoMigration_12_13_Impl extends Migration {
  public PulsateAppDatabase_AutoMigration_12_13_Impl() {
    super(12, 13);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    // updateBadgesRealTime is NOT NULL with no default, so every insert must supply it. uid uses
    // AUTOINCREMENT, so SQLite never reuses a deleted row's id.
    database.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_feature_flags` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `updateBadgesRealTime` INTEGER NOT NULL)");
  }
}
