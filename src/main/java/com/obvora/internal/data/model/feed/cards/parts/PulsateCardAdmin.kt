/*
 * Admin details of a talk or thread message; asDTOModel copies the three fields unchanged into the
 * DTO.
 */
package com.obvora.internal.data.model.feed.cards.parts

import com.obvora.internal.data.network.dto.response.feed.card.part.PulsateCardAdminDTO

data class PulsateCardAdmin(
    val avatar: String,
    val name: String,
    val jobTitle: String
) {
    fun asDTOModel(): PulsateCardAdminDTO = PulsateCardAdminDTO(avatar, name, jobTitle)
}
