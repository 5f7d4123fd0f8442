/*
 * Builds the JSON body for a user update from a stored user record: each profile field defaults to
 * the matching record value, with blank strings turned into null. The device part is built from
 * the application, the record's in-app flag, the FCM token and the permissions flag.
 */
package com.obvora.internal.data.network.dto.request.updateuser

import android.app.Application
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

/**
 * Defaults read pulsateUserDataDBO, so an explicit argument overrides the record. For example, a
 * stored email of "  " becomes null through takeIf.
 */
internal data class PulsateUserBody(
    val application: Application,
    val pulsateUserDataDBO: PulsateUserDataDBO,
    val fcmToken: String,
    val sendPermissions: Boolean,
    @Expose @SerializedName("firstName")
    val firstName: String? = pulsateUserDataDBO.firstName?.takeIf { it.isNotBlank() },
    @Expose @SerializedName("lastName")
    val lastName: String? = pulsateUserDataDBO.lastName?.takeIf { it.isNotBlank() },
    @Expose @SerializedName("email")
    val email: String? = pulsateUserDataDBO.email?.takeIf { it.isNotBlank() },
    @Expose @SerializedName("phone")
    val phone: String? = pulsateUserDataDBO.phoneNumber?.takeIf { it.isNotBlank() },
    @Expose @SerializedName("age")
    val age: String? = pulsateUserDataDBO.age?.takeIf { it.isNotBlank() },
    @Expose @SerializedName("gender")
    val gender: String? = pulsateUserDataDBO.gender?.takeIf { it.isNotBlank() },
    @Expose @SerializedName("device")
    val device: PulsateDeviceBody = PulsateDeviceBody(
        application,
        pulsateUserDataDBO.isInAppEnabled,
        fcmToken,
        sendPermissions
    )
)
