/*
 * One thread's messages with its subject, guid and unread count. asDTOModel converts each message
 * to its DTO and keeps their order.
 */
package com.obvora.internal.data.model.feed.messages

import com.obvora.internal.data.network.dto.response.feed.message.PulsateGetMessageDTO

data class PulsateGetMessage(
    val messages: MutableList<PulsateMessage>,
    val subject: String,
    val guid: String,
    val userMessagesUnread: Int
) {
    fun asDTOModel(): PulsateGetMessageDTO =
        PulsateGetMessageDTO(messages.map { it.asDTOModel() }, subject, guid, userMessagesUnread)
}
