/*
 * Callback that receives a location update as a single Float value.
 */
package com.obvora.internal.features.location.geofence.client

interface IPulsateUpdateLocationListener {
    fun onUpdateLocation(location: Float);
}
