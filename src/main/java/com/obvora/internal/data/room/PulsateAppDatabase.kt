/*
 * Defines the Room database for the SDK's local storage, exposing thirteen abstract DAO accessors
 * that Room implements. The companion keeps one process-wide instance: getInstance creates it on
 * the first call under a lock and returns the same object afterwards. createInstance builds an
 * in-memory database with main-thread queries when PulsateDebugLogger.UNIT_TEST_MODE is set, and a
 * file-backed database otherwise. Both builders register the same manual migrations from version 1
 * to 8.
 */
package com.obvora.internal.data.room

import android.app.Application
import androidx.room.Room
import androidx.room.RoomDatabase
import com.obvora.internal.data.room.jobs.PulsateDailyJobDao
import com.obvora.internal.data.room.logs.PulsateBeaconLogsDao
import com.obvora.internal.data.room.logs.PulsateGeofenceLogsDao
import com.obvora.internal.data.room.logs.PulsateJobLogsDao
import com.obvora.internal.data.room.logs.PulsateLogsDao
import com.obvora.internal.data.room.settings.PulsateSettingsDao
import com.obvora.internal.data.room.user.PulsateUserDao
import com.obvora.internal.features.analytics.screen.room.PulsateScreenRecordDao
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao
import com.obvora.internal.features.location.beacon.room.PulsateBeaconDao
import com.obvora.internal.features.location.geofence.room.PulsateGeofenceDao
import com.obvora.internal.features.location.room.PulsateLocationDao
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao

internal abstract class PulsateAppDatabase : RoomDatabase() {

    abstract fun pulsateLogsDao(): PulsateLogsDao
    abstract fun pulsateBeaconLogsDao(): PulsateBeaconLogsDao
    abstract fun pulsateUserDao(): PulsateUserDao
    abstract fun pulsateSettingsDao(): PulsateSettingsDao
    abstract fun pulsateGeofenceLogsDao(): PulsateGeofenceLogsDao
    abstract fun pulsateFeedDao(): PulsateFeedDao
    abstract fun pulsateJobLogsDao(): PulsateJobLogsDao
    abstract fun pulsateDailyJobDao(): PulsateDailyJobDao
    abstract fun pulsateScreenRecordDao(): PulsateScreenRecordDao
    abstract fun pulsateLocationDao(): PulsateLocationDao
    abstract fun pulsateNewRelicDao(): PulsateNewRelicDao
    abstract fun pulsateGeofenceDao(): PulsateGeofenceDao
    abstract fun pulsateBeaconDao(): PulsateBeaconDao

    companion object {
        @Volatile
        private lateinit var INSTANCE: PulsateAppDatabase


        private fun createInstance(application: Application) {
            INSTANCE = if (PulsateDebugLogger.UNIT_TEST_MODE) {
                // In-memory storage is lost with the process, so each test run starts from a fresh
                // schema. allowMainThreadQueries lets tests query on the main thread.
                Room.inMemoryDatabaseBuilder(application, PulsateAppDatabase::class.java)
                    .allowMainThreadQueries()
                    .addMigrations(PulsateAppDatabaseMigrations.MIGRATION_1_2)
                    .addMigrations(PulsateAppDatabaseMigrations.MIGRATION_2_3)
                    .addMigrations(PulsateAppDatabaseMigrations.MIGRATION_3_4)
                    .addMigrations(PulsateAppDatabaseMigrations.MIGRATION_4_5)
                    .addMigrations(PulsateAppDatabaseMigrations.MIGRATION_5_6)
                    .addMigrations(PulsateAppDatabaseMigrations.MIGRATION_6_7)
                    .addMigrations(PulsateAppDatabaseMigrations.MIGRATION_7_8)
                    .build()
            } else {
                // Room chains the registered migrations by their start and end versions to upgrade
                // the file named pulsate-db. No destructive fallback is set here, so opening fails
                // for a stored version that Room cannot reach by migrations.
                Room
                    .databaseBuilder(application, PulsateAppDatabase::class.java, "pulsate-db")
                    .addMigrations(PulsateAppDatabaseMigrations.MIGRATION_1_2)
                    .addMigrations(PulsateAppDatabaseMigrations.MIGRATION_2_3)
                    .addMigrations(PulsateAppDatabaseMigrations.MIGRATION_3_4)
                    .addMigrations(PulsateAppDatabaseMigrations.MIGRATION_4_5)
                    .addMigrations(PulsateAppDatabaseMigrations.MIGRATION_5_6)
                    .addMigrations(PulsateAppDatabaseMigrations.MIGRATION_6_7)
                    .addMigrations(PulsateAppDatabaseMigrations.MIGRATION_7_8)
                    .build()
            }
        }

        @JvmStatic
        fun getInstance(application: Application): PulsateAppDatabase {
            // Locking on the companion means concurrent first calls create only one database; the
            // application passed on later calls is ignored.
            synchronized(this) {
                if (!Companion::INSTANCE.isInitialized)
                    createInstance(application)

                return INSTANCE
            }
        }
    }
}
