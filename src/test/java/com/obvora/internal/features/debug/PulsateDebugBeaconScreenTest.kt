/*
 * Drives the beacon, geofence and logs debug screens under Robolectric. Log rows are written
 * straight through DAOs on a joined worker thread. The activity is opened, its ViewPager2 moved to
 * a page, and the fragment awaited until resumed. Adapter counts are then checked as filter
 * buttons and search change the list, along with the text of the share chooser. One test presses
 * the trigger button for a stored beacon and checks the enter event that PulsateServerStandIn
 * receives. Each test first waits for the initial vacuum to finish, since it empties the log
 * tables.
 */
package com.obvora.internal.features.debug

import android.app.Application
import android.content.Intent
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.obvora.R
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.data.model.location.PulsateBeacon
import com.obvora.internal.data.network.PulsateUrl
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import com.obvora.internal.features.debug.ui.location.beacon.map.PulsateDebugBeaconMapFragment
import com.obvora.internal.features.debug.ui.location.geofence.PulsateDebugGeofenceActivity
import com.obvora.internal.features.debug.ui.location.geofence.logs.PulsateDebugGeofenceLogListFragment
import com.obvora.internal.features.debug.ui.logs.PulsateDebugLogsActivity
import com.obvora.server.PulsateServerStandIn
import com.obvora.internal.features.settings.use_case.actions.settings.updates.PulsateUpdateAppID
import com.obvora.internal.features.settings.use_case.actions.settings.updates.PulsateUpdateAppKey
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import org.robolectric.shadows.ShadowDialog
import com.obvora.internal.features.debug.ui.location.beacon.PulsateDebugBeaconActivity
import com.obvora.internal.features.debug.ui.location.beacon.PulsateDebugBeaconViewModel
import com.obvora.internal.features.debug.ui.location.beacon.logs.PulsateDebugBeaconLogListFragment
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PulsateDebugBeaconScreenTest {


    // The library keeps the Application its graph was first built with, for the whole process.
    private val app = PulsateProvider.getDI(ApplicationProvider.getApplicationContext<Application>()).application()

    /**
     * Beacon log with a fixed uuid, major and ENTER event; the minor tells the rows apart.
     */
    private fun log(minor: String, time: Long, status: String, message: String) =
        PulsateBeaconLogDBO("UUID-1", "1", minor, "ENTER", time, status, message, "details $minor")

    /**
     * Up to 200 passes of looper idle plus 25 ms sleep.
     */
    private fun waitFor(what: () -> Boolean) {
        repeat(200) { ShadowLooper.idleMainLooper(); if (what()) return; Thread.sleep(25) }
        throw AssertionError("timed out")
    }

    @Test
    fun eventsTabFiltersSearchesAndSharesTheListedLogs() {
        val settings = PulsateProvider.getDI(app).settingsUseCases()
        // The first init empties the log tables (vacuum flag); its flags row is written afterwards.
        waitFor { runBlocking { settings.getFeatureFlags.invoke() }?.shouldVacuumDB == false }
        val dao = PulsateAppDatabase.getInstance(app).pulsateBeaconLogsDao()
        // DAO calls block, so they run off the main thread. The join makes sure the rows exist
        // before the activity queries them.
        thread {
            dao.deletePulsateBeaconLogs()
            dao.insertPulsateBeaconLog(log("1", 1000, "BEACON EVENT SUCCESS", "BEACON EVENT SUCCESS - sent"))
            dao.insertPulsateBeaconLog(log("2", 2000, "BEACON EVENT FAIL", "BEACON EVENT FAIL - timeout"))
            dao.insertPulsateBeaconLog(log("3", 3000, "BEACON EVENT SUCCESS", "BEACON EVENT SUCCESS - resent"))
        }.join()
        val activity = Robolectric.buildActivity(PulsateDebugBeaconActivity::class.java).setup().get()
        // Page 1 holds the log list fragment; the fragment is created only once its page is
        // selected.
        activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager).currentItem = 1
        lateinit var fragment: PulsateDebugBeaconLogListFragment
        // Waits for a resumed instance, whose view and list observers are then in place.
        waitFor {
            activity.supportFragmentManager.fragments.filterIsInstance<PulsateDebugBeaconLogListFragment>().firstOrNull()
                ?.takeIf { it.isResumed }?.also { fragment = it } != null
        }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.adbf_recycler_view)
        fun shows(count: Int) = waitFor { list.adapter!!.itemCount == count }
        // 3 rows in all: 2 carry the success status and 1 the fail status.
        shows(3)

        fragment.requireView().findViewById<Button>(R.id.btn_error_logs).performClick()
        shows(1)
        fragment.requireView().findViewById<Button>(R.id.btn_success_logs).performClick()
        shows(2)
        // ViewModelProvider(activity) returns the activity-scoped ViewModel the fragment observes,
        // so the search reaches its list.
        ViewModelProvider(activity).get(PulsateDebugBeaconViewModel::class.java).onSearchClick("timeout")
        shows(1)
        fragment.requireView().findViewById<Button>(R.id.btn_all_logs).performClick()
        shows(3)

        // Selecting the menu item directly avoids inflating the toolbar menu.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_share))
        lateinit var chooser: Intent
        waitFor { shadowOf(activity).nextStartedActivity?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the share intent in EXTRA_INTENT; its EXTRA_TEXT holds the listed
        // logs.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // Each of the three messages appears, whichever status prefix it has.
        assertTrue(listOf("sent", "timeout", "resent").all { "BEACON EVENT SUCCESS - $it" in text || "BEACON EVENT FAIL - $it" in text })
    }

    /**
     * Same wait as in the first test, shared by the tests below.
     */
    private fun ready() {
        val settings = PulsateProvider.getDI(app).settingsUseCases()
        waitFor { runBlocking { settings.getFeatureFlags.invoke() }?.shouldVacuumDB == false }
    }

    /**
     * reified lets filterIsInstance select fragments of type F; returns the first one that is
     * resumed.
     */
    private inline fun <reified F : androidx.fragment.app.Fragment> resumed(activity: FragmentActivity): F {
        var found: F? = null
        waitFor { activity.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()?.takeIf { it.isResumed }?.also { found = it } != null }
        return found!!
    }

    @Test
    fun storedBeaconsTabSendsAForcedEnterToTheServer() {
        ready()
        // MULTI_LOGIN_MODE is a static flag, so the finally block clears it and stops the server
        // for the tests that follow.
        val server = PulsateServerStandIn.start()
        PulsateDebugLogger.MULTI_LOGIN_MODE = true
        try {
            PulsateUrl.changeData(server.domain, "http://")
            val settings = PulsateProvider.getDI().settingsUseCases()
            // The URL change is stored asynchronously; waits until the settings hold the server's
            // URL.
            waitFor { runBlocking { settings.getSettings() }.serverUrl == server.url }
            val uuid = "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0"
            // Sets the app credentials and derives the access token before the event is sent.
            runBlocking { settings.updateSettings(PulsateUpdateAppID("appId")).join(); settings.updateSettings(PulsateUpdateAppKey("appKey")).join(); settings.getAccessToken() }
            // What the beacon manager holds once it monitors the stored beacons.
            PulsateProvider.getDI().locationManager().pulsateBeaconManager.mAllPulsateBeacons.add(PulsateBeacon(uuid, "1", "2"))
            val activity = Robolectric.buildActivity(PulsateDebugBeaconActivity::class.java).setup().get()
            // The first page holds the map fragment, whose list shows the stored beacons.
            val list = resumed<PulsateDebugBeaconMapFragment>(activity).requireView().findViewById<RecyclerView>(R.id.adbf_recycler_view)
            waitFor { list.adapter!!.itemCount == 1 }
            // Without a measure and layout pass the RecyclerView creates no view holders, and
            // findViewHolderForAdapterPosition returns null.
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<Button>(R.id.beacon_card_trigger_btn).performClick()
            lateinit var dialog: AlertDialog
            // The trigger button opens a confirmation dialog; only its positive button sends the
            // event.
            waitFor { (ShadowDialog.getLatestDialog() as AlertDialog?)?.also { dialog = it } != null }
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor { server.beaconEvents().isNotEmpty() }
            val beacon = server.beaconEvents()[0]["beacon"].asJsonObject
            assertEquals(listOf(uuid, "1", "2", "enter"), listOf("uuid", "major", "minor", "event").map { beacon[it].asString })
        } finally {
            PulsateDebugLogger.MULTI_LOGIN_MODE = false
            server.stop()
        }
    }

    /**
     * Two geofence logs, one with the success status and one with the fail status, replacing
     * whatever the table held.
     */
    private fun storeGeofenceLogs() {
        val dao = PulsateAppDatabase.getInstance(app).pulsateGeofenceLogsDao()
        thread {
            dao.deletePulsateGeofenceLogs()
            dao.insertPulsateGeofenceLog(PulsateGeofenceLogDBO("g1", "Home", 1, 1000, 0.0, 0.0, "GEOFENCE EVENT SUCCESS", "home sent"))
            dao.insertPulsateGeofenceLog(PulsateGeofenceLogDBO("g2", "Work", 2, 2000, 0.0, 0.0, "GEOFENCE EVENT FAIL", "work timeout"))
        }.join()
    }

    @Test
    fun geofenceScreenOpensAroundAnEmptyMapAndFiltersAndSharesItsEvents() {
        ready()
        storeGeofenceLogs()
        val activity = Robolectric.buildActivity(PulsateDebugGeofenceActivity::class.java).setup().get()
        activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager).currentItem = 1
        val fragment = resumed<PulsateDebugGeofenceLogListFragment>(activity)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.adglf_recycler_view)
        fun shows(count: Int) = waitFor { list.adapter!!.itemCount == count }
        // Both rows are shown, both reach the shared text, and each filter leaves one.
        shows(2)
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_share))
        lateinit var chooser: Intent
        waitFor { shadowOf(activity).nextStartedActivity?.also { chooser = it } != null }
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue("home sent" in text && "work timeout" in text)

        fragment.requireView().findViewById<Button>(R.id.btn_error_logs).performClick()
        shows(1)
        fragment.requireView().findViewById<Button>(R.id.btn_success_logs).performClick()
        shows(1)
    }

    @Test
    fun logsScreenListsTheStoredLogs() {
        ready()
        storeGeofenceLogs()
        // On the logs screen, page 1 also holds the geofence log list, which shows the two stored
        // rows.
        val activity = Robolectric.buildActivity(PulsateDebugLogsActivity::class.java).setup().get()
        activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager).currentItem = 1
        val list = resumed<PulsateDebugGeofenceLogListFragment>(activity).requireView().findViewById<RecyclerView>(R.id.adglf_recycler_view)
        waitFor { list.adapter!!.itemCount == 2 }
    }
}
