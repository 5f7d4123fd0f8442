/*
 * Immutable pair of geofence and beacon lists carried together as one value, with no logic.
 */
package com.obvora.internal.data.model.session

import com.obvora.internal.data.model.location.PulsateBeacon
import com.obvora.internal.data.model.location.PulsateGeofence

data class PulsateGetData(
    val geofences: List<PulsateGeofence>,
    val beacons: List<PulsateBeacon>
)
