/*
 * Gson fills the attributes of one in-app part, each null when absent, and asDomainModel turns
 * them into a PulsateFrontAttr. Most missing strings become empty and a missing width or height
 * becomes 0, but imageUrl, destination and destinationType pass through as null. A missing admin
 * converts as an empty admin DTO, and each event converts through PulsateFrontAttrEventsDTO.
 */
package com.obvora.internal.data.network.dto.response.session.inappnotification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.session.inappnotification.PulsateFrontAttr
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardAdminHeaderWithMessageAttrsDTO.PulsateCardAdminHeaderWithMessageAdminDTO

/**
 * The attrs of one in-app part; the keys match the card attrs of the same kind.
 */
data class PulsateFrontAttrDTO(
    @Expose @SerializedName("admin")
    var admin: PulsateCardAdminHeaderWithMessageAdminDTO? = null,
    @Expose @SerializedName("message")
    var message: String? = null,
    @Expose @SerializedName("text")
    var text: String? = null,
    @Expose @SerializedName("image_url")
    var imageUrl: String? = null,
    @Expose @SerializedName("width")
    var width: Int? = null,
    @Expose @SerializedName("height")
    var height: Int? = null,
    @Expose @SerializedName("label")
    var label: String? = null,
    @Expose @SerializedName("order_number")
    var orderNumber: String? = null,
    @Expose @SerializedName("btn_color")
    var btnColor: String? = null,
    @Expose @SerializedName("txt_color")
    var txtColor: String? = null,
    @Expose @SerializedName("destination")
    var destination: String? = null,
    @Expose @SerializedName("destination_type")
    var destinationType: String? = null,
    @Expose @SerializedName("in_app_events")
    var inAppEvents: List<PulsateFrontAttrEventsDTO>? = null
) {
    /**
     * For example, {"text": "Hi", "width": 320} gives text "Hi", width 320, height 0, an empty
     * message and label, a null imageUrl and no events.
     */
    fun asDomainModel(): PulsateFrontAttr = PulsateFrontAttr(
        admin = (admin ?: PulsateCardAdminHeaderWithMessageAdminDTO()).asDomainModel(),
        message = message ?: "",
        text = text ?: "",
        imageUrl = imageUrl,
        width = width ?: 0,
        height = height ?: 0,
        label = label ?: "",
        orderNumber = orderNumber ?: "",
        btnColor = btnColor ?: "",
        txtColor = txtColor ?: "",
        destination = destination,
        destinationType = destinationType,
        inAppEvents = inAppEvents?.map { it.asDomainModel() } ?: mutableListOf()
    )
}
