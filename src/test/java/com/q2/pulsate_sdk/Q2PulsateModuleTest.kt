/*
 * Tests the host-facing module. Constructing it with the host's SdkUtils configures the library;
 * post-login starts a session for the host's user id and may open the permission screen; the
 * method-module calls, push handling and link routing answer the host. setUp resets the test
 * graph, sets up WorkManager and both content providers, clears the DataStore so the weekly
 * permission timestamp starts empty, builds a fresh module and host activity, then points the
 * library at this test's server. HostSdk's mutable state lives across tests, so setUp clears it.
 */
package com.q2.pulsate_sdk

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcel
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.edit
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.PulsateTestGraph
import com.obvora.internal.data.network.PulsateUrl
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.feed.PulsateInboxActivity
import com.obvora.server.PulsateServerStandIn
import com.q2.sdk_interfaces.GetUserIdCallback
import com.q2.sdk_interfaces.MethodModule
import com.q2.sdk_interfaces.SdkUtils
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The host app's part: its SdkUtils, one per process as the module's singletons keep the first. */
object HostSdk : SdkUtils {
    /**
     * Whatever the module sees as the current activity; null stands for a host without a screen.
     */
    var screen: Activity? = null
    /**
     * Records every path the host is asked to load, for the link test.
     */
    val uuxPaths = mutableListOf<String>()
    override fun getActivity() = screen
    override fun getApplicationContext(): Context = ApplicationProvider.getApplicationContext()
    override fun getApplication(): Application = ApplicationProvider.getApplicationContext()
    override fun getQ2Token() = "q2-token"
    /**
     * The config JSON carries the app id and key the library is set up with; the first test reads
     * the id back.
     */
    override fun getSdkModuleConfig() = SdkUtils.SdkModuleConfig {
        JsonObject().apply { addProperty("PULSATE_SDK_APP_ID", "q2-app"); addProperty("PULSATE_SDK_APP_KEY", "q2-key") }
    }
    /**
     * The callback is answered at once with a fixed id, which becomes the session alias checked
     * later.
     */
    override fun getCurrentUserId(callback: GetUserIdCallback) = callback.value("user-7")
    override fun loadPathInUuxViewAfterLogon(path: String) { uuxPaths += path }
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = Unit
}

@RunWith(RobolectricTestRunner::class)
class Q2PulsateModuleTest {

    /**
     * The AppCompat theme must be set before super.onCreate, because an AppCompatActivity needs an
     * AppCompat theme to be created.
     */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    private val server = PulsateServerStandIn.start()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var module: Q2PulsateModule

    @Before
    fun setUp() {
        PulsateTestGraph.reset()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obvora.androidx-startup")
        Robolectric.setupContentProvider(PulsateProvider::class.java, "com.obvora.pulsateprovider")
        // Removes the permission timestamp an earlier test may have stored, so the weekly check
        // starts fresh.
        runBlocking { app.dataStore.edit { it.clear() } }
        HostSdk.uuxPaths.clear()
        module = Q2PulsateModule(HostSdk)
        // The host screen is created after the module and handed to it through HostSdk.screen.
        HostSdk.screen = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        PulsateDebugLogger.MULTI_LOGIN_MODE = true
        PulsateUrl.changeData(server.domain, "http://")
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Each of seconds * 20 rounds idles the main looper by 50 ms and sleeps 50 ms.
     */
    private fun waitFor(what: String, seconds: Int = 20, check: () -> Boolean) {
        repeat(seconds * 20) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("no $what within $seconds s")
    }

    /**
     * Each call takes one queued activity start, so a second call sees only later starts; null
     * means nothing was started.
     */
    private fun nextStarted() = shadowOf(app).nextStartedActivity?.component?.className

    /** onPostLoginTransition, waited until the library answered the session start and the prompt had its seconds. */
    private fun postLogin() {
        // The value is saved before the call, so any change afterwards means the library answered
        // the session start.
        val sessionEvents = PulsateProvider.getDI().pulsateLifecycleManager().sessionEventFlow
        val before = sessionEvents.value
        module.onPostLoginTransition()
        waitFor("the session start's answer") { sessionEvents.value != before }
        // Another 60 rounds of 50 ms idle and 50 ms sleep, about 3 s, give the delayed prompt time
        // to open.
        repeat(60) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(50) }
    }

    @Test
    fun constructingSetsTheLibraryUpWithTheConfigCredentials() {
        assertEquals("q2-app", runBlocking { PulsateProvider.getDI().settingsUseCases().getSettings().appId })
    }

