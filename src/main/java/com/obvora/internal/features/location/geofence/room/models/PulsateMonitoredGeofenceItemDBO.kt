/*
 * Holds one monitored geofence with string coordinates, which toPulsateGeofence parses into
 * doubles.
 */
package com.obvora.internal.features.location.geofence.room.models

data class PulsateMonitoredGeofenceItemDBO
    (
    val geofenceGuid: String,
    val geofenceLat: String,
    val geofenceLng: String,
    val geofenceName: String,
    val geofenceRadius: Int,
    val geofenceType: String,
)
