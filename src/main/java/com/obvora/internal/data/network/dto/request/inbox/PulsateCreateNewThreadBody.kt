/*
 * Request body for a new thread. guid and alias identify the user; category, subject and message
 * describe the thread. SendNewThreadBodyMapper fills it from stored settings and user data.
 */
package com.obvora.internal.data.network.dto.request.inbox

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PulsateCreateNewThreadBody(
    @Expose
    @SerializedName("guid")
    val guid: String,

    @Expose
    @SerializedName("alias")
    val alias: String,

    @Expose
    @SerializedName("category")
    val category: String,

    @Expose
    @SerializedName("subject")
    val subject: String,

    @Expose
    @SerializedName("message")
    val message: String
)
