/*
 * Admin header attrs of a card part as read from JSON, tagged admin_header_with_message for
 * writing back. The conversion supplies an empty admin when none is present.
 */
package com.obvora.internal.data.network.dto.response.feed.card.part.attrs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardAdminHeaderWithMessageAttrs

data class PulsateCardAdminHeaderWithMessageAttrsDTO(
    @Expose
    @SerializedName("admin")
    var admin: PulsateCardAdminHeaderWithMessageAdminDTO? = null,
    @Expose
    @SerializedName("message")
    var message: String? = null
) : PulsateCardAttrsDTO("admin_header_with_message") {

    /**
     * This nested admin reads avatar_url, whereas PulsateCardAdminDTO reads avatar.
     */
    data class PulsateCardAdminHeaderWithMessageAdminDTO(
        @Expose
        @SerializedName("avatar_url")
        var avatarUrl: String? = null,
        @Expose
        @SerializedName("name")
        var name: String? = null,
        @Expose
        @SerializedName("job_title")
        var jobTitle: String? = null
    ) {
        /**
         * Only jobTitle defaults to ""; avatarUrl and name stay nullable in the domain model.
         */
        fun asDomainModel() = PulsateCardAdminHeaderWithMessageAttrs.PulsateCardAdminHeaderWithMessageAdmin(avatarUrl, name, jobTitle ?: "")
    }

    /**
     * A missing admin is replaced by an empty DTO, giving null avatarUrl and name with jobTitle
     * "". A missing message passes through as null.
     */
    override fun asDomainModel(): PulsateCardAdminHeaderWithMessageAttrs = PulsateCardAdminHeaderWithMessageAttrs(
        (admin ?: PulsateCardAdminHeaderWithMessageAdminDTO()).asDomainModel(), message
    )
}
