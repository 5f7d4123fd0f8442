package com.obvora.internal.data.model.session.inappnotification

import com.obvora.internal.data.network.dto.response.session.inappnotification.PulsateFrontAttrEventsDTO

/**
 * One in-app event code a call to action reports when tapped.
 */
data class PulsateFrontAttrEvents(
    val value: String
) {
    fun asDTOModel(): PulsateFrontAttrEventsDTO = PulsateFrontAttrEventsDTO(value)
}
