/*
 * One card face part as read from JSON: its type, its position among the parts and its attrs,
 * turned into a PulsateCardFrontBack with no null values.
 */
package com.obvora.internal.data.network.dto.response.feed.card.part

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.parts.PulsateCardFrontBack
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardAttrsDTO

/**
 * Attr elements are read by PulsateCardAttrsDeserializer, which picks their kind from their keys.
 */
data class PulsateCardFrontBackDTO(
    @Expose
    @SerializedName("type")
    var type: String? = null,
    @Expose
    @SerializedName("position")
    var position: Int? = null,
    @Expose
    @SerializedName("attrs")
    var attrs: List<PulsateCardAttrsDTO>? = null
) {
    /**
     * A missing type gives "" and a missing position gives 0. A missing attrs list becomes empty,
     * and each present attr calls its own subclass's asDomainModel.
     */
    fun asDomainModel(): PulsateCardFrontBack = PulsateCardFrontBack(
        type = type ?: "",
        position = position ?: 0,
        attrs = attrs?.map { it.asDomainModel() } ?: mutableListOf()
    )
}
