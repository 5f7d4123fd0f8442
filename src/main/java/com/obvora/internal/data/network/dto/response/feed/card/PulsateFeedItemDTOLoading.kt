/*
 * Placeholder item standing for a loading row in the feed; init gives each instance the same fixed
 * guid, and mapping defaults null fields to empty strings or 0.
 */
package com.obvora.internal.data.network.dto.response.feed.card

import com.obvora.internal.data.model.feed.cards.PulsateFeedItemLoading

data class PulsateFeedItemDTOLoading(
    val itemType: String = "PulsateInboxItemLoading"
) : PulsateFeedItemDTO() {

    init {
        this.guid = "PulsateInboxItemLoading"
    }

    override fun asDomainModel(): PulsateFeedItemLoading = PulsateFeedItemLoading(
        guid ?: "",
        inboxItemGuid ?: "",
        type ?: "",
        lastInteractionAt ?: 0,
        expiryAt ?: 0
    )

}
