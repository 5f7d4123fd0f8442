/*
 * Gson fills the geofences and beacons lists of a response. asDomainModel converts every element
 * through its own DTO's asDomainModel, keeping list order, and turns a missing list into an empty
 * mutable list.
 */
package com.obvora.internal.data.network.dto.response.session

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.session.PulsateGetData
import com.obvora.internal.data.network.dto.response.location.PulsateBeaconDTO
import com.obvora.internal.data.network.dto.response.location.PulsateGeofenceDTO

data class PulsateGetDataDTO(
    @Expose
    @SerializedName("geofences")
    var geofences: List<PulsateGeofenceDTO>? = null,
    @Expose
    @SerializedName("beacons")
    var beacons: List<PulsateBeaconDTO>? = null
) {
    fun asDomainModel(): PulsateGetData = PulsateGetData(
        geofences?.map { it.asDomainModel() } ?: mutableListOf(),
        beacons?.map { it.asDomainModel() } ?: mutableListOf()
    )
}
