// Stands for the library's server (the backend behind PulsateUrl, PulsateUserApiInterface and
// PulsateInboxApiInterface, which can't be had here): what the stand-in keeps per user and session.
package com.obvora.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * One user, keyed by alias, or by the device guid while the device has no alias.
 */
class PulsateServerUser(val key: String) {
    val guids = mutableSetOf<String>()
    /** firstName, lastName, email, phone, age, gender as last received. */
    val profile = mutableMapOf<String, String>()
    var device: JsonObject? = null
    /** Typed by the update's type: Integer → Long, Float → Double, Boolean, else String. */
    val attributes = mutableMapOf<String, Any>()
    val counters = mutableMapOf<String, Long>()
    val actions = mutableListOf<JsonObject>()
    val screenRecords = mutableListOf<JsonObject>()
    /** The in_app_events received: event_name, event_start_date, price, price_currency. */
    val events = mutableListOf<JsonObject>()
    var privacy = "subscribe"
    var optedOutOfPush = false
    var locationTrackingEnabled = true
    var avatarUrl = ""
    internal val inbox = mutableListOf<JsonObject>()
    internal val shownInApps = mutableSetOf<String>()
}

/**
 * times are unix seconds as the library sends them; endedAt stays null while the session is open.
 */
class PulsateServerSession(
    val guid: String,
    val alias: String,
    val device: JsonObject?,
    val startedAt: Long,
    var endedAt: Long? = null
) {
    val isOpen: Boolean get() = endedAt == null
}

internal class PulsateServerThread(val guid: String, var subject: String, val category: String = "") {
    val messages = mutableListOf<JsonObject>()
}

internal class PulsateServerNotFound(message: String) : RuntimeException(message)

internal fun JsonObject.str(key: String): String =
    get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""

internal fun JsonObject.long(key: String, default: Long = 0L): Long =
    get(key)?.takeIf { !it.isJsonNull }?.asLong ?: default

internal fun JsonObject.obj(key: String): JsonObject? =
    get(key)?.takeIf { it.isJsonObject }?.asJsonObject

internal fun JsonObject.objects(key: String): List<JsonObject> =
    get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject } ?: emptyList()

internal fun Iterable<JsonElement>.toJsonArray(): JsonArray = JsonArray().also { array -> forEach { array.add(it) } }
