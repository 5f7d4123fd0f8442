/*
 * Gson fills avatar and fullname from the keys of the same names; both are optional.
 */
package com.obvora.internal.data.network.dto.response.feed.card.part

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.parts.PulsateCardUser

/**
 * The user of a talk or of a thread message.
 */
data class PulsateCardUserDTO(
    @Expose
    @SerializedName("avatar")
    var avatar: String? = null,
    @Expose
    @SerializedName("fullname")
    var fullname: String? = null
) {
    /**
     * Missing values become "", so the empty DTO used for an absent user yields two empty strings.
     */
    fun asDomainModel(): PulsateCardUser = PulsateCardUser(avatar ?: "", fullname ?: "")
}
