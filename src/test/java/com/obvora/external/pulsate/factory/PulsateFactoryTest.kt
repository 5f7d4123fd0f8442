/*
 * Robolectric tests for PulsateFactory. Each test starts from a cleared graph with a test
 * WorkManager and forces the SDK's content provider to be created, as process start would on a
 * device. One test checks that an empty app id, or an id or key containing a space, returns null
 * and stores nothing, while valid credentials return the graph's manager and are saved. The other
 * checks that concurrent getDI calls share one component and register the lifecycle manager only
 * once.
 */
package com.obvora.external.pulsate.factory

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.obvora.external.pulsate.common.PulsateAuthData
import com.obvora.internal.PulsateProvider
import com.obvora.internal.PulsateTestGraph
import com.obvora.internal.lifecycle.PulsateLifecycleManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PulsateFactoryTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun startProcess() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // Clears the graph and database statics before the provider below builds a fresh graph.
        PulsateTestGraph.reset()
        // Android creates the manifest's providers at process start; Robolectric does it on first use.
        app.contentResolver.acquireContentProviderClient("com.obvora.pulsateprovider")!!.close()
    }

    @After
    fun endProcess() = PulsateTestGraph.reset()

    /**
     * Runs getSettings inside runBlocking so the plain test thread gets the stored appId and
     * apiKey as a pair.
     */
    private fun storedCredentials(): Pair<String, String> = runBlocking {
        PulsateProvider.getDI().settingsUseCases().getSettings().let { it.appId to it.apiKey }
    }

    private fun waitFor(expected: Pair<String, String>): Pair<String, String> {
        // Polls for up to 5 s, idling the main looper every 50 ms so posted work runs. It then
        // returns whatever is stored, letting the caller's assertEquals report any mismatch.
        val end = System.currentTimeMillis() + 5000
        while (storedCredentials() != expected && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        return storedCredentials()
    }

    @Test
    fun refusesBadCredentialsAndStoresGoodOnes() {
        assertNull(PulsateFactory.getInstance(PulsateAuthData("", "key")))
        assertNull(PulsateFactory.getInstance(PulsateAuthData("app id", "key")))
        assertNull(PulsateFactory.getInstance(PulsateAuthData("appId", "app key")))
        // The pause gives storage work a chance to land before the check that nothing was written.
        Thread.sleep(300)
        assertEquals("" to "", storedCredentials())

        val manager = PulsateFactory.getInstance(PulsateAuthData("appId", "appKey"))
        // The factory hands out the graph's own manager rather than building a new one.
        assertSame(PulsateProvider.getDI().pulsateManager(), manager)
        assertEquals("appId" to "appKey", waitFor("appId" to "appKey"))
    }

    @Test
    fun initRunsOnceHoweverOftenGetDIIsCalled() {
        val pool = Executors.newFixedThreadPool(4)
        // Makes eight getDI calls from four threads, and each future waits up to 5 s.
        val components = (1..8).map { pool.submit<Any> { PulsateProvider.getDI() } }.map { it.get(5, TimeUnit.SECONDS) }
        pool.shutdown()
        repeat(3) { PulsateFactory.getInstance() }
        // One distinct component across the eight calls means initialisation ran once.
        assertEquals(1, components.toSet().size)

        // Reads Application's private callback list by reflection to count registered lifecycle
        // managers.
        val callbacks: ArrayList<*> = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks")
        val end = System.currentTimeMillis() + 5000
        while (callbacks.none { it is PulsateLifecycleManager } && System.currentTimeMillis() < end) Thread.sleep(50)
        // After the first registration appears, waits 500 ms more so that a late duplicate would
        // be counted.
        Thread.sleep(500)
        // Locks the list, as Application does when registering callbacks, so the count sees a
        // consistent list.
        assertEquals(1, synchronized(callbacks) { callbacks.count { it is PulsateLifecycleManager } })
    }
}
