/*
 * Marks the end of the feed, with itemType defaulting to "PulsateInboxItemEnd".
 */
package com.obvora.internal.data.model.feed.cards

import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTO
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTOEnd

data class PulsateFeedItemEnd(
    override var guid: String,
    override val inboxItemGuid: String,
    override val type: String,
    override var lastInteractionAt: Long,
    override val expiryAt: Long,
    val itemType: String = "PulsateInboxItemEnd"
) : PulsateFeedItem(
    guid = guid,
    inboxItemGuid = inboxItemGuid,
    type = type,
    lastInteractionAt = lastInteractionAt,
    expiryAt = expiryAt
) {

    /**
     * Returns a new empty end DTO without copying this item's guid, type, timestamps or itemType,
     * unlike the card and carousel conversions.
     */
    override fun asDTOModel(): PulsateFeedItemDTO {
        return PulsateFeedItemDTOEnd()
    }
}
