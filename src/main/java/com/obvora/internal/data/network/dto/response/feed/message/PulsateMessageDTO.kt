/*
 * A single thread message as read from JSON. It extends PulsateFeedItemDTO, matching
 * PulsateMessage being a feed item, and converts to PulsateMessage.
 */
package com.obvora.internal.data.network.dto.response.feed.message

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.messages.PulsateMessage
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.PulsateCardAdminDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.PulsateCardUserDTO

data class PulsateMessageDTO(
    @Expose
    @SerializedName("id")
    var id: String? = null,
    @Expose
    @SerializedName("content")
    var content: String? = null,
    @Expose
    @SerializedName("sender")
    var sender: String? = null,
    @Expose
    @SerializedName("created_at")
    var createdAt: Long? = null,
    @Expose
    @SerializedName("admin")
    var admin: PulsateCardAdminDTO? = null,
    @Expose
    @SerializedName("user")
    var user: PulsateCardUserDTO? = null
) : PulsateFeedItemDTO() {
    /**
     * Arguments are positional: id, content, sender, createdAt, admin, user. Missing strings
     * become "" and a missing created_at becomes 0. An absent admin or user becomes an empty DTO
     * that converts to empty strings. PulsateMessage then passes id on as guid and createdAt as
     * lastInteractionAt.
     */
    override fun asDomainModel(): PulsateMessage = PulsateMessage(
        id ?: "",
        content ?: "",
        sender ?: "",
        createdAt ?: 0,
        (admin ?: PulsateCardAdminDTO()).asDomainModel(),
        (user ?: PulsateCardUserDTO()).asDomainModel()
    )
}
