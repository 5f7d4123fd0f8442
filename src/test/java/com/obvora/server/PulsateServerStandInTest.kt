package com.obvora.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URL

class PulsateServerStandInTest {

    private val server = PulsateServerStandIn.start()

    @After
    fun tearDown() = server.stop()

    /**
     * Writes a JSON body only when one is given; any status other than 200 fails before the body
     * is parsed.
     */
    private fun call(method: String, path: String, body: String? = null): JsonObject {
        val connection = URL(server.url + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        assertEquals(200, connection.responseCode)
        return connection.inputStream.reader().use { JsonParser.parseReader(it).asJsonObject }
    }

    @Test
    fun sessionUserUpdateAndInboxComeBackAsStored() {
        server.addGeofence("office", 51.5, -0.12, 100)
        // The in-app message is tied to the session-start trigger, and its guid is returned for
        // the check below.
        val inApp = server.addInApp(PulsateServerStandIn.ON_SESSION_START, mapOf("type" to "small"))
        val start = """{"guid":"g1","alias":"bob","device":{"type":"android"},"occurred_at":100,"localization_data":"true"}"""

        val session = call("POST", "/api/mobile/v4/sessions/start", start)
        assertEquals(inApp, session["in_app_notification"].asJsonObject["guid"].asString)
        assertEquals("office", session["geofences"].asJsonArray[0].asJsonObject["name"].asString)
        assertFalse(session["opted_out_of_push"].asBoolean)
        // The in-app message is due once per user: the next start has none.
        assertNull(call("POST", "/api/mobile/v4/sessions/start", start)["in_app_notification"])
        // A second start for the same device closes the earlier session, so only the newest one is
        // open.
        assertEquals(listOf(false, true), server.sessions().map { it.isOpen })

        call(
            "POST", "/api/mobile/v4/users/update", """{"guid":"g1","alias":"bob","user":{"firstName":"Bob","email":"b@x.io"},
            "user_updates":[{"key":"visits","value":"2","type":"Integer","action":"increment"},
            {"key":"visits","value":"1","type":"Integer","action":"decrement"},
            {"key":"vip","value":"true","type":"Boolean","action":"update"}]}"""
        )
        val bob = server.user("bob")!!
        assertEquals(mapOf("firstName" to "Bob", "email" to "b@x.io"), bob.profile)
        // Increment by 2, then decrement by 1, leaves 1.
        assertEquals(1L, bob.counters["visits"])
        // The value "true" of type Boolean is stored as a real boolean.
        assertEquals(true, bob.attributes["vip"])

        val card = server.addCard("bob", listOf(mapOf("type" to "text", "attrs" to listOf(mapOf("text" to "Hi")))))
        val talk = server.addTalk("bob", "Help", "How can we help?", "Ann")
        val inbox = call("GET", "/api/mobile/v2/messages/get_inbox?guid=g1&page=1&per_page=10&alias=bob")
        // The card and the talk are both unread, giving 2.
        assertEquals(2, inbox["total_unread"].asInt)
        val items = inbox["inbox_items"].asJsonArray.map { it.asJsonObject }
        // Cards are identified by campaign_guid and talks by guid, so whichever field is present
        // is used.
        assertEquals(setOf(card, talk), items.map { it["campaign_guid"]?.asString ?: it["guid"].asString }.toSet())
        assertEquals("Hi", items.first { it["type"].asString == "card" }["front"].asJsonArray[0]
            .asJsonObject["attrs"].asJsonArray[0].asJsonObject["text"].asString)

        call("POST", "/api/mobile/v4/sessions/end", """{"guid":"g1","alias":"bob","occurred_at":200}""")
        // The end closes the one session that was still open.
        assertTrue(server.sessions().none { it.isOpen })
    }
}
