/*
 * Runs the library's public API end to end inside Robolectric against a local HTTP server and
 * prints what each step produced. The run method first fakes process start: it sets manifest
 * meta-data and permissions, sets up WorkManager and the two content providers, then gets the
 * instance. It then works through sessions, user data, in-app messages, push, inbox, location,
 * test mode, the host module, going to the background and cheque capture, in that order. Later
 * steps depend on earlier ones, such as the foreground activity and the open session. The library
 * works on other threads, so waitFor polls by idling the main looper and sleeping. The view
 * helpers at the bottom search view trees for the texts and lists being checked.
 */
package com.obvora.example

import android.app.Application
import android.app.NotificationManager
import android.Manifest
import android.app.Activity
import android.content.Context
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.JsonObject
import com.obvora.internal.features.debug.ui.PulsateTestModeActivity
import com.obvora.internal.features.debug.ui.location.beacon.PulsateDebugBeaconActivity
import com.obvora.internal.features.debug.ui.location.geofence.PulsateDebugGeofenceActivity
import com.q2.pulsate_sdk.Q2PulsateModule
import com.q2.sdk_interfaces.GetUserIdCallback
import com.q2.sdk_interfaces.MethodModule
import com.q2.sdk_interfaces.SdkUtils
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.obvora.external.pulsate.listener.IPulsateGeofenceListener
import com.obvora.internal.features.location.geofence.PulsateGeofenceTransitionsReceiver
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.Region
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.obvora.internal.features.fcm.receiver.PulsateFirebaseMessagingService
import com.obvora.R
import com.obvora.internal.features.feed.PulsateInboxActivity
import com.obvora.internal.features.feed.thread.PulsateThreadFragment
import androidx.camera.core.ImageProxy
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.obvora.external.pulsate.common.PulsateAuthData
import com.obvora.external.pulsate.common.PulsateGender
import com.obvora.external.pulsate.factory.PulsateFactory
import com.obvora.external.pulsate.listener.IPulsateRequestListener
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.network.PulsateUrl
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.server.PulsateServerStandIn
import com.q2.q2_mrdc_camera.camera.RDCCameraActivity
import com.q2.q2_mrdc_camera.checkconfirmation.CheckConfirmationActivity
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The host app's part, run under Robolectric (`mvn -B -Pexample test`): an app with the library's meta-data calls the
 * public API against the server stand-in on 127.0.0.1 and prints what the library did. Not a test: it checks nothing.
 */
@RunWith(RobolectricTestRunner::class)
class PulsateExample {

    /** The host app's screen. */
    class HostActivity : AppCompatActivity() {
        /**
         * The theme is set before super.onCreate so the window is built with an AppCompat theme,
         * which AppCompatActivity requires.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    /** The host app's SDK as a module sees it: its config, the logged-in user and the current screen. */
    class HostSdk(private val activity: Activity) : SdkUtils {
        /**
         * All three context getters below derive from this one activity, so the module sees the
         * screen that was resumed at the start of the session step.
         */
        override fun getActivity() = activity
        override fun getApplicationContext(): Context = activity.applicationContext
        override fun getApplication(): Application = activity.application
        /**
         * A fixed token; nothing in this run checks it.
         */
        override fun getQ2Token() = "host-token"
        /**
         * The module config carries the same app id and key as the manifest meta-data and
         * PulsateAuthData, so every entry point names the same app.
         */
        override fun getSdkModuleConfig() = SdkUtils.SdkModuleConfig {
            JsonObject().apply { addProperty("PULSATE_SDK_APP_ID", "example-app"); addProperty("PULSATE_SDK_APP_KEY", "example-key") }
        }
        /**
         * The callback is answered synchronously, with the same alias the session step uses.
         */
        override fun getCurrentUserId(callback: GetUserIdCallback) = callback.value("alice")
        /**
         * Navigation is only printed, so a path the module asks to load shows up in the output
         * instead of opening a screen.
         */
        override fun loadPathInUuxViewAfterLogon(path: String) = println("   host opens $path")
        /**
         * The Parcelable side holds nothing: writeToParcel writes no fields, so a parcelled copy
         * carries no activity.
         */
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    /**
     * Robolectric's Application; every step and helper uses it for system services, shadows and
     * started intents.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Each round advances the paused main looper by 50 ms, checks, then sleeps 50 ms of real time
     * so background threads and the server can progress. With the default of 20 s that is 400
     * rounds, and it returns at the first true check. A timeout is only printed and nothing fails,
     * so later steps run even after a miss.
     */
    private fun waitFor(what: String, seconds: Int = 20, check: () -> Boolean) {
        repeat(seconds * 20) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (check()) return
            Thread.sleep(50)
        }
        println("   (no $what within $seconds s)")
    }

