/*
 * Receives the broadcast location updates requested by PulsateLocationClient and passes each
 * newest fix to the location manager and to the client's in-memory cache. The companion builds the
 * PendingIntent used both to start and to stop those updates, so its intent and request code must
 * stay identical for removal to match.
 */
package com.obvora.internal.features.location.geofence.client

import android.app.Application
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.android.gms.location.LocationResult
import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag

internal class PulsateLocationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_LOCATION_CLIENT,
            PulsateLogTag.PULSATE_LOCATION_CLIENT,
            "PulsateLocationReceiver - onReceive"
        )

        // extractResult returns null when the intent carries no location result.
        val geofenceResult = LocationResult.extractResult(intent)
        if (geofenceResult != null) {
            // Only the newest fix of a batch is used; earlier fixes in the same result are
            // ignored.
            val location = geofenceResult.lastLocation
            if (location != null) {
                // The manager handles the fix before the cache is updated.
                PulsateProvider.getDI().locationManager().handleLocationUpdate(location)
                // Setting the cache lets getLastKnownLocation answer from memory for the next hour
                // without querying the platform.
                PulsateProvider.getDI().pulsateLocationClient().mLastKnownLocation = location
            }
        }else{
            PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_LOCATION_CLIENT,
                PulsateLogTag.PULSATE_LOCATION_CLIENT,
                "PulsateLocationReceiver - result is null can't get locations"
            )
        }
    }

    companion object {
        fun getPendingIntent(application: Application): PendingIntent {
            val intent = Intent(application, PulsateLocationReceiver::class.java)
            val pendingIntent: PendingIntent
            // From Android 12 (S) a mutability flag is required; mutable lets the location service
            // add the LocationResult extras to the intent it fires.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // getBroadcast returns null only with FLAG_NO_CREATE, which is not passed here, so
                // the !! holds; FLAG_UPDATE_CURRENT keeps one token and replaces its extras.
                pendingIntent = PendingIntent.getBroadcast(
                    application,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )!!
            } else {
                // Before S no mutability flag is needed.
                pendingIntent = PendingIntent.getBroadcast(
                    application,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )!!
            }
            return pendingIntent
        }
    }
}
