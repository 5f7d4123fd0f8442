/*
 * User avatar and full name nested inside a thread record.
 */
package com.obvora.internal.data.model.feed.thread

import androidx.annotation.Keep

@Keep
data class PulsateCreateThreadUser(
    val avatar: String,
    val fullname: String,
)