    /**
     * Builds a request listener that only prints the outcome, labelled with the calling API.
     */
    private fun listener(what: String) = object : IPulsateRequestListener {
        override fun onSuccess() = println("   $what: success")
        override fun onError(throwable: Throwable?) = println("   $what: error $throwable")
    }

    @Test
    fun run() {
        // The beacon's UUID and both ids match the region entered in the location step, so that
        // entry refers to a beacon the server knows.
        val server = PulsateServerStandIn.start()
        server.addBeacon("E2C56DB5-DFFB-48D2-B060-D0F5A71096E0", "1", "2")
        println("== Server stand-in on ${server.url}, holding one beacon")

        // What Android does at the app's process start: the app's manifest meta-data, and the manifest providers.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply {
            // Robolectric's package info for the app is edited in place before any provider
            // starts.
            versionName = "1.0"
            // The two keys are added to any existing meta-data bundle instead of replacing it.
            applicationInfo!!.metaData = (applicationInfo!!.metaData ?: Bundle()).apply { putString("PulsateAppId", "example-app"); putString("PulsateAppKey", "example-key") }
        }
        // The user granted location earlier, which lets the library start its location work.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // The test WorkManager is installed before the startup provider runs, so the work the
        // library enqueues lands where the daily-job check can read it synchronously.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obvora.androidx-startup")
        // PulsateProvider.onCreate stores the Application that getDI falls back on; without it,
        // the argument-less getDI call below throws IllegalStateException.
        Robolectric.setupContentProvider(PulsateProvider::class.java, "com.obvora.pulsateprovider")

        println("== Start: PulsateFactory.getInstance(PulsateAuthData(\"example-app\", \"example-key\"))")
        // getInstance returns a nullable type; the !! stops the run here if no instance comes
        // back.
        val pulsate = PulsateFactory.getInstance(PulsateAuthData("example-app", "example-key"))!!
        // Lists whatever channels the library created while it started.
        val channels = app.getSystemService(NotificationManager::class.java).notificationChannels
        println("   notification channels: ${channels.map { "${it.id} (${it.name})" }}")
        // getSettings is a suspend function, so runBlocking waits for the stored settings from the
        // same component PulsateProvider built.
        println("   stored app id: ${runBlocking { PulsateProvider.getDI().settingsUseCases().getSettings().appId }}")
        val workManager = WorkManager.getInstance(app)
        // Only the sync job is awaited; the other two are printed as they stand, so an empty state
        // list means that job was not enqueued by then.
        waitFor("daily jobs") { workManager.getWorkInfosForUniqueWork("PULSATE_SYNC_EVENT_JOB").get().isNotEmpty() }
        for (job in listOf("PULSATE_SYNC_EVENT_JOB", "PULSATE_UPLOAD_NEW_RELIC", "PULSATE_RESTART_GPS_JOB")) {
            println("   daily job $job: ${workManager.getWorkInfosForUniqueWork(job).get().map { it.state }}")
        }

        // The library's multi-login setting points it at the stand-in.
        PulsateDebugLogger.MULTI_LOGIN_MODE = true
        // Points the library's URLs at the server's domain over plain http, after start-up and
        // before the first session call.
        PulsateUrl.changeData(server.domain, "http://")

