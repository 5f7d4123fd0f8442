/*
 * Holds one beacon event for Gson serialization: the beacon itself is not marked @Expose, while
 * uuid, major and minor default to its three identifiers as strings, with uuid upper-cased under
 * the default locale.
 */
package com.obvora.internal.data.network.dto.request.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Locale

import org.altbeacon.beacon.Beacon

data class PulsateBeaconEventBody(
    val beacon: Beacon,

    @Expose
    @SerializedName("uuid")
    val uuid: String = beacon.id1.toString().uppercase(Locale.getDefault()),

    @Expose
    @SerializedName("major")
    val major: String = beacon.id2.toString(),

    @Expose
    @SerializedName("minor")
    val minor: String = beacon.id3.toString(),

    @Expose
    @SerializedName("event")
    val event: String
)
