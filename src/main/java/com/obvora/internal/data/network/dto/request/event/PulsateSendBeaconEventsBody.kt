/*
 * Assembles the body that reports a beacon event for a user. The user record, beacon, event and
 * last location are inputs without @Expose; guid, alias, the nested beacon object and
 * current_location are what get serialized. The nested object is built from the same beacon and
 * event, and the alias is copied from the user record.
 */
package com.obvora.internal.data.network.dto.request.event

import android.location.Location

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

import org.altbeacon.beacon.Beacon

data class PulsateSendBeaconEventsBody(
    val pulsateUserDataDBO: PulsateUserDataDBO,
    val beacon: Beacon,
    val event: String,
    val lastLocation: Location?,

    @Expose
    @SerializedName("guid")
    val guid: String,

    @Expose
    @SerializedName("alias")
    val alias: String = pulsateUserDataDBO.alias,

    @Expose
    @SerializedName("beacon")
    val beacon_event: PulsateBeaconEventBody = PulsateBeaconEventBody(beacon, event = event),

    /**
     * The device location is only sent with beacon events when the
     * sendLocationWithBeacons setting is enabled and a usable location is known.
     */
    @Expose
    @SerializedName("current_location")
    var currentLocation: List<Double>? =
        if (pulsateUserDataDBO.sendLocationWithBeacons && lastLocation != null && lastLocation.provider != "null") {
            /**
             * Order is latitude then longitude, so a fix at 52.5, 13.4 is sent as [52.5, 13.4].
             */
            arrayListOf<Double>().apply {
                add(lastLocation.latitude)
                add(lastLocation.longitude)
            }
        } else {
            // Also null when the provider is the literal string "null", not only when no location
            // exists.
            null
        }
)
