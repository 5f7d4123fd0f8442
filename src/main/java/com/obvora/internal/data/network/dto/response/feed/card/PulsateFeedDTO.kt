/*
 * Holds the parsed feed response and maps it to a PulsateFeed, using 0 for a missing unread count
 * and empty mutable lists for missing lists.
 */
package com.obvora.internal.data.network.dto.response.feed.card

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.PulsateFeed

data class PulsateFeedDTO(
    @Expose
    @SerializedName("total_unread")
    var totalUnread: Int? = null,

    @Expose
    @SerializedName("categories")
    var categories: List<Any>? = null,

    @Expose
    @SerializedName("inbox_items")
    var feedItemDTOS: List<PulsateFeedItemDTO>? = null
) {
    /**
     * Feed items pass through the list extension, which keeps only the four listed item subtypes,
     * so the result can be shorter than the input.
     */
    fun asDomainModel(): PulsateFeed = PulsateFeed(
        totalUnread = totalUnread ?: 0,
        categories = categories ?: mutableListOf(),
        feedItems = feedItemDTOS?.asDomainModel()?.toMutableList() ?: mutableListOf()
    )
}
