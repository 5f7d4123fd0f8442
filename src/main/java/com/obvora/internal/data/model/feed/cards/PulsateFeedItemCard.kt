/*
 * Represents one feed card with front and back part lists, converts it to its network DTO, and
 * extracts call-to-action attributes from its parts. asDTOModel builds the DTO from the
 * card-specific fields, converts each part through the part's own asDTOModel, then copies the five
 * shared base properties onto the result. backCallToActionAttrs scans the back parts.
 * getFrontCallToActionAttrs looks at one attribute position across the front parts.
 */
package com.obvora.internal.data.model.feed.cards

import com.obvora.internal.data.model.feed.cards.parts.PulsateCardFrontBack
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardCallToActionAttrs
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTOCard
import com.obvora.internal.data.network.dto.response.feed.card.part.PulsateCardFrontBackDTO

data class PulsateFeedItemCard(
    override var guid: String,
    override val inboxItemGuid: String,
    override val type: String,
    override var lastInteractionAt: Long,
    override val expiryAt: Long,
    var isCampaignUnread: Boolean,
    val campaignGuid: String,
    val front: List<PulsateCardFrontBack>,
    val back: List<PulsateCardFrontBack>
) : PulsateFeedItem(
    guid = guid,
    inboxItemGuid = inboxItemGuid,
    type = type,
    lastInteractionAt = lastInteractionAt,
    expiryAt = expiryAt
) {
    override fun asDTOModel(): PulsateFeedItemDTOCard {
        // The DTO constructor takes only the card fields, so the shared base properties are
        // assigned afterwards inside also before the DTO is returned.
        return PulsateFeedItemDTOCard(isCampaignUnread = isCampaignUnread, campaignGuid = campaignGuid, front = front.asDTOModel(), back = back.asDTOModel()).also {
            it.guid = guid
            it.inboxItemGuid = inboxItemGuid
            it.type = type
            it.lastInteractionAt = lastInteractionAt
            it.expiryAt = expiryAt
        }
    }

    /**
     * map keeps the parts in their original order, and an empty list yields an empty list.
     */
    private fun List<PulsateCardFrontBack>.asDTOModel(): List<PulsateCardFrontBackDTO> {
        return map { it.asDTOModel() }
    }

    /**
     * The list is rebuilt on every read. It keeps back-part order and takes attributes only from
     * parts typed "call_to_action", so other back parts are ignored even if they hold
     * call-to-action attributes.
     */
    val backCallToActionAttrs: List<PulsateCardCallToActionAttrs>
        get() {
            val attrs = mutableListOf<PulsateCardCallToActionAttrs>()
            for (frontBack in back) {
                if (frontBack.type == "call_to_action") {
                    for (attr in frontBack.attrs) {
                        if (attr is PulsateCardCallToActionAttrs) {
                            attrs.add(attr)
                        }
                    }
                }
            }
            return attrs
        }

    // First front part whose attribute at orderNumber is a call to action
    fun getFrontCallToActionAttrs(orderNumber: Int): PulsateCardCallToActionAttrs? {
        for (frontBack in front) {
            val attrs = frontBack.attrs
            // A part needs more than orderNumber attributes to have that index. For example,
            // orderNumber 2 needs at least 3 attributes, so shorter parts are skipped instead of
            // indexed.
            if (attrs.size <= orderNumber) {
                continue
            }
            val attr = attrs[orderNumber]
            // The front part's type is not checked here. A non-call-to-action attribute at that
            // index moves the search to the next part, and null comes back when no part matches.
            if (attr is PulsateCardCallToActionAttrs) {
                return attr
            }
        }
        return null
    }
}
