/*
 * Builds the session-start request body. Its defaults derive a nested device description, a Unix
 * time in seconds and a latitude/longitude pair from the inputs, and building it also writes
 * PulsateSessionManager.shouldUseGetData.
 */
package com.obvora.internal.data.network.dto.request.session

import android.app.Application
import android.location.Location
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.network.dto.request.updateuser.PulsateDeviceBody
import java.util.ArrayList

internal data class PulsateStartSessionBody(
    val application: Application,
    val isInAppPermissionGranted: Boolean,
    @Expose
    @SerializedName("guid")
    val guid: String,
    @Expose
    @SerializedName("alias")
    val alias: String,

    val fcmToken: String,
    val lastLocation: Location?,

    @Expose
    @SerializedName("device")
    val device: PulsateDeviceBody = PulsateDeviceBody(
        application = application,
        token = fcmToken,
        isInAppPermissionGranted = isInAppPermissionGranted,
        sendPermissions = true,
    ),

    @Expose
    @SerializedName("occurred_at")
    val occurredAt: Long = System.currentTimeMillis() / 1000,

    @Expose
    @SerializedName("localization_data")
    val withData: String = "true",

    @Expose
    @SerializedName("current_location")
    var currentLocation: List<Double>? = if (lastLocation != null && lastLocation.provider != "null" ) {
        /**
         * The flag is written only when currentLocation is left to its default; passing a value
         * explicitly skips this write.
         */
        com.obvora.internal.features.session.PulsateSessionManager.shouldUseGetData = false
        /**
         * Latitude goes first, so a fix at 52.2, 21.0 is sent as [52.2, 21.0].
         */
        ArrayList<Double>().apply {
            add(lastLocation.latitude)
            add(lastLocation.longitude)
        }
    } else {
        // A provider equal to the text "null" is treated like a missing location, so the flag
        // becomes true and no coordinates are sent.
        com.obvora.internal.features.session.PulsateSessionManager.shouldUseGetData = true
        null
    }
)
