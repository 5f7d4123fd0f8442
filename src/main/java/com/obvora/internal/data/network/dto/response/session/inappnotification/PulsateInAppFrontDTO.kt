/*
 * Holds the Gson-mapped fields of one front element of an in-app notification and converts them to
 * PulsateInAppFront. asDomainModel fills defaults for absent values and turns each nested
 * attribute DTO into a PulsateFrontAttr through that DTO's own asDomainModel.
 */
package com.obvora.internal.data.network.dto.response.session.inappnotification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.session.inappnotification.PulsateFrontAttr
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppFront

data class PulsateInAppFrontDTO(
    @Expose @SerializedName("type")
    var type: String? = null,
    @Expose @SerializedName("position")
    var position: Int? = null,
    @Expose @SerializedName("attrs")
    var attrDTOS: List<PulsateFrontAttrDTO>? = null
) {
    /*
    * Converts the DTO to a DomainModel
    * */
    fun asDomainModel(): PulsateInAppFront{
        this.let {
            // Absent JSON keys leave nulls, so defaults apply: {"type":"x"} yields type "x",
            // position 0 and an empty attribute list.
            val type: String = it.type ?: ""
            val position: Int = it.position ?: 0
            val attrDTOS: List<PulsateFrontAttr> = it.attrDTOS?.let { it1 -> asDomainModel(it1) } ?: ArrayList()

            return PulsateInAppFront(type, position, attrDTOS)
        }
    }

    private fun asDomainModel(frontDto: List<PulsateFrontAttrDTO>): List<PulsateFrontAttr>{
        // Keeps list order, one attribute per DTO.
        return frontDto.map { t->
            t.asDomainModel()
        }
    }
}
