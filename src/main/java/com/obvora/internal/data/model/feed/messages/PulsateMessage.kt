package com.obvora.internal.data.model.feed.messages

import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.cards.parts.PulsateCardAdmin
import com.obvora.internal.data.model.feed.cards.parts.PulsateCardUser
import com.obvora.internal.data.network.dto.response.feed.message.PulsateMessageDTO

/**
 * One message of a thread. It is a feed item so the thread list can share the inbox adapter;
 * createdAt is in seconds and sender is "admin" or "user".
 */
data class PulsateMessage(
    val id: String,
    val content: String,
    val sender: String,
    val createdAt: Long,
    val admin: PulsateCardAdmin,
    val user: PulsateCardUser
) : PulsateFeedItem(id, "", "message", createdAt, 0) {
    override fun asDTOModel(): PulsateMessageDTO =
        PulsateMessageDTO(id, content, sender, createdAt, admin.asDTOModel(), user.asDTOModel())
}
