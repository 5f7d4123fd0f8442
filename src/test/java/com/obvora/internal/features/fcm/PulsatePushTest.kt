package com.obvora.internal.features.fcm

import android.app.Application
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.obvora.external.pulsate.common.PulsateAuthData
import com.obvora.external.pulsate.factory.PulsateFactory
import com.obvora.external.pulsate.listener.IPulsateBadgeUpdateListener
import com.obvora.external.pulsate.manager.IPulsateManager
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.network.PulsateUrl
import com.obvora.internal.features.fcm.helper.PulsateNotificationClickActivity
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

    private val server = PulsateServerStandIn.start()
    private lateinit var pulsate: IPulsateManager
    private lateinit var app: Application

    @Before
    fun setUp() {
        PulsateProvider.getDI(ApplicationProvider.getApplicationContext())
        PulsateUrl.changeData(server.domain, "http://")
        pulsate = PulsateFactory.getInstance(PulsateAuthData("app", "key"))!!
        app = PulsateProvider.getDI().application()
    }

    @After
    fun tearDown() = server.stop()

    private fun push(vararg data: Pair<String, String>): Boolean =
        pulsate.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build())

    private fun posted(guid: String): Notification? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(guid.hashCode())

    /** Waits (bounded) until the user action for guid with this last key is stored. */
    private fun recorded(guid: String, key: String): Boolean {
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
        assertFalse(push("sender" to "Other", "cg" to "c0", "message" to "hi"))
        assertEquals(null, posted("c0"))
    }

    @Test
    fun simpleTalkAndCardPushesPostTheirTitleAndText() {
        assertTrue(push("sender" to "Pulsate", "cg" to "s1", "dt" to "url", "d" to "https://example.org/a", "title" to "Simple", "message" to "Hello"))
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

        app.sendBroadcast(swipe)
        ShadowLooper.idleMainLooper()

        assertTrue(recorded("c3", "dismiss_push"))
    }

    @Test
    fun badgeListenerSetsTheNotificationNumber() {
        pulsate.setBadgeUpdateListener(object : IPulsateBadgeUpdateListener {
            override fun onBadgeUpdate(count: Int) = count + 10
        })

        push("sender" to "Pulsate", "cg" to "c4", "message" to "Count", "badge" to "3")

        assertEquals(13, posted("c4")!!.number)
    }
}
