package com.obvora.internal.data.network.dto.response.feed.card.part.attrs

import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardAttrs

/**
 * Base of the card attrs. The JSON has no type key: the deserializer picks the subclass from the
 * keys present, and type (not serialized) tells the serializer which layout to write.
 */
abstract class PulsateCardAttrsDTO(val type: String) {
    abstract fun asDomainModel(): PulsateCardAttrs
}
