// Stands for the library's server (the backend behind PulsateUrl, PulsateUserApiInterface and
// PulsateInboxApiInterface, which can't be had here): a small working replacement on 127.0.0.1 that
// answers the endpoints the library calls from what it has received, in the JSON of the library's
// request bodies and DTOs. The library reaches it in multi-login mode through
// PulsateUrl.changeData(standIn.domain, "http://").
package com.obvora.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class PulsateServerStandIn private constructor(private val server: HttpServer) {

    /** What settings.serverUrl holds, e.g. http://127.0.0.1:40123. */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    /** The domain part PulsateUrl.changeData(domain, "http://") takes. */
    val domain: String get() = url.removePrefix("http://")

    private val gson = Gson()
    private val users = mutableMapOf<String, PulsateServerUser>()
    private val sessions = mutableListOf<PulsateServerSession>()
    private val threads = mutableMapOf<String, PulsateServerThread>()
    private val inApps = mutableMapOf<String, JsonObject>()
    private val geofences = mutableListOf<JsonObject>()
    private val beacons = mutableListOf<JsonObject>()
    private val beaconEvents = mutableListOf<JsonObject>()
    private val geofenceEvents = mutableListOf<JsonObject>()

    private val routes: Map<String, (JsonObject) -> JsonElement> = mapOf(
        "POST /api/mobile/v4/sessions/start" to ::startSession,
        "POST /api/mobile/v4/sessions/end" to { updateUser(it); closeSessions(it); JsonObject() },
        "POST /api/mobile/v2/general/logout" to { closeSessions(it); JsonObject() },
        "POST /api/mobile/v4/users/update" to { updateUser(it); JsonObject() },
        "POST /api/mobile/v2/general/send_in_app_events" to ::receiveEvents,
        "PUT /api/mobile/v2/general/privacy" to { userOf(it).privacy = it.str("type"); JsonObject() },
        "PUT /api/mobile/v2/general/update_push_preferences" to {
            userOf(it).optedOutOfPush = it["opt_out"].asBoolean; JsonObject()
        },
        "PUT /api/mobile/v2/general/update_location_tracking" to {
            userOf(it).locationTrackingEnabled = it["enabled"].asBoolean; JsonObject()
        },
        "GET /api/mobile/v4/localizations/data" to { locationData() },
        "POST /api/mobile/v2/general/send_beacon_event" to { beaconEvents += it; JsonObject() },
        "POST /api/mobile/v2/general/send_geofence_event" to { geofenceEvents += it; JsonObject() },
        "GET /api/mobile/v2/messages/get_inbox" to ::inboxPage,
        "GET /api/mobile/v2/messages/get_inbox_item" to { item(userOf(it), it.str("item[guid]")) },
        "GET /api/mobile/v2/messages/get_messages" to ::threadMessages,
        "POST /api/mobile/v2/messages/create_message" to ::createMessage,
        "POST /api/mobile/v2/messages/create_talk" to ::createTalk,
        "PUT /api/mobile/v2/general/archive" to {
            if (!userOf(it).inbox.removeAll { item -> item.isFor(it.str("campaign_guid")) }) {
                throw PulsateServerNotFound("no inbox item ${it.str("campaign_guid")}")
            }
            JsonObject()
        }
    )

    fun stop() = server.stop(0)

    // ---- what the example or a test puts in ----

    /** A card in the inbox of [alias]; each face part is {type, attrs: [{text | image_url | ...}]}. Returns its campaign guid. */
    @Synchronized
    fun addCard(alias: String, front: List<Map<String, Any?>>, back: List<Map<String, Any?>> = emptyList()): String {
        val campaignGuid = newGuid()
        userFor(alias).inbox += JsonObject().apply {
            addProperty("type", "card")
            addProperty("guid", newGuid())
            addProperty("inbox_item_guid", newGuid())
            addProperty("campaign_guid", campaignGuid)
            addProperty("last_interaction_at", now())
            addProperty("expiry_at", 0)
            addProperty("is_campaign_unread", true)
            addProperty("is_both_replied", false)
            addProperty("last_sender", "admin")
            add("front", faces(front))
            add("back", faces(back))
        }
        return campaignGuid
    }

    /** A talk in the inbox of [alias], opened by [adminName] with [message]. Returns its guid. */
    @Synchronized
    fun addTalk(alias: String, subject: String, message: String, adminName: String): String {
        val user = userFor(alias)
        val admin = JsonObject().apply {
            addProperty("name", adminName)
            addProperty("avatar", "")
            addProperty("job_title", "")
        }
        val talk = talkItem(user, newGuid(), subject, "", admin)
        post(user, talk.str("guid"), message(message, "admin", admin, null))
        return talk.str("guid")
    }

    /** An in-app message shown once per user, for the event [eventName] or, with [ON_SESSION_START], at a session start. */
    @Synchronized
    fun addInApp(eventName: String, fields: Map<String, Any?>): String {
        val inApp = gson.toJsonTree(fields).asJsonObject
        if (!inApp.has("guid")) inApp.addProperty("guid", newGuid())
        if (!inApp.has("campaign_guid")) inApp.addProperty("campaign_guid", newGuid())
        if (!inApp.has("created_at")) inApp.addProperty("created_at", now())
        inApps[eventName] = inApp
        return inApp.str("guid")
    }

    @Synchronized
    fun addGeofence(name: String, lat: Double, lng: Double, radius: Int, type: String = "circle"): String {
        val guid = newGuid()
        geofences += JsonObject().apply {
            addProperty("guid", guid)
            addProperty("type", type)
            addProperty("name", name)
            addProperty("radius", radius)
            add("location", JsonArray().apply { add(lat); add(lng) })
        }
        return guid
    }

    @Synchronized
    fun addBeacon(uuid: String, major: String, minor: String) {
        beacons += JsonObject().apply {
            addProperty("uuid", uuid)
            addProperty("major", major)
            addProperty("minor", minor)
        }
    }

    // ---- what it received ----

    @Synchronized
    fun sessions(): List<PulsateServerSession> = sessions.toList()

    /** The user of [alias] (or of a device guid while it has no alias), null if nothing arrived for it. */
    @Synchronized
    fun user(alias: String): PulsateServerUser? = users[alias]

    @Synchronized
    fun events(alias: String): List<JsonObject> = users[alias]?.events?.toList() ?: emptyList()

    @Synchronized
    fun inbox(alias: String): List<JsonObject> = users[alias]?.inbox?.toList() ?: emptyList()

    @Synchronized
    fun messages(threadGuid: String): List<JsonObject> = threads[threadGuid]?.messages?.toList() ?: emptyList()

    @Synchronized
    fun beaconEvents(): List<JsonObject> = beaconEvents.toList()

    @Synchronized
    fun geofenceEvents(): List<JsonObject> = geofenceEvents.toList()

    // ---- the endpoints ----

    private fun startSession(request: JsonObject): JsonElement {
        val user = userOf(request)
        closeSessions(request)
        request.obj("device")?.let { user.device = it }
        sessions += PulsateServerSession(
            request.str("guid"), request.str("alias"), request.obj("device"), request.long("occurred_at", now())
        )
        return JsonObject().apply {
            addProperty("opted_out_of_push", user.optedOutOfPush)
            addProperty("location_tracking_enabled", user.locationTrackingEnabled)
            addProperty("user_avatar_url", user.avatarUrl)
            if (request.str("localization_data") == "true") {
                add("geofences", geofences.toJsonArray())
                add("beacons", beacons.toJsonArray())
            }
            dueInApp(user, ON_SESSION_START)?.let { add("in_app_notification", it) }
        }
    }

    /** users/update and sessions/end: profile, attribute and counter updates, actions and screen records. */
    private fun updateUser(request: JsonObject) {
        val user = userOf(request)
        request.obj("user")?.let { body ->
            PROFILE_FIELDS.filter { body.has(it) }.forEach { user.profile[it] = body.str(it) }
            body.obj("device")?.let { user.device = it }
        }
        request.objects("user_updates").forEach { update ->
            val key = update.str("key")
            val value = update.str("value")
            when (update.str("action")) {
                "increment" -> user.counters[key] = (user.counters[key] ?: 0L) + value.toLong()
                "decrement" -> user.counters[key] = (user.counters[key] ?: 0L) - value.toLong()
                else -> user.attributes[key] = when (update.str("type")) {
                    "Integer" -> value.toLong()
                    "Float" -> value.toDouble()
                    "Boolean" -> value.toBoolean()
                    else -> value
                }
            }
        }
        request.objects("user_actions").forEach { action ->
            user.actions += action
            // A card shown in the inbox counts as read.
            if (action.str("key") == "card_front_impression") {
                user.inbox.filter { it.isFor(action.str("guid")) }.forEach { it.addProperty("is_campaign_unread", false) }
            }
        }
        user.screenRecords += request.objects("screen_records")
    }

    private fun closeSessions(request: JsonObject) {
        val endedAt = request.long("occurred_at", now())
        sessions.filter { it.guid == request.str("guid") && it.isOpen }.forEach { it.endedAt = endedAt }
    }

    /** Stores the events and answers the in-app message of the first of them that has one due, else {}. */
    private fun receiveEvents(request: JsonObject): JsonElement {
        val user = userOf(request)
        val events = request.objects("in_app_events")
        user.events += events
        return events.firstNotNullOfOrNull { dueInApp(user, it.str("event_name")) } ?: JsonObject()
    }

    private fun dueInApp(user: PulsateServerUser, eventName: String): JsonObject? =
        inApps[eventName]?.takeIf { user.shownInApps.add(it.str("guid")) }

    private fun locationData() = JsonObject().apply {
        add("geofences", geofences.toJsonArray())
        add("beacons", beacons.toJsonArray())
    }

    /** Newest first; per_page 0 gives every item, else page n (from 1) of per_page items. */
    private fun inboxPage(request: JsonObject): JsonElement {
        val items = userOf(request).inbox.sortedByDescending { it.long("last_interaction_at") }
        val perPage = request.str("per_page").toInt()
        val page = if (perPage == 0) items else items.drop((request.str("page").toInt() - 1).coerceAtLeast(0) * perPage).take(perPage)
        return JsonObject().apply {
            addProperty("total_unread", items.sumOf { unread(it) })
            add("categories", JsonArray())
            add("inbox_items", page.toJsonArray())
        }
    }

    private fun unread(item: JsonObject): Long =
        if (item.str("type") == "card") (if (item["is_campaign_unread"].asBoolean) 1L else 0L)
        else item.long("user_messages_unread")

    /** The messages of a talk (talk_guid) or of the replies to a card (campaign_guid); reading them clears the unread count. */
    private fun threadMessages(request: JsonObject): JsonElement {
        val threadGuid = request.str("talk_guid").ifEmpty { request.str("campaign_guid") }
        val item = item(userOf(request), threadGuid)
        val thread = threads[threadGuid]
        if (item.has("user_messages_unread")) item.addProperty("user_messages_unread", 0)
        return JsonObject().apply {
            add("messages", (thread?.messages ?: emptyList()).toJsonArray())
            addProperty("subject", thread?.subject ?: "")
            addProperty("guid", threadGuid)
            addProperty("user_messages_unread", 0)
        }
    }

    private fun createMessage(request: JsonObject): JsonElement {
        val user = userOf(request)
        val threadGuid = request.str("campaign_guid")
        item(user, threadGuid)
        return message(request.str("content"), "user", null, user).also { post(user, threadGuid, it) }
    }

    private fun createTalk(request: JsonObject): JsonElement {
        val user = userOf(request)
        val talk = talkItem(user, newGuid(), request.str("subject"), request.str("category"), null)
        val message = message(request.str("message"), "user", null, user)
        post(user, talk.str("guid"), message)
        return JsonObject().apply {
            addProperty("guid", talk.str("guid"))
            addProperty("last_message_sender", "user")
            addProperty("subject", request.str("subject"))
            addProperty("user_messages_unread", 0)
            addProperty("last_message", message.str("content"))
            addProperty("last_message_at", message.long("created_at"))
            addProperty("is_both_replied", false)
            add("admin", JsonObject().apply { listOf("job_title", "name", "username", "avatar").forEach { addProperty(it, "") } })
            add("user", message.obj("user"))
        }
    }

    // ---- inbox helpers ----

    private fun talkItem(user: PulsateServerUser, guid: String, subject: String, category: String, admin: JsonObject?): JsonObject {
        threads[guid] = PulsateServerThread(guid, subject, category)
        return JsonObject().apply {
            addProperty("type", "talk")
            addProperty("guid", guid)
            addProperty("inbox_item_guid", newGuid())
            addProperty("last_interaction_at", now())
            addProperty("expiry_at", 0)
            addProperty("user_messages_unread", 0)
            addProperty("is_both_replied", false)
            add("last_messages", JsonArray())
            admin?.let { add("admin", it) }
            add("user", person(user))
        }.also { user.inbox += it }
    }

    private fun message(content: String, sender: String, admin: JsonObject?, user: PulsateServerUser?) = JsonObject().apply {
        addProperty("id", newGuid())
        addProperty("content", content)
        addProperty("sender", sender)
        addProperty("created_at", now())
        admin?.let { add("admin", it) }
        user?.let { add("user", person(it)) }
    }

    private fun person(user: PulsateServerUser) = JsonObject().apply {
        addProperty("avatar", user.avatarUrl)
        addProperty("fullname", listOfNotNull(user.profile["firstName"], user.profile["lastName"]).joinToString(" "))
    }

    /** Adds [message] to its thread and brings the inbox item's last message, unread count and both-replied flag up to date. */
    private fun post(user: PulsateServerUser, threadGuid: String, message: JsonObject) {
        val thread = threads.getOrPut(threadGuid) { PulsateServerThread(threadGuid, "") }
        thread.messages += message
        val item = user.inbox.firstOrNull { it.isFor(threadGuid) } ?: return
        val sender = message.str("sender")
        item.addProperty("last_interaction_at", message.long("created_at"))
        item.addProperty("is_both_replied", thread.messages.map { it.str("sender") }.containsAll(listOf("admin", "user")))
        if (item.str("type") == "card") {
            item.addProperty("last_sender", sender)
        } else {
            item.add("last_messages", thread.messages.takeLast(2).map { last ->
                JsonObject().apply { listOf("content", "created_at", "sender").forEach { add(it, last[it]) } }
            }.toJsonArray())
            if (sender == "admin") item.addProperty("user_messages_unread", item.long("user_messages_unread") + 1)
        }
    }

    private fun item(user: PulsateServerUser, guid: String): JsonObject =
        user.inbox.firstOrNull { it.isFor(guid) } ?: throw PulsateServerNotFound("no inbox item $guid")

    private fun JsonObject.isFor(guid: String) = str("guid") == guid || str("campaign_guid") == guid

    private fun faces(parts: List<Map<String, Any?>>): JsonArray = parts.mapIndexed { position, part ->
        gson.toJsonTree(part).asJsonObject.apply { if (!has("position")) addProperty("position", position) }
    }.toJsonArray()

    // ---- HTTP ----

    private fun userOf(request: JsonObject): PulsateServerUser =
        userFor(request.str("alias").ifEmpty { request.str("guid") }).also { it.guids += request.str("guid") }

    private fun userFor(key: String) = users.getOrPut(key) { PulsateServerUser(key) }

    private fun handle(exchange: HttpExchange) {
        try {
            val route = routes["${exchange.requestMethod} ${exchange.requestURI.path}"]
            val (status, answer) = try {
                if (route == null) throw PulsateServerNotFound("no endpoint ${exchange.requestURI.path}")
                val request = if (exchange.requestMethod == "GET") query(exchange.requestURI.rawQuery)
                else JsonParser.parseReader(InputStreamReader(exchange.requestBody, Charsets.UTF_8)).asJsonObject
                200 to synchronized(this) { route(request) }
            } catch (e: PulsateServerNotFound) {
                404 to error(e)
            } catch (e: RuntimeException) {
                400 to error(e)
            }
            val bytes = gson.toJson(answer).toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        } finally {
            exchange.close()
        }
    }

    private fun error(e: Exception) = JsonObject().apply { addProperty("error", e.message ?: e.toString()) }

    private fun query(rawQuery: String?): JsonObject = JsonObject().apply {
        rawQuery?.split("&")?.filter { it.isNotEmpty() }?.forEach {
            val (key, value) = (it.split("=", limit = 2) + "").take(2).map { part -> URLDecoder.decode(part, "UTF-8") }
            addProperty(key, value)
        }
    }

    companion object {
        /** The event name of in-app messages due at a session start. */
        const val ON_SESSION_START = "session_start"

        private val PROFILE_FIELDS = listOf("firstName", "lastName", "email", "phone", "age", "gender")

        /** Starts on 127.0.0.1, on [port] or on one the OS picks. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): PulsateServerStandIn {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            return PulsateServerStandIn(server).also { standIn ->
                server.createContext("/api/mobile/") { standIn.handle(it) }
                server.start()
            }
        }

        private fun now() = System.currentTimeMillis() / 1000

        private fun newGuid() = UUID.randomUUID().toString()
    }
}
