package com.obvora.internal.data.network.dto.request.updateuser

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One queued user action with every time (unix seconds) it occurred.
 */
class PulsateUserActionBody {
    @Expose
    @SerializedName("key")
    var key: String = ""

    @Expose
    @SerializedName("guid")
    var guid: String = ""

    @Expose
    @SerializedName("type")
    var type: String = ""

    @Expose
    @SerializedName("occurred_at")
    var occurredAtArray: MutableList<String> = mutableListOf()
}
