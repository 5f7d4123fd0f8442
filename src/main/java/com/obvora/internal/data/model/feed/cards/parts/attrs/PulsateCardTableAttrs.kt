/*
 * Table attributes of a card part, held as label/value rows.
 */
package com.obvora.internal.data.model.feed.cards.parts.attrs

import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardTableAttrsDTO

data class PulsateCardTableAttrs(
    val rows: List<PulsateCardTableRow>
) : PulsateCardAttrs() {

    data class PulsateCardTableRow(
        val label: String,
        val value: String
    )

    /**
     * Each row is rebuilt as a DTO row, and row order is kept.
     */
    override fun asDTOModel(): PulsateCardTableAttrsDTO =
        PulsateCardTableAttrsDTO(rows.map { PulsateCardTableAttrsDTO.PulsateCardTableRowDTO(it.label, it.value) })
}
