package com.obvora.internal.data.model.session.inappnotification

/**
 * One part of an in-app message; type names the part and attrs holds its content.
 */
data class PulsateInAppFront(
    val type: String,
    val position: Int,
    val attrs: List<PulsateFrontAttr>
)
