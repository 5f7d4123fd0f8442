package com.obvora.internal.features.location.beacon.room.models

import com.obvora.internal.data.model.location.PulsateBeacon

import java.util.Locale

/**
 * uid defaults to uuid, major and minor joined with ":" and uppercased; toPulsateBeacon drops it.
 */
data class PulsateBeaconDBO(
    val uuid: String,
    val major: String,
    val minor: String,
    var uid: String = "$uuid:$major:$minor".uppercase(Locale.getDefault()),
) {

    fun toPulsateBeacon():PulsateBeacon {
        return PulsateBeacon(uuid, major, minor)
    }
}
