/*
 * Groups the four feed actions so callers can fetch and cache the feed and messages through one
 * object. Each field is a separate callable action.
 */
package com.obvora.internal.features.feed.feed.domain.use_case

import com.obvora.internal.features.feed.feed.domain.use_case.actions.PulsateGetFeed
import com.obvora.internal.features.feed.feed.domain.use_case.actions.PulsateGetMessages
import com.obvora.internal.features.feed.feed.domain.use_case.actions.PulsateInsertFeed
import com.obvora.internal.features.feed.feed.domain.use_case.actions.PulsateInsertMessages

internal data class PulsateFeedUseCases(
    val getFeed: PulsateGetFeed,
    val getMessages: PulsateGetMessages,
    val insertFeed: PulsateInsertFeed,
    val insertMessages: PulsateInsertMessages
)
