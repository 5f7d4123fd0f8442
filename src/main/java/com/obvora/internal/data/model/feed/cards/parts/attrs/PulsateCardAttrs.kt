package com.obvora.internal.data.model.feed.cards.parts.attrs

import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardAttrsDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateEmptyAttrsDTO

/**
 * Attributes of one card part. A plain instance stands for a part without attributes (a divider).
 */
open class PulsateCardAttrs {
    open fun asDTOModel(): PulsateCardAttrsDTO = PulsateEmptyAttrsDTO()
}
