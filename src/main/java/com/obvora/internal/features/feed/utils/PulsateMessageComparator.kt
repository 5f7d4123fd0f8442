package com.obvora.internal.features.feed.utils

import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.messages.PulsateMessage

/**
 * Oldest message first, so the thread reads top to bottom and the newest sits at the last index.
 * Items that are not messages are ordered by their last interaction.
 */
class PulsateMessageComparator : Comparator<PulsateFeedItem> {
    override fun compare(item1: PulsateFeedItem, item2: PulsateFeedItem): Int {
        return time(item1).compareTo(time(item2))
    }

    private fun time(item: PulsateFeedItem): Long =
        if (item is PulsateMessage) item.createdAt else item.lastInteractionAt
}
