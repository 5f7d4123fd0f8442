/*
 * Gson fills the three optional admin fields from the keys avatar, name and job_title.
 */
package com.obvora.internal.data.network.dto.response.feed.card.part

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.parts.PulsateCardAdmin

/**
 * The admin of a talk or of a thread message.
 */
data class PulsateCardAdminDTO(
    @Expose
    @SerializedName("avatar")
    var avatar: String? = null,
    @Expose
    @SerializedName("name")
    var name: String? = null,
    @Expose
    @SerializedName("job_title")
    var jobTitle: String? = null
) {
    /**
     * Each missing field becomes "". An empty DTO, as used when admin is absent, therefore yields
     * an admin with three empty strings.
     */
    fun asDomainModel(): PulsateCardAdmin = PulsateCardAdmin(avatar ?: "", name ?: "", jobTitle ?: "")
}
