/*
 * Button attrs of a card part as read from JSON, tagged call_to_action for writing back and
 * converted to PulsateCardCallToActionAttrs.
 */
package com.obvora.internal.data.network.dto.response.feed.card.part.attrs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardCallToActionAttrs
import com.obvora.internal.data.network.dto.response.session.inappnotification.PulsateFrontAttrEventsDTO

/**
 * All seven keys are optional. in_app_events is a list of event objects, each read as a
 * PulsateFrontAttrEventsDTO.
 */
data class PulsateCardCallToActionAttrsDTO(
    @Expose
    @SerializedName("order_number")
    var orderNumber: String? = null,
    @Expose
    @SerializedName("label")
    var label: String? = null,
    @Expose
    @SerializedName("btn_color")
    var btnColor: String? = null,
    @Expose
    @SerializedName("txt_color")
    var txtColor: String? = null,
    @Expose
    @SerializedName("destination")
    var destination: String? = null,
    @Expose
    @SerializedName("destination_type")
    var destinationType: String? = null,
    @Expose
    @SerializedName("in_app_events")
    var inAppEvents: List<PulsateFrontAttrEventsDTO>? = null
) : PulsateCardAttrsDTO("call_to_action") {
    /**
     * Order number, label and both colours default to "". Destination and destinationType stay
     * null when absent, and a missing in_app_events list becomes empty. Arguments are positional,
     * so their order must match the domain constructor.
     */
    override fun asDomainModel(): PulsateCardCallToActionAttrs = PulsateCardCallToActionAttrs(
        orderNumber ?: "", label ?: "", btnColor ?: "", txtColor ?: "", destination, destinationType,
        inAppEvents?.map { it.asDomainModel() } ?: mutableListOf()
    )
}
