/*
 * Robolectric tests for the location features. setUp builds the DI graph and stores the server
 * URL, app id and key, joining each update so all three are saved before the access token is
 * fetched; it then turns location updates on. The tests push geofence and beacon events through
 * the broadcast receivers, the beacon manager, the send classes and the WorkManager jobs, then
 * check what the server recorded. Other tests check the nearest-fence choice in PulsateGeofence,
 * the permission prompt, and how geofencing and beacon monitoring come back after a stop and
 * start. waitFor is the shared poll: it runs queued main-looper work, checks a condition, and
 * sleeps 50 ms.
 */
package com.obvora.internal.features.location

import android.Manifest
import android.widget.Button
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import com.obvora.R
import com.obvora.external.pulsate.listener.IPulsateInAppLocationListener
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.app.Application
import android.content.Intent
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.google.android.gms.location.LocationResult
import com.obvora.external.pulsate.listener.IPulsateGeofenceListener
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants.SendDataMethod
import com.obvora.internal.data.model.location.PulsateBeacon
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.location.geofence.PulsateGeofenceTransitionsReceiver
import com.obvora.internal.features.location.geofence.client.PulsateLocationReceiver
import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.features.location.beacon.jobs.PulsateSendBeacon
import com.obvora.internal.features.location.beacon.jobs.PulsateSendBeaconJob
import com.obvora.internal.features.location.geofence.jobs.PulsateSendGeofence
import com.obvora.internal.features.location.geofence.jobs.PulsateSendGeofenceJob
import com.obvora.internal.features.location.jobs.PulsateRestartLocationManagerJob
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.obvora.internal.features.session.PulsateSessionManager
import com.obvora.internal.features.settings.use_case.actions.settings.updates.PulsateUpdateAppID
import com.obvora.internal.features.settings.use_case.actions.settings.updates.PulsateUpdateAppKey
import com.obvora.internal.features.settings.use_case.actions.settings.updates.PulsateUpdateServerURL
import com.obvora.server.PulsateServerStandIn
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.Region
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PulsateLocationTest {

    private val server = PulsateServerStandIn.start()
    private lateinit var app: Application

    @Before
    fun setUp() = runBlocking {
        PulsateDebugLogger.UNIT_TEST_MODE = true
        PulsateDebugLogger.MULTI_LOGIN_MODE = true
        PulsateProvider.getDI(ApplicationProvider.getApplicationContext())
        app = PulsateProvider.getDI().application()
        val settings = PulsateProvider.getDI().settingsUseCases()
        // Each updateSettings returns a job, and join waits for it, so the URL, id and key are
        // stored in this order before getAccessToken runs.
        settings.updateSettings(PulsateUpdateServerURL(server.url)).join()
        settings.updateSettings(PulsateUpdateAppID("appId")).join()
        settings.updateSettings(PulsateUpdateAppKey("appKey")).join()
        settings.getAccessToken()
        setLocationFlag(true)
    }

    @After
    fun tearDown() {
        server.stop()
        // Only the multi-login switch is reset here; UNIT_TEST_MODE stays on for later tests.
        PulsateDebugLogger.MULTI_LOGIN_MODE = false
    }

    /**
     * The loop makes millis / 50 passes; the default 10 000 ms gives 200 passes. Each pass runs
     * whatever is queued on the main looper, then tests the condition. If the condition never
     * holds, it throws an AssertionError.
     */
    private fun waitFor(millis: Long = 10_000, condition: () -> Boolean) {
        for (i in 0 until millis / 50) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not met")
    }

    /**
     * The flag is polled back from user data so callers continue only once the stored value
     * matches.
     */
    private fun setLocationFlag(enabled: Boolean) {
        PulsateProvider.getDI().pulsateManager().setLocationUpdatesEnabled(enabled)
        waitFor { runBlocking { PulsateProvider.getDI().userUseCases().getUserData().isLocationEnabled } == enabled }
    }

    /** Sends one geofence event directly (no background retry) and waits until it is done. */
    private fun sendGeofence(guid: String, eventTime: Long = System.currentTimeMillis()) {
        var done = false
        // The send uses a transition enter for "Home" at 1.0, 2.0 with SendDataMethod.NONE and no
        // background retry. Success and error both set done, so a refused or failed send still
        // ends the wait.
        PulsateSendGeofence(app, "", guid, "Home", Geofence.GEOFENCE_TRANSITION_ENTER, eventTime, 1.0, 2.0, SendDataMethod.NONE)
            .sendRequest().subscribeOn(Schedulers.io()).subscribe({ done = true }, { done = true })
        waitFor { done }
    }

    /**
     * Server events are JSON objects; only those whose geofence_guid matches are kept.
     */
    private fun geofenceEvents(guid: String) = server.geofenceEvents().filter { it["geofence_guid"].asString == guid }

    @Test
    fun geofenceEnterReachesTheListenerAndTheServer() {
        // addGeofence returns the guid under which the server stores the fence.
        val guid = server.addGeofence("Home", 1.0, 2.0, 100)
        var triggered: GeofencingEvent? = null
        PulsateProvider.getDI().pulsateManager().setGeofenceListener(object : IPulsateGeofenceListener {
            override fun onTrigger(geofence: GeofencingEvent) { triggered = geofence }
        })
        // The broadcast Play Services sends for a geofence registered by PulsateGeofence.toGeofence ("guid.name").
        val geofence = PulsateGeofence(guid, "circle", "Home", 100, 1.0, 2.0, 0.0).toGeofence()
        // The geofence is written to a Parcel and marshalled to bytes, the form this intent extra
        // holds.
        val parcel = Parcel.obtain().apply { (geofence as Parcelable).writeToParcel(this, 0) }
        val intent = Intent(app, PulsateGeofenceTransitionsReceiver::class.java)
            .putExtra(PulsateGeofenceTransitionsReceiver.GEOFENCE_KEY, PulsateGeofenceTransitionsReceiver.GEOFENCE_TYPE)
            .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(parcel.marshall()))
            .putExtra("com.google.android.location.intent.extra.triggering_location", Location("gps").apply { latitude = 1.0; longitude = 2.0 })
        // The bytes have already been copied out by marshall, so the Parcel can be recycled before
        // the intent is used.
        parcel.recycle()

        // onReceive is called directly, so the listener has run by the time it returns.
        PulsateGeofenceTransitionsReceiver().onReceive(app, intent)

        // The request id joins the guid and the name with a dot, as toGeofence builds it.
        assertEquals(listOf("$guid.Home"), triggered!!.triggeringGeofences!!.map { it.requestId })
        waitFor { geofenceEvents(guid).isNotEmpty() }
        // The enter transition constant reaches the server as the string "enter".
        assertEquals("enter", geofenceEvents(guid)[0]["event"].asString)
    }

    private fun storeBeacon(vararg beacons: PulsateBeacon) {
        var stored = false
        // The insert's completion is the only signal the wait relies on.
        PulsateProvider.getDI().dataManager().insertBeacons(beacons.toList()).subscribe { stored = true }
        waitFor { stored }
    }

    /** Sends one beacon enter directly (no background retry) and waits until it is done. */
    private fun sendBeacon(uuid: String, major: String, minor: String) {
        var done = false
        PulsateSendBeacon(app, "", uuid, major, minor, "enter", System.currentTimeMillis(), SendDataMethod.NONE)
            .sendRequest().subscribeOn(Schedulers.io()).subscribe({ done = true }, { done = true })
        waitFor { done }
    }

    @Test
    fun beaconRegionEnterReachesTheServer() {
        val uuid = "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0"
        storeBeacon(PulsateBeacon(uuid, "1", "2"))

        // What the beacon library's monitor reports when the device enters that beacon's region.
        PulsateProvider.getDI().locationManager().pulsateBeaconManager
            .didEnterRegion(Region("r", Identifier.parse(uuid), Identifier.parse("1"), Identifier.parse("2")))

        waitFor { server.beaconEvents().isNotEmpty() }
        val beacon = server.beaconEvents()[0]["beacon"].asJsonObject
        // The beacon object the server received must carry the same uuid, major and minor, with
        // event "enter".
        assertEquals(listOf(uuid, "1", "2", "enter"), listOf("uuid", "major", "minor", "event").map { beacon[it].asString })
    }

    @Test
    fun beaconsWhoseMajorAndMinorSplitTheSameDigitsDifferentlyAreTwoBeacons() {
        val uuid = "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0"
        // Major and minor are joined with a slash so the two beacons stay distinct. Without it,
        // "1"+"23" and "12"+"3" would both read "123".
        val sent = { server.beaconEvents().map { it["beacon"].asJsonObject.let { b -> b["major"].asString + "/" + b["minor"].asString } } }
        // 12/3 is not in the stored list, so its enter is not sent.
        storeBeacon(PulsateBeacon(uuid, "1", "23"))
        sendBeacon(uuid, "12", "3")
        assertEquals(emptyList<String>(), sent())

        // With both stored, the enter of one does not make the other read as already active.
        storeBeacon(PulsateBeacon(uuid, "1", "23"), PulsateBeacon(uuid, "12", "3"))
        sendBeacon(uuid, "1", "23")
        val dao = PulsateAppDatabase.getInstance(app).pulsateBeaconDao()
        // The second send must not start until the first beacon is stored as active, so its check
        // runs against that state.
        waitFor { dao.getAllActiveBeacons().blockingGet().isNotEmpty() }
        sendBeacon(uuid, "12", "3")
        assertEquals(listOf("1/23", "12/3"), sent())
    }

    @Test
    fun eventOlderThanFifteenMinutesIsNotSent() {
        // This event is 16 minutes old, past the 15-minute limit; the fresh one uses the current
        // time.
        sendGeofence("stale", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(16))
        sendGeofence("fresh")
        // sendGeofence returns only after each send has finished, so both counts are final here.
        assertEquals(0, geofenceEvents("stale").size)
        assertEquals(1, geofenceEvents("fresh").size)
    }

    @Test
    fun sameEventWithinAnHourIsSentOnce() {
        sendGeofence("twice")
        waitFor { geofenceEvents("twice").isNotEmpty() }
        // The success marks the geofence active for this transition (inserted on another thread).
        Thread.sleep(500)
        sendGeofence("twice")
        assertEquals(1, geofenceEvents("twice").size)
    }

    @Test
    fun nothingIsSentWhileLocationIsOff() {
        setLocationFlag(false)
        // The send finishes with nothing recorded, and the error path still ends the wait.
        sendGeofence("off")
        setLocationFlag(true)
        sendGeofence("on")
        assertEquals(0, geofenceEvents("off").size)
        assertEquals(1, geofenceEvents("on").size)
    }

    @Test
    fun nearestFiftyWithinTenKilometresAreChosen() {
        val here = Location("gps").apply { latitude = 0.0; longitude = 0.0 }
        // 60 fences about 111 m apart along the equator (radius 0), given farthest first, and 5 beyond 10 km.
        val fences = (59 downTo 0).map { PulsateGeofence("g$it", "circle", "n$it", 0, 0.0, it * 0.001, 0.0) } +
            (1..5).map { PulsateGeofence("far$it", "circle", "far", 0, 0.0, 0.1 + it * 0.01, 0.0) }
        val sorted = PulsateGeofence.sortPulsateGeofenceList(here, fences.toMutableList())
        // Of the 60 fences within 10 km, the 50 nearest (g0 to g49) are chosen, in ascending
        // distance.
        val (chosen, _) = PulsateGeofence.getNearestPulsateGeofenceList(sorted)
        assertEquals((0 until 50).map { "g$it" }, chosen.map { it.guid })
        assertTrue(chosen.all { it.distance <= 10000 })
        // The last five in the sorted list are the far fences, all beyond 10 km. None is chosen,
        // and the returned distance is 10000.
        val (fewChosen, distance) = PulsateGeofence.getNearestPulsateGeofenceList(sorted.takeLast(5))
        assertEquals(listOf(0, 10000f), listOf(fewChosen.size, distance))
    }

    @Test
    fun locationPromptAllowEnablesUpdatesAndAsksForFineLocation() {
        setLocationFlag(false)
        val controller = Robolectric.buildActivity(ComponentActivity::class.java)
        // The theme is set before setup so the prompt's views can inflate under an AppCompat
        // theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        var asked: Array<String>? = null
        // This launcher starts nothing; it only records the permissions it is asked for, so the
        // request can be checked without a system dialog.
        val launcher = object : ActivityResultLauncher<Array<String>>() {
            override fun launch(input: Array<String>, options: ActivityOptionsCompat?) { asked = input }
            override fun unregister() = Unit
            override fun getContract() = ActivityResultContracts.RequestMultiplePermissions()
        }
        var allowed = false
        val listener = object : IPulsateInAppLocationListener {
            override fun onAllow() { allowed = true }
            override fun onDeny() = Unit
        }

        // The true result means the prompt was shown; location was turned off first.
        assertTrue(PulsateProvider.getDI().pulsateManager().askForLocationPermission(activity, listener, launcher))
        ShadowLooper.idleMainLooper()
        val prompt = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow
        ShadowLooper.idleMainLooper()
        // Pressing the prompt's opt-in button must call onAllow, launch the permission request and
        // switch updates on.
        prompt.contentView.findViewById<Button>(R.id.btn_opt_in).performClick()

        assertTrue(allowed)
        // Fine location is asked for first, then coarse.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), asked!!.toList())
        waitFor { runBlocking { PulsateProvider.getDI().userUseCases().getUserData().isLocationEnabled } }
    }

    @Test
    fun locationFetchesGeofencesChoosesTheNearestAndTracksThemAgainAfterTheDailyRestart() {
        // Both fine and background location are granted so the geofencing path can register
        // fences.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // Near sits at 0.01° longitude, about 1.1 km away. Far sits at 1.0°, about 111 km, beyond
        // the 10 km limit.
        val near = server.addGeofence("Near", 0.0, 0.01, 100)
        server.addGeofence("Far", 0.0, 1.0, 100)
        // A session started without a location leaves the fetch to the first location.
        PulsateSessionManager.shouldUseGetData = true
        // The geofence flow is sampled every mUpdateDelay seconds (30 by default).
        PulsateProvider.getDI().pulsateGeofencingClient().mUpdateDelay = 1
        // The start without the retry loop's first 20 s; startGeofencing still waits its own 30 s.
        runBlocking { PulsateProvider.getDI().locationManager().tryToStart() }

        // What the fused client delivers to the PendingIntent of requestLocationUpdates.
        val deliver = {
            val here = Location("fused").apply { latitude = 0.0; longitude = 0.0; accuracy = 10f; time = System.currentTimeMillis() }
            PulsateLocationReceiver().onReceive(app, Intent(app, PulsateLocationReceiver::class.java)
                .putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(listOf(here))))
        }
        deliver()

        val manager = PulsateProvider.getDI().locationManager()
        // Both fences must be fetched and stored, which can take up to 45 s because of the start
        // delays.
        waitFor(45_000) { manager.getAllGeofences().size == 2 }
        // Only the fence within 10 km is tracked.
        assertEquals(listOf(near), manager.getActiveGeofences().map { it.guid })

        // The daily job (its crash-report upload reads the host app's version) stops location and starts it again:
        // its start loop tries after 20 s, startGeofencing waits 30 s.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        // doWork is run directly, so the restart happens at once rather than on the daily
        // schedule.
        runBlocking { TestListenableWorkerBuilder<PulsateRestartLocationManagerJob>(app).build().doWork() }
        waitFor { manager.getActiveGeofences().isEmpty() }
        var tick = 0
        // A location is delivered on the first pass and then every 100th pass, about every 5 s.
        // The wait lasts up to 80 s, which covers the 20 s and 30 s delays.
        waitFor(80_000) { if (tick++ % 100 == 0) deliver(); manager.getActiveGeofences().map { it.guid } == listOf(near) }
    }

    @Test
    fun beaconMonitoringStartsAgainAfterAStopAndAStart() {
        val beacons = PulsateProvider.getDI().locationManager().pulsateBeaconManager
        // The ids come from the beacon library's monitored regions; the list is empty while that
        // manager is null.
        val monitored = { beacons.mAltBeaconManager?.monitoredRegions.orEmpty().map { it.uniqueId } }
        // Monitoring begins 35 s after start().
        beacons.start()
        waitFor(45_000) { "all-beacons-region" in monitored() }

        // The daily restart's beacon part: stop (it clears the regions, then cancels its scope), then start.
        beacons.stop()
        // Monitoring must be fully cleared before the restart, so the check after start proves it
        // was set up again.
        waitFor { monitored().isEmpty() }
        Thread.sleep(200)
        beacons.start()
        waitFor(45_000) { "all-beacons-region" in monitored() }
    }

    @Test
    fun sendJobsAskForARetryWhenTheServerCannotBeReached() {
        val uuid = "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0"
        storeBeacon(PulsateBeacon(uuid, "3", "4"))
        // The server URL is replaced by an address the sends cannot reach, so both jobs fail to
        // send.
        runBlocking { PulsateProvider.getDI().settingsUseCases().updateSettings(PulsateUpdateServerURL("http://127.0.0.1:9")).join() }
        val now = System.currentTimeMillis()
        // The input keys match the ones the beacon job reads; the beacon is stored above, so the
        // send is attempted.
        val beaconJob = TestListenableWorkerBuilder<PulsateSendBeaconJob>(app, workDataOf("BEACON_UUID" to uuid,
            "BEACON_MAJOR" to "3", "BEACON_MINOR" to "4", "BEACON_EVENT" to "enter", "BEACON_EVENT_TIME" to now)).build()
        val geofenceJob = TestListenableWorkerBuilder<PulsateSendGeofenceJob>(app, workDataOf("GEOFENCE_GUID" to "unreachable",
            "GEOFENCE_NAME" to "Home", "GEOFENCE_EVENT" to Geofence.GEOFENCE_TRANSITION_ENTER, "GEOFENCE_EVENT_TIME" to now,
            "GEOFENCE_TRIGGERING_LAT" to 1.0, "GEOFENCE_TRIGGERING_LNG" to 2.0)).build()

        // The send's answer comes through the main thread, so the looper is idled while each job runs.
        val results = listOf(beaconJob, geofenceJob).map { job ->
            val result = job.startWork()
            waitFor { result.isDone }
            result.get()
        }
        // Result.retry() values compare equal by type, so both jobs must have asked to be run
        // again.
        assertEquals(listOf(ListenableWorker.Result.retry(), ListenableWorker.Result.retry()), results)
    }
}
