package com.obvora.internal.data.network.dto.request.updateuser

import android.app.Application
import android.location.Location
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.features.analytics.screen.room.models.PulsateScreenRecordDBO

/**
 * Body of users/update and sessions/end: the user's profile and device (written without nulls by
 * PulsateUserBodyNullAdapter) with the queued updates, actions and screen records.
 */
internal data class PulsateUpdateDataBody(
    val application: Application,

    @Expose
    @SerializedName("guid")
    val guid: String,

    val fcmToken: String,
    val currentUser: PulsateUserDataDBO,
    val lastLocation: Location?,

    @Expose
    @SerializedName("user_updates")
    val userUpdates: List<PulsateUpdatePropertyBody>,

    @Expose
    @SerializedName("user_actions")
    val userActions: List<PulsateUserActionBody>,

    @Expose
    @SerializedName("screen_records")
    val screenRecords: List<PulsateScreenRecordDBO>,

    @Expose
    @SerializedName("alias")
    val alias: String = currentUser.alias,

    @Expose
    @SerializedName("user")
    val user: PulsateUserBody = PulsateUserBody(application, currentUser, fcmToken, true),

    @Expose
    @SerializedName("occurred_at")
    val occurredAt: Long = System.currentTimeMillis() / 1000,

    @Expose
    @SerializedName("current_location")
    val currentLocation: List<Double>? = if (lastLocation != null && lastLocation.provider != "null") {
        // Order is latitude, then longitude, as in the other bodies.
        arrayListOf(lastLocation.latitude, lastLocation.longitude)
    } else {
        null
    }
)
