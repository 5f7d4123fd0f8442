/*
 * One recent message of a talk as read from JSON, converted to a PulsateCardLastMessage with no
 * null values.
 */
package com.obvora.internal.data.network.dto.response.feed.card.part

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.parts.PulsateCardLastMessage

data class PulsateCardLastMessageDTO(
    @Expose
    @SerializedName("content")
    var content: String? = null,
    @Expose
    @SerializedName("created_at")
    var createdAt: Long? = null,
    @Expose
    @SerializedName("sender")
    var sender: String? = null
) {
    /**
     * Absent fields become "", 0 and "" in that order, so a message with no created_at reads as
     * time 0.
     */
    fun asDomainModel(): PulsateCardLastMessage =
        PulsateCardLastMessage(content ?: "", createdAt ?: 0, sender ?: "")
}
