/*
 * Appends a geofence event request body, serialized as JSON, to the geofence log record it holds.
 * It then hands the body to the data manager's request manager and returns that call's observable.
 */
package com.obvora.internal.data

import com.obvora.internal.data.network.dto.request.event.PulsateSendGeofenceEventsBody
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import com.obvora.internal.util.PulsateUtils

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class GeofenceEventSender(
    private val pulsateGeofenceLogDBO: PulsateGeofenceLogDBO,
    private val dataManager: PulsateDataManager
) : Function<PulsateSendGeofenceEventsBody, ObservableSource<out Any>> {
    override fun apply(sendGeofenceEventsBody: PulsateSendGeofenceEventsBody): ObservableSource<out Any> {
        // Concatenation keeps earlier details, so the record grows with each call. trimIndent
        // removes the indentation and the first and last blank lines, leaving blank separator
        // lines after the body.
        pulsateGeofenceLogDBO.geofenceEventDetails =
            pulsateGeofenceLogDBO.geofenceEventDetails.plus(
                """
                        Request Body - ${PulsateUtils.getGson().toJson(sendGeofenceEventsBody)}


                        """.trimIndent()
            )

        return dataManager.mPulsateRequestManager.sendGeofenceEvent(sendGeofenceEventsBody)
    }
}
