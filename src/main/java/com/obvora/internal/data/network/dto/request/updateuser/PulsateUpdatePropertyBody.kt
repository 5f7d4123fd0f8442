package com.obvora.internal.data.network.dto.request.updateuser

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One queued attribute or counter change: type is the value type, action the kind of update.
 */
class PulsateUpdatePropertyBody {
    @Expose
    @SerializedName("key")
    var key: String = ""

    @Expose
    @SerializedName("value")
    var value: String = ""

    @Expose
    @SerializedName("type")
    var type: String = ""

    @Expose
    @SerializedName("action")
    var action: String = ""
}
