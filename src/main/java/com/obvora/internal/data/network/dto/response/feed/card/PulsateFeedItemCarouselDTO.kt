/*
 * Represents a carousel feed item whose nested cards are mapped, together with the inherited item
 * fields, into a PulsateFeedItemCarousel.
 */
package com.obvora.internal.data.network.dto.response.feed.card

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemCard
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemCarousel

data class PulsateFeedItemCarouselDTO(
    @Expose
    @SerializedName("items")
    var items: List<PulsateFeedItemDTOCard>? = null
) : PulsateFeedItemDTO() {

    /**
     * Null strings become empty and null timestamps become 0L, and userMessagesUnread is not
     * carried over. A null items list yields an empty list.
     */
    override fun asDomainModel(): PulsateFeedItemCarousel {
            return PulsateFeedItemCarousel(
                guid = this.guid.orEmpty(),
                inboxItemGuid = this.inboxItemGuid.orEmpty(),
                type = this.type.orEmpty(),
                lastInteractionAt = this.lastInteractionAt ?: 0L,
                expiryAt = this.expiryAt ?: 0L,
                items = this.items?.asDomainModel() ?: mutableListOf()
            )
        }


    /** Convert list of PulsateFeedItemDTOCard → List<PulsateFeedItemCard> */
    private fun List<PulsateFeedItemDTOCard>.asDomainModel(): List<PulsateFeedItemCard> {
        // Each card maps through its own asDomainModel, and the order of the cards is kept.
        return this.map { it.asDomainModel() }
    }
}
