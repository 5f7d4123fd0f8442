/*
 * Text attrs of a card part, tagged text for writing back. The text stays nullable both here and
 * in the domain model.
 */
package com.obvora.internal.data.network.dto.response.feed.card.part.attrs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardHeadlineAttrs

data class PulsateCardHeadlineAttrsDTO(
    @Expose
    @SerializedName("text")
    var text: String? = null
) : PulsateCardAttrsDTO("text") {
    override fun asDomainModel(): PulsateCardHeadlineAttrs = PulsateCardHeadlineAttrs(text)
}
