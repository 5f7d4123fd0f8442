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
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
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

    private fun log(minor: String, time: Long, status: String, message: String) =
        PulsateBeaconLogDBO("UUID-1", "1", minor, "ENTER", time, status, message, "details $minor")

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
        thread {
            dao.deletePulsateBeaconLogs()
            dao.insertPulsateBeaconLog(log("1", 1000, "BEACON EVENT SUCCESS", "BEACON EVENT SUCCESS - sent"))
            dao.insertPulsateBeaconLog(log("2", 2000, "BEACON EVENT FAIL", "BEACON EVENT FAIL - timeout"))
            dao.insertPulsateBeaconLog(log("3", 3000, "BEACON EVENT SUCCESS", "BEACON EVENT SUCCESS - resent"))
        }.join()
        val activity = Robolectric.buildActivity(PulsateDebugBeaconActivity::class.java).setup().get()
        activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager).currentItem = 1
        lateinit var fragment: PulsateDebugBeaconLogListFragment
        waitFor {
            activity.supportFragmentManager.fragments.filterIsInstance<PulsateDebugBeaconLogListFragment>().firstOrNull()
                ?.takeIf { it.isResumed }?.also { fragment = it } != null
        }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.adbf_recycler_view)
        fun shows(count: Int) = waitFor { list.adapter!!.itemCount == count }
        shows(3)

        fragment.requireView().findViewById<Button>(R.id.btn_error_logs).performClick()
        shows(1)
        fragment.requireView().findViewById<Button>(R.id.btn_success_logs).performClick()
        shows(2)
        ViewModelProvider(activity).get(PulsateDebugBeaconViewModel::class.java).onSearchClick("timeout")
        shows(1)
        fragment.requireView().findViewById<Button>(R.id.btn_all_logs).performClick()
        shows(3)

        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_share))
        lateinit var chooser: Intent
        waitFor { shadowOf(activity).nextStartedActivity?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(listOf("sent", "timeout", "resent").all { "BEACON EVENT SUCCESS - $it" in text || "BEACON EVENT FAIL - $it" in text })
    }
}
