/*
 * Runs the 2→3 and 3→4 migrations on a minimal in-memory database holding one row each in
 * pulsate_settings and pulsate_user_data, both with only a uid column. The queries then read
 * columns the migrations must have added. A missing column makes the query throw, and a wrong
 * default fails the value checks.
 */
package com.obvora.internal.data.room

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PulsateAppDatabaseMigrationsTest {

    /**
     * name(null) gives an in-memory database, so every call starts empty. Callback(2) makes
     * onCreate build the version-2 layout.
     */
    private fun openAtVersion2() = FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(ApplicationProvider.getApplicationContext())
            .name(null)
            .callback(object : SupportSQLiteOpenHelper.Callback(2) {
                override fun onCreate(db: androidx.sqlite.db.SupportSQLiteDatabase) {
                    db.execSQL("CREATE TABLE pulsate_settings (uid INTEGER PRIMARY KEY NOT NULL)")
                    db.execSQL("CREATE TABLE pulsate_user_data (uid INTEGER PRIMARY KEY NOT NULL)")
                    db.execSQL("INSERT INTO pulsate_settings (uid) VALUES (1)")
                    db.execSQL("INSERT INTO pulsate_user_data (uid) VALUES (1)")
                }
                // Never needed: the database is always created fresh at version 2.
                override fun onUpgrade(db: androidx.sqlite.db.SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            }).build()
    ).writableDatabase

    @Test
    fun existingRowsGetTheDefaultsOfTheAddedColumns() {
        val db = openAtVersion2()
        // The migrations are applied in version order, each acting on the schema the previous one
        // left.
        PulsateAppDatabaseMigrations.MIGRATION_2_3.migrate(db)
        PulsateAppDatabaseMigrations.MIGRATION_3_4.migrate(db)
        db.query("SELECT serverUrl, lastSessionStartMillis, isFirstLocationPermissionAsk FROM pulsate_settings").use {
            assertTrue(it.moveToFirst())
            // The row that existed before the migration receives the added serverUrl column's
            // default value.
            assertEquals("https://app.sdkvendor.example", it.getString(0))
            // lastSessionStartMillis has no default, so the existing row holds null.
            assertTrue(it.isNull(1))
            assertEquals(1, it.getInt(2))
        }
        db.query("SELECT phoneNumber FROM pulsate_user_data").use {
            assertTrue(it.moveToFirst())
            assertEquals("", it.getString(0))
        }
    }

    @Test
    fun screenRecordIdsAreNotReusedAfterDelete() {
        val db = openAtVersion2()
        PulsateAppDatabaseMigrations.MIGRATION_2_3.migrate(db)
        PulsateAppDatabaseMigrations.MIGRATION_3_4.migrate(db)
        // With AUTOINCREMENT, SQLite records the highest uid used in sqlite_sequence. After uid 1
        // is deleted, the next insert gets 2. A plain INTEGER PRIMARY KEY would hand out 1 again.
        db.execSQL("INSERT INTO pulsate_screen_record (name) VALUES ('a')")
        db.execSQL("DELETE FROM pulsate_screen_record")
        db.execSQL("INSERT INTO pulsate_screen_record (name) VALUES ('b')")
        db.query("SELECT uid FROM pulsate_screen_record").use {
            assertTrue(it.moveToFirst())
            assertEquals(2, it.getInt(0))
        }
    }
}
