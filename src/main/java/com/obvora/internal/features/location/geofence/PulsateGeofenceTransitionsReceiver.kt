/*
 * Receives geofence transition broadcasts, logs each geofence that triggered, and hands the whole
 * event to the location manager taken from PulsateProvider's dependency container. Intents without
 * the GEOFENCE_KEY extra are only logged. Events that report an error are logged with their code
 * and not forwarded.
 */
package com.obvora.internal.features.location.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.location.GeofencingEvent
import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag

internal class PulsateGeofenceTransitionsReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Name of the intent extra whose presence, not its value, decides whether onReceive
         * handles the event.
         */
        const val GEOFENCE_KEY = "GEOFENCE_TYPE"
        const val GEOFENCE_TYPE = "GEOFENCE"
    }

    override fun onReceive(context: Context, intent: Intent) {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_EVENT, "onReceive")

        val eventType= intent.getStringExtra(GEOFENCE_KEY)
        val geofencingEvent = GeofencingEvent.fromIntent(intent)

        if (eventType != null) {
            // An event that reports an error is logged but never passed to the location manager.
            if (geofencingEvent?.hasError() == true) {
                val errorCode = geofencingEvent.errorCode
                PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_EVENT, "Geofence Event Failed. Error: $errorCode")
            } else {
                val triggeringGeofences = geofencingEvent?.triggeringGeofences
                triggeringGeofences?.forEach { geofence ->
                    val geofenceRequestId = geofence.requestId

                    val geofenceTransition = geofencingEvent?.geofenceTransition
                    // The request id splits at its first dot only; for example "abc.Store.One"
                    // gives guid "abc" and name "Store.One".
                    val guid = geofenceRequestId.split(".", limit = 2)
                    PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_EVENT, "PulsateGeofenceTransitionsReceiver received geofence event - Guid: ${guid[0]} Name: ${guid[1]} Event: $geofenceTransition")
                }

                val locationManager = PulsateProvider.getDI().locationManager()
                // The whole event is forwarded once, after the loop, rather than once per
                // geofence.
                geofencingEvent?.let { locationManager.handleGeofencingEvent(it) }
            }
        }
        else {
            PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_EVENT, "geofencingEvent == null || eventType == null")
        }
    }
}
