package com.obvora.internal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A custom or revenue event sent in in_app_events; eventStartDate is unix seconds. Price and
 * currency are only set for revenue events and are left out when null.
 */
data class PulsateCustomEvent(
    @Expose
    @SerializedName("event_name")
    val eventName: String,

    @Expose
    @SerializedName("event_start_date")
    val eventStartDate: String,

    @Expose
    @SerializedName("price")
    val price: Double? = null,

    @Expose
    @SerializedName("price_currency")
    val priceCurrency: String? = null
)