        println("== Session: the app comes to the foreground and starts a session for alice")
        // setup runs create, start and resume, giving the library a foreground activity for the
        // session and for the in-app popups later.
        val host = Robolectric.buildActivity(HostActivity::class.java).setup()
        pulsate.startPulsateSessionForAlias("alice", listener("startPulsateSessionForAlias"))
        // Done once the server has any session under this alias.
        waitFor("session") { server.sessions().any { it.alias == "alice" } }
        println("   stand-in sessions: ${server.sessions().map { "${it.alias} open=${it.isOpen}" }}")

        println("== User: profile fields, an attribute, a counter and an event")
        pulsate.updateFirstName("Alice")
        pulsate.updateLastName("Smith")
        pulsate.updateEmail("alice@example.com")
        pulsate.updateGender(PulsateGender("female"))
        pulsate.createAttribute("plan", "gold")
        pulsate.incrementCounter("visits", 2)
        pulsate.createEvent("opened_example")
        // Forces queued attributes to be sent; the wait then needs both the profile name and at
        // least one event, with a 40 s limit.
        pulsate.forceAttributeSync()
        waitFor("user update", 40) { server.user("alice")?.profile?.get("firstName") == "Alice" && server.events("alice").isNotEmpty() }
        server.user("alice")?.let { println("   stand-in user: ${it.profile}, attributes ${it.attributes}, counters ${it.counters}") }
        println("   stand-in events: ${server.events("alice")}")

        println("== In-app: an event the stand-in ties to a small in-app message")
        // The server ties this small message to the event name; the empty image_url leaves only
        // the text to show.
        server.addInApp("opened_offer", mapOf("size" to "small", "type" to "corporate", "position" to "bottom",
            "front" to listOf(mapOf("type" to "image_header_with_message", "position" to 0,
                "attrs" to listOf(mapOf("message" to "10% off today", "image_url" to ""))))))
        pulsate.createEvent("opened_offer")
        // shownText finds the message in either the activity's own views or a popup that is
        // showing.
        waitFor("in-app") { shownText(host.get(), "10% off today") }
        println("   shown over ${host.get().javaClass.simpleName}: ${shownText(host.get(), "10% off today")}")
        // 13 s of looper time goes just past the 12 s default duration, so a timed dismissal would
        // have run before the next check.
        ShadowLooper.idleMainLooper(13, TimeUnit.SECONDS)
        println("   after its duration (12 s by default) still shown: ${shownText(host.get(), "10% off today")}")
        println("== In-app: a large one with a button, then one while in-app is off, then an HTML one")
        server.addInApp("opened_card", mapOf("size" to "large", "type" to "corporate", "position" to "center", "front" to listOf(
            mapOf("type" to "headline", "position" to 0, "attrs" to listOf(mapOf("text" to "Big offer"))),
            mapOf("type" to "call_to_action", "position" to 1, "attrs" to listOf(mapOf("label" to "See it", "order_number" to "1", "btn_color" to "",
                "txt_color" to "", "destination" to "https://example.org/offer", "destination_type" to "url", "in_app_events" to emptyList<Any>()))))))
        pulsate.createEvent("opened_card")
        waitFor("large in-app") { shownText(host.get(), "See it") }
        println("   large shown: headline ${shownText(host.get(), "Big offer")}, button ${shownText(host.get(), "See it")}")
        (find(shadowOf(app).latestPopupWindow!!.contentView) { it is TextView && it.text.toString() == "See it" })!!.performClick()
        // nextStartedActivity consumes the recorded launch; its data string shows where the
        // button's url destination led.
        println("   button opened: ${shadowOf(app).nextStartedActivity?.dataString}")
        pulsate.reshowLastInApp()
        waitFor("reshown in-app") { shownText(host.get(), "Big offer") }
        println("   reshowLastInApp shows it again: ${shownText(host.get(), "Big offer")}")
        // Dismissed so the next shownText checks cannot see this popup.
        shadowOf(app).latestPopupWindow!!.dismiss()
        pulsate.setInAppNotificationEnabled(false)
        server.addInApp("opened_quiet", mapOf("size" to "small", "type" to "corporate", "position" to "bottom", "front" to listOf(mapOf("type" to "image_header_with_message",
            "position" to 0, "attrs" to listOf(mapOf("message" to "Not now", "image_url" to ""))))))
        pulsate.createEvent("opened_quiet")
        // A short 5 s wait, since the message is expected not to appear while in-app display is
        // off.
        waitFor("in-app while off", 5) { shownText(host.get(), "Not now") }
        println("   with in-app off, shown: ${shownText(host.get(), "Not now")}")
        pulsate.setInAppNotificationEnabled(true)
        // After re-enabling, the same held message is awaited without sending the event again.
        waitFor("held in-app") { shownText(host.get(), "Not now") }
        println("   turned back on, the held one shows: ${shownText(host.get(), "Not now")}")
        // Idled past the default duration so the small message is gone before the HTML one
        // arrives.
        ShadowLooper.idleMainLooper(13, TimeUnit.SECONDS)
        server.addInApp("opened_page", mapOf("size" to "html", "type" to "corporate", "position" to "center", "html" to "http://127.0.0.1/offer.html",
            "front" to listOf(mapOf("type" to "headline", "position" to 0, "attrs" to listOf(mapOf("text" to "Page"))))))
        pulsate.createEvent("opened_page")
        // The HTML message is recognised by a WebView as the first child of the popup's content.
        waitFor("html in-app") { (shadowOf(app).latestPopupWindow?.contentView as? ViewGroup)?.getChildAt(0) is WebView }
        println("   HTML in-app loads: ${((shadowOf(app).latestPopupWindow?.contentView as? ViewGroup)?.getChildAt(0) as? WebView)?.let { shadowOf(it).lastLoadedUrl }}")

