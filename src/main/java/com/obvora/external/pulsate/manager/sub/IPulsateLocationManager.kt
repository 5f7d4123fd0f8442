/*
 * Declares location controls: turning updates on and off, the last known location, geofence
 * callbacks, runtime permission requests and beacon event reporting. Flags can be read either by a
 * suspending call or through a listener.
 */
package com.obvora.external.pulsate.manager.sub

import android.app.Activity
import android.location.Location
import androidx.activity.result.ActivityResultLauncher
import com.obvora.external.pulsate.listener.IPulsateGeofenceListener
import com.obvora.external.pulsate.listener.IPulsateInAppLocationListener
import com.obvora.external.pulsate.listener.IPulsateValueListener

/**
 * Pulsate Location Manager
 */
interface IPulsateLocationManager {

    fun setLocationUpdatesEnabled(isEnabled: Boolean)

    suspend fun isLocationUpdatesEnabled(): Boolean

    fun isLocationUpdatesEnabled(listener: IPulsateValueListener<Boolean>)

    fun getLastKnownLocation(listener: IPulsateValueListener<Location>)

    fun setGeofenceListener(listener: IPulsateGeofenceListener?)

    /**
     * Takes an activity and an ActivityResultLauncher of any input type for the request; the
     * Boolean return is the call's direct result, separate from the optional listener.
     */
    fun askForLocationPermission(activity: Activity, listener: IPulsateInAppLocationListener?, resultLauncher: ActivityResultLauncher<*>): Boolean

    fun askForBackgroundLocationPermission(activity: Activity, listener: IPulsateInAppLocationListener?, resultLauncher: ActivityResultLauncher<*>): Boolean

    fun isLocationWithBeaconEvents(listener: IPulsateValueListener<Boolean>)

    fun sendLocationWithBeaconEvents(isEnabled: Boolean)
}
