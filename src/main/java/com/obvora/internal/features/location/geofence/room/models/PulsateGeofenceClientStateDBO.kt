/*
 * Pairs a location with its monitored geofences; uid is 1 unless set.
 */
package com.obvora.internal.features.location.geofence.room.models

data class PulsateGeofenceClientStateDBO
    (
    var uid: Long = 1,
    val locationUsedToGeofence: PulsateLocationUsedToGeofenceDBO,
    val monitoredGeofences: PulsateMonitoredGeofenceDBO,
)
