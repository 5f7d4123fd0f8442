/*
 * Text attributes of a card part; a null text is kept as null through the DTO conversion.
 */
package com.obvora.internal.data.model.feed.cards.parts.attrs

import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardHeadlineAttrsDTO

/**
 * Used by headline, heading and text parts.
 */
data class PulsateCardHeadlineAttrs(
    val text: String?
) : PulsateCardAttrs() {
    override fun asDTOModel(): PulsateCardHeadlineAttrsDTO = PulsateCardHeadlineAttrsDTO(text)
}
