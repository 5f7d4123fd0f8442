package com.obvora.internal.data.model.feed.cards

import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTO

/**
 * Base of every row the inbox and thread lists hold: cards, talks, carousels, messages and the
 * loading and end markers.
 */
abstract class PulsateFeedItem(
    open var guid: String,
    open val inboxItemGuid: String,
    open val type: String,
    open var lastInteractionAt: Long,
    open val expiryAt: Long
) {
    abstract fun asDTOModel(): PulsateFeedItemDTO
}
