/*
 * Describes the device for request bodies, reading the default language, OS release, app version
 * and short time zone name when an instance is built. The four permission fields are filled from
 * PulsateDeviceUtils and isInAppPermissionGranted only when sendPermissions is true; otherwise
 * they stay null.
 */
package com.obvora.internal.data.network.dto.request.updateuser

import android.app.Application
import android.os.Build
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.util.PulsateDeviceUtils
import java.util.Locale
import java.util.TimeZone

internal data class PulsateDeviceBody(
    val application: Application,
    val isInAppPermissionGranted: Boolean,

    @Expose
    @SerializedName("token")
    val token: String,

    val sendPermissions: Boolean,

    @Expose
    @SerializedName("type")
    val type: String = "android",
    @Expose
    @SerializedName("language")
    val language: String = Locale.getDefault().language,
    @Expose
    @SerializedName("os_version")
    val osVersion: String = Build.VERSION.RELEASE,
    @Expose
    @SerializedName("sdk_version")
    val sdkVersion: String = "4.6.4",
    @Expose
    @SerializedName("app_version")
    val appVersion: String = PulsateDeviceUtils.appVersion,
    @Expose
    @SerializedName("timezone")
    val timezone: String = TimeZone.getDefault()
        .getDisplayName(false, TimeZone.SHORT) + "",

    @Expose
    @SerializedName("location_permission")
    var locationPermission: Boolean? = if (sendPermissions) PulsateDeviceUtils.isLocationPermissionGranted else null,

    @Expose
    @SerializedName("background_location_permission")
    var backgroundLocationPermission: Boolean? = if (sendPermissions) PulsateDeviceUtils.isBackgroundLocationPermissionGranted else null,

    @Expose
    @SerializedName("push_permission")
    var pushPermission: Boolean? = if (sendPermissions) PulsateDeviceUtils.isPushPermissionGranted else null,

    @Expose
    @SerializedName("in_app_permission")
    var inAppPermission: Boolean? = if (sendPermissions) isInAppPermissionGranted else null
)
