/*
 * Holds the inbox's unread count, categories and items. asDTOModel converts back to the network
 * DTO by mapping each item through its own asDTOModel.
 */
package com.obvora.internal.data.model.feed.cards

import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedDTO

data class PulsateFeed(
    val totalUnread: Int,
    val categories: List<Any>,
    val feedItems: MutableList<PulsateFeedItem>
) {
    fun asDTOModel(): PulsateFeedDTO = PulsateFeedDTO(
        totalUnread = totalUnread,
        categories = categories,
        feedItemDTOS = feedItems.map { it.asDTOModel() }
    )
}
