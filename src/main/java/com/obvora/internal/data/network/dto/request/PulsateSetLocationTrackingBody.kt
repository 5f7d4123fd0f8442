/*
 * Request body that switches location tracking for the user named by guid and alias; enabled
 * carries the choice.
 */
package com.obvora.internal.data.network.dto.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PulsateSetLocationTrackingBody(
    @Expose
    @SerializedName("guid")
    val guid: String,

    @Expose
    @SerializedName("alias")
    val alias: String,

    @Expose
    @SerializedName("enabled")
    val enabled: Boolean
)
