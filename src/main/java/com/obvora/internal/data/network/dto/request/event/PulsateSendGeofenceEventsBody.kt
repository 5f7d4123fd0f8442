/*
 * Reports a geofence transition: the raw transition code and triggering coordinates are unexposed
 * inputs, and the serialized eventName and currentLocation are derived from them at construction.
 */
package com.obvora.internal.data.network.dto.request.event

import com.google.android.gms.location.Geofence
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PulsateSendGeofenceEventsBody(
    @Expose
    @SerializedName("guid")
    val guid: String,

    @Expose
    @SerializedName("alias")
    val alias: String,

    @Expose
    @SerializedName("geofence_guid")
    val geofence_guid: String,

    val event: Int,

    val triggeringLat: Double,

    val triggeringLng: Double,

    @Expose
    @SerializedName("event")
    var eventName: String = when (event) {
        /**
         * Any other transition code yields an empty event name.
         */
        Geofence.GEOFENCE_TRANSITION_ENTER -> "enter"
        Geofence.GEOFENCE_TRANSITION_EXIT -> "exit"
        else -> ""
    },

    @Expose
    @SerializedName("current_location")
    var currentLocation: List<Double>? = if (triggeringLat == 0.0 || triggeringLng == 0.0) {
        // Either coordinate equal to 0.0 drops the location, so lat 51.5 with lng 0.0 gives null.
        null
    } else {
        arrayListOf<Double>().apply {
            add(triggeringLat)
            add(triggeringLng)
        }
    }
)
