/*
 * Drives test mode end to end: a test-mode push posts one notification, its content intent opens
 * PulsateTestModeActivity, whose beacon and geofence buttons start their debug screens, and
 * turning test mode off clears the notification and uploads log files into a folder under
 * FirebaseStorage.localRoot. Everything is read through the library's kept Application, because
 * its screens and notifications go through that Application and not the test context. waitFor
 * pumps the main looper between checks, since the flag reads and the uploads finish
 * asynchronously.
 */
package com.obvora.internal.features.debug

import android.Manifest
import android.app.Application
import android.app.Instrumentation
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.storage.FirebaseStorage
import com.obvora.R
import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.debug.ui.PulsateTestModeActivity
import com.obvora.internal.features.debug.ui.location.beacon.PulsateDebugBeaconActivity
import com.obvora.internal.features.debug.ui.location.geofence.PulsateDebugGeofenceActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class PulsateTestModeTest {


    // The library keeps the Application its graph was first built with, for the whole process.
    private val app = PulsateProvider.getDI(ApplicationProvider.getApplicationContext<Application>()).application()

    /** The library starts screens from the Application it keeps, so through that Application's Instrumentation. */
    private fun nextStarted(): String {
        // Robolectric's Instrumentation hangs off the ActivityThread held in the base context's
        // mMainThread field, and reading it by reflection reaches the queue that startActivity on
        // the kept Application fills. Each call pops one started intent, so calls must follow the
        // clicks in order.
        val thread = ReflectionHelpers.getField<Any>(app.baseContext, "mMainThread")
        val instrumentation = ReflectionHelpers.callInstanceMethod<Instrumentation>(thread, "getInstrumentation")
        return ReflectionHelpers.callInstanceMethod<Intent>(shadowOf(instrumentation), "getNextStartedActivity").component!!.className
    }

    private fun waitFor(what: () -> Boolean) {
        // Up to 800 rounds, each advancing the main looper's clock by 100 ms and then sleeping 25
        // ms of real time so background threads can move on; 800 rounds give 80 s of looper time
        // before the failure.
        repeat(800) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); if (what()) return; Thread.sleep(25) }
        throw AssertionError("timed out")
    }

    @Test
    fun testModePushPostsTheNotificationWhoseScreenOpensTheDebugScreensAndUploadsTheLogs() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val settings = PulsateProvider.getDI(app).settingsUseCases()
        // Waits until stored feature flags can be read and shouldVacuumDB is false before the push
        // is sent; a null flag object keeps the wait going.
        waitFor { runBlocking { settings.getFeatureFlags.invoke() }?.shouldVacuumDB == false }
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        PulsateProvider.getDI().pulsateDebugManager().handlePulsateNotification("true")

        // single() fails if the push posted no notification or more than one.
        val notification = notifications.allNotifications.single()
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(PulsateTestModeActivity::class.java.name, opened.component!!.className)

        val controller = Robolectric.buildActivity(PulsateTestModeActivity::class.java, opened).setup()
        val screen = controller.get()
        screen.findViewById<Button>(R.id.beacon_btn).performClick()
        assertEquals(PulsateDebugBeaconActivity::class.java.name, nextStarted())
        screen.findViewById<Button>(R.id.geofence_btn).performClick()
        assertEquals(PulsateDebugGeofenceActivity::class.java.name, nextStarted())

        // Leaving the screen stores a screen record. Turning test mode off uploads the tag, beacon,
        // geofence and screen logs, about 15 s later.
        controller.pause()
        // The upload folder is emptied first so files from earlier runs can't satisfy the waits
        // below.
        val bucket = FirebaseStorage.localRoot.resolve("debug-logs-bucket.example").apply { deleteRecursively() }
        PulsateProvider.getDI().pulsateDebugManager().handlePulsateNotification("false")
        assertTrue(notifications.allNotifications.isEmpty())
        waitFor { bucket.walk().any { it.name.startsWith("screen_record") } }
        val beaconFile = bucket.walk().first { it.name.startsWith("BEACON_ALL_EVENTS") }
        assertTrue(beaconFile.readText().contains("Pulsate SDK Version - 4.6.4"))
        assertTrue(beaconFile.parentFile.list()!!.any { it.startsWith("PULSATE_") })

        screen.findViewById<Button>(R.id.upload_btn).performClick()
        // The upload button sends a second batch, so a second BEACON_ALL_EVENTS file appears next
        // to the first.
        waitFor { bucket.walk().count { it.name.startsWith("BEACON_ALL_EVENTS") } == 2 }
    }
}
