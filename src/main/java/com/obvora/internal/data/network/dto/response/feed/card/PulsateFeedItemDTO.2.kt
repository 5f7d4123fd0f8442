package com.obvora.internal.data.network.dto.response.feed.card

import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemEnd

/**
 * Keeps only the four known item types, in their original order; any other subtype is dropped, not
 * mapped.
 */
fun List<PulsateFeedItemDTO>.asDomainModel(): List<PulsateFeedItem> {
    return this.filter {
        it is PulsateFeedItemDTOCard ||
        it is PulsateFeedItemDTOTalk ||
        it is PulsateFeedItemDTOLoading ||
        it is PulsateFeedItemDTOEnd
    }.map { pulsateFeedItemDTO ->
        when (pulsateFeedItemDTO) {
            is PulsateFeedItemDTOCard -> pulsateFeedItemDTO.asDomainModel()
            is PulsateFeedItemDTOTalk -> pulsateFeedItemDTO.asDomainModel()
            is PulsateFeedItemDTOLoading -> pulsateFeedItemDTO.asDomainModel()
            is PulsateFeedItemDTOEnd -> pulsateFeedItemDTO.asDomainModel()
            else -> {
                // The filter above already removed other types, so this branch is not reached.
                PulsateFeedItemEnd("", "", "", 0, 0) // should never happen
            }
        }
    }.toList()
}
