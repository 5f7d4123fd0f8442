/*
 * Holds one log entry in the form Gson serializes for the upload body, with each exposed property
 * written under its SerializedName key. The caller supplies the identifiers, message, type and
 * tag. The device, OS and app fields fall back to defaults that are read when each object is
 * built.
 */
package com.obvora.internal.features.newrelic.data.network.models

import android.os.Build
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.util.PulsateDeviceUtils

data class PulsateNewRelicRequest (
    val uid: Long,
    @SerializedName("AppId")
    @Expose
    val appId: String,
    @SerializedName("AppKey")
    @Expose
    val appKey: String,
    @SerializedName("AccessToken")
    @Expose
    val accessToken: String,
    @SerializedName("Alias")
    @Expose
    val alias: String,
    @SerializedName("message")
    @Expose
    val message: String,
    @SerializedName("MessageType")
    @Expose
    val messageType: String,
    @SerializedName("Tag")
    @Expose
    val tag: String,
    @SerializedName("OSVersion")
    @Expose
    val osVersion: String = Build.VERSION.RELEASE,
    @SerializedName("ApiLevel")
    @Expose
    val osSdkVersion: String = Build.VERSION.SDK_INT.toString(),
    @SerializedName("DeviceType")
    @Expose
    val device: String = "android",
    @SerializedName("DeviceModel")
    @Expose
    val deviceModel: String = Build.MODEL,
    @SerializedName("AppName")
    @Expose
    val appName: String = PulsateDeviceUtils.appName,
    @SerializedName("AppVersion")
    @Expose
    val appVersion: String = PulsateDeviceUtils.appVersion,
    @SerializedName("SDKVersion")
    @Expose
    val sdkVersion: String = "4.6.4",
)
