/*
 * Gson fills the beacon's uuid, major and minor, all as strings and null when absent;
 * asDomainModel turns each missing value into an empty string.
 */
package com.obvora.internal.data.network.dto.response.location

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.location.PulsateBeacon

data class PulsateBeaconDTO(
    @Expose
    @SerializedName("uuid")
    var uuid: String? = null,
    @Expose
    @SerializedName("major")
    var major: String? = null,
    @Expose
    @SerializedName("minor")
    var minor: String? = null
) {
    fun asDomainModel(): PulsateBeacon = PulsateBeacon(uuid ?: "", major ?: "", minor ?: "")
}
