/*
 * Describes a tap on a feed card: the item, which may be null, its list position and a numeric
 * event type.
 */
package com.obvora.internal.features.feed.feed.model

import com.obvora.internal.data.model.feed.cards.PulsateFeedItem

internal class PulsateFeedClickEvent(
    val mFeedItem: PulsateFeedItem?,
    val mPosition: Int,
    val mEventType: Int
) {
    /**
     * mEventType takes one of these codes, and 0 marks an unrecognised action.
     */
    companion object {
        const val EVENT_UNKNOWN = 0
        const val EVENT_DELETE = 1
        const val EVENT_REPLY = 2
        const val EVENT_BTN_ONE = 3
        const val EVENT_BTN_TWO = 4
    }
}
