/*
 * Holds the Gson-mapped fields of an in-app notification and converts them to
 * PulsateInAppNotification. Conversion cascades: each front DTO goes through
 * PulsateInAppFrontDTO.asDomainModel, which in turn converts its attributes, so one call builds
 * the whole domain tree.
 */
package com.obvora.internal.data.network.dto.response.session.inappnotification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppFront
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification

data class PulsateInAppNotificationDTO(
    @Expose @SerializedName("created_at")
    var createdAt: Int? = null,
    @Expose @SerializedName("guid")
    var guid: String? = null,
    @Expose @SerializedName("position")
    var position: String? = null,
    @Expose @SerializedName("size")
    var size: String? = null,
    @Expose @SerializedName("type")
    var type: String? = null,
    @Expose @SerializedName("campaign_guid")
    var campaignGuid: String? = null,
    @Expose @SerializedName("front")
    var frontDTO: List<PulsateInAppFrontDTO>? = null,
    @Expose @SerializedName("html")
    var html: String? = null
) {
    /*
    * Converts the DTO to a DomainModel
    * */
    fun asDomainModel():PulsateInAppNotification{
        this.let {
            // A missing created_at becomes 0 and each missing string field below becomes an empty
            // string, so the domain model gets non-null values for these.
            val createdAt: Int = it.createdAt ?: 0
            val guid: String = it.guid ?: ""
            val position: String = it.position ?: ""
            val size: String = it.size ?: ""
            val type: String = it.type ?: ""
            val campaignGuid: String = it.campaignGuid ?: ""
            // An absent "front" key gives an empty list; otherwise fronts are converted in order
            // and copied into a mutable list.
            val frontDTO: MutableList<PulsateInAppFront> =
                it.frontDTO?.let { it1 -> asDomainModel(it1) }?.toMutableList() ?: ArrayList()
            // Only html keeps null, so notifications without HTML reach the domain model with html
            // unset.
            val html: String? = it.html

            return PulsateInAppNotification(
                createdAt,guid, position, size, type, campaignGuid, frontDTO, html)
        }
    }

    private fun asDomainModel(frontDto: List<PulsateInAppFrontDTO>): List<PulsateInAppFront>{
        return frontDto.map {
            it.asDomainModel()
        }
    }
}
