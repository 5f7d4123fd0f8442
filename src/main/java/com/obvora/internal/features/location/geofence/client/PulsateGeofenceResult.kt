/*
 * Geofence operation outcome: Success leaves error null, Error stores the given throwable.
 */
package com.obvora.internal.features.location.geofence.client

internal sealed class PulsateGeofenceResult(val error: Throwable? = null){
    class Success(): PulsateGeofenceResult()
    class Error(throwable: Throwable?): PulsateGeofenceResult(throwable)
}
