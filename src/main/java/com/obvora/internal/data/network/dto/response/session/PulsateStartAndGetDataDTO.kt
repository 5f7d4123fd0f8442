/*
 * Gson fills a session response's flags, avatar URL, geofence and beacon lists and in-app
 * notification, each null when absent. asDomainModel gives every one of them a value: false for a
 * missing flag, an empty string for the URL and empty mutable lists for missing lists. List
 * elements and the notification go through the nested DTOs' own asDomainModel.
 */
package com.obvora.internal.data.network.dto.response.session

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.session.PulsateStartAndGetData
import com.obvora.internal.data.network.dto.response.location.PulsateBeaconDTO
import com.obvora.internal.data.network.dto.response.location.PulsateGeofenceDTO
import com.obvora.internal.data.network.dto.response.session.inappnotification.PulsateInAppNotificationDTO

/**
 * A missing in-app notification maps to an empty one (isEmpty() is true).
 */
data class PulsateStartAndGetDataDTO(
    @Expose
    @SerializedName("opted_out_of_push")
    var optedOutOfPush: Boolean? = null,
    @Expose
    @SerializedName("location_tracking_enabled")
    var locationTrackingEnabled: Boolean? = null,
    @Expose
    @SerializedName("user_avatar_url")
    var userAvatarUrl: String? = null,
    @Expose
    @SerializedName("geofences")
    var geofences: List<PulsateGeofenceDTO>? = null,
    @Expose
    @SerializedName("beacons")
    var beacons: List<PulsateBeaconDTO>? = null,
    @Expose
    @SerializedName("in_app_notification")
    var inAppNotification: PulsateInAppNotificationDTO? = null
) {
    /**
     * For example, a body of just {"opted_out_of_push": true} yields optedOutOfPush true,
     * locationTrackingEnabled false, an empty avatar URL and no geofences or beacons.
     */
    fun asDomainModel(): PulsateStartAndGetData = PulsateStartAndGetData(
        optedOutOfPush = optedOutOfPush ?: false,
        locationTrackingEnabled = locationTrackingEnabled ?: false,
        userAvatarUrl = userAvatarUrl ?: "",
        geofences = geofences?.map { it.asDomainModel() } ?: mutableListOf(),
        beacons = beacons?.map { it.asDomainModel() } ?: mutableListOf(),
        inAppNotification = (inAppNotification ?: PulsateInAppNotificationDTO()).asDomainModel()
    )
}
