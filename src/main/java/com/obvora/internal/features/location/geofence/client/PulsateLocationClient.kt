/*
 * Supplies the device's location by trying sources from cheapest to most costly, and starts or
 * stops periodic fused location updates delivered by broadcast. getLastKnownLocation asks the
 * in-memory copy, then the stored database row, then the fused provider's cached fix, then a fresh
 * fix, and accepts the first three only when under one hour old and within 300 m. If every tier
 * fails it retries memory and database without those checks. The in-memory copy,
 * mLastKnownLocation, is written by PulsateLocationReceiver when an update arrives after
 * startLocationClient.
 */
package com.obvora.internal.features.location.geofence.client

import android.annotation.SuppressLint
import android.app.Application
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.location.room.models.PulsateLastLocationDBO
import com.obvora.internal.util.PulsateDeviceUtils
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.tasks.await

internal class PulsateLocationClient(
    private val mApplication: Application,
    private val mClient: FusedLocationProviderClient,
    private val mPulsateDataManager: PulsateDataManager
) {
    /**
     * Built once and used by startLocationClient; stopLocationClient rebuilds an equal
     * PendingIntent (same receiver intent, request code 0), which Android treats as the same
     * target.
     */
    private var mPendingIntent = PulsateLocationReceiver.getPendingIntent(mApplication)

    /**
     * Filled by PulsateLocationReceiver on each update and read by getLastMemoryLocation;
     * getLastKnownLocation may relabel its provider in place.
     */
    var mLastKnownLocation: Location? = null
    var mNextLocationUpdateAt: Float = 0f


    @SuppressLint("MissingPermission")
    suspend fun getLastKnownLocation(): Location? {
        // Checked before every tier, so even cached memory or database values are withheld without
        // permission.
        if(!PulsateDeviceUtils.isLocationPermissionGranted){
            log("PulsateLocationClient - getLastLocation - Missing location permission")
            return null
        }

        var location = getLastMemoryLocation(false)
        // provider is set on the returned object itself, so for this tier it relabels
        // mLastKnownLocation; the label records which tier answered.
        location?.provider = "Memory"
        if(location != null){
            return location
        }

        location = getLastDatabaseLocation(false)
        location?.provider = "Database"
        if(location != null){
            return location
        }

        // The platform is asked only after both local tiers fail; each fused call is bounded by 5
        // s, so the worst case is about 10 s before the forced fallbacks.
        location = getLastFusedLocation()
        location?.provider = "FusedLocation"
        if(location != null){
            return location
        }

        location = getCurrentFusedLocation()
        location?.provider = "CurrentFusedLocation"
        if(location != null){
            return location
        }

//        No fresh location found: fall back to any stored location regardless of age or accuracy.

        location = getLastMemoryLocation(true)
        location?.provider = "Forced Memory"
        if(location != null){
            return location
        }

        location = getLastDatabaseLocation(true)
        location?.provider = "Forced Database"
        if(location != null){
            return location
        }

        // Reached when no tier has anything, e.g. no update ever received and no database row
        // stored.
        return null
    }

    @SuppressLint("MissingPermission")
    private suspend fun getCurrentFusedLocation(): Location? {
        return try {
            if(!PulsateDeviceUtils.isLocationPermissionGranted){
                return null
            }

            // On expiry withTimeoutOrNull yields null instead of throwing, and any exception from
            // the task, such as a SecurityException, becomes null through the catch.
            withTimeoutOrNull(5000) {
                // 102: balanced power accuracy
                val location = mClient.getCurrentLocation(
                    102, null
                ).await()

                if(location == null){
                    return@withTimeoutOrNull null
                }

                location
                // Otherwise, return the location regardless of its age or accuracy
            }
        } catch (e: Exception) {
            null
        }
    }

    private suspend fun getLastDatabaseLocation(forceGet: Boolean): Location? {
        // No stored row ends this tier immediately.
        val databaseLocation: PulsateLastLocationDBO = mPulsateDataManager.getLastLocation() ?: return null
        // Only latitude, longitude, accuracy and time are copied; other Location fields stay
        // unset.
        val location = Location("Database")
        location.latitude = databaseLocation.latitude
        location.longitude = databaseLocation.longitude
        location.accuracy = databaseLocation.accuracy
        location.time = databaseLocation.time

        // Forced mode skips the age and accuracy checks and returns the row however old.
        if (forceGet) {
            return location
        }

        val now = System.currentTimeMillis()
        val oneHourAgo = now - TimeUnit.HOURS.toMillis(1)

        // Strict comparison: a fix exactly one hour old passes, while one from 90 minutes ago is
        // older than oneHourAgo and is rejected.
        if (location.time < oneHourAgo) {
            return null
        }

//        Do we want to include less accuracy location?
        if (location.accuracy > 300) {
            return null
        }

        return location
    }

    @SuppressLint("MissingPermission")
    private suspend fun getLastFusedLocation(): Location? {
        return try {
            if(!PulsateDeviceUtils.isLocationPermissionGranted){
                return null
            }

//            Time out so a stalled task can't block the call
            withTimeoutOrNull(5000){
                // Reads the provider's cached fix only; it can be null when no fix is cached, and
                // no new fix is requested here.
                val location: Location? = mClient.lastLocation.await()
                if (location == null) {
                    return@withTimeoutOrNull null
                }

                val now = System.currentTimeMillis()
                val oneHourAgo = now - TimeUnit.HOURS.toMillis(1)

                if (location.time < oneHourAgo) {
                    return@withTimeoutOrNull null
                }

                // Accuracy is in metres; 300.0 passes, 300.5 is rejected.
                if (location.accuracy > 300) {
                    return@withTimeoutOrNull null
                }

                return@withTimeoutOrNull location
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun getLastMemoryLocation(forceGet: Boolean): Location? {
        if(mLastKnownLocation == null){
            return null
        }

        if (forceGet) {
            return mLastKnownLocation
        }

        val now = System.currentTimeMillis()
        val oneHourAgo = now - TimeUnit.HOURS.toMillis(1)

        // Location.time is epoch milliseconds, compared against the wall clock.
        if (mLastKnownLocation!!.time < oneHourAgo) {
            return null
        }

//        Do we want to include less accuracy location?
        if (mLastKnownLocation!!.accuracy > 300) {
            return null
        }

        return mLastKnownLocation
    }

    @SuppressLint("MissingPermission")
    fun startLocationClient(){
        log("PulsateLocationClient - startLocationClient")
        // Updates go to PulsateLocationReceiver. The code names no interval: every 5 minutes at
        // the same balanced accuracy as getCurrentFusedLocation.
        val request = LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, TimeUnit.MINUTES.toMillis(5)).build()
        mClient.requestLocationUpdates(request, mPendingIntent)
    }

    fun stopLocationClient(){
        log("PulsateLocationClient - stopLocationClient")
        val pendingIntent = PulsateLocationReceiver.getPendingIntent(mApplication)
        mClient.removeLocationUpdates(pendingIntent)
    }

    private fun log(message: String) {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_LOCATION_CLIENT, PulsateLogTag.PULSATE_LOCATION_CLIENT, message)
    }
}
