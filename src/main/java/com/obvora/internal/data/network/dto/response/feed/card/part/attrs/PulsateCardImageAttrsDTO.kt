/*
 * Image attrs of a card part, read from image_url, width and height and tagged image for writing
 * back.
 */
package com.obvora.internal.data.network.dto.response.feed.card.part.attrs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardImageAttrs

data class PulsateCardImageAttrsDTO(
    @Expose
    @SerializedName("image_url")
    var imageUrl: String? = null,
    @Expose
    @SerializedName("width")
    var width: Int? = null,
    @Expose
    @SerializedName("height")
    var height: Int? = null
) : PulsateCardAttrsDTO("image") {
    /**
     * Missing values become "", 0 and 0, so an image without a size reads as 0 by 0.
     */
    override fun asDomainModel(): PulsateCardImageAttrs = PulsateCardImageAttrs(imageUrl ?: "", width ?: 0, height ?: 0)
}
