/*
 * Image attributes of a card part: the URL with its width and height, copied unchanged into the
 * DTO.
 */
package com.obvora.internal.data.model.feed.cards.parts.attrs

import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardImageAttrsDTO

data class PulsateCardImageAttrs(
    val imageUrl: String,
    val width: Int,
    val height: Int
) : PulsateCardAttrs() {
    override fun asDTOModel(): PulsateCardImageAttrsDTO = PulsateCardImageAttrsDTO(imageUrl, width, height)
}
