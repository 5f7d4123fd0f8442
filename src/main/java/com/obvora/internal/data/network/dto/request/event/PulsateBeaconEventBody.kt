package com.obvora.internal.data.network.dto.request.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Locale

import org.altbeacon.beacon.c_2

data class PulsateBeaconEventBody(
    val beacon: c_2,

    @Expose
    @SerializedName("uuid")
    val uuid: String = beacon.k().toString().uppercase(Locale.getDefault()),

    @Expose
    @SerializedName("major")
    val major: String = beacon.l().toString(),

    @Expose
    @SerializedName("minor")
    val minor: String = beacon.n().toString(),

    @Expose
    @SerializedName("event")
    val event: String
)
