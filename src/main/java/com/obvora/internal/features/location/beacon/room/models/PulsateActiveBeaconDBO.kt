package com.obvora.internal.features.location.beacon.room.models

import java.util.Locale

/**
 * uid defaults to id1, id2, id3 and event joined with ":" and uppercased in the default locale,
 * so it is case-insensitive.
 */
data class PulsateActiveBeaconDBO(
        val id1: String,
        val id2: String,
        val id3: String,
        val event: String,
        var uid: String = "$id1:$id2:$id3:$event".uppercase(Locale.getDefault()),
        var time_millis: Long = System.currentTimeMillis())
