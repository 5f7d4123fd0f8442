/*
 * Holds one card item of the feed as Gson reads it from JSON by the serialized names, and maps it
 * to the domain card.
 */
package com.obvora.internal.data.network.dto.response.feed.card

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemCard
import com.obvora.internal.data.model.feed.cards.parts.PulsateCardFrontBack
import com.obvora.internal.data.network.dto.response.feed.card.part.PulsateCardFrontBackDTO

data class PulsateFeedItemDTOCard(
    @SerializedName("is_both_replied")
    @Expose
    var isBothReplied: Boolean? = null,
    @SerializedName("is_campaign_unread")
    @Expose
    var isCampaignUnread: Boolean? = null,
    @SerializedName("last_sender")
    @Expose
    var lastSender: String? = null,
    @SerializedName("campaign_guid")
    @Expose
    var campaignGuid: String? = null,
    @SerializedName("front")
    @Expose
    var front: List<PulsateCardFrontBackDTO>? = null,
    @SerializedName("back")
    @Expose
    var back: List<PulsateCardFrontBackDTO>? = null
) : PulsateFeedItemDTO() {

    /**
     * Fills absent fields with defaults: empty strings for ids and type, 0 for the timestamps, and
     * true for isCampaignUnread, so a card without the flag counts as unread; guid, inboxItemGuid,
     * type, lastInteractionAt and expiryAt come from the base DTO.
     */
    override fun asDomainModel(): PulsateFeedItemCard = PulsateFeedItemCard(
        guid = guid ?: "",
        inboxItemGuid = inboxItemGuid ?: "",
        type = type ?: "",
        lastInteractionAt = lastInteractionAt ?: 0,
        expiryAt = expiryAt ?: 0,
        isCampaignUnread = isCampaignUnread ?: true,
        campaignGuid = campaignGuid ?: "",
        front = front?.asDomainModel() ?: mutableListOf(),
        back = back?.asDomainModel() ?: mutableListOf()
    )

    /**
     * Converts each front or back part in list order, and an empty list gives an empty list.
     */
    private fun List<PulsateCardFrontBackDTO>.asDomainModel(): List<PulsateCardFrontBack> {
        return this.map {
            it.asDomainModel()
        }
    }
}
