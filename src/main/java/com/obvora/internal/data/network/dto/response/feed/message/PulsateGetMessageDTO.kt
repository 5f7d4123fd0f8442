/*
 * Gson reads a thread's messages, subject, guid and unread count, all optional. asDomainModel
 * returns a PulsateGetMessage with no null fields.
 */
package com.obvora.internal.data.network.dto.response.feed.message

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.messages.PulsateGetMessage

/**
 * The messages of one thread; also cached as JSON in Room and read back with Gson.
 */
data class PulsateGetMessageDTO(
    @Expose
    @SerializedName("messages")
    var messages: List<PulsateMessageDTO>? = null,
    @Expose
    @SerializedName("subject")
    var subject: String? = null,
    @Expose
    @SerializedName("guid")
    var guid: String? = null,
    @Expose
    @SerializedName("user_messages_unread")
    var userMessagesUnread: Int? = null
) {
    /**
     * The mapped list is copied into a mutable list because PulsateGetMessage holds a MutableList.
     * Missing messages give an empty list, and other missing fields become "" or 0.
     */
    fun asDomainModel(): PulsateGetMessage = PulsateGetMessage(
        messages?.map { it.asDomainModel() }?.toMutableList() ?: mutableListOf(),
        subject ?: "",
        guid ?: "",
        userMessagesUnread ?: 0
    )
}
