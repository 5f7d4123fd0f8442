/*
 * Schema step 14 to 15: rebuilds pulsate_settings through create, copy, drop and rename, then runs
 * the PulsateAutoMigrationSpec15 post-migrate hook on the result.
 */
package com.obvora.internal.data.room;

import androidx.annotation.NonNull;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

class PulsateAppDatabase_AutoMigration_14_15_Impl extends Migration {
  /**
   * Created with the migration object and used only in the post-migrate step.
   */
  private final AutoMigrationSpec callback = new PulsateAutoMigrationSpec15();

  public PulsateAppDatabase_AutoMigration_14_15_Impl() {
    super(14, 15);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    // The target layout is built under a temporary name because SQLite's ALTER TABLE cannot change
    // an existing table's column constraints. shouldVacuumDB keeps its DEFAULT true.
    database.execSQL("CREATE TABLE IF NOT EXISTS `_new_pulsate_settings` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `guid` TEXT NOT NULL, `appId` TEXT NOT NULL, `apiKey` TEXT NOT NULL, `sessionStart` INTEGER NOT NULL, `lastSessionStartMillis` INTEGER NOT NULL, `inAppDuration` INTEGER NOT NULL, `isNewThreadBtnEnabled` INTEGER NOT NULL, `useInitialsForUserAvatar` INTEGER NOT NULL, `isInboxRightBtnEnabled` INTEGER NOT NULL, `shouldVacuumDB` INTEGER NOT NULL DEFAULT true, `isMicrofencingEnabled` INTEGER NOT NULL, `serverUrl` TEXT NOT NULL, `isFirstLocationPermissionAsk` INTEGER NOT NULL, `isTestMode` INTEGER NOT NULL)");
    // Columns are copied by name, so uid values survive unchanged. Any old column not listed here
    // is discarded along with the old table.
    database.execSQL("INSERT INTO `_new_pulsate_settings` (`uid`,`guid`,`appId`,`apiKey`,`sessionStart`,`lastSessionStartMillis`,`inAppDuration`,`isNewThreadBtnEnabled`,`useInitialsForUserAvatar`,`isInboxRightBtnEnabled`,`shouldVacuumDB`,`isMicrofencingEnabled`,`serverUrl`,`isFirstLocationPermissionAsk`,`isTestMode`) SELECT `uid`,`guid`,`appId`,`apiKey`,`sessionStart`,`lastSessionStartMillis`,`inAppDuration`,`isNewThreadBtnEnabled`,`useInitialsForUserAvatar`,`isInboxRightBtnEnabled`,`shouldVacuumDB`,`isMicrofencingEnabled`,`serverUrl`,`isFirstLocationPermissionAsk`,`isTestMode` FROM `pulsate_settings`");
    database.execSQL("DROP TABLE `pulsate_settings`");
    // Dropping before renaming frees the pulsate_settings name. Swapping these two steps would
    // make the rename fail.
    database.execSQL("ALTER TABLE `_new_pulsate_settings` RENAME TO `pulsate_settings`");
    callback.onPostMigrate(database);
  }
}
