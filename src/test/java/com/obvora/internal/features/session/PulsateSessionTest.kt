package com.obvora.internal.features.session

import android.app.Activity
import android.app.Application
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.obvora.external.pulsate.common.PulsateAuthData
import com.obvora.external.pulsate.factory.PulsateFactory
import com.obvora.external.pulsate.listener.IPulsateRequestListener
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.network.PulsateUrl
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.session.jobs.PulsateEndSessionJob
import com.obvora.server.PulsateServerStandIn
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PulsateSessionTest {

    /**
     * A second server stays reachable for the worker's retry after the first is stopped mid-test.
     */
    private val server = PulsateServerStandIn.start()
    private val laterServer = PulsateServerStandIn.start()

    @After
    fun tearDown() {
        // The first server is already stopped inside the test, so only its stop here is wrapped;
        // laterServer is stopped only here.
        runCatching { server.stop() }
        laterServer.stop()
    }

    /**
     * Each of seconds * 20 rounds advances the main looper by 100 ms, so posted library callbacks
     * run, then sleeps 50 ms; the default 30 gives 600 checks, about 30 s of sleeping.
     */
    private fun waitFor(what: String, seconds: Int = 30, check: () -> Boolean) {
        repeat(seconds * 20) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("no $what within $seconds s")
    }

    /**
     * Keeps the server's recording order, which the index [1] below relies on to mean the second
     * session.
     */
    private fun sessionsOf(alias: String) = server.sessions().filter { it.alias == alias }

    @Test
    fun sessionStartsForAliasEndsInBackgroundRestartsInForegroundRetriesTheEndInAWorkerAndLogsOut() {
        PulsateDebugLogger.UNIT_TEST_MODE = false
        PulsateDebugLogger.MULTI_LOGIN_MODE = true
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The test WorkManager is set up before the providers initialise the library, so its jobs
        // go to the test driver used near the end.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // The host app's version, sent in the device part of the start.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        // What Android does at process start: the library's provider and androidx.startup's.
        Robolectric.setupContentProvider(PulsateProvider::class.java, "com.obvora.pulsateprovider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obvora.androidx-startup")
        val pulsate = PulsateFactory.getInstance(PulsateAuthData("app", "key"))!!
        PulsateUrl.changeData(server.domain, "http://")

        var started = false
        pulsate.startPulsateSessionForAlias("alice", object : IPulsateRequestListener {
            override fun onSuccess() { started = true }
            override fun onError(throwable: Throwable?) = throw AssertionError(throwable)
        })
        // No activity yet (app in background): the start is retried every 5 s and nothing is sent.
        val asked = System.currentTimeMillis()
        // Only elapsed time is checked: waiting more than 7 s lets at least one 5 s retry pass
        // while no activity exists.
        waitFor("a background retry", 10) { System.currentTimeMillis() - asked > 7_000 }
        assertEquals(0, sessionsOf("alice").size)
        // setup() takes the activity to resumed, which brings the app to the foreground and lets
        // the pending start go out.
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        waitFor("session for alice") { started && sessionsOf("alice").any { it.isOpen } }

        // The push and location flags reach the server for the user after their 60 s debounce.
        pulsate.setPushNotificationEnabled(false)
        pulsate.setLocationUpdatesEnabled(false)
        // The 75 s allowance covers the 60 s debounce plus margin.
        waitFor("flags", 75) { server.user("alice")!!.let { it.optedOutOfPush && !it.locationTrackingEnabled } }

        // Background: the session ends; foreground again: a new one starts for the stored alias.
        screen.pause().stop()
        // Stopping the only activity puts the app in the background.
        waitFor("session end") { sessionsOf("alice").none { it.isOpen } }
        val firstEnd = System.currentTimeMillis()
        screen.restart().resume()
        // The first session must be closed and the second open, so a reused or still-open first
        // session fails here.
        waitFor("new session") { sessionsOf("alice").size == 2 && sessionsOf("alice")[1].isOpen }
        assertEquals(2, sessionsOf("alice").size)

        // With the server unreachable the end goes to the retry worker, which sends it once the
        // network constraint is met (here: to a server that can be reached again).
        waitFor("end-session throttle window", 15) { System.currentTimeMillis() - firstEnd > 11_000 }
        // Stopped before backgrounding so the end request fails and is handed to the retry worker.
        server.stop()
        screen.pause().stop()
        val workManager = WorkManager.getInstance(app)
        var work: WorkInfo? = null
        // The work stays ENQUEUED because the test driver never meets its network constraint on
        // its own; the loop polls until it appears under the end-session tag.
        waitFor("end-session work") {
            work = workManager.getWorkInfosByTag(PulsateEndSessionJob.PULSATE_END_SESSION_JOB).get()
                .firstOrNull { it.state == WorkInfo.State.ENQUEUED }
            work != null
        }
        // Switched before releasing the work, so the worker's request goes to the second server.
        PulsateUrl.changeData(laterServer.domain, "http://")
        // Marks that work's constraints as met, which lets it run.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work!!.id)
        // A user record appearing on the second server is the sign that the worker's request
        // arrived.
        waitFor("session end from the worker") { laterServer.user("alice") != null }

        var loggedOut = false
        pulsate.logoutCurrentAlias(object : IPulsateRequestListener {
            override fun onSuccess() { loggedOut = true }
            override fun onError(throwable: Throwable?) = throw AssertionError(throwable)
        })
        waitFor("logout") { loggedOut }
    }
}
