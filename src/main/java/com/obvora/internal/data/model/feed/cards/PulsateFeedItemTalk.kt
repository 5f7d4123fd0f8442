/*
 * Models a conversation card in the feed, holding the shared feed-item fields plus the unread
 * count, the reply flag, recent messages, admin and user. asDTOModel converts it for the network
 * layer by converting each nested part through its own asDTOModel. A companion factory supplies a
 * blank placeholder instance.
 */
package com.obvora.internal.data.model.feed.cards

import com.obvora.internal.data.model.feed.cards.parts.PulsateCardAdmin
import com.obvora.internal.data.model.feed.cards.parts.PulsateCardLastMessage
import com.obvora.internal.data.model.feed.cards.parts.PulsateCardUser
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTOTalk
import com.obvora.internal.data.network.dto.response.feed.card.part.PulsateCardLastMessageDTO

data class PulsateFeedItemTalk(
    override var guid: String,
    override val inboxItemGuid: String,
    override val type: String,
    override var lastInteractionAt: Long,
    override val expiryAt: Long,
    var userMessagesUnread: Int,
    val bothReplied: Boolean,
    val lastMessages: List<PulsateCardLastMessage>,
    val admin: PulsateCardAdmin,
    val user: PulsateCardUser
) : PulsateFeedItem(guid, inboxItemGuid, type, lastInteractionAt, expiryAt) {

    companion object {
        /**
         * Builds a placeholder with blank ids, zero timestamps and unread count, no messages,
         * bothReplied set to true, and admin and user with blank fields.
         */
        fun createEmptySelf(): PulsateFeedItemTalk {
            return PulsateFeedItemTalk(
                guid = "",
                inboxItemGuid = "",
                type = "",
                lastInteractionAt = 0,
                expiryAt = 0,
                userMessagesUnread = 0,
                bothReplied = true,
                lastMessages = arrayListOf(),
                admin = PulsateCardAdmin("", "", ""),
                user = PulsateCardUser("", "")
            )
        }
    }

    override fun asDTOModel(): PulsateFeedItemDTOTalk {
        val dtoModel = PulsateFeedItemDTOTalk(
            bothReplied = bothReplied,
            lastMessages = lastMessages.asDTOModel(),
            admin = admin.asDTOModel(),
            user = user.asDTOModel()
        )

        // The DTO constructor call above passes only the card-specific parts, so the shared fields
        // and the unread count are copied here by assignment. Dropping any of these lines leaves
        // that DTO field at its own default.
        dtoModel.guid = guid
        dtoModel.inboxItemGuid = inboxItemGuid
        dtoModel.type = type
        dtoModel.lastInteractionAt = lastInteractionAt
        dtoModel.expiryAt = expiryAt
        dtoModel.userMessagesUnread = userMessagesUnread

        return dtoModel
    }

    /**
     * Converts each message in list order, so an empty list gives an empty list.
     */
    private fun List<PulsateCardLastMessage>.asDTOModel(): List<PulsateCardLastMessageDTO> {
        return map { it.asDTOModel() }
    }


}
