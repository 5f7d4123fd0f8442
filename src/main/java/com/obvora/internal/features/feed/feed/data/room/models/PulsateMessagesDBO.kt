/*
 * Cached messages row: messages JSON keyed by guid, with its alias.
 */
package com.obvora.internal.features.feed.feed.data.room.models

import androidx.room.PrimaryKey

data class PulsateMessagesDBO(
    @PrimaryKey val guid: String,
    val alias: String,
    val messagesJSON: String
)
