/*
 * Talk entry of the inbox feed as read from JSON. The talk-specific fields sit here, while guid,
 * type, times and unread count come from PulsateFeedItemDTO. asDomainModel flattens both into a
 * PulsateFeedItemTalk with no null fields, converting each last message through its own DTO.
 */
package com.obvora.internal.data.network.dto.response.feed.card

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemTalk
import com.obvora.internal.data.network.dto.response.feed.card.part.PulsateCardAdminDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.PulsateCardLastMessageDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.PulsateCardUserDTO

/**
 * Nullable vars with null defaults let Gson fill only the keys present. A missing last_messages
 * list becomes an empty list, and a present one keeps its order.
 */
data class PulsateFeedItemDTOTalk(
    @SerializedName("is_both_replied")
    @Expose
    var bothReplied: Boolean? = null,
    @SerializedName("last_messages")
    @Expose
    var lastMessages: List<PulsateCardLastMessageDTO>? = null,
    @SerializedName("admin")
    @Expose
    var admin: PulsateCardAdminDTO? = null,
    @SerializedName("user")
    @Expose
    var user: PulsateCardUserDTO? = null
) : PulsateFeedItemDTO() {

    /**
     * Missing fields fall back to "", 0, false and empty admin and user.
     */
    override fun asDomainModel(): PulsateFeedItemTalk = PulsateFeedItemTalk(
        guid = guid ?: "",
        inboxItemGuid = inboxItemGuid ?: "",
        type = type ?: "",
        lastInteractionAt = lastInteractionAt ?: 0,
        expiryAt = expiryAt ?: 0,
        userMessagesUnread = userMessagesUnread ?: 0,
        bothReplied = bothReplied ?: false,
        lastMessages = lastMessages?.map { it.asDomainModel() } ?: mutableListOf(),
        admin = (admin ?: PulsateCardAdminDTO()).asDomainModel(),
        user = (user ?: PulsateCardUserDTO()).asDomainModel()
    )
}
