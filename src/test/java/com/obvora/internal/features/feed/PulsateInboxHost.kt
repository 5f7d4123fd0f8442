/*
 * Shared base for the inbox tests: it owns one server object per test instance, brings the library
 * up through its content providers and factory, opens the inbox through the public API, and reads
 * what the screen shows. Subclasses call startFor first, then openInbox, then poll rows and texts
 * inside waitFor, since sessions, feed loads and uploads finish on other threads. tearDown stops
 * the server after every test.
 */
package com.obvora.internal.features.feed

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.obvora.R
import com.obvora.external.pulsate.common.PulsateAuthData
import com.obvora.external.pulsate.factory.PulsateFactory
import com.obvora.external.pulsate.listener.IPulsateRequestListener
import com.obvora.external.pulsate.manager.IPulsateManager
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.network.PulsateUrl
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.server.PulsateServerStandIn
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** The host app's part for the inbox tests: the stand-in, the process start, the public API, and reading the screen. */
abstract class PulsateInboxHost {

    protected val server = PulsateServerStandIn.start()
    protected val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = server.stop()

    protected fun waitFor(what: String, seconds: Int = 30, check: () -> Boolean) {
        // Runs seconds*20 rounds, each idling the main looper for 100 ms and sleeping 50 ms, so
        // the default of 30 gives 600 rounds; a check that throws counts as false, which lets
        // checks read views that don't exist yet.
        repeat(seconds * 20) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (runCatching(check).getOrDefault(false)) return
            Thread.sleep(50)
        }
        throw AssertionError("no $what within $seconds s")
    }

    /** The host app's part: the process start, the public API, a session for alice against the stand-in. */
    protected fun startFor(alias: String): IPulsateManager {
        PulsateDebugLogger.UNIT_TEST_MODE = false
        PulsateDebugLogger.MULTI_LOGIN_MODE = true
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        // Creating the library's provider and the androidx-startup provider does the start-up work
        // here, so the factory is asked for the manager only afterwards.
        Robolectric.setupContentProvider(PulsateProvider::class.java, "com.obvora.pulsateprovider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obvora.androidx-startup")
        val pulsate = PulsateFactory.getInstance(PulsateAuthData("app", "key"))!!
        PulsateUrl.changeData(server.domain, "http://")
        // The host app's screen in the foreground.
        Robolectric.buildActivity(android.app.Activity::class.java).setup()
        var started = false
        // The session callback sets started, and an error fails the test from inside the callback.
        pulsate.startPulsateSessionForAlias(alias, object : IPulsateRequestListener {
            override fun onSuccess() { started = true }
            override fun onError(throwable: Throwable?) = throw AssertionError(throwable)
        })
        waitFor("session") { started }
        return pulsate
    }

    internal fun openInbox(pulsate: IPulsateManager): ActivityController<PulsateInboxActivity> {
        // showFeed only queues an intent on the Application, and the test builds the activity from
        // that intent itself.
        pulsate.iPulsateFeedManager.showFeed(null)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PulsateInboxActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(PulsateInboxActivity::class.java, intent).setup()
    }

    internal fun rows(activity: PulsateInboxActivity): List<View> {
        val screen = activity.window.decorView
        // The decor view is measured and laid out at 1080x1920 on each call so the RecyclerView
        // binds its visible rows; only positions with a bound view holder are returned, so rows
        // off the screen are left out.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        screen.layout(0, 0, 1080, 1920)
        val list = activity.findViewById<RecyclerView?>(R.id.aic_recycler_view) ?: return emptyList()
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    }

    /**
     * Walks the view tree depth-first and collects the text of each TextView with the given id, in
     * layout order.
     */
    protected fun texts(view: View, id: Int): List<String> =
        if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it), id) }
        else if (view.id == id && view is TextView) listOf(view.text.toString()) else emptyList()
}
