/*
 * Holds a location fix: string coordinates, accuracy and a timestamp.
 */
package com.obvora.internal.features.location.geofence.room.models

data class PulsateLocationUsedToGeofenceDBO
    (
    val locationLat: String,
    val locationLng: String,
    val locationAccuracy: Float,
    val locationTime: Long
)
