/*
 * Opens the Room database through its process-wide singleton and checks that both a new install
 * and an upgrade reach version 17. The first test writes through the settings, user, feed and logs
 * DAOs and reads each value back. The second first builds a version-7 file with raw SQLite, so
 * getInstance must migrate it. It then checks that old rows survived and that the schema changed.
 * After each test the singleton is closed and its static field cleared, so the next getInstance
 * opens the database anew.
 */
package com.obvora.internal.data.room

import android.app.Application
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import com.obvora.internal.data.room.logs.models.PulsateLogDBO
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.data.room.user.models.PulsateUserUpdateDBO
import com.obvora.internal.features.feed.feed.data.room.models.PulsateInboxDBO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PulsateAppDatabaseTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    // getInstance keeps one database per process; each test opens its own file.
    @After
    fun closeDatabase() {
        // Close before clearing the field, so the open connection is not left behind.
        PulsateAppDatabase.getInstance(app).close()
        // INSTANCE is static, so both the receiver and the new value are null; the next
        // getInstance finds null and builds again.
        PulsateAppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun opensAtVersion17AndStoresThroughTheDaos() = runBlocking {
        val db = PulsateAppDatabase.getInstance(app)
        // Bounds the suspending DAO calls, so a hang fails with a TimeoutCancellationException
        // instead of blocking the run.
        withTimeout(10_000) {
            // Only appId is given; every other column takes the DBO's defaults.
            db.pulsateSettingsDao().insertSettings(PulsateSettingsDBO(appId = "app-1"))
            assertEquals("app-1", db.pulsateSettingsDao().getSettings()!!.appId)

            val user = db.pulsateUserDao()
            user.insertCurrentUser(PulsateCurrentUserDBO(alias = "ann"))
            // createActiveUserData returns the current user's row (alias "ann"). A modified copy
            // is written back and then read by alias, so both changed fields must persist.
            val created = user.createActiveUserData()
            user.updateUserData(created.copy(email = "ann@example.com", isPushEnabled = false))
            val stored = user.getUserDataForAlias("ann")!!
            assertEquals("ann@example.com", stored.email)
            assertFalse(stored.isPushEnabled)
            // The returned updates are keyed by "age", so exactly one is listed.
            user.insertUserUpdate(PulsateUserUpdateDBO("age", "set", "30", "string", 1L))
            assertEquals(listOf("age"), user.getUserUpdates()!!.map { it.key })

            db.pulsateFeedDao().insertFeed(PulsateInboxDBO("ann", "{\"cards\":[]}"))
            assertEquals("{\"cards\":[]}", db.pulsateFeedDao().getFeedForAlias("ann").inboxJSON)

            // These log calls block, and Room rejects blocking queries on the main thread, which
            // the Robolectric test thread is; they run on IO instead.
            val logs = withContext(Dispatchers.IO) {
                db.pulsateLogsDao().insertPulsateLog(PulsateLogDBO("PULSATE_SESSION", "started"))
                db.pulsateLogsDao().insertPulsateLog(PulsateLogDBO("PULSATE_INBOX", "opened"))
                // "%SESSION%" is a LIKE pattern; only the PULSATE_SESSION tag contains it, so a
                // single message comes back.
                db.pulsateLogsDao().getAllPulsateLogsForTag("%SESSION%").blockingGet()
            }
            assertEquals(listOf("started"), logs.map { it.message })
        }
        // Read after Room has opened the file, so this is the version Room wrote.
        assertEquals(17, db.openHelper.readableDatabase.version)
    }

    @Test
    fun migratesAVersion7FileTo17() = runBlocking {
        // Must come before getInstance, so Room finds an existing file at version 7 and migrates
        // it instead of creating the tables.
        createVersion7File()
        val db = PulsateAppDatabase.getInstance(app)
        withTimeout(10_000) {
            assertEquals("old-app", db.pulsateSettingsDao().getSettings()!!.appId)
            assertEquals("bob@example.com", db.pulsateUserDao().getUserDataForAlias("bob")!!.email)
        }
        val sqlite = db.openHelper.readableDatabase
        assertEquals(17, sqlite.version)
        // No sqlite_master row remains, so the migrations dropped pulsate_polygon_geofence.
        sqlite.query("SELECT name FROM sqlite_master WHERE name = 'pulsate_polygon_geofence'").use { assertFalse(it.moveToFirst()) }
        // shouldVacuumDB is absent at version 7; the migrated row must hold 1 in it.
        sqlite.query("SELECT shouldVacuumDB FROM pulsate_settings").use { assertTrue(it.moveToFirst() && it.getInt(0) == 1) }
    }

    // The tables as the manual migrations leave them at version 7, with one settings row and one user.
    private fun createVersion7File() {
        // The INSERT statements at the end are positional, so their values follow each table's
        // column order as declared here.
        val tables = listOf(
            "CREATE TABLE `pulsate_active_beacon` (`id1` TEXT NOT NULL, `id2` TEXT NOT NULL, `id3` TEXT NOT NULL, `event` TEXT NOT NULL, `uid` TEXT NOT NULL, `time_millis` INTEGER NOT NULL, PRIMARY KEY(`uid`))",
            "CREATE TABLE `pulsate_beacon` (`uuid` TEXT NOT NULL, `major` TEXT NOT NULL, `minor` TEXT NOT NULL, `uid` TEXT NOT NULL, PRIMARY KEY(`uid`))",
            "CREATE TABLE `pulsate_active_geofence` (`guid` TEXT NOT NULL, `transition` INTEGER NOT NULL, `time_millis` INTEGER NOT NULL, `uid` TEXT NOT NULL, PRIMARY KEY(`uid`))",
            "CREATE TABLE `pulsate_geofence` (`guid` TEXT NOT NULL, `lat` TEXT NOT NULL, `lng` TEXT NOT NULL, `name` TEXT NOT NULL, `radius` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`guid`))",
            "CREATE TABLE `pulsate_last_location` (`uid` TEXT PRIMARY KEY NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL)",
            "CREATE TABLE `pulsate_location_history` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `timeMillis` INTEGER NOT NULL)",
            "CREATE TABLE `pulsate_inbox` (`alias` TEXT NOT NULL, `inboxJSON` TEXT NOT NULL, PRIMARY KEY(`alias`))",
            "CREATE TABLE `pulsate_messages` (`guid` TEXT NOT NULL, `alias` TEXT NOT NULL, `messagesJSON` TEXT NOT NULL, PRIMARY KEY(`guid`))",
            "CREATE TABLE `pulsate_polygon_geofence` (`polygonJSON` TEXT, `uid` INTEGER PRIMARY KEY)",
            "CREATE TABLE `pulsate_logs` (`uid` INTEGER NOT NULL, `tag` TEXT, `message` TEXT, `time` INTEGER, PRIMARY KEY(`uid`))",
            "CREATE TABLE `pulsate_geofence_logs` (`logUuid` TEXT PRIMARY KEY NOT NULL, `geofenceGuid` TEXT NOT NULL, `geofenceName` TEXT NOT NULL, `geofenceEvent` INTEGER NOT NULL, `geofenceEventTime` INTEGER NOT NULL, `geofenceTriggeringLat` REAL NOT NULL, `geofenceTriggeringLng` REAL NOT NULL, `geofenceEventStatus` TEXT NOT NULL, `geofenceEventStatusMessage` TEXT NOT NULL, `geofenceEventDetails` TEXT NOT NULL)",
            "CREATE TABLE `pulsate_beacon_logs` (`logUuid` TEXT PRIMARY KEY NOT NULL, `beaconUuid` TEXT NOT NULL, `beaconMajor` TEXT NOT NULL, `beaconMinor` TEXT NOT NULL, `beaconEvent` TEXT NOT NULL, `beaconEventTime` INTEGER NOT NULL, `beaconEventStatus` TEXT NOT NULL, `beaconEventStatusMessage` TEXT NOT NULL, `beaconEventDetails` TEXT NOT NULL)",
            "CREATE TABLE `pulsate_blacklist` (`apiAccessToken` TEXT NOT NULL, PRIMARY KEY(`apiAccessToken`))",
            "CREATE TABLE `pulsate_settings` (`uid` INTEGER PRIMARY KEY NOT NULL, `guid` TEXT NOT NULL, `fcmToken` TEXT NOT NULL, `appId` TEXT NOT NULL, `apiKey` TEXT NOT NULL, `sessionStart` INTEGER NOT NULL, `lastSessionStartMillis` INTEGER, `inAppDuration` INTEGER NOT NULL, `isNewThreadBtnEnabled` INTEGER NOT NULL, `useInitialsForUserAvatar` INTEGER NOT NULL, `isInboxRightBtnEnabled` INTEGER NOT NULL, `isMicrofencingEnabled` INTEGER NOT NULL, `serverUrl` TEXT, `isFirstLocationPermissionAsk` INTEGER DEFAULT 1 NOT NULL, `isTestMode` INTEGER DEFAULT 0 NOT NULL)",
            "CREATE TABLE `pulsate_current_user` (`uid` INTEGER PRIMARY KEY NOT NULL, `alias` TEXT NOT NULL)",
            "CREATE TABLE `pulsate_user_action` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT NOT NULL, `action` TEXT NOT NULL, `occurredAtList` TEXT NOT NULL, `type` TEXT DEFAULT '')",
            "CREATE TABLE `pulsate_user_data` (`alias` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `email` TEXT NOT NULL, `avatar` TEXT NOT NULL, `gender` TEXT NOT NULL, `age` TEXT NOT NULL, `privacy` INTEGER NOT NULL, `isAuthorized` INTEGER NOT NULL, `isLocationEnabled` INTEGER NOT NULL, `isGeofenceEnabled` INTEGER NOT NULL, `isBeaconEnabled` INTEGER NOT NULL, `sendLocationWithBeacons` INTEGER NOT NULL, `isInAppEnabled` INTEGER NOT NULL, `isPushEnabled` INTEGER NOT NULL, `phoneNumber` TEXT DEFAULT '', PRIMARY KEY(`alias`))",
            "CREATE TABLE `pulsate_user_update` (`key` TEXT NOT NULL, `type` TEXT NOT NULL, `value` TEXT NOT NULL, `valueType` TEXT NOT NULL, `occuredAt` INTEGER NOT NULL, PRIMARY KEY(`key`))",
            "CREATE TABLE `pulsate_screen_record` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `startAt` INTEGER, `endAt` INTEGER, `timeSpent` REAL)",
            "INSERT INTO pulsate_settings VALUES (1, 'g-1', 'token', 'old-app', 'key', 0, 0, 12, 1, 1, 1, 0, 'https://app.sdkvendor.example', 1, 0)",
            "INSERT INTO pulsate_user_data VALUES ('bob', 'Bob', '', 'bob@example.com', '', '', '', 1, 1, 1, 1, 1, 0, 1, 1, '')"
        )
        // Callback(7) stamps the new file with version 7, and onCreate runs every statement.
        // Touching writableDatabase triggers the creation, and close releases the file before Room
        // opens it.
        FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(app).name("pulsate-db")
                .callback(object : SupportSQLiteOpenHelper.Callback(7) {
                    override fun onCreate(db: SupportSQLiteDatabase) = tables.forEach { db.execSQL(it) }
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                }).build()
        ).apply { writableDatabase; close() }
    }
}
