/*
 * Button attributes of a card part. The DTO conversion keeps the destination fields nullable and
 * maps every in-app event to its DTO.
 */
package com.obvora.internal.data.model.feed.cards.parts.attrs

import com.obvora.internal.data.model.session.inappnotification.PulsateFrontAttrEvents
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardCallToActionAttrsDTO

/**
 * A button: orderNumber "1" or "2" picks the slot, destination and destinationType the action.
 */
data class PulsateCardCallToActionAttrs(
    val orderNumber: String,
    val label: String,
    val btnColor: String,
    val txtColor: String,
    val destination: String?,
    val destinationType: String?,
    val inAppEvents: List<PulsateFrontAttrEvents>
) : PulsateCardAttrs() {
    /**
     * Arguments are positional. Swapping btnColor and txtColor would still compile but would swap
     * the colours.
     */
    override fun asDTOModel(): PulsateCardCallToActionAttrsDTO = PulsateCardCallToActionAttrsDTO(
        orderNumber, label, btnColor, txtColor, destination, destinationType, inAppEvents.map { it.asDTOModel() }
    )
}
