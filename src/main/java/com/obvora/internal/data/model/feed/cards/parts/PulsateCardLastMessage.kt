package com.obvora.internal.data.model.feed.cards.parts

import com.obvora.internal.data.network.dto.response.feed.card.part.PulsateCardLastMessageDTO

/**
 * createdAt is in seconds; sender is "user" or "admin".
 */
data class PulsateCardLastMessage(
    val content: String,
    val createdAt: Long,
    val sender: String
) {
    fun asDTOModel(): PulsateCardLastMessageDTO = PulsateCardLastMessageDTO(content, createdAt, sender)
}
