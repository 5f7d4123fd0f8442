package com.obvora.external.pulsate.listener

import com.google.android.gms.location.GeofencingEvent

/**
 * Triggers arrive repeatedly during tracking, so handlers must tolerate repeated calls.
 */
interface IPulsateGeofenceListener {

    /**
     * Called throughout the Geofence workflow as it's tracked
     *
     * @param geofence indicates the current Geofence region
     *
     */

    fun onTrigger(geofence: GeofencingEvent)
}
