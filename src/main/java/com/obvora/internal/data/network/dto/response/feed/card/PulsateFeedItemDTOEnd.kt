/*
 * Placeholder item marking the feed's end; init gives each instance the same fixed guid, and
 * mapping defaults null fields to empty strings or 0.
 */
package com.obvora.internal.data.network.dto.response.feed.card

import com.obvora.internal.data.model.feed.cards.PulsateFeedItemEnd

data class PulsateFeedItemDTOEnd(
    val itemType: String = "PulsateInboxItemEnd"
) : PulsateFeedItemDTO() {

    init {
        this.guid = "PulsateInboxItemEnd"
    }

    override fun asDomainModel(): PulsateFeedItemEnd = PulsateFeedItemEnd(
        guid ?: "",
        inboxItemGuid ?: "",
        type ?: "",
        lastInteractionAt ?: 0,
        expiryAt ?: 0
    )

}
