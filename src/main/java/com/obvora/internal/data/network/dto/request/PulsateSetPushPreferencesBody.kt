/*
 * Request body for push preferences. optOut is written under the key opt_out, so true asks to opt
 * out.
 */
package com.obvora.internal.data.network.dto.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PulsateSetPushPreferencesBody(
    @Expose
    @SerializedName("guid")
    val guid: String,

    @Expose
    @SerializedName("alias")
    val alias: String,

    @Expose
    @SerializedName("opt_out")
    val optOut: Boolean
)
