/*
 * Builds a geofence event request body from the settings guid and user alias plus the geofence
 * guid, integer event code and triggering coordinates supplied at construction.
 */
package com.obvora.internal.data

import com.obvora.internal.data.network.dto.request.event.PulsateSendGeofenceEventsBody
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

import io.reactivex.rxjava3.functions.BiFunction

internal class SendGeofenceEventBodyMapper(
    private val geofenceGuid: String,
    private val event: Int,
    private val triggeringLat: Double,
    private val triggeringLng: Double
) : BiFunction<PulsateSettingsDBO, PulsateUserDataDBO, PulsateSendGeofenceEventsBody> {
    override fun apply(
        settingsDBO: PulsateSettingsDBO,
        userDataDBO: PulsateUserDataDBO
    ): PulsateSendGeofenceEventsBody {
        // Order matters here. The two doubles are latitude then longitude, and swapping them would
        // still compile because both are Double.
        return PulsateSendGeofenceEventsBody(
            settingsDBO.guid,
            userDataDBO.alias,
            geofenceGuid,
            event,
            triggeringLat,
            triggeringLng
        )
    }
}
