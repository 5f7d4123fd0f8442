/*
 * Runs one long inbox scenario for bob against the server object: paging of the card list, the
 * offline snackbar driven through the shadow ConnectivityManager, and the unauthorized-user path
 * with its listener and the reopening of the feed. The class-wide hosts file leaves only localhost
 * and one check name resolvable for the whole JVM. The steps depend on each other: the page size
 * of 10 seen while paging is checked again when the feed reopens.
 */
package com.obvora.internal.features.feed

import android.net.ConnectivityManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvora.R
import com.obvora.external.pulsate.listener.IPulsateUserUnauthorizedListener
import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.external.pulsate.manager.sub.IPulsateFeedManager
import com.obvora.internal.common.PulsateNetworkConnectionMonitor
import com.obvora.internal.features.feed.feed.ui.PulsateFeedRecyclerAdapter.Companion.INBOX_ITEM_END
import com.obvora.internal.features.feed.feed.ui.PulsateFeedRecyclerAdapter.Companion.INBOX_ITEM_LOADING
import java.io.File
import java.net.InetAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class PulsateInboxPagingOfflineUnauthorizedTest : PulsateInboxHost() {

    companion object {
        /** The network monitor probes www.google.com: with a hosts file that has no entry for it, the probe stays on this machine. */
        @BeforeClass @JvmStatic
        fun onlyLocalNames() {
            // jdk.net.hosts.file makes InetAddress resolve names from this file, and the lookup of
            // the listed check name right after setting it fails the class set-up if the file is
            // not used.
            val hosts = File.createTempFile("hosts", "").apply { writeText("127.0.0.1 localhost pulsate-hosts-check\n"); deleteOnExit() }
            System.setProperty("jdk.net.hosts.file", hosts.path)
            InetAddress.getByName("pulsate-hosts-check")
        }
    }

    private fun authorized(feed: IPulsateFeedManager): Boolean? {
        // Reads the stored flag through the async listener and waits for the answer; the value is
        // null only before the answer arrives.
        var authorized: Boolean? = null
        feed.isUserAuthorized(object : IPulsateValueListener<Boolean> {
            override fun onSuccess(result: Boolean) { authorized = result }
            override fun onError(throwable: Throwable) = throw AssertionError(throwable)
        })
        waitFor("stored authorization") { authorized != null }
        return authorized
    }

    @Test
    fun pagingStopsAtTheEndRowOfflineMessageAndUnauthorizedUser() {
        val pulsate = startFor("bob")
        // 14 cards on the server: the first page shows 10, and the second adds the other 4 plus
        // the end row, 10 + 4 + 1 = 15.
        repeat(14) { server.addCard("bob", listOf(mapOf("type" to "headline", "position" to 1, "attrs" to listOf(mapOf("text" to "Card $it"))))) }
        val activity = openInbox(pulsate).get()
        val list = { rows(activity); activity.findViewById<RecyclerView>(R.id.aic_recycler_view) }
        val count = { list().adapter!!.itemCount }
        val lastRow = { list().adapter!!.run { getItemViewType(itemCount - 1) } }
        waitFor("first page") { count() == 10 }

        // Scrolling to the last row asks for the next page: a loading row at once, then 4 cards and the end row.
        val lastRowsAfterScrolls = mutableListOf<Int>()
        list().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, state: Int) {
                // Posting runs the read on a later main-looper pass, after the scroll state change
                // itself, and records the type of the last row each time.
                view.post { lastRowsAfterScrolls += lastRow() }
            }
        })
        list().smoothScrollBy(0, 100_000)
        waitFor("second page") { count() == 15 }
        assertTrue(INBOX_ITEM_LOADING in lastRowsAfterScrolls)
        assertEquals(INBOX_ITEM_END, lastRow())
        // At the end row a further scroll asks for nothing.
        lastRowsAfterScrolls.clear()
        list().smoothScrollBy(0, 100_000)
        // At least two recorded states mean the scroll started and came back to idle.
        waitFor("scroll to the end") { list().scrollState == RecyclerView.SCROLL_STATE_IDLE && lastRowsAfterScrolls.size >= 2 }
        assertEquals(setOf(INBOX_ITEM_END), lastRowsAfterScrolls.toSet())
        assertEquals(15, count())

        // The phone's network comes up, then goes away: Android tells the library's monitor, whose probe finds no internet.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Waits up to 40 s for the monitor to register its callback, since changes made before
        // that would reach no listener.
        waitFor("the monitor's network callback", 40) {
            shadowOf(cm).networkCallbacks.any { it.javaClass.name.startsWith(PulsateNetworkConnectionMonitor::class.java.name) }
        }
        val network = cm.activeNetwork!!
        // Callbacks are enabled first so each capabilities change below is delivered; a new
        // ShadowNetworkCapabilities has no internet capability.
        shadowOf(cm).setNetworkCallbacksEnabled(true)
        shadowOf(cm).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        shadowOf(cm).setDefaultNetworkActive(false)
        shadowOf(cm).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        waitFor("offline message") {
            activity.findViewById<TextView>(R.id.snackbar_text).text == "No internet connection"
        }

        // An unauthorized user: the inbox closes and the app is told; authorized again, the last message reopens it.
        val feed = pulsate.iPulsateFeedManager
        var told = false
        feed.setUserUnauthorizedListener(object : IPulsateUserUnauthorizedListener {
            override fun onUnauthorizedAction() { told = true }
        })
        feed.setUserAuthorized(false)
        waitFor("unauthorized") { authorized(feed) == false }
        // With the user unauthorized, opening the inbox must both finish the activity and call the
        // listener.
        val closed = openInbox(pulsate).get()
        waitFor("inbox closed and app told") { told && closed.isFinishing }
        feed.setUserAuthorized(true)
        waitFor("authorized") { authorized(feed) == true }
        feed.showLastUnauthorizedMessage()
        // showLastUnauthorizedMessage queues an inbox intent on the Application, and the reopened
        // screen must show the first page of 10 again.
        val reopened = Robolectric.buildActivity(PulsateInboxActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor("feed reopened") { rows(reopened); reopened.findViewById<RecyclerView>(R.id.aic_recycler_view).adapter!!.itemCount == 10 }
        assertFalse(reopened.isFinishing)
    }
}
