/*
 * Holds an ordered list of cards as one feed item. Converting it to a DTO converts each card in
 * order and then copies the carousel's own shared base properties onto the outer DTO.
 */
package com.obvora.internal.data.model.feed.cards

import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemCarouselDTO

data class PulsateFeedItemCarousel(
    override var guid: String,
    override val inboxItemGuid: String,
    override val type: String,
    override var lastInteractionAt: Long,
    override val expiryAt: Long,
    val items: List<PulsateFeedItemCard>
) : PulsateFeedItem(
    guid = guid,
    inboxItemGuid = inboxItemGuid,
    type = type,
    lastInteractionAt = lastInteractionAt,
    expiryAt = expiryAt
) {
    override fun asDTOModel(): PulsateFeedItemCarouselDTO {
        // Each nested card DTO carries that card's own guid and timestamps. The carousel's values
        // set below apply only to the outer DTO.
        return PulsateFeedItemCarouselDTO(items = items.map { it.asDTOModel() }).also {
            it.guid = guid
            it.inboxItemGuid = inboxItemGuid
            it.type = type
            it.lastInteractionAt = lastInteractionAt
            it.expiryAt = expiryAt
        }
    }
}
