package com.obvora.internal.features.location.geofence.room.models

import java.util.Locale

/**
 * Uid is derived from guid and transition, so guid "ab" with transition 1 gives "AB1".
 */
class PulsateActiveGeofenceDBO(
    val guid: String,
    val transition: Int,
    val time_millis: Long,
    // Defaults to the guid followed by the transition, upper-cased
    var uid: String = "$guid$transition".uppercase(Locale.getDefault()),
)
