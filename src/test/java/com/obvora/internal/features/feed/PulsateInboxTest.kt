/*
 * Walks alice's inbox through one scenario: a card whose call-to-action flips to its back,
 * archiving that card, a talk thread with a reply, creating a new thread, and opening an expired
 * card. Each step acts on the screen or on the thread fragment's view model, then waits until the
 * server object's records and the visible rows both agree. All steps share one activity and rely
 * on earlier state, such as the archived card being gone before the talk row is picked.
 */
package com.obvora.internal.features.feed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvora.R
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.features.feed.thread.PulsateThreadFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PulsateInboxTest : PulsateInboxHost() {

    /**
     * Reaches the fragment shown in the navigation host; single() fails unless exactly one
     * fragment is hosted.
     */
    private fun thread(activity: PulsateInboxActivity) = activity.supportFragmentManager
        .findFragmentById(R.id.pulsate_nav_host_fragment)!!.childFragmentManager.fragments.single() as PulsateThreadFragment

    @Test
    fun feedCardBackArchiveThreadReplyNewThreadAndExpiredCard() {
        val pulsate = startFor("alice")
        // The front has a headline and a call-to-action whose destination_type card_back makes
        // btn_card_one flip to the back; the back's two headlines and one text are read by id
        // below.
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
        // Both rows must be bound at the same time: the card's header and the talk's first admin
        // message.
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
        // Archiving is checked in two places: the server's inbox no longer mentions the card id,
        // and no row has the card button.
        rows(activity).first { it.findViewById<View>(R.id.btn_card_one) != null }.findViewById<View>(R.id.image_button_delete).performClick()
        waitFor("archive at the stand-in") { server.inbox("alice").none { it.toString().contains(card) } }
        waitFor("card row gone") { rows(activity).none { it.findViewById<View>(R.id.btn_card_one) != null } }

        // The talk: its messages, a reply, then a new thread with a category.

        rows(activity).first { it.findViewById<View>(R.id.btn_reply) != null }.findViewById<View>(R.id.btn_reply).performClick()
        // Each read goes through rows(activity) first, because the message list only returns rows
        // that were bound after a layout pass.
        val messages = { rows(activity); activity.findViewById<RecyclerView>(R.id.recyclerView) }
        waitFor("thread messages") { texts(messages(), R.id.text_message) == listOf("How can we help?") }
        // What the send button hands on (Robolectric gives the message field no window focus).
        thread(activity).mThreadViewModel.sendMessage(thread(activity).threadGuid, "Thanks!", true)
        waitFor("reply at the stand-in") { server.messages(talk).any { it.toString().contains("Thanks!") } }
        waitFor("reply in the thread") { texts(messages(), R.id.text_message) == listOf("How can we help?", "Thanks!") }

        activity.onBackPressed()
        waitFor("feed again") { activity.findViewById<View>(R.id.create_thread_button) != null }
        activity.findViewById<View>(R.id.create_thread_button).performClick()
        // The new-thread screen counts as ready when the category spinner has 4 entries.
        waitFor("new thread screen") { activity.findViewById<android.widget.Spinner>(R.id.categorySpinner).adapter.count == 4 }
        thread(activity).mThreadViewModel.createThread("Card lost", "Support", "support")
        // Two talks at the server: the one added at the start plus the one just created.
        waitFor("new talk at the stand-in") { server.inbox("alice").count { it["type"].asString == "talk" } == 2 }

        // A push or call-to-action for a card that has expired opens nothing.
        val intent = PulsateInboxActivity.createIntent("CardFrontActivity", "some-card", "1000", PulsateConstants.CTAOrigin.BACK_OF_CARD)
        Robolectric.buildActivity(PulsateInboxActivity::class.java, intent).setup()
        waitFor("expiry alert") {
            // ShadowDialog returns the latest dialog shown, and its message view holds the expiry
            // text.
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text == "This notification has expired."
        }
    }
}
