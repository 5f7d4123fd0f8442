/*
 * Robolectric tests that run in-app messages from server payload to screen. setUp turns on the
 * library's unit-test and multi-login switches, points its URL at the test server, gets a manager
 * from PulsateFactory, and waits until the lifecycle manager reports the host activity as current.
 * Each test registers a payload on the server under an event name or the session-start key,
 * triggers it through IPulsateManager, then polls the host window and the latest popup with
 * shown/find while advancing the main looper. Because the DI graph persists across tests, tearDown
 * pauses the host, clears the held message, re-enables in-app and stops the server.
 */
package com.obvora.internal.features.inapp

import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.obvora.external.pulsate.common.PulsateAuthData
import com.obvora.external.pulsate.common.PulsateError
import com.obvora.external.pulsate.listener.IPulsateErrorListener
import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.external.pulsate.factory.PulsateFactory
import com.obvora.external.pulsate.manager.IPulsateManager
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.network.PulsateUrl
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.server.PulsateServerStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking

@RunWith(RobolectricTestRunner::class)
class PulsateInAppTest {

    /** The app's screen the in-app message shows over. */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme goes in before super.onCreate so AppCompatActivity finds an AppCompat
            // theme. The content is a bare FrameLayout, so any TextView that find later returns
            // belongs to the message.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this))
        }
    }

    /**
     * JUnit builds a new instance for each test, so each test gets its own server, which tearDown
     * stops.
     */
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
        // This call with the Application must come before the no-argument getDI() calls below,
        // which read the same graph.
        PulsateProvider.getDI(app)
        // From here on, library requests go over plain http to the server's domain.
        PulsateUrl.changeData(server.domain, "http://")
        // The !! makes setUp fail at once if the factory gives no manager for these credentials.
        pulsate = PulsateFactory.getInstance(PulsateAuthData("app", "key"))!!
        val lifecycle = PulsateProvider.getDI().pulsateLifecycleManager()
        // The graph outlives Robolectric's per-test Application: let it follow this test's activities too.
        if (PulsateProvider.getDI().application() !== app) app.registerActivityLifecycleCallbacks(lifecycle)
        host = Robolectric.buildActivity(HostActivity::class.java).setup()
        // The library registers its activity callbacks while it starts; resume until it has seen the host.
        repeat(50) {
            // Because repeat is inline, this return leaves setUp itself, not just the current
            // pass.
            if (lifecycle.mCurrentActivity === host.get()) return
            Thread.sleep(100)
            host.pause().resume()
        }
    }

    @After
    fun tearDown() {
        // Leaving the screen hands a shown message back (swapActivity), so the next test starts clear.
        host.pause()
        // Runs the hand-back that the pause queued, before the held message is deleted below.
        ShadowLooper.idleMainLooper()
        // The graph outlives the test: drop the held message and turn in-app back on for the next one.
        (PulsateInAppManager::class.java.getDeclaredField("pulsateInAppManagerPrivate").apply { isAccessible = true }
            .get(PulsateProvider.getDI().pulsateManager().pulsateInAppManager) as PulsateInAppManagerPrivate).deleteInAppMessage()
        pulsate.setInAppNotificationEnabled(true)
        // The host is destroyed only after in-app is on again, so the re-enable cannot show
        // anything over it.
        host.stop().destroy()
        // Robolectric drops what is still queued when a test ends: let the library's collectors take these events.
        ShadowLooper.idleMainLooper()
        server.stop()
    }

    /** The view showing [text], over the activity or in the in-app popup, waited for (bounded). */
    private fun shown(text: String, tries: Int = 100): View? {
        // Each try advances the looper clock by 100 ms, then sleeps 50 ms of real time so
        // background work can post its results. The default 100 tries allow about 10 s of looper
        // time.
        repeat(tries) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            val popup = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow
            (find(host.get().window.decorView, text) ?: popup?.takeIf { it.isShowing }?.let { find(it.contentView, text) })?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /**
     * Depth-first search, in child order, for a TextView whose whole text equals the given text.
     * It returns the first match, or null when there is none.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Builds a large, centred message payload: a "Big news" headline at position 0 and one
     * call-to-action button at position 1. The button shows label and has destination url of type
     * "url".
     */
    private fun large(label: String, url: String) = mapOf(
        "size" to "large", "type" to "corporate", "position" to "center",
        "front" to listOf(
            mapOf("type" to "headline", "position" to 0, "attrs" to listOf(mapOf("text" to "Big news"))),
            mapOf("type" to "call_to_action", "position" to 1, "attrs" to listOf(mapOf("label" to label, "order_number" to "1",
                "btn_color" to "", "txt_color" to "", "destination" to url, "destination_type" to "url", "in_app_events" to emptyList<Any>())))
        )
    )

    /**
     * Builds a bottom bar payload with a single image-header part that shows message and has an
     * empty image URL.
     */
    private fun small(message: String) = mapOf(
        "size" to "small", "type" to "corporate", "position" to "bottom",
        "front" to listOf(mapOf("type" to "image_header_with_message", "position" to 0,
            "attrs" to listOf(mapOf("message" to message, "image_url" to ""))))
    )

    @Test
    fun smallInAppFromTheSessionStartShowsOverTheActivityForItsDuration() {
        pulsate.setSmallInAppNotificationDuration(3)
        pulsate.setSmallInAppNotificationDuration(0)
        // The value comes back through the listener. It is asserted only after shown() has run the
        // looper, which gives the callback time to arrive.
        var duration: Int? = null
        pulsate.getSmallInAppNotificationDuration(object : IPulsateValueListener<Int?> {
            override fun onSuccess(result: Int?) { duration = result }
            override fun onError(throwable: Throwable) {}
        })
        server.addInApp(
            PulsateServerStandIn.ON_SESSION_START, mapOf(
                "size" to "small", "type" to "corporate", "position" to "bottom",
                "front" to listOf(mapOf("type" to "image_header_with_message", "position" to 0,
                    "attrs" to listOf(mapOf("message" to "Hello from in-app", "image_url" to ""))))
            )
        )

        pulsate.startPulsateSession(null)

        assertNotNull(shown("Hello from in-app"))
        // A zero duration is ignored: the bar goes after the 3 s set first.
        assertEquals(3, duration)
        // This is two seconds of looper time after the bar was found, so it is still inside the 3
        // s duration.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertNotNull(find(host.get().window.decorView, "Hello from in-app"))
        // Four seconds in all have now passed, more than the 3 s, so the bar is gone.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertNull(find(host.get().window.decorView, "Hello from in-app"))
    }

    @Test
    fun largeInAppFromAnEventShowsItsPartsAndItsButtonOpensTheLink() {
        // The payload is keyed by the event name, so the createEvent call below picks it up.
        server.addInApp("promo", large("Open", "https://example.org/offer"))

        pulsate.createEvent("promo")

        assertNotNull(shown("Big news"))
        shown("Open")!!.performClick()
        // Robolectric records the intent that the button click started; its data must be the
        // button's destination.
        val opened = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals("https://example.org/offer", opened.dataString)
    }

    @Test
    fun nothingShowsWhileInAppIsDisabledAndEnablingShowsTheHeldMessage() {
        pulsate.setInAppNotificationEnabled(false)
        server.addInApp("quiet", large("Later", "https://example.org/quiet"))

        pulsate.createEvent("quiet")

        // Only 40 tries (about 4 s of looper time) are spent proving that nothing shows while
        // in-app is disabled.
        assertNull(shown("Later", tries = 40))
        var enabled: Boolean? = null
        pulsate.isInAppNotificationEnabled(object : IPulsateValueListener<Boolean?> {
            override fun onSuccess(result: Boolean?) { enabled = result }
            override fun onError(throwable: Throwable) {}
        })
        // This polls up to 50 times for the listener's answer, idling the looper between polls so
        // the callback can be delivered.
        repeat(50) { if (enabled == null) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }
        assertEquals(false, enabled)
        pulsate.setInAppNotificationEnabled(true)
        // Re-enabling alone brings up the message that arrived while in-app was off.
        assertNotNull(shown("Later"))
    }

    @Test
    fun showLastInAppNotificationShowsTheHeldMessageWhileInAppIsDisabled() {
        pulsate.setInAppNotificationEnabled(false)
        server.addInApp("held", large("Now", "https://example.org/now"))
        pulsate.createEvent("held")
        // The device guid is read from settings to ask the server which events this device has
        // sent.
        val guid = runBlocking { PulsateProvider.getDI().settingsUseCases().getSettings().guid }
        // This waits up to 100 × 50 ms until the server has recorded the event.
        repeat(100) { if (server.events(guid).isEmpty()) Thread.sleep(50) }
        // The answer's message reaches the main looper; its first try fails at 1.5 s and retries at 2.5 s.
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        // The message still shows, even though in-app stays disabled.
        pulsate.showLastInAppNotification()

        assertNotNull(shown("Now"))
    }

    @Test
    fun htmlInAppLoadsItsPageInTheWebView() {
        // The "html" field carries the page address; the headline part is also supplied.
        server.addInApp("page", mapOf("size" to "html", "type" to "corporate", "position" to "center",
            "html" to "http://127.0.0.1/offer.html",
            "front" to listOf(mapOf("type" to "headline", "position" to 0, "attrs" to listOf(mapOf("text" to "Page"))))))

        pulsate.createEvent("page")

        val app = ApplicationProvider.getApplicationContext<Application>()
        var url: String? = null
        repeat(100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // The page is expected in a WebView that is the first child of the latest popup's
            // content.
            val root = shadowOf(app).latestPopupWindow?.contentView as? ViewGroup
            // Robolectric's WebView shadow keeps the last URL passed to loadUrl.
            url = (root?.getChildAt(0) as? WebView)?.let { shadowOf(it).lastLoadedUrl }
            if (url != null) return@repeat
            Thread.sleep(50)
        }
        assertEquals("http://127.0.0.1/offer.html", url)
    }

    @Test
    fun reshowLastInAppShowsTheLastMessageAgain() {
        server.addInApp("promo", large("Again", "https://example.org/again"))
        pulsate.createEvent("promo")
        // The click follows the button's link and closes the popup, as the next assertion checks.
        shown("Again")!!.performClick()
        assertFalse(shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow!!.isShowing)

        // The message that was just dismissed comes back without a new event.
        pulsate.reshowLastInApp()

        assertNotNull(shown("Again"))
    }

    @Test
    fun afterTheRetryLimitTheErrorListenerGetsAPulsateError() {
        var error: PulsateError? = null
        pulsate.setPulsateErrorListener(object : IPulsateErrorListener {
            override fun onError(e: PulsateError) { error = e }
        })
        // With in-app disabled the message cannot be shown, so the library keeps retrying until it
        // gives up with an error.
        pulsate.setInAppNotificationEnabled(false)
        server.addInApp("blocked", large("Never", "https://example.org/never"))

        pulsate.createEvent("blocked")

        // Eleven retries back off 1 s to 11 s each; the main looper's clock runs them without waiting.
        repeat(600) {
            // Once the error has arrived, each remaining pass returns at once.
            if (error != null) return@repeat
            // The 600 passes of 1 s give up to 600 s of looper time for the retries.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            Thread.sleep(30)
        }
        assertEquals("INAPP_ERROR", error!!.code)
        assertTrue(error!!.message.contains("Retry limit reached"))
    }

    @Test
    fun pausingTheActivityHandsTheMessageToTheNextOne() {
        server.addInApp("promo", large("Moved", "https://example.org/moved"))
        pulsate.createEvent("promo")
        assertNotNull(shown("Moved"))
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A reference to the first popup is kept so the next activity's popup can be shown to be a
        // different window.
        val first = shadowOf(app).latestPopupWindow!!

        // As on a device, the pause is handled before the next activity starts.
        host.pause()
        ShadowLooper.idleMainLooper()
        assertFalse(first.isShowing)
        // The new activity resumes with no event sent; the message it shows can only be the one
        // handed over from the paused host.
        val next = Robolectric.buildActivity(HostActivity::class.java).setup()

        assertNotNull(shown("Moved"))
        assertTrue(shadowOf(app).latestPopupWindow !== first)
        next.pause().stop().destroy()
    }

    @Test
    fun aMessageArrivingWhileAnotherIsShownShowsWhenTheFirstTimesOut() {
        // The first bar stays up for 3 s, which sets when the second can appear.
        pulsate.setSmallInAppNotificationDuration(3)
        server.addInApp("first", small("First"))
        server.addInApp("second", small("Second"))
        pulsate.createEvent("first")
        assertNotNull(shown("First"))

        pulsate.createEvent("second")
        // The answer reaches the main looper while its clock stands still: the first is still up when it arrives.
        val guid = runBlocking { PulsateProvider.getDI().settingsUseCases().getSettings().guid }
        // This waits until the server holds both events for this device.
        repeat(100) { if (server.events(guid).size < 2) Thread.sleep(50) }
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        assertNotNull(find(host.get().window.decorView, "First"))

        // shown() advances the clock past the first bar's 3 s, after which the second replaces it.
        assertNotNull(shown("Second"))
        assertNull(find(host.get().window.decorView, "First"))
    }
}
