package com.obvora.internal.data.network.dto.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * type is "subscribe" or "unsubscribe".
 */
data class PulsateSetPrivacyBody(
    @Expose
    @SerializedName("guid")
    val guid: String,

    @Expose
    @SerializedName("alias")
    val alias: String,

    @Expose
    @SerializedName("type")
    val type: String
)
