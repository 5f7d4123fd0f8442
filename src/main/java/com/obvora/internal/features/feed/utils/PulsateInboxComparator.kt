package com.obvora.internal.features.feed.utils

import com.obvora.internal.data.model.feed.cards.PulsateFeedItem

/**
 * Newest interaction first. The loading and end rows carry time 0, so they sort last.
 */
class PulsateInboxComparator : Comparator<PulsateFeedItem> {
    override fun compare(item1: PulsateFeedItem, item2: PulsateFeedItem): Int {
        return item2.lastInteractionAt.compareTo(item1.lastInteractionAt)
    }
}
