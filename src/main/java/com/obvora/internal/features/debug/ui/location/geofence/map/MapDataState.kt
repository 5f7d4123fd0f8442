/*
 * An immutable snapshot of what the geofence map draws: fences, the current device location,
 * location history and a whatChanged label that callers set.
 */
package com.obvora.internal.features.debug.ui.location.geofence.map

import android.location.Location

import com.obvora.internal.data.model.location.PulsateFence
import com.obvora.internal.features.location.room.models.PulsateLocationHistoryDBO

data class MapDataState(
    val geofences: List<PulsateFence>,
    val currentLocation: Location,
    val locationHistory: List<PulsateLocationHistoryDBO>,
    val whatChanged: String
)
