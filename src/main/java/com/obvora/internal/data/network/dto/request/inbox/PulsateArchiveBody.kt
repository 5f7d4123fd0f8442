/*
 * Request body naming the user by guid and alias and the campaign by campaign_guid, together with
 * the item's type.
 */
package com.obvora.internal.data.network.dto.request.inbox

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PulsateArchiveBody(
    @Expose
    @SerializedName("guid")
    val guid: String,

    @Expose
    @SerializedName("alias")
    val alias: String,

    @Expose
    @SerializedName("campaign_guid")
    val campaignGuid: String,

    @Expose
    @SerializedName("type")
    val type: String
)
