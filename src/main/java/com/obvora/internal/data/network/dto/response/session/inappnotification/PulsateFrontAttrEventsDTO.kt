/*
 * Gson fills one in-app event's value string; asDomainModel wraps it, turning a missing value into
 * an empty string.
 */
package com.obvora.internal.data.network.dto.response.session.inappnotification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.session.inappnotification.PulsateFrontAttrEvents

data class PulsateFrontAttrEventsDTO(
    @Expose
    @SerializedName("value")
    var value: String? = null
) {
    fun asDomainModel(): PulsateFrontAttrEvents = PulsateFrontAttrEvents(value ?: "")
}
