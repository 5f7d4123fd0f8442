/*
 * Checks how the library handles incoming FCM messages: each test builds a RemoteMessage from
 * key/value pairs, hands it to IPulsateManager.onMessageReceived, and then inspects the
 * notification that the shadow NotificationManager holds under the guid's hashCode. Taps, swipes
 * and replies are replayed by firing the saved PendingIntents, and their effects are read back
 * from stored user actions or from the server object's records. setUp must run in order: build the
 * DI graph, get the manager, then point PulsateUrl at the server so network calls reach it. The
 * polling helpers pump the main looper because delivery, storage and uploads finish off the test
 * thread.
 */
package com.obvora.internal.features.fcm

import android.app.Application
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.obvora.R
import com.google.firebase.messaging.RemoteMessage
import com.obvora.external.pulsate.common.PulsateAuthData
import com.obvora.external.pulsate.factory.PulsateFactory
import com.obvora.external.pulsate.listener.IPulsateBadgeUpdateListener
import com.obvora.external.pulsate.manager.IPulsateManager
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.network.PulsateUrl
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.analytics.jobs.PulsateSyncEventsJob
import com.obvora.internal.features.feed.PulsateInboxActivity
import com.obvora.internal.features.fcm.helper.PulsateNotificationClickActivity
import com.obvora.internal.util.PulsateWorkUtils
import com.obvora.server.PulsateServerStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PulsatePushTest {

    /**
     * A new server per test instance, stopped in tearDown.
     */
    private val server = PulsateServerStandIn.start()
    private lateinit var pulsate: IPulsateManager
    private lateinit var app: Application

    @Before
    fun setUp() {
        PulsateProvider.getDI(ApplicationProvider.getApplicationContext())
        // getInstance returns a nullable manager, and the !! makes a failed set-up fail here
        // rather than in a later call.
        pulsate = PulsateFactory.getInstance(PulsateAuthData("app", "key"))!!
        PulsateUrl.changeData(server.domain, "http://")
        app = PulsateProvider.getDI().application()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Returns what onMessageReceived returns, which the tests read as whether the library took the
     * message; the sender address is fixed and only the data map varies.
     */
    private fun push(vararg data: Pair<String, String>): Boolean =
        pulsate.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build())

    /**
     * The notification posted with the id guid.hashCode(), or null when none was posted.
     */
    private fun posted(guid: String): Notification? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(guid.hashCode())

    /** Waits (bounded) until the user action for guid with this last key is stored. */
    private fun recorded(guid: String, key: String): Boolean {
        // 50 rounds of idling plus a 100 ms sleep give about 5 s before it returns false, so the
        // caller's assertTrue reports a miss instead of hanging.
        repeat(50) {
            ShadowLooper.idleMainLooper()
            val actions = runBlocking { PulsateProvider.getDI().userUseCases().getUserActions() }
            if (actions.any { it.guid == guid && it.key == key }) return true
            Thread.sleep(100)
        }
        return false
    }

    @Test
    fun pushWithoutTheLibrarySenderIsNotTaken() {
        // The "sender" data field decides ownership: "Other" makes push return false, and nothing
        // is posted under c0.
        assertFalse(push("sender" to "Other", "cg" to "c0", "message" to "hi"))
        assertEquals(null, posted("c0"))
    }

    @Test
    fun simpleTalkAndCardPushesPostTheirTitleAndText() {
        assertTrue(push("sender" to "Pulsate", "cg" to "s1", "dt" to "url", "d" to "https://example.org/a", "title" to "Simple", "message" to "Hello"))
        // A talk push (tg) titles its notification from an and at joined by a space, as the
        // expected "Ann Support" shows.
        assertTrue(push("sender" to "Pulsate", "tg" to "t1", "an" to "Ann", "at" to "Support", "message" to "Question?"))
        assertTrue(push("sender" to "Pulsate", "cg" to "c1", "title" to "Card", "message" to "New card"))

        val texts = listOf("s1", "t1", "c1").map { guid ->
            posted(guid)!!.extras.let { it.getString(NotificationCompat.EXTRA_TITLE) to it.getString(NotificationCompat.EXTRA_TEXT) }
        }
        assertEquals(listOf("Simple" to "Hello", "Ann Support" to "Question?", "Card" to "New card"), texts)
        // A talk push offers an inline reply.
        assertEquals("key_text_reply", posted("t1")!!.actions.last().remoteInputs[0].resultKey)
        assertTrue(recorded("t1", "push_delivery"))
    }

    @Test
    fun tapOnSimplePushRecordsTheClickAndOpensItsLink() {
        push("sender" to "Pulsate", "cg" to "s2", "dt" to "url", "d" to "https://example.org/b", "message" to "Tap me")
        val tap = shadowOf(posted("s2")!!.contentIntent).savedIntent
        // The app is closed and the device locked: the tap asks to unlock it first.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)

        // Only create() is called, and the resulting ACTION_VIEW intent is read from the
        // Application's queue of started activities.
        Robolectric.buildActivity(PulsateNotificationClickActivity::class.java, tap).create()

        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/b", opened.dataString)
        assertTrue(recorded("s2", "push_click"))
    }

    @Test
    fun swipeRecordsTheDismissal() {
        push("sender" to "Pulsate", "cg" to "c3", "message" to "Swipe me")
        val swipe = shadowOf(posted("c3")!!.deleteIntent).savedIntent

        // The delete intent is a broadcast, sent through the Application and delivered once the
        // main looper is idled.
        app.sendBroadcast(swipe)
        ShadowLooper.idleMainLooper()

        assertTrue(recorded("c3", "dismiss_push"))
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (check()) return
            Thread.sleep(100)
        }
        throw AssertionError("no $what")
    }

    @Test
    fun tapOnCardAndTalkPushesRecordsTheClickAndOpensTheInbox() {
        push("sender" to "Pulsate", "cg" to "c5", "message" to "Card")
        push("sender" to "Pulsate", "tg" to "t5", "an" to "Ann", "message" to "Talk")
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)

        for ((guid, screen) in listOf("c5" to "CardFrontActivity", "t5" to "ThreadActivity")) {
            Robolectric.buildActivity(PulsateNotificationClickActivity::class.java, shadowOf(posted(guid)!!.contentIntent).savedIntent).create()
            // Drains every queued started intent and keeps the last one, because the click may
            // start more than one screen before the inbox; draining also leaves the queue empty
            // for the next round of the loop.
            val opened = generateSequence { shadowOf(app).nextStartedActivity }.last()
            assertEquals(PulsateInboxActivity::class.java.name, opened.component!!.className)
            // The inbox gets the target screen name and the guid as extras: CardFrontActivity for
            // a card (cg), ThreadActivity for a talk (tg).
            assertEquals(screen to guid, opened.getStringExtra("PULSATE_ACTIVITY_NAME") to opened.getStringExtra("PULSATE_GUID"))
            assertTrue(recorded(guid, "push_click"))
        }
    }

    @Test
    fun replyFromTalkPushReachesTheThreadAndShowsReplied() {
        PulsateDebugLogger.MULTI_LOGIN_MODE = true
        // The device guid from stored settings is the owner the server records the talk under.
        val device = runBlocking { PulsateProvider.getDI().settingsUseCases().getSettings().guid }
        val talk = server.addTalk(device, "Help", "Question?", "Ann")
        push("sender" to "Pulsate", "tg" to talk, "an" to "Ann", "message" to "Question?")
        val reply = posted(talk)!!.actions.last()
        // Builds the intent the system would deliver: the typed text under key_text_reply, the
        // result key that the talk notification's last action declares.
        val typed = Intent().also { RemoteInput.addResultsToIntent(reply.remoteInputs, it, Bundle().apply { putCharSequence("key_text_reply", "Thanks") }) }

        reply.actionIntent.send(app, 0, typed)

        // Passes only when the server holds exactly the question followed by the reply, in that
        // order.
        waitFor("reply at the server") { server.messages(talk).map { it["content"].asString } == listOf("Question?", "Thanks") }
        waitFor("replied notification") {
            posted(talk)?.extras?.getString(NotificationCompat.EXTRA_TEXT) == app.getString(R.string.pulsate_notification_replied)
        }
    }

    @Test
    fun stopCommandCancelsTheLibraryJobs() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val job = PulsateSyncEventsJob.PULSATE_SYNC_EVENT_JOB
        // Enqueues the sync job as unique periodic work with a one-hour interval (3,600,000 ms)
        // and blocks on the enqueue result, so the ENQUEUED check below sees it.
        runBlocking { PulsateWorkUtils.enqueueUniquePeriodicWork(PulsateSyncEventsJob::class.java, app, job, 3_600_000L)!!.result.get() }
        val state = { WorkManager.getInstance(app).getWorkInfosForUniqueWork(job).get().single().state }
        assertEquals(WorkInfo.State.ENQUEUED, state())

        // action=stop with action_value=true is a control message: push returns true, and the
        // effect is the unique work becoming CANCELLED.
        assertTrue(push("sender" to "Pulsate", "action" to "stop", "action_value" to "true"))

        waitFor("jobs cancelled") { state() == WorkInfo.State.CANCELLED }
    }

    @Test
    fun badgeListenerSetsTheNotificationNumber() {
        pulsate.setBadgeUpdateListener(object : IPulsateBadgeUpdateListener {
            // The listener's return value becomes the notification number: badge 3 plus 10 gives
            // 13.
            override fun onBadgeUpdate(count: Int) = count + 10
        })

        push("sender" to "Pulsate", "cg" to "c4", "message" to "Count", "badge" to "3")

        assertEquals(13, posted("c4")!!.number)
    }
}
