/*
 * Holds the hand-written Room migrations that upgrade the database one version at a time from 1 to
 * 8, each a Migration object running raw SQL. PulsateAppDatabase registers all seven on both of
 * its builders, and Room applies them in version order when an older database opens. After
 * migrating, Room checks the resulting tables against the entity definitions. Every column name,
 * type, nullability and default here therefore has to match the entities exactly.
 */
package com.obvora.internal.data.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class PulsateAppDatabaseMigrations {

    companion object {

        @JvmField
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Creates the log table added in version 2: uid is the INTEGER primary key, while
                // tag, message and time may be null.
                database.execSQL("CREATE TABLE 'pulsate_logs' ('uid' INTEGER NOT NULL, 'tag' TEXT, 'message' TEXT, 'time' INTEGER, PRIMARY KEY('uid'))")
            }
        }

        @JvmField
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing settings rows receive the default server URL, while
                // lastSessionStartMillis starts as null for them.
                database.execSQL("ALTER TABLE 'pulsate_settings' ADD COLUMN 'serverUrl' TEXT DEFAULT 'https://app.sdkvendor.example'")
                database.execSQL("ALTER TABLE 'pulsate_settings' ADD COLUMN 'lastSessionStartMillis' INTEGER")

                //remove columns and recreate table
                database.execSQL("DROP TABLE IF EXISTS 'pulsate_geofence_logs'")
                // Each drop-and-recreate pair in this step discards the rows stored in that table.
                // Every recreated table has a TEXT primary key and only NOT NULL columns.
                database.execSQL("CREATE TABLE 'pulsate_geofence_logs' ('logUuid' TEXT PRIMARY KEY NOT NULL,'geofenceGuid' TEXT NOT NULL,'geofenceName' TEXT NOT NULL,'geofenceEvent' INTEGER NOT NULL,'geofenceEventTime' INTEGER NOT NULL,'geofenceTriggeringLat' REAL NOT NULL,'geofenceTriggeringLng' REAL NOT NULL,'geofenceEventStatus' TEXT NOT NULL,'geofenceEventStatusMessage' TEXT NOT NULL,'geofenceEventDetails' TEXT NOT NULL)")

                database.execSQL("DROP TABLE IF EXISTS 'pulsate_beacon_logs'")
                database.execSQL("CREATE TABLE 'pulsate_beacon_logs' ('logUuid' TEXT PRIMARY KEY NOT NULL,'beaconUuid' TEXT NOT NULL,'beaconMajor' TEXT NOT NULL,'beaconMinor' TEXT NOT NULL,'beaconEvent' TEXT NOT NULL,'beaconEventTime' INTEGER NOT NULL,'beaconEventStatus' TEXT NOT NULL,'beaconEventStatusMessage' TEXT NOT NULL,'beaconEventDetails' TEXT NOT NULL)")

                database.execSQL("DROP TABLE IF EXISTS 'pulsate_active_beacon'")
                database.execSQL("CREATE TABLE 'pulsate_active_beacon' ('uid' TEXT PRIMARY KEY NOT NULL,'id1' TEXT NOT NULL,'id2' TEXT NOT NULL,'id3' TEXT NOT NULL,'time_millis' INTEGER NOT NULL,'event' TEXT NOT NULL)")

                database.execSQL("DROP TABLE IF EXISTS 'pulsate_beacon'")
                database.execSQL("CREATE TABLE 'pulsate_beacon' ('uid' TEXT PRIMARY KEY NOT NULL,'uuid' TEXT NOT NULL,'major' TEXT NOT NULL,'minor' TEXT NOT NULL)")

                database.execSQL("DROP TABLE IF EXISTS 'pulsate_active_geofence'")
                database.execSQL("CREATE TABLE 'pulsate_active_geofence' ('uid' TEXT PRIMARY KEY NOT NULL,'guid' TEXT NOT NULL,'transition' INTEGER NOT NULL,'time_millis' INTEGER NOT NULL)")

                database.execSQL("DROP TABLE IF EXISTS 'pulsate_last_location'")
                database.execSQL("CREATE TABLE 'pulsate_last_location' ('uid' TEXT PRIMARY KEY NOT NULL,'latitude' REAL NOT NULL,'longitude' REAL NOT NULL)")
            }
        }

        @JvmField
        val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // AUTOINCREMENT stops SQLite from reusing the uid values of deleted screen
                // records.
                database.execSQL("CREATE TABLE 'pulsate_screen_record' ('uid' INTEGER PRIMARY KEY AUTOINCREMENT, 'name' TEXT, 'startAt' INTEGER, 'endAt' INTEGER, 'timeSpent' REAL)")
                // SQLite refuses to add a NOT NULL column without a non-null default, so DEFAULT 1
                // is required and fills the flag for existing settings rows.
                database.execSQL("ALTER TABLE 'pulsate_settings' ADD COLUMN 'isFirstLocationPermissionAsk' INTEGER DEFAULT 1 NOT NULL")
                database.execSQL("ALTER TABLE 'pulsate_user_data' ADD COLUMN 'phoneNumber' TEXT DEFAULT ''")
            }
        }

        @JvmField
        val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Location history rows get increasing uids and require coordinates, accuracy and
                // a millisecond timestamp.
                database.execSQL("CREATE TABLE 'pulsate_location_history' ('uid' INTEGER PRIMARY KEY AUTOINCREMENT, 'latitude' REAL NOT NULL, 'longitude' REAL NOT NULL, 'accuracy' REAL NOT NULL, 'timeMillis' INTEGER NOT NULL)")
            }
        }

        @JvmField
        val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE 'pulsate_user_action' ADD COLUMN 'type' TEXT DEFAULT ''")
            }
        }

        @JvmField
        val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // DEFAULT 0 keeps the NOT NULL constraint valid on upgrade, leaving the flag at 0
                // for existing settings rows.
                database.execSQL("ALTER TABLE 'pulsate_settings' ADD COLUMN 'isTestMode' INTEGER DEFAULT 0 NOT NULL")
            }
        }

        @JvmField
        val MIGRATION_7_8: Migration = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Follows the same pattern as isTestMode: existing settings rows get 0 for the new
                // foreground-service flag.
                database.execSQL("ALTER TABLE 'pulsate_settings' ADD COLUMN 'isForegroundServiceEnabled' INTEGER DEFAULT 0 NOT NULL")
            }
        }
    }
}
