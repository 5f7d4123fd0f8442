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
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.network.PulsateUrl
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.feed.thread.PulsateThreadFragment
import com.obvora.server.PulsateServerStandIn
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PulsateInboxTest {

    private val server = PulsateServerStandIn.start()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = server.stop()

    private fun waitFor(what: String, seconds: Int = 30, check: () -> Boolean) {
        repeat(seconds * 20) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (runCatching(check).getOrDefault(false)) return
            Thread.sleep(50)
        }
        throw AssertionError("no $what within $seconds s")
    }

    /** The host app's part: the process start, the public API, a session for alice against the stand-in. */
    private fun startFor(alias: String): IPulsateManager {
        PulsateDebugLogger.UNIT_TEST_MODE = false
        PulsateDebugLogger.MULTI_LOGIN_MODE = true
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        Robolectric.setupContentProvider(PulsateProvider::class.java, "com.obvora.pulsateprovider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obvora.androidx-startup")
        val pulsate = PulsateFactory.getInstance(PulsateAuthData("app", "key"))!!
        PulsateUrl.changeData(server.domain, "http://")
        // The host app's screen in the foreground.
        Robolectric.buildActivity(android.app.Activity::class.java).setup()
        var started = false
        pulsate.startPulsateSessionForAlias(alias, object : IPulsateRequestListener {
            override fun onSuccess() { started = true }
            override fun onError(throwable: Throwable?) = throw AssertionError(throwable)
        })
        waitFor("session") { started }
        return pulsate
    }

    private fun openInbox(pulsate: IPulsateManager): ActivityController<PulsateInboxActivity> {
        pulsate.iPulsateFeedManager.showFeed(null)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PulsateInboxActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(PulsateInboxActivity::class.java, intent).setup()
    }

    private fun rows(activity: PulsateInboxActivity): List<View> {
        val screen = activity.window.decorView
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        screen.layout(0, 0, 1080, 1920)
        val list = activity.findViewById<RecyclerView?>(R.id.aic_recycler_view) ?: return emptyList()
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    }

    private fun texts(view: View, id: Int): List<String> =
        if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it), id) }
        else if (view.id == id && view is TextView) listOf(view.text.toString()) else emptyList()

    private fun thread(activity: PulsateInboxActivity) = activity.supportFragmentManager
        .findFragmentById(R.id.pulsate_nav_host_fragment)!!.childFragmentManager.fragments.single() as PulsateThreadFragment

    @Test
    fun feedCardBackArchiveThreadReplyNewThreadAndExpiredCard() {
        val pulsate = startFor("alice")
        val card = server.addCard(
            "alice",
            listOf(
                mapOf("type" to "headline", "position" to 1, "attrs" to listOf(mapOf("text" to "Card one"))),
                mapOf("type" to "call_to_action", "position" to 2, "attrs" to listOf(mapOf("order_number" to "1", "label" to "More",
                    "btn_color" to "", "txt_color" to "", "destination" to "", "destination_type" to "card_back", "in_app_events" to emptyList<Any>())))
            ),
            listOf(
                mapOf("type" to "text", "position" to 2, "attrs" to listOf(mapOf("text" to "Back text"))),
                mapOf("type" to "headline", "position" to 1, "attrs" to listOf(mapOf("text" to "Back headline"))),
                mapOf("type" to "headline", "position" to 3, "attrs" to listOf(mapOf("text" to "Second headline")))
            )
        )
        val talk = server.addTalk("alice", "Help", "How can we help?", "Ann")
        val activity = openInbox(pulsate).get()
        waitFor("card and talk rows") {
            rows(activity).flatMap { texts(it, R.id.item_text_header) } == listOf("Card one") &&
                rows(activity).flatMap { texts(it, R.id.first_admin_text_message) } == listOf("How can we help?")
        }

        rows(activity).first { it.findViewById<View>(R.id.btn_card_one) != null }.findViewById<View>(R.id.btn_card_one).performClick()
        waitFor("card back") { activity.findViewById<View>(R.id.main_background) != null }
        val back = activity.findViewById<View>(R.id.main_background)
        waitFor("back parts") { texts(back, R.id.item_text).isNotEmpty() }
        assertEquals(listOf("Back headline", "Second headline"), texts(back, R.id.item_text_header))
        assertEquals(listOf("Back text"), texts(back, R.id.item_text))

        activity.onBackPressed()
        waitFor("feed again") { rows(activity).any { it.findViewById<View>(R.id.btn_card_one) != null } }
        rows(activity).first { it.findViewById<View>(R.id.btn_card_one) != null }.findViewById<View>(R.id.image_button_delete).performClick()
        waitFor("archive at the stand-in") { server.inbox("alice").none { it.toString().contains(card) } }
        waitFor("card row gone") { rows(activity).none { it.findViewById<View>(R.id.btn_card_one) != null } }

        // The talk: its messages, a reply, then a new thread with a category.

        rows(activity).first { it.findViewById<View>(R.id.btn_reply) != null }.findViewById<View>(R.id.btn_reply).performClick()
        val messages = { rows(activity); activity.findViewById<RecyclerView>(R.id.recyclerView) }
        waitFor("thread messages") { texts(messages(), R.id.text_message) == listOf("How can we help?") }
        // What the send button hands on (Robolectric gives the message field no window focus).
        thread(activity).mThreadViewModel.sendMessage(thread(activity).threadGuid, "Thanks!", true)
        waitFor("reply at the stand-in") { server.messages(talk).any { it.toString().contains("Thanks!") } }
        waitFor("reply in the thread") { texts(messages(), R.id.text_message) == listOf("How can we help?", "Thanks!") }

        activity.onBackPressed()
        waitFor("feed again") { activity.findViewById<View>(R.id.create_thread_button) != null }
        activity.findViewById<View>(R.id.create_thread_button).performClick()
        waitFor("new thread screen") { activity.findViewById<android.widget.Spinner>(R.id.categorySpinner).adapter.count == 4 }
        thread(activity).mThreadViewModel.createThread("Card lost", "Support", "support")
        waitFor("new talk at the stand-in") { server.inbox("alice").count { it["type"].asString == "talk" } == 2 }

        // A push or call-to-action for a card that has expired opens nothing.
        val intent = PulsateInboxActivity.createIntent("CardFrontActivity", "some-card", "1000", PulsateConstants.CTAOrigin.BACK_OF_CARD)
        Robolectric.buildActivity(PulsateInboxActivity::class.java, intent).setup()
        waitFor("expiry alert") {
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text == "This notification has expired."
        }
    }
}
