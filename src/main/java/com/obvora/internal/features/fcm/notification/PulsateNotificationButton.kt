/*
 * Holds one notification button parsed by Gson from the parent's "b" JSON string: its label, its
 * destination and destination type, its order number and its in-app events.
 */
package com.obvora.internal.features.fcm.notification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PulsateNotificationButton {
    @SerializedName("l")
    @Expose
    var label: String = ""

    @SerializedName("dt")
    @Expose
    var destinationType: String = ""

    @SerializedName("d")
    @Expose
    var destination: String = ""

    @SerializedName("on")
    @Expose
    var orderNumber: String = ""

    @SerializedName("iae")
    @Expose
    var inAppEvents: List<String> = ArrayList()
}
