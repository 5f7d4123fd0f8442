/*
 * Admin details nested inside a thread record, kept intact by @Keep.
 */
package com.obvora.internal.data.model.feed.thread

import androidx.annotation.Keep

@Keep
data class PulsateCreateThreadAdmin(
    val jobTitle: String,
    val name: String,
    val username: String,
    val avatar: String,
)
