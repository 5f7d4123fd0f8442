/*
 * Cached inbox row: the feed serialized as JSON, keyed by alias.
 */
package com.obvora.internal.features.feed.feed.data.room.models

import androidx.room.PrimaryKey

data class PulsateInboxDBO(
    @PrimaryKey val alias: String,
    val inboxJSON: String
)
