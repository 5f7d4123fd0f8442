/*
 * Holds the three toggles for what the debug geofence map draws: geofences, locations and accuracy
 * circles.
 */
package com.obvora.internal.features.debug.ui.location.geofence

data class MapState(
    val showGeofences: Boolean,
    val showLocations: Boolean,
    val showAccuracy: Boolean
)
