/*
 * Turns one geofence JSON object into a PulsateGeofenceDTO by reading each key directly, using
 * defaults for absent or null values instead of failing.
 */
package com.obvora.internal.common.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.obvora.internal.data.network.dto.response.location.PulsateGeofenceDTO
import java.lang.reflect.Type

/**
 * Reads a geofence by hand: the centre comes as "location": [lat, lng] (the order of
 * current_location), the radius as any JSON number, and missing strings become "".
 */
internal class PulsateGeofenceDeserializer : JsonDeserializer<PulsateGeofenceDTO> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PulsateGeofenceDTO {
        // asJsonObject throws if the element is not a JSON object.
        val jsonObject = json.asJsonObject
        // If location is absent or not an array, it becomes null, so both coordinates fall back to
        // 0.0.
        val location = jsonObject["location"]?.takeIf { it.isJsonArray }?.asJsonArray
        // The radius is read as a double and then truncated, so 150.7 becomes 150. A location
        // array with only one element also leaves lat and lng at 0.0.
        return PulsateGeofenceDTO(
            guid = jsonObject.string("guid"),
            type = jsonObject.string("type"),
            name = jsonObject.string("name"),
            radius = jsonObject["radius"]?.takeIf { !it.isJsonNull }?.asDouble?.toInt() ?: 0,
            lat = location?.takeIf { it.size() > 1 }?.get(0)?.asDouble ?: 0.0,
            lng = location?.takeIf { it.size() > 1 }?.get(1)?.asDouble ?: 0.0
        )
    }

    private fun JsonObject.string(key: String): String =
        this[key]?.takeIf { !it.isJsonNull }?.asString ?: ""
}
