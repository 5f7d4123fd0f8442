/*
 * Bundles push opt-out, location tracking and avatar URL with geofences, beacons and an in-app
 * notification; only withLocationData and aliasChanged are mutable, defaulting to true and null.
 */
package com.obvora.internal.data.model.session

import com.obvora.internal.data.model.location.PulsateBeacon
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification

data class PulsateStartAndGetData(
    val optedOutOfPush: Boolean,
    val locationTrackingEnabled: Boolean,
    val userAvatarUrl: String,
    val geofences: List<PulsateGeofence>,
    val beacons: List<PulsateBeacon>,
    val inAppNotification: PulsateInAppNotification,
    var withLocationData: Boolean = true,
    var aliasChanged: Boolean? = null
)
