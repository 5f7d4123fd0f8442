package com.obvora.internal.data.model.session.inappnotification

import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardAdminHeaderWithMessageAttrs.PulsateCardAdminHeaderWithMessageAdmin

/**
 * Attributes of one in-app part; each part type reads only its own fields (admin and message for
 * the admin header, text for headline and text, imageUrl/width/height for images, the rest for
 * buttons).
 */
data class PulsateFrontAttr(
    val admin: PulsateCardAdminHeaderWithMessageAdmin,
    val message: String,
    val text: String,
    val imageUrl: String?,
    val width: Int,
    val height: Int,
    val label: String,
    val orderNumber: String,
    val btnColor: String,
    val txtColor: String,
    val destination: String?,
    val destinationType: String?,
    val inAppEvents: List<PulsateFrontAttrEvents>
)
