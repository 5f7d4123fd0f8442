package com.obvora.internal.data.network.dto.response.location

import com.obvora.internal.data.model.location.PulsateGeofence

/**
 * A circular geofence, read by PulsateGeofenceDeserializer from
 * {"guid", "type", "name", "radius", "location": [lat, lng]}.
 */
data class PulsateGeofenceDTO(
    val guid: String,
    val type: String,
    val name: String,
    val radius: Int,
    val lat: Double,
    val lng: Double
) {
    fun asDomainModel(): PulsateGeofence = PulsateGeofence(guid, type, name, radius, lat, lng, 0.0)
}
