/*
 * Defines the fields shared by feed item DTOs and the list mapping that turns parsed items into
 * domain items. Each subclass supplies its own asDomainModel, and the list extension filters the
 * list to four subtypes and dispatches to each one's mapping.
 */
package com.obvora.internal.data.network.dto.response.feed.card

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemEnd

abstract class PulsateFeedItemDTO {
    @Expose
    @SerializedName("guid")
    var guid: String? = null

    @Expose
    @SerializedName("inbox_item_guid")
    var inboxItemGuid: String? = null

    @Expose
    @SerializedName("type")
    var type: String? = null

    @Expose
    @SerializedName("last_interaction_at")
    var lastInteractionAt: Long? = null

    @Expose
    @SerializedName("user_messages_unread")
    var userMessagesUnread: Int? = null

    @Expose
    @SerializedName("expiry_at")
    var expiryAt: Long? = null

    /**
     * Subclasses build their domain item from these shared fields plus their own.
     */
    abstract fun asDomainModel(): PulsateFeedItem

}

/**
 * Items of any other subtype are removed before mapping, while the relative order of the rest is
 * kept.
 */
fun List<PulsateFeedItemDTO>.asDomainModel(): List<PulsateFeedItem> {
    return this.filter {
        it is PulsateFeedItemDTOCard ||
        it is PulsateFeedItemDTOTalk ||
        it is PulsateFeedItemDTOLoading ||
        it is PulsateFeedItemDTOEnd
    }.map { pulsateFeedItemDTO ->
        when (pulsateFeedItemDTO) {
            is PulsateFeedItemDTOCard -> pulsateFeedItemDTO.asDomainModel()
            is PulsateFeedItemDTOTalk -> pulsateFeedItemDTO.asDomainModel()
            is PulsateFeedItemDTOLoading -> pulsateFeedItemDTO.asDomainModel()
            is PulsateFeedItemDTOEnd -> pulsateFeedItemDTO.asDomainModel()
            else -> {
                // This branch is unreachable after the filter, but the when still needs it because
                // the base class is not sealed.
                PulsateFeedItemEnd("", "", "", 0, 0) // should never happen
            }
        }
    }.toList()
}
