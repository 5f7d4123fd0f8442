/*
 * User details of a talk or thread message; asDTOModel copies both fields unchanged into the DTO.
 */
package com.obvora.internal.data.model.feed.cards.parts

import com.obvora.internal.data.network.dto.response.feed.card.part.PulsateCardUserDTO

data class PulsateCardUser(
    val avatar: String,
    val fullname: String
) {
    fun asDTOModel(): PulsateCardUserDTO = PulsateCardUserDTO(avatar, fullname)
}
