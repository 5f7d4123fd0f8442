package com.obvora.internal.data.model.feed.cards.parts

import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardAttrs
import com.obvora.internal.data.network.dto.response.feed.card.part.PulsateCardFrontBackDTO

/**
 * One part of a card face; parts are shown in position order.
 */
data class PulsateCardFrontBack(
    val type: String,
    val position: Int,
    val attrs: List<PulsateCardAttrs>
) {
    fun asDTOModel(): PulsateCardFrontBackDTO =
        PulsateCardFrontBackDTO(type, position, attrs.map { it.asDTOModel() })
}
