package com.obvora.internal.data.network.dto.response.feed.card

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem

/**
 * Shared inbox item fields, all nullable because Gson fills only the keys present; subclasses turn
 * them into non-null domain values.
 */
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

    abstract fun asDomainModel(): PulsateFeedItem

}

/** Convert list of PulsateFeedItemDTO → List<PulsateFeedItem> */
fun List<PulsateFeedItemDTO>.asDomainModel(): List<PulsateFeedItem> {
    // Calls each element's own subclass conversion, keeping order; an empty list gives an empty
    // list.
    return this.map { it.asDomainModel() }
}