    @Test
    fun postLoginStartsASessionAndOpensThePermissionScreen() {
        postLogin()
        assertTrue(server.sessions().any { it.alias == "user-7" && it.isOpen })
        val intent = shadowOf(app).nextStartedActivity
        // The screen opened after post-login is the module's permission activity.
        assertEquals(Q2PulsatePermissionUIModuleActivity::class.java.name, intent.component?.className)
        // The screen asks for Bluetooth and notifications.
        val screen = Robolectric.buildActivity(Q2PulsatePermissionUIModuleActivity::class.java, intent).setup().get()
        // The permission request is made after the screen is set up, so it is polled for.
        waitFor("the permission request") { shadowOf(screen).lastRequestedPermission != null }
        assertEquals(listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun permissionScreenOpensOnlyOnceAWeek() {
        val eightDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)
        // A timestamp eight days old is outside the one-week window, so the first post-login opens
        // the screen; the second, right after, is inside the new window and opens nothing.
        runBlocking { HostSdk.applicationContext.dataStore.edit { it[Q2PulsateDataStoreManager.permissionsLastShownAt] = eightDaysAgo } }
        postLogin()
        assertEquals(Q2PulsatePermissionUIModuleActivity::class.java.name, nextStarted())
        postLogin()
        assertNull(nextStarted())
    }

    @Test
    fun pingAndOpenFeedAnswerTheHost() {
        val answers = mutableListOf<String>()
        val callback = MethodModule.MethodModuleCallback { answers += it }
        // Ping answers "pong" and opening the feed answers "true", in call order.
        module.pingPulsateSDK(app, "", callback)
        module.openPulsateFeed(app, "", callback)
        assertEquals(listOf("pong", "true"), answers)
        assertEquals(PulsateInboxActivity::class.java.name, nextStarted())
    }

    @Test
    fun libraryPushIsConsumedAndAnotherIsNot() {
        // Only the sender field differs between the two messages, so it alone decides whether the
        // module consumes the push.
        fun push(sender: String) = module.willConsumeNotification(app,
            RemoteMessage.Builder("x@fcm.googleapis.com").setData(mapOf("sender" to sender, "cg" to "c1", "message" to "Hi")).build())
        assertTrue(push("Pulsate"))
        assertFalse(push("Other"))
    }

    @Test
    fun uuxLinkReachesTheHost() {
        // A link with the uux.aspx#/ form is taken and its part after "#/" is passed to the host,
        // e.g. "accounts/42"; any other link returns false.
        assertTrue(Pulsate.mPulsateLinkListener!!.onLinkTrigger("https://bank.example/uux.aspx#/accounts/42"))
        assertFalse(Pulsate.mPulsateLinkListener!!.onLinkTrigger("https://example.org/other"))
        // The host is told asynchronously, so the recorded paths are polled.
        waitFor("the host's path") { HostSdk.uuxPaths.isNotEmpty() }
        assertEquals(listOf("accounts/42"), HostSdk.uuxPaths)
    }

    @Test
    fun postLoginWithoutAHostScreenDoesNotCrashTheApp() {
        HostSdk.screen = null
        val main = Thread.currentThread()
        // The main thread's handler is swapped to catch anything post-login throws, and restored
        // in finally so later tests get the old one.
        val previous = main.uncaughtExceptionHandler
        val uncaught = mutableListOf<Throwable>()
        main.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> uncaught += e }
        try {
            postLogin()
        } finally {
            main.uncaughtExceptionHandler = previous
        }
        // Without a host screen, post-login must neither throw nor start an activity.
        assertEquals(emptyList<Throwable>(), uncaught)
        assertNull(nextStarted())
    }

    @Test
    fun permissionScreenFinishesAfterTheResultWhenOnlyNonLocationPermissionsWereAsked() {
        // Location permissions are granted beforehand, so the screen asks only for the others.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val screen = Robolectric.buildActivity(Q2PulsatePermissionUIModuleActivity::class.java,
            Q2PulsatePermissionUIModuleActivity.getIntent(app, HostSdk)).setup().get()
        waitFor("the permission request") { shadowOf(screen).lastRequestedPermission != null }
        val request = shadowOf(screen).lastRequestedPermission
        assertFalse(screen.isFinishing)

        // The user denies Bluetooth and notifications.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        assertTrue(screen.isFinishing)
    }
}
