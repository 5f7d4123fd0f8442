package com.obvora.internal.data.network.dto.request.inbox

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * is_talk tells whether campaign_guid names a talk or a card campaign.
 */
data class PulsateSendMessageBody(
    @Expose
    @SerializedName("guid")
    val guid: String,

    @Expose
    @SerializedName("alias")
    val alias: String,

    @Expose
    @SerializedName("is_talk")
    val isTalk: Boolean,

    @Expose
    @SerializedName("campaign_guid")
    val campaignGuid: String,

    @Expose
    @SerializedName("content")
    val content: String
)