        println("== Push: a card push handed to the library's messaging service, as Firebase does")
        // One service instance is created here and reused for the test_mode pushes below.
        val service = Robolectric.buildService(PulsateFirebaseMessagingService::class.java).create().get()
        // The data map has the shape of a Pulsate card push; the module step later sends a
        // different sender to compare.
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
            .setData(mapOf("sender" to "Pulsate", "cg" to "card-1", "title" to "New card", "message" to "Your statement is ready")).build())
        // The last posted notification, or null when nothing was posted, which the print then
        // shows as null values.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.lastOrNull()
        println("   notification posted: ${notification?.extras?.getString(NotificationCompat.EXTRA_TITLE)} / ${notification?.extras?.getString(NotificationCompat.EXTRA_TEXT)}")

        println("== Inbox: two cards and a talk at the stand-in; showFeed opens the inbox")
        // The back face of the second card, reached through the card_back button defined next.
        val cardBack = listOf(mapOf("type" to "headline", "position" to 1, "attrs" to listOf(mapOf("text" to "Back: statement details"))))
        val more = mapOf("type" to "call_to_action", "position" to 2, "attrs" to listOf(mapOf("order_number" to "1", "label" to "More",
            "btn_color" to "", "txt_color" to "", "destination" to "", "destination_type" to "card_back", "in_app_events" to emptyList<Any>())))
        // The id returned here is matched later against the server inbox to confirm this card was
        // archived.
        val welcome = server.addCard("alice", listOf(mapOf("type" to "headline", "position" to 1, "attrs" to listOf(mapOf("text" to "Welcome")))))
        Thread.sleep(1000) // the stand-in dates items in seconds: the second card is the newer
        server.addCard("alice", listOf(mapOf("type" to "headline", "position" to 1, "attrs" to listOf(mapOf("text" to "Statement"))), more), cardBack)
        val talk = server.addTalk("alice", "Question", "How can we help?", "Ann")
        // showFeed only records a launch; Robolectric does not run it, so the next two lines fetch
        // the intent and build the activity from it.
        pulsate.showFeed(null)
        val inboxIntent = shadowOf(app).nextStartedActivity
        println("   started: ${inboxIntent?.component?.shortClassName}")
        val inbox = Robolectric.buildActivity(PulsateInboxActivity::class.java, inboxIntent).setup()
        // Measures at exactly 1080 by 1920 (1 shl 30 is MeasureSpec.EXACTLY) and lays out, so the
        // RecyclerView creates its rows; each call lays out again and returns the decor view.
        val screen = { inbox.get().window.decorView.apply { measure(1080 or (1 shl 30), 1920 or (1 shl 30)); layout(0, 0, 1080, 1920) } }
        // Three adapter items are the two cards and the talk; two visible headers means both card
        // rows are bound.
        waitFor("feed items") { recyclerItems(screen()) >= 3 && texts(screen(), R.id.item_text_header).size == 2 }
        println("   feed rows shown: ${recyclerItems(screen())}, cards newest first: ${texts(screen(), R.id.item_text_header)}")
        // Picks the bound row whose only visible header is the given text; first throws if no row
        // matches.
        val row = { text: String -> (find(screen()) { it is RecyclerView } as RecyclerView).run { (0 until childCount).map { getChildAt(it) } }
            .first { texts(it, R.id.item_text_header) == listOf(text) } }
        // The card's first button is the card_back action, so the row should then show the back
        // face's header.
        row("Statement").findViewById<View>(R.id.btn_card_one).performClick()
        waitFor("card back") { texts(screen(), R.id.item_text_header).contains("Back: statement details") }
        println("   the card's button turns it: ${texts(screen(), R.id.item_text_header)}")
        inbox.get().onBackPressed()
        // Both front headers, newest first, show that the card turned back to its front.
        waitFor("feed again") { texts(screen(), R.id.item_text_header) == listOf("Statement", "Welcome") }
        row("Welcome").findViewById<View>(R.id.image_button_delete).performClick()
        // Archiving is confirmed when no server inbox entry mentions the first card's id any more.
        waitFor("archive") { server.inbox("alice").none { it.toString().contains(welcome) } }
        println("   archived at the stand-in: ${server.inbox("alice").none { it.toString().contains(welcome) }}")
        // The talk row's reply button may bind after the cards, so it is awaited before the click.
        waitFor("talk row") { inbox.get().findViewById<View>(R.id.btn_reply) != null }
        inbox.get().findViewById<View>(R.id.btn_reply).performClick()
        waitFor("thread") { texts(screen(), R.id.text_message).isNotEmpty() }
        println("   thread messages: ${texts(screen(), R.id.text_message)}")
        // What the thread's send button hands on (Robolectric gives the message field no window focus).
        val thread = inbox.get().supportFragmentManager.findFragmentById(R.id.pulsate_nav_host_fragment)!!.childFragmentManager.fragments.single() as PulsateThreadFragment
        thread.mThreadViewModel.sendMessage(thread.threadGuid, "Thanks!", true)
        // Two messages means the talk's opening message plus the reply, both on screen and at the
        // server.
        waitFor("reply") { texts(screen(), R.id.text_message).size == 2 && server.messages(talk).size == 2 }
        println("   reply in the thread: ${texts(screen(), R.id.text_message)}, at the stand-in: ${server.messages(talk).size} messages")
        inbox.get().onBackPressed()
        waitFor("new thread button") { inbox.get().findViewById<View>(R.id.create_thread_button) != null }
        inbox.get().findViewById<View>(R.id.create_thread_button).performClick()
        waitFor("new thread screen") { inbox.get().findViewById<View>(R.id.categorySpinner) != null }
        val newThread = inbox.get().supportFragmentManager.findFragmentById(R.id.pulsate_nav_host_fragment)!!.childFragmentManager.fragments.single() as PulsateThreadFragment
        // Called on the view model directly, as with the reply above.
        newThread.mThreadViewModel.createThread("Card lost", "Support", "support")
        // Two talks at the server means the original one plus the thread just created.
        waitFor("new thread") { server.inbox("alice").count { it["type"].asString == "talk" } == 2 }
        println("   new thread at the stand-in: ${server.inbox("alice").count { it["type"].asString == "talk" } == 2}")
        inbox.pause().stop().destroy()

