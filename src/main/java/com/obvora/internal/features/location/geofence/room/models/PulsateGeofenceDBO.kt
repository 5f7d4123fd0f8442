/*
 * Holds one geofence, with its coordinates kept as strings rather than numbers.
 */
package com.obvora.internal.features.location.geofence.room.models

data class PulsateGeofenceDBO(
    val guid: String,
    val lat: String,
    val lng: String,
    val name: String,
    val radius: Int,
    val type: String,
)
