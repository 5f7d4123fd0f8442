/*
 * Holds one message thread's last-message details, unread count and nested admin and user records;
 * @Keep stops shrinkers removing or renaming it.
 */
package com.obvora.internal.data.model.feed.thread

import androidx.annotation.Keep

@Keep
data class PulsateCreateThread(
    val guid: String,
    val lastMessageSender: String,
    val subject: String,
    val userMessagesUnread: Int,
    val lastMessage: String,
    val lastMessageAt: Long,
    val bothReplied: Boolean,
    val admin: PulsateCreateThreadAdmin,
    val user: PulsateCreateThreadUser,
)
