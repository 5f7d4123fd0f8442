/*
 * Tracks one feed's paging. The page number, end-of-data flag and network state can change, but
 * the feed reference cannot.
 */
package com.obvora.internal.features.feed.feed.model

import com.obvora.internal.common.PulsateNetworkState
import com.obvora.internal.data.model.feed.cards.PulsateFeed

class PulsateFeedState internal constructor(
    var mCurrentPage: Int,
    val mFeed: PulsateFeed,
    var mNoMoreData: Boolean,
    internal var mPulsateNetworkState: PulsateNetworkState
)
