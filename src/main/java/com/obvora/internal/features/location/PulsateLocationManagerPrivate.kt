/*
 * Runs beacon scanning and geofencing together, and starts them only when location permission is
 * granted and the stored user data has location enabled. start() launches a coroutine on an
 * IO-backed supervisor scope. That coroutine waits, then calls tryToStart() again and again until
 * it succeeds; tryToStart() throws when either condition fails. Each start() cancels the retry
 * coroutine of the previous one. update() re-reads user data to choose between start() and stop(),
 * while the other methods persist beacon and geofence lists through the data manager or pass calls
 * on to the two managers.
 */
package com.obvora.internal.features.location

import android.location.Location

import com.obvora.external.pulsate.listener.IPulsateGeofenceListener
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.location.PulsateBeacon
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.location.beacon.PulsateBeaconManager
import com.obvora.internal.features.location.geofence.PulsateGeofenceManager
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.util.PulsateDeviceUtils

import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.altbeacon.beacon.Beacon

import com.google.android.gms.location.GeofencingEvent

internal class PulsateLocationManagerPrivate(
    val pulsateBeaconManager: PulsateBeaconManager,
    private val pulsateGeofenceManager: PulsateGeofenceManager,
    private val mPulsateDataManager: PulsateDataManager,
    private val mPulsateUserUseCases: PulsateUserUseCases
) {

    /**
     * Holds the current retry coroutine so the next start() can cancel it before launching a new
     * one.
     */
    private var mStartJob: Job? = null
    /**
     * The SupervisorJob keeps one failing child coroutine from cancelling the scope, so later
     * update() and start() launches still run after an error.
     */
    private val mScope = CoroutineScope(SupervisorJob().plus(Dispatchers.IO))

    private fun stop() {
        pulsateBeaconManager.stop()
        pulsateGeofenceManager.stopGeofencing()
    }

    /**
     * Throws instead of returning a flag so that the loop in start() catches the failure, reports
     * it and tries again; both managers start only when permission and isLocationEnabled both
     * hold.
     */
    internal suspend fun tryToStart() {
        if (PulsateDeviceUtils.isLocationPermissionGranted) {

            val userData: PulsateUserDataDBO = mPulsateUserUseCases.getUserData()
            if (userData.isLocationEnabled) {
                PulsateDebugLogger.showLog(
                    PulsateDebugLogger.LOG_LOCATION_MANAGER,
                    PulsateLogTag.PULSATE_LOCATION_MANAGER,
                    "Start PulsateLocationManager."
                )
                pulsateBeaconManager.start()
                pulsateGeofenceManager.startGeofencing()
            } else {
                PulsateDebugLogger.showLog(
                    PulsateDebugLogger.LOG_LOCATION_MANAGER,
                    PulsateLogTag.PULSATE_LOCATION_MANAGER,
                    "Start PulsateLocationManager Failed - Location Manager disabled. " +
                            "Use setLocationUpdatesEnabled(true) to turn on Location Scanning."
                )
                throw Exception("Location Manager disabled.")
            }
        } else {
            PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_LOCATION_MANAGER,
                PulsateLogTag.PULSATE_LOCATION_MANAGER,
                "Trying to start PulsateLocationManager but !isLocationPermissionGranted()."
            )
            throw Exception("Location permission not granted.")
        }
    }

    /**
     * Stops both managers at once, but start() only schedules the new attempt, so scanning stays
     * off for at least the first 20 seconds of delay.
     */
    fun restart() {
        stop()
        start()
    }

    fun setGeofenceListener(geofenceListener: IPulsateGeofenceListener?) {
        pulsateGeofenceManager.setGeofenceListener(geofenceListener)
    }

    /**
     * Synchronized so that concurrent callers, including coroutines launched by update(), cannot
     * interleave cancelling and reassigning mStartJob.
     */
    @Synchronized
    fun start() {
        mStartJob?.cancelChildren()
        mStartJob?.cancel()
        // Local to this call, so each launched coroutine has its own flag and a cancelled one
        // cannot affect the next.
        var isGeofencingStarted = false
        mStartJob = mScope.launch(Pulsate.mHandler) {
            // Timing: the first tryToStart() runs after 10 s + 10 s = 20 s; after a failure, the
            // 60 s and 10 s delays put the next attempt 70 s later. The delays sit outside the try
            // block, so a cancel during a delay ends the loop.
            delay(10000)
            // Retries every minute until location scanning has been started
            while (!isGeofencingStarted) {
                delay(10000)
                try {
                    tryToStart()
                    isGeofencingStarted = true
                } catch (ex: Exception) {
                    // Failures are reported and the loop goes on; there is no retry limit, so only
                    // success or cancellation ends it.
                    PulsateProvider.getNR().caughtException(ex)
                }
                delay(60000)
            }
        }
    }

    /**
     * When location is enabled this calls start(), which restarts the retry cycle with its full
     * delay even if the managers are already running; when it is disabled, both managers stop at
     * once. Without permission it only logs, and the managers are left as they are.
     */
    fun update() {
        mScope.launch(Pulsate.mHandler) {
            try {
                val userData: PulsateUserDataDBO = mPulsateUserUseCases.getUserData()
                if (PulsateDeviceUtils.isLocationPermissionGranted) {
                    if (userData.isLocationEnabled) {
                        start()
                    } else {
                        stop()
                    }
                } else {
                    PulsateDebugLogger.showLog(
                        PulsateDebugLogger.LOG_LOCATION_MANAGER,
                        PulsateLogTag.PULSATE_LOCATION_MANAGER,
                        "Trying to start PulsateLocationManager but !isLocationPermissionGranted()."
                    )
                }
            } catch (ex: Exception) {
                PulsateProvider.getNR().caughtException(ex)
            }
        }
    }

    fun getActiveGeofences(): List<PulsateGeofence> = pulsateGeofenceManager.getTrackedGeofences()

    fun getAllBeacons(): List<PulsateBeacon> = pulsateBeaconManager.mAllPulsateBeacons

    fun getAllGeofences(): List<PulsateGeofence> = pulsateGeofenceManager.getAllGeofences()

    suspend fun getLastKnownLocation() = pulsateGeofenceManager.getLastKnownLocation()

    /**
     * Persists only when saveBeaconRegionsState is true, otherwise the list is dropped; a null
     * list is stored as an empty one. Unlike updateBeacons, completion triggers nothing.
     */
    fun updateGeofences(geofences: List<PulsateGeofence>?, saveBeaconRegionsState: Boolean) {
        if (saveBeaconRegionsState) {
            mPulsateDataManager.insertGeofences(geofences ?: ArrayList())
                .subscribe(object : CompletableObserver {
                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                        PulsateProvider.getNR().caughtException(e)
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                })
        }
    }

    fun handleGeofencingEvent(geofencingEvent: GeofencingEvent) {
        pulsateGeofenceManager.handleGeofencingEvent(geofencingEvent)
    }

    /**
     * The beacon manager is told about new beacons only after the insert completes successfully;
     * an insert error is reported and no notification follows.
     */
    fun updateBeacons(beacons: List<PulsateBeacon>?, saveBeaconRegionsState: Boolean) {
        if (saveBeaconRegionsState) {
            mPulsateDataManager.insertBeacons(beacons ?: ArrayList())
                .subscribe(object : CompletableObserver {
                    override fun onComplete() {
                        pulsateBeaconManager.onNewBeaconsReceived()
                    }

                    override fun onError(e: Throwable) {
                        PulsateProvider.getNR().caughtException(e)
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                })
        }
    }

    fun insertActiveBeacon(beacon: Beacon?, event: String?) {
        pulsateBeaconManager.insertActiveBeacon(beacon, event)
    }

    fun insertActiveGeofence(geofenceId: String?, secondsInGeofence: Int) {
        pulsateGeofenceManager.insertActiveGeofence(geofenceId, secondsInGeofence)
    }

    fun handleLocationUpdate(location: Location) {
        // Tags every location update with a fixed source label before passing it to the geofence
        // manager.
        pulsateGeofenceManager.handleLocationUpdate(location, "PulsateLocationReceiver")
    }

    fun logBeaconManagerState() {
        pulsateBeaconManager.logCurrentState()
    }

    fun logGeofenceManagerState() {
        pulsateGeofenceManager.logCurrentState()
    }
}
