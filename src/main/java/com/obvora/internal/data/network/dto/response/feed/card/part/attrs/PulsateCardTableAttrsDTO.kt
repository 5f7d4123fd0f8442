/*
 * Table attrs of a card part: a list of label/value rows, tagged table for writing back.
 */
package com.obvora.internal.data.network.dto.response.feed.card.part.attrs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardTableAttrs

data class PulsateCardTableAttrsDTO(
    @Expose
    @SerializedName("rows")
    var rows: List<PulsateCardTableRowDTO>? = null
) : PulsateCardAttrsDTO("table") {

    /**
     * A row's label and value are each optional in JSON.
     */
    data class PulsateCardTableRowDTO(
        @Expose
        @SerializedName("label")
        var label: String? = null,
        @Expose
        @SerializedName("value")
        var value: String? = null
    )

    /**
     * A missing rows list gives an empty table. In each row a missing label or value becomes "",
     * and row order is kept.
     */
    override fun asDomainModel(): PulsateCardTableAttrs = PulsateCardTableAttrs(
        rows?.map { PulsateCardTableAttrs.PulsateCardTableRow(it.label ?: "", it.value ?: "") } ?: mutableListOf()
    )
}
