/*
 * A Room row recording one geofence transition with its location and processing status.
 * readableEvent and readableTime derive display labels from it on every read.
 */
package com.obvora.internal.data.room.logs.models

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.android.gms.location.Geofence
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Unless it is passed explicitly, logUuid joins the key fields with spaces, as in
 * PulsateBeaconLogDBO.
 */
@Entity(tableName = "pulsate_geofence_logs")
data class PulsateGeofenceLogDBO(
    var geofenceGuid: String = "",
    var geofenceName: String = "",
    var geofenceEvent: Int = 0,
    var geofenceEventTime: Long = 0L,
    var geofenceTriggeringLat: Double = 0.0,
    var geofenceTriggeringLng: Double = 0.0,
    var geofenceEventStatus: String = "",
    var geofenceEventStatusMessage: String = "",
    var geofenceEventDetails: String = "",
    @PrimaryKey var logUuid: String = "$geofenceGuid $geofenceName $geofenceEvent $geofenceEventTime"
) {
    /**
     * This flag is not persisted, so each loaded row starts collapsed.
     */
    @Ignore
    var isExpanded: Boolean = false

    /**
     * Maps the three Geofence transition constants to their names; any other code, for example 7,
     * is shown as "7".
     */
    val readableEvent: String
        get() = when (geofenceEvent) {
            Geofence.GEOFENCE_TRANSITION_ENTER -> "ENTER"
            Geofence.GEOFENCE_TRANSITION_EXIT -> "EXIT"
            Geofence.GEOFENCE_TRANSITION_DWELL -> "DWELL"
            else -> geofenceEvent.toString()
        }

    val readableTime: String
        get() {
            // Both formatters are built on every call with the device's default locale and time
            // zone. The Long is taken as epoch milliseconds, giving the dd.MM.yyyy date followed
            // by the locale's default time style.
            val date = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(geofenceEventTime)
            return "$date ${DateFormat.getTimeInstance().format(Date(geofenceEventTime))}"
        }
}