        println("== Location: Play Services reports a geofence ENTER; the beacon library reports a region entered")
        // The server returns the geofence's id, which goes into the request id below.
        val fence = server.addGeofence("Branch", 51.5, -0.12, 200)
        pulsate.setGeofenceListener(object : IPulsateGeofenceListener {
            override fun onTrigger(geofence: GeofencingEvent) = println("   app's geofence listener: ${geofence.triggeringGeofences?.map { it.requestId }}")
        })
        // The request id joins the server's geofence id and its name with a dot.
        val geofence = Geofence.Builder().setRequestId("$fence.Branch").setCircularRegion(51.5, -0.12, 200f)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).setExpirationDuration(Geofence.NEVER_EXPIRE).build()
        // The geofence is written to a Parcel whose marshalled bytes go into the broadcast, in the
        // form a Play Services transition intent carries its geofence list.
        val parcel = Parcel.obtain().apply { (geofence as Parcelable).writeToParcel(this, 0) }
        // An explicit intent reaches the library's receiver directly; GEOFENCE_KEY set to
        // GEOFENCE_TYPE marks it as a geofence broadcast.
        app.sendBroadcast(Intent(app, PulsateGeofenceTransitionsReceiver::class.java)
            .putExtra(PulsateGeofenceTransitionsReceiver.GEOFENCE_KEY, PulsateGeofenceTransitionsReceiver.GEOFENCE_TYPE)
            .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(parcel.marshall()))
            .putExtra("com.google.android.location.intent.extra.triggering_location", Location("fused").apply { latitude = 51.5; longitude = -0.12 }))
        waitFor("geofence event") { server.geofenceEvents().isNotEmpty() }
        println("   stand-in geofence events: ${server.geofenceEvents()}")
        // getInstanceForApplication gives the same BeaconManager the library registers its
        // notifiers with.
        val beacons = BeaconManager.getInstanceForApplication(app)
        // The library starts monitoring 35 s after its location start.
        waitFor("beacon monitoring", 60) { beacons.monitoringNotifiers.isNotEmpty() }
        println("   beacon regions monitored: ${beacons.monitoredRegions.size}")
        // Every registered notifier gets the entry, with a region whose identifiers match the
        // beacon added at the start.
        beacons.monitoringNotifiers.forEach {
            it.didEnterRegion(Region("branch", Identifier.parse("E2C56DB5-DFFB-48D2-B060-D0F5A71096E0"), Identifier.parse("1"), Identifier.parse("2")))
        }
        waitFor("beacon event") { server.beaconEvents().isNotEmpty() }
        println("   stand-in beacon events: ${server.beaconEvents()}")

        println("== Test mode: a test_mode push; its notification opens the test-mode screen, whose buttons open the debug screens and upload")
        // Notification permission is granted just before the test_mode push, whose notification is
        // searched for next.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
            .setData(mapOf("sender" to "Pulsate", "action" to "test_mode", "action_value" to "true")).build())
        // The test-mode notification is told apart by the component its content intent would
        // start.
        val testModeNotification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .firstOrNull { shadowOf(it.contentIntent).savedIntent.component?.className == PulsateTestModeActivity::class.java.name }
        println("   test-mode notification: ${testModeNotification != null}")
        // When no such notification was posted, all of the test-mode screen steps are skipped.
        if (testModeNotification != null) {
            val screen = Robolectric.buildActivity(PulsateTestModeActivity::class.java, shadowOf(testModeNotification.contentIntent).savedIntent).setup()
            screen.get().findViewById<Button>(com.obvora.R.id.beacon_btn).performClick()
            // The button only records the launch; it is built from the recorded intent so the
            // debug screen actually runs.
            val beaconScreen = Robolectric.buildActivity(PulsateDebugBeaconActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            val beacons = beaconScreen.get()
            val beaconList = { beacons.findViewById<RecyclerView>(com.obvora.R.id.adbf_recycler_view) }
            waitFor("stored beacons") { (beaconList()?.adapter?.itemCount ?: 0) > 0 }
            println("   beacon button: ${beacons.javaClass.simpleName} lists ${beaconList()?.adapter?.itemCount} beacon(s)")
            // measure(0, 0) is the unspecified mode, and the layout makes position 0 available;
            // without it the !! below fails.
            beaconList().apply { measure(0, 0); layout(0, 0, 1000, 2000) }
            // The count before the click lets the wait detect exactly a new event.
            val sent = server.beaconEvents().size
            beaconList().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<Button>(com.obvora.R.id.beacon_card_trigger_btn).performClick()
            waitFor("forced ENTER dialog") { ShadowDialog.getLatestDialog() is AlertDialog }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor("forced ENTER at the stand-in") { server.beaconEvents().size > sent }
            println("   forced ENTER reached the stand-in: ${server.beaconEvents().size > sent}")
            screen.get().findViewById<Button>(com.obvora.R.id.geofence_btn).performClick()
            val geofenceScreen = Robolectric.buildActivity(PulsateDebugGeofenceActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            val geofences = geofenceScreen.get()
            // Page 1 of the pager holds the list of logged geofence events.
            geofences.findViewById<ViewPager2>(com.obvora.R.id.view_pager).currentItem = 1
            val geofenceLogs = { geofences.findViewById<RecyclerView>(com.obvora.R.id.adglf_recycler_view)?.adapter?.itemCount ?: 0 }
            waitFor("geofence events") { geofenceLogs() > 0 }
            println("   geofence button: ${geofences.javaClass.simpleName} lists ${geofenceLogs()} geofence event(s)")
            listOf(beaconScreen, geofenceScreen).forEach { it.pause().stop().destroy() }
            // The storage root is cleared so the upload check only finds files written by the
            // click below.
            FirebaseStorage.localRoot.deleteRecursively()
            screen.get().findViewById<Button>(com.obvora.R.id.upload_btn).performClick()
            // The upload is recognised by a file whose name starts with the geofence error prefix.
            waitFor("log upload") { FirebaseStorage.localRoot.walk().any { it.name.startsWith("GEOFENCE_ERROR_EVENTS") } }
            println("   logs in the storage stand-in: ${FirebaseStorage.localRoot.walk().filter { it.isFile }.map { it.name }.toList()}")
            screen.pause().stop().destroy()
        }
        // A snapshot of the files already present, so offUpload only matches files written after
        // test mode is turned off.
        val uploaded = FirebaseStorage.localRoot.walk().toSet()
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
            .setData(mapOf("sender" to "Pulsate", "action" to "test_mode", "action_value" to "false")).build())
        // Returns the first new file with the prefix, or null; the print lists all the files in
        // its folder.
        val offUpload = { FirebaseStorage.localRoot.walk().firstOrNull { it.name.startsWith("GEOFENCE_ERROR_EVENTS") && it !in uploaded } }
        waitFor("log upload on test mode off", 40) { offUpload() != null }
        println("   test mode off, logs uploaded to the storage stand-in: ${offUpload()?.parentFile?.list()?.sorted()}")

        println("== Host module: the host app loads Q2PulsateModule and calls its methods")
        // The module gets a HostSdk around the host activity, which is still resumed at this
        // point.
        val module = Q2PulsateModule(HostSdk(host.get()))
        module.pingPulsateSDK(app, "", MethodModule.MethodModuleCallback { println("   pingPulsateSDK: $it") })
        // nextStartedActivity is read inside the callback, so it shows whatever the module
        // launched for the feed.
        module.openPulsateFeed(app, "", MethodModule.MethodModuleCallback { println("   openPulsateFeed: $it, started ${shadowOf(app).nextStartedActivity?.component?.shortClassName}") })
        // A push from another sender, to print whether the module claims it.
        println("   willConsumeNotification(another sender's push): " + module.willConsumeNotification(app,
            RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf("sender" to "Other", "message" to "hi")).build()))

        println("== Background: the app's last screen stops")
        // The host is paused and stopped but not destroyed, which sends the app to the background;
        // the session should then close at the server.
        host.pause().stop()
        waitFor("session end") { server.sessions().none { it.alias == "alice" && it.isOpen } }
        println("   stand-in sessions: ${server.sessions().map { "${it.alias} open=${it.isOpen}" }}")

        // Cheque capture does not use the server, which stays up until this returns.
        chequeCapture()
        server.stop()
    }

    /**
     * A popup counts only while it is showing; the text must match exactly in either tree.
     */
    private fun shownText(activity: AppCompatActivity, text: String): Boolean {
        val popup = shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView
        return listOfNotNull(activity.window.decorView, popup).any { find(it) { v -> v is TextView && v.text.toString() == text } != null }
    }

    /**
     * Walks the tree level by level; generateSequence stops when a level has no children, and the
     * result keeps level order, then child order. Only TextViews with the id that are shown, with
     * every ancestor visible, are kept.
     */
    private fun texts(root: View, id: Int): List<String> =
        generateSequence(listOf(root)) { views -> views.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null } }
            .flatten().filter { it.id == id && it is TextView && it.isShown }.map { (it as TextView).text.toString() }.toList()

    /**
     * Counts adapter items of the first RecyclerView found, not laid-out rows; returns 0 when
     * there is no list or adapter.
     */
    private fun recyclerItems(root: View): Int = (find(root) { it is RecyclerView } as RecyclerView?)?.adapter?.itemCount ?: 0

    /**
     * Depth-first, checking a view before its children, and returns the first match.
     */
    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    /** The host starts the cheque capture for both sides; the camera's part is a JPEG handed to its capture callback. */
    private fun chequeCapture() {
        println("== Cheque capture: front and back required")
        // The required-capture extra asks for both sides, so the loop below runs front then back.
        val camera = Robolectric.buildActivity(
            RDCCameraActivity::class.java,
            Intent().putExtra(RDCCameraActivity.EXTRA_REQUIRED_CHECK_CAPTURE, "com.q2.module_interfaces.rdccamera.requiredcheckcapture.front_and_back_capture")
        ).setup().get()
        for (side in listOf("front", "back")) {
            // An 8 by 4 bitmap compressed as JPEG at quality 90 gives real JPEG bytes for the
            // capture callback.
            val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
            // The plane proxy answers getBuffer with a fresh buffer over the JPEG, positioned at 0
            // on each call; every other method answers 0.
            val plane = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageProxy.PlaneProxy::class.java)) { _, m, _ -> if (m.name == "getBuffer") ByteBuffer.wrap(jpeg) else 0 }
            // The image proxy answers getPlanes with the single plane and every other method with
            // null.
            camera.imageCapturedCallback.onCaptureSuccess(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageProxy::class.java)) { _, m, _ ->
                if (m.name == "getPlanes") arrayOf(plane as ImageProxy.PlaneProxy) else null
            } as ImageProxy)
            var started: Intent? = null
            waitFor("confirmation screen") {
                // Each poll consumes one recorded launch for result; only one targeting the
                // confirmation screen is kept in started.
                shadowOf(camera).nextStartedActivityForResult?.intent?.takeIf { it.component?.className == CheckConfirmationActivity::class.java.name }?.also { started = it } != null
            }
            println("   $side captured: ${started?.component?.shortClassName} shown; the user confirms")
            val confirmation = Robolectric.buildActivity(CheckConfirmationActivity::class.java, started).setup().get()
            confirmation.findViewById<Button>(com.q2.q2_mrdc_camera.R.id.rdccamera_checkconfirm_confirm_button).performClick()
            // Robolectric does not pass results between activities, so the confirmation's result
            // code and intent are handed to the camera by hand; idling then runs what it posts.
            shadowOf(camera).receiveResult(started, shadowOf(confirmation).resultCode, shadowOf(confirmation).resultIntent)
            ShadowLooper.idleMainLooper()
        }
        // After both sides, the camera's own result intent holds the two image extras that are
        // printed.
        val result = shadowOf(camera).resultIntent
        println("   capture finished: ${camera.isFinishing}, front ${result.getStringExtra(RDCCameraActivity.RESULT_FRONT_CHECK_IMAGE)}, back ${result.getStringExtra(RDCCameraActivity.RESULT_BACK_CHECK_IMAGE)}")
    }
}
