/*
 * Models a feed item in its loading state, which converts to a loading DTO. It keeps the shared
 * feed-item fields and fixes a default itemType label.
 */
package com.obvora.internal.data.model.feed.cards

import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTO
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTOLoading

data class PulsateFeedItemLoading(
    override var guid: String,
    override val inboxItemGuid: String,
    override val type: String,
    override var lastInteractionAt: Long,
    override val expiryAt: Long,
    val itemType: String = "PulsateInboxItemLoading"
) : PulsateFeedItem(guid, inboxItemGuid, type, lastInteractionAt, expiryAt) {

    override fun asDTOModel(): PulsateFeedItemDTO {
        // A fresh argument-less DTO is returned, so none of this item's fields are carried into
        // it.
        return PulsateFeedItemDTOLoading()
    }

}
