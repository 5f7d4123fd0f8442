/*
 * Robolectric tests for the Gson instance the network module provides. They run against a freshly
 * started graph, because notification and device-body serialisation read it. The tests parse a
 * sample inbox into card and talk items with typed card attributes and round-trip that feed
 * through its DTO form. They also read a geofence's centre and radius from a get-data response and
 * pick a notification subclass from the dt, tg and cg keys. Finally they check which keys a
 * user-update body serialises.
 */
package com.obvora.internal.common.gson

import com.google.gson.Gson
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.obvora.internal.PulsateTestGraph
import com.obvora.internal.dagger.module.PulsateBaseNetworkModule
import com.obvora.internal.data.network.dto.request.updateuser.PulsateUserBody
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.features.fcm.notification.PulsateCardNotification
import com.obvora.internal.features.fcm.notification.PulsateNotification
import com.obvora.internal.features.fcm.notification.PulsateSimpleNotification
import com.obvora.internal.features.fcm.notification.PulsateTalkNotification
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemCard
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemTalk
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardAdminHeaderWithMessageAttrs
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardAttrs
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardCallToActionAttrs
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardHeadlineAttrs
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardImageAttrs
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardTableAttrs
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedDTO
import com.obvora.internal.data.network.dto.response.session.PulsateGetDataDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PulsateGsonAdaptersTest {

    // The Gson the graph hands out, with every adapter the module registers.
    private val gson: Gson = PulsateBaseNetworkModule().provideGson()

    // The graph that notifications and device bodies read.
    private val app = ApplicationProvider.getApplicationContext<Application>().also { PulsateTestGraph.start(it) }

    @After
    fun resetGraph() = PulsateTestGraph.reset()

    /**
     * One card whose front has one part of each type at positions 0 to 5, with the unknown type
     * "divider" last, plus one talk item.
     */
    private val inbox = """{"total_unread": 2, "inbox_items": [
        {"type": "card", "guid": "c1", "campaign_guid": "camp1", "front": [
            {"type": "admin_header_with_message", "position": 0, "attrs": [{"admin": {"name": "Ann", "job_title": "Support"}, "text": "ignored", "message": "Hi"}]},
            {"type": "headline", "position": 1, "attrs": [{"text": "Title"}]},
            {"type": "image", "position": 2, "attrs": [{"image_url": "https://img.example/a.png", "width": 20, "height": 10}]},
            {"type": "table", "position": 3, "attrs": [{"rows": [{"label": "L", "value": "V"}]}]},
            {"type": "call_to_action", "position": 4, "attrs": [{"destination": "card_back", "order_number": "1", "label": "Go", "in_app_events": [{"value": "e1"}]}]},
            {"type": "divider", "position": 5, "attrs": [{}]}]},
        {"type": "talk", "guid": "t1", "user_messages_unread": 3, "is_both_replied": true,
         "last_messages": [{"content": "hello", "created_at": 5, "sender": "user"}], "admin": {"name": "Bob"}, "user": {"fullname": "Eve"}}]}"""

    @Test
    fun inboxItemsSplitByTypeAndCardAttrsByKeys() {
        // feedItems keep the JSON order, with the card first and the talk second.
        val items = gson.fromJson(inbox, PulsateFeedDTO::class.java).asDomainModel().feedItems
        val card = items[0] as PulsateFeedItemCard
        // Takes the first attrs entry of each front part, in list order, so attrs[4] is the
        // call-to-action.
        val attrs = card.front.map { it.attrs[0] }
        assertEquals("Ann", (attrs[0] as PulsateCardAdminHeaderWithMessageAttrs).admin.name)
        assertEquals("Title", (attrs[1] as PulsateCardHeadlineAttrs).text)
        assertEquals(20, (attrs[2] as PulsateCardImageAttrs).width)
        assertEquals("V", (attrs[3] as PulsateCardTableAttrs).rows[0].value)
        assertEquals("e1", (attrs[4] as PulsateCardCallToActionAttrs).inAppEvents[0].value)
        // The unknown "divider" type falls back to the base PulsateCardAttrs class itself, not to
        // a subclass.
        assertEquals(PulsateCardAttrs::class.java, attrs[5].javaClass)
        // The card's helper returns the same call-to-action destination as the raw attrs.
        assertEquals("card_back", card.getFrontCallToActionAttrs(0)?.destination)
        val talk = items[1] as PulsateFeedItemTalk
        assertEquals(3, talk.userMessagesUnread)
        // is_both_replied maps to bothReplied, and user_messages_unread maps to
        // userMessagesUnread.
        assertTrue(talk.bothReplied)
        assertEquals("hello", talk.lastMessages[0].content)
        assertEquals("Eve", talk.user.fullname)
    }

    @Test
    fun cachedFeedReadsBackTheSame() {
        val feed = gson.fromJson(inbox, PulsateFeedDTO::class.java).asDomainModel()
        // Serialises the domain feed back through its DTO form, as a cached copy would be.
        val cached = gson.toJson(feed.asDTOModel())
        val reread = gson.fromJson(cached, PulsateFeedDTO::class.java).asDomainModel()
        // Only the talk item is compared with equals. The card is checked through the
        // re-serialised JSON on the next line.
        assertEquals(feed.feedItems[1], reread.feedItems[1])
        // A second round trip must produce identical JSON, so the cached form is stable.
        assertEquals(cached, gson.toJson(reread.asDTOModel()))
        // The cached JSON keeps the snake_case key image_url, so it can be read back with the same
        // adapters.
        assertTrue(cached.contains("\"image_url\":\"https://img.example/a.png\""))
    }

    @Test
    fun getDataReadsGeofenceCentreAndRadius() {
        // location is a two-element array, read as lat 51.5 then lng -0.12.
        val json = """{"geofences": [{"guid": "g1", "name": "Home", "type": "circle", "radius": 150.0, "location": [51.5, -0.12]}],
            "beacons": [{"uuid": "U", "major": "1", "minor": "2"}]}"""
        val data = gson.fromJson(json, PulsateGetDataDTO::class.java).asDomainModel()
        val fence = data.geofences[0]
        // The JSON radius 150.0 arrives as the whole number 150, matching the Int in the expected
        // list.
        assertEquals(listOf("g1", "Home", 150, 51.5, -0.12), listOf(fence.guid, fence.name, fence.radius, fence.lat, fence.lng))
        assertEquals("2", data.beacons[0].minor)
    }

    @Test
    fun notificationKindFollowsDtThenTgThenCg() {
        // Returns the concrete class chosen by the notification adapter, or null when it yields
        // nothing.
        fun kind(json: String) = gson.fromJson(json, PulsateNotification::class.java)?.javaClass
        // When all three keys are present, dt wins and the result is a simple notification.
        assertEquals(PulsateSimpleNotification::class.java, kind("""{"dt": "url", "tg": "t1", "cg": "c1"}"""))
        // Without dt, tg selects a talk notification even though cg is present.
        assertEquals(PulsateTalkNotification::class.java, kind("""{"tg": "t1", "cg": "c1"}"""))
        assertEquals(PulsateCardNotification::class.java, kind("""{"cg": "c1"}"""))
        // JSON with none of dt, tg or cg gives null rather than an exception.
        assertEquals(null, kind("""{"other": "x"}"""))
    }

    @Test
    fun userBodyLeavesOutBlankUserFields() {
        // Only alias and first name are set on the user data, and false is passed as the last
        // argument.
        val json = gson.toJsonTree(PulsateUserBody(app, PulsateUserDataDBO("alias", firstName = "Ann"), "token", false)).asJsonObject
        // Only firstName and device appear; alias and the blank user fields are not written.
        assertEquals(setOf("firstName", "device"), json.keySet())
        assertEquals("token", json["device"].asJsonObject["token"].asString)
        // With false as the last constructor argument, the device object carries no
        // push_permission key.
        assertEquals(false, json["device"].asJsonObject.has("push_permission"))
    }
}
