/*
 * Starts the library as at process start: it sets the package meta-data, the test WorkManager and
 * the startup and library content providers, and points the library at PulsateServerStandIn. It
 * then checks the daily WorkManager jobs and the screen records. Screen records are database rows
 * written as activities go through their lifecycle, sent with the user update, and deleted only
 * once a send succeeds. Name-ascending order runs "daily…" before "records…" and "screenVisits…".
 */
package com.obvora.internal.features.analytics

import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.obvora.external.pulsate.common.PulsateAuthData
import com.obvora.external.pulsate.factory.PulsateFactory
import com.obvora.internal.PulsateProvider
import com.obvora.internal.PulsateTestGraph
import com.obvora.internal.data.network.PulsateUrl
import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.features.analytics.jobs.PulsateSyncEventsJob
import com.obvora.internal.features.analytics.screen.room.models.PulsateScreenRecordDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.server.PulsateServerStandIn
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

// The jobs' schedulers are throttled for a minute per process: the scheduling test runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class PulsateDailyJobsAndScreensTest {

    /**
     * AppCompatActivity needs an AppCompat theme set before super.onCreate, or creation throws.
     */
    class Home : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * A second screen, so the two records carry different names.
     */
    class Detail : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Started for each test instance and stopped in tearDown.
     */
    private val server = PulsateServerStandIn.start()
    /**
     * Unique work names of the three daily jobs.
     */
    private val jobs = listOf("PULSATE_SYNC_EVENT_JOB", "PULSATE_UPLOAD_NEW_RELIC", "PULSATE_RESTART_GPS_JOB")

    @After
    fun tearDown() {
        server.stop()
        PulsateTestGraph.reset()
    }

    /**
     * Each pass advances the main looper 50 ms and sleeps 50 ms. The default 20 s gives 400
     * passes.
     */
    private fun waitFor(what: String, seconds: Int = 20, check: () -> Boolean) {
        repeat(seconds * 20) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("no $what within $seconds s")
    }

    /** What Android does at process start, then the library pointed at the stand-in. */
    private fun start() {
        // Reset first, so the providers below build a new graph instead of reusing the previous
        // test's.
        PulsateTestGraph.reset()
        // Written before the providers run, because init reads the app id and key from this
        // meta-data.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply {
            versionName = "1.0"
            applicationInfo!!.metaData = Bundle().apply { putString("PulsateAppId", "app"); putString("PulsateAppKey", "key") }
        }
        // The test WorkManager has to exist before the startup provider runs, since the library
        // schedules its jobs during init.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obvora.androidx-startup")
        Robolectric.setupContentProvider(PulsateProvider::class.java, "com.obvora.pulsateprovider")
        PulsateDebugLogger.MULTI_LOGIN_MODE = true
        PulsateUrl.changeData(server.domain, "http://")
    }

    /**
     * A null result counts as no records.
     */
    private fun records() = runBlocking { PulsateProvider.getDI().dataManager().getAllScreenRecords().orEmpty() }

    /**
     * The settings guid is the key under which the server stores this user.
     */
    private fun userKey() = runBlocking { PulsateProvider.getDI().settingsUseCases().getSettings().guid }

    @Test
    fun dailyJobsAreEnqueuedOnceAndStopEverythingCancelsThem() {
        start()
        val workManager = WorkManager.getInstance(app)
        val infos = { job: String -> workManager.getWorkInfosForUniqueWork(job).get() }
        // Waits until all three unique works are present.
        waitFor("daily jobs") { jobs.all { infos(it).isNotEmpty() } }

        // A second init schedules nothing new.
        PulsateProvider.getDI().pulsate().initWithDefaults()
        Thread.sleep(1000)
        // Still exactly one ENQUEUED entry per name, so the second init neither added nor replaced
        // work.
        jobs.forEach { assertEquals(it, listOf(WorkInfo.State.ENQUEUED), infos(it).map { info -> info.state }) }

        runBlocking { PulsateProvider.getDI().pulsate().stopEverything() }
        // The same single entry per name, now CANCELLED.
        jobs.forEach { assertEquals(it, listOf(WorkInfo.State.CANCELLED), infos(it).map { info -> info.state }) }
    }

    @Test
    fun recordsAreClearedOnlyAfterASuccessfulSend() {
        start()
        val dataManager = PulsateProvider.getDI().dataManager()
        // A null uid lets the database assign one.
        runBlocking { PulsateAppDatabase.getInstance(app).pulsateScreenRecordDao().insertScreenRecord(PulsateScreenRecordDBO(null, "Home", 1L, 3L, 2.0)) }
        var result: Any? = null
        // Nothing answers at this address, so the send fails.
        PulsateUrl.changeData("127.0.0.1:9", "http://")
        // Both callbacks store into result, so either outcome ends the wait; the type is checked
        // afterwards.
        dataManager.updateUser().subscribe({ result = it }, { result = it })
        waitFor("failed send") { result != null }
        assertTrue(result is Throwable)
        // The record survives the failed send.
        assertEquals(1, records().size)

        result = null
        PulsateUrl.changeData(server.domain, "http://")
        dataManager.updateUser().subscribe({ result = it }, { result = it })
        waitFor("send") { result != null }
        // The stored record reached the server under this user's key.
        assertEquals(listOf("Home"), server.user(userKey())!!.screenRecords.map { it["name"].asString })
        waitFor("records cleared") { records().isEmpty() }
    }

    @Test
    fun screenVisitsGoWithTheSyncJobsUserUpdateThenAreCleared() {
        start()
        // Same credentials as the meta-data that start() set.
        val pulsate = PulsateFactory.getInstance(PulsateAuthData("app", "key"))!!
        // Init's last step writes the feature flags, after it registered the lifecycle callbacks.
        waitFor("init") { runBlocking { PulsateProvider.getDI().settingsUseCases().getFeatureFlags.invoke() } != null }
        // Home, then Detail over it, as on a device; Detail stays started so the app stays in the foreground.
        val home = Robolectric.buildActivity(Home::class.java).setup()
        // Idling between steps lets lifecycle callbacks posted to the main looper run before the
        // next transition.
        ShadowLooper.idleMainLooper()
        home.pause()
        ShadowLooper.idleMainLooper()
        val detail = Robolectric.buildActivity(Detail::class.java).setup()
        home.stop()
        ShadowLooper.idleMainLooper()
        detail.pause()
        ShadowLooper.idleMainLooper()
        waitFor("two screen records") { records().size == 2 }
        // The update goes when something besides the records is queued.
        pulsate.createAttribute("plan", "gold")

        // The worker runs directly, outside WorkManager's schedule, and must report success and
        // stamp lastDailyStatSync.
        val result = runBlocking { TestListenableWorkerBuilder<PulsateSyncEventsJob>(app).build().doWork() }
        assertEquals(ListenableWorker.Result.success(), result)
        assertTrue(runBlocking { PulsateProvider.getDI().dataManager().getPulsateJob()!!.lastDailyStatSync } > 0)

        // The update is debounced for 30 s.
        waitFor("screen records at the server", 45) { server.user(userKey())?.screenRecords?.size == 2 }
        // The server keeps the records in visit order.
        assertEquals(listOf("Home", "Detail"), server.user(userKey())!!.screenRecords.map { it["name"].asString })
        waitFor("records cleared") { records().isEmpty() }
    }
}
