package com.obvora.internal.data.network.dto.response.feed.card.part.attrs

import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardAttrs

/**
 * Attrs with none of the known keys, e.g. a divider's.
 */
class PulsateEmptyAttrsDTO : PulsateCardAttrsDTO("") {
    override fun asDomainModel(): PulsateCardAttrs = PulsateCardAttrs()
}
