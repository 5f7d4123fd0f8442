/*
 * Attributes of an admin header card part: the admin's avatar, name and job title, plus an
 * optional message, convertible back to the DTO form.
 */
package com.obvora.internal.data.model.feed.cards.parts.attrs

import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardAdminHeaderWithMessageAttrsDTO

data class PulsateCardAdminHeaderWithMessageAttrs(
    val admin: PulsateCardAdminHeaderWithMessageAdmin,
    val message: String?
) : PulsateCardAttrs() {

    /**
     * avatarUrl and name may be null. jobTitle is non-null because the DTO reader defaults it to
     * "".
     */
    data class PulsateCardAdminHeaderWithMessageAdmin(
        val avatarUrl: String?,
        val name: String?,
        val jobTitle: String
    ) {
        fun asDTOModel() = PulsateCardAdminHeaderWithMessageAttrsDTO.PulsateCardAdminHeaderWithMessageAdminDTO(avatarUrl, name, jobTitle)
    }

    override fun asDTOModel(): PulsateCardAdminHeaderWithMessageAttrsDTO =
        PulsateCardAdminHeaderWithMessageAttrsDTO(admin.asDTOModel(), message)
}
