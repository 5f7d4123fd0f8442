/*
 * Schema step 10 to 11: creates the pulsate_job_logs table.
 */
package com.obvora.internal.data.room;

import androidx.annotation.NonNull;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

class PulsateAppDatabase_AutoMigration_10_11_Impl extends Migration {
  public PulsateAppDatabase_AutoMigration_10_11_Impl() {
    super(10, 11);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    // IF NOT EXISTS leaves an existing table untouched. uid is an INTEGER PRIMARY KEY, so
    // inserting a null uid makes SQLite assign the next id.
    database.execSQL("CREATE TABLE IF NOT EXISTS `pulsate_job_logs` (`tag` TEXT NOT NULL, `message` TEXT NOT NULL, `time` INTEGER NOT NULL, `logDate` TEXT, `uid` INTEGER PRIMARY KEY AUTOINCREMENT)");
  }
}
