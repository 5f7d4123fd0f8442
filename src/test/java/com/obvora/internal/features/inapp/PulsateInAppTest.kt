package com.obvora.internal.features.inapp

import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.obvora.external.pulsate.common.PulsateAuthData
import com.obvora.external.pulsate.factory.PulsateFactory
import com.obvora.external.pulsate.manager.IPulsateManager
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.network.PulsateUrl
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.server.PulsateServerStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PulsateInAppTest {

    /** The app's screen the in-app message shows over. */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this))
        }
    }

    private val server = PulsateServerStandIn.start()
    private lateinit var pulsate: IPulsateManager
    private lateinit var host: ActivityController<HostActivity>

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The library's unit-test switch: sessions start without the process lifecycle (androidx.startup is not run here).
        PulsateDebugLogger.UNIT_TEST_MODE = true
        // Requests go to the server stand-in set below (the library's multi-login mode).
        PulsateDebugLogger.MULTI_LOGIN_MODE = true
        // The host app has a version name (the library's own manifest has none).
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        PulsateProvider.getDI(app)
        PulsateUrl.changeData(server.domain, "http://")
        pulsate = PulsateFactory.getInstance(PulsateAuthData("app", "key"))!!
        val lifecycle = PulsateProvider.getDI().pulsateLifecycleManager()
        // The graph outlives Robolectric's per-test Application: let it follow this test's activities too.
        if (PulsateProvider.getDI().application() !== app) app.registerActivityLifecycleCallbacks(lifecycle)
        host = Robolectric.buildActivity(HostActivity::class.java).setup()
        // The library registers its activity callbacks while it starts; resume until it has seen the host.
        repeat(50) {
            if (lifecycle.mCurrentActivity === host.get()) return
            Thread.sleep(100)
            host.pause().resume()
        }
    }

    @After
    fun tearDown() {
        // Leaving the screen hands a shown message back (swapActivity), so the next test starts clear.
        host.pause()
        ShadowLooper.idleMainLooper()
        host.stop().destroy()
        server.stop()
    }

    /** The view showing [text], over the activity or in the in-app popup, waited for (bounded). */
    private fun shown(text: String, tries: Int = 100): View? {
        repeat(tries) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            val popup = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow
            (find(host.get().window.decorView, text) ?: popup?.takeIf { it.isShowing }?.let { find(it.contentView, text) })?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun large(label: String, url: String) = mapOf(
        "size" to "large", "type" to "corporate", "position" to "center",
        "front" to listOf(
            mapOf("type" to "headline", "position" to 0, "attrs" to listOf(mapOf("text" to "Big news"))),
            mapOf("type" to "call_to_action", "position" to 1, "attrs" to listOf(mapOf("label" to label, "order_number" to "1",
                "btn_color" to "", "txt_color" to "", "destination" to url, "destination_type" to "url", "in_app_events" to emptyList<Any>())))
        )
    )

    @Test
    fun smallInAppFromTheSessionStartShowsOverTheActivity() {
        server.addInApp(
            PulsateServerStandIn.ON_SESSION_START, mapOf(
                "size" to "small", "type" to "corporate", "position" to "bottom",
                "front" to listOf(mapOf("type" to "image_header_with_message", "position" to 0,
                    "attrs" to listOf(mapOf("message" to "Hello from in-app", "image_url" to ""))))
            )
        )

        pulsate.startPulsateSession(null)

        assertNotNull(shown("Hello from in-app"))
    }

    @Test
    fun largeInAppFromAnEventShowsItsPartsAndItsButtonOpensTheLink() {
        server.addInApp("promo", large("Open", "https://example.org/offer"))

        pulsate.createEvent("promo")

        assertNotNull(shown("Big news"))
        shown("Open")!!.performClick()
        val opened = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals("https://example.org/offer", opened.dataString)
    }

    @Test
    fun nothingShowsWhileInAppIsDisabledAndEnablingShowsTheHeldMessage() {
        pulsate.setInAppNotificationEnabled(false)
        server.addInApp("quiet", large("Later", "https://example.org/quiet"))

        pulsate.createEvent("quiet")

        assertNull(shown("Later", tries = 40))
        pulsate.setInAppNotificationEnabled(true)
        assertNotNull(shown("Later"))
    }
}
