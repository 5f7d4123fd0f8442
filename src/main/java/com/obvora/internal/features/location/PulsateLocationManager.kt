/*
 * Exposes the app-facing location API by handing work to a private location manager and a
 * permission manager, and keeps the location-updates setting in step between a local pending value
 * and the stored user data. A call to enable or disable updates is written at once under the local
 * key "LOCATION_ENABLED" and synced to user data after a 60 second debounce held in
 * mLocationDebounceJob. Reads prefer that pending value over user data. On a successful session
 * start, server location settings, geofences and beacons are applied, and any pending value is
 * scheduled again.
 */
package com.obvora.internal.features.location

import android.app.Activity
import android.location.Location

import androidx.activity.result.ActivityResultLauncher

import com.obvora.external.pulsate.listener.IPulsateGeofenceListener
import com.obvora.external.pulsate.listener.IPulsateInAppLocationListener
import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.external.pulsate.manager.sub.IPulsateLocationManager
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.session.PulsateStartAndGetData
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.location.permission.PulsateLocationPermissionManagerPrivate
import com.obvora.internal.features.user.use_case.PulsateUserField
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.lifecycle.PulsateLifecycleListener
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Gets lifecycle events as a listener, but only session events are handled; activity, app and
 * fragment events are ignored.
 */
class PulsateLocationManager internal constructor(
    private val pulsateLocationManagerPrivate: PulsateLocationManagerPrivate,
    private val pulsateLocationPermissionManagerPrivate: PulsateLocationPermissionManagerPrivate,
    internal val pulsateDataManager: PulsateDataManager,
    private val pulsateUserUseCases: PulsateUserUseCases
) : PulsateLifecycleListener(), IPulsateLocationManager {

    init {
        log("PulsateLocationManager - init")
    }

    /**
     * Only delegates; this class keeps no guard against repeated calls.
     */
    fun start() {
        log("PulsateLocationManager - start()")
        pulsateLocationManagerPrivate.start()
    }

    override fun getLastKnownLocation(listener: IPulsateValueListener<Location>) {
        log("PulsateLocationManager -  getLastKnownLocation(listener = $listener)")
        // The result arrives through the listener's main-thread callbacks; a null location goes to
        // the error callback, not to success with null.
        mScope.launch(Pulsate.mHandler) {
            try {
                val location =
                    pulsateLocationManagerPrivate.getLastKnownLocation()
                if (location != null) {
                    listener?.onSuccessMainThread(location)
                } else {
                    listener?.onErrorMainThread(Throwable("Last known Location is null"))
                }
            } catch (e: Exception) {
                PulsateProvider.getNR().caughtException(e)
                listener?.onErrorMainThread(e)
            }
        }
    }

    override fun setLocationUpdatesEnabled(enabled: Boolean) {
        log("PulsateLocationManager - setLocationUpdatesEnabled(enabled = $enabled)")

        // In unit test mode the value goes straight to user data and the private manager is
        // updated at once, with no local key and no debounce, so the effect is visible before the
        // call returns.
        if (PulsateDebugLogger.UNIT_TEST_MODE) {
            pulsateUserUseCases.updateUserData.invoke(
                PulsateUserField.UPDATE_LOCATION_UPDATES,
                if (enabled) "true" else "false"
            )
            pulsateLocationManagerPrivate.update()
            return
        }

        // Written before the debounce, so isLocationUpdatesEnabled reports the requested value
        // during the wait, and a session start can apply it again if the process ends before the
        // sync runs.
        pulsateDataManager.persistLocally(
            "LOCATION_ENABLED",
            if (enabled) "true" else "false"
        )

        // Debounce: only the last change within the wait period is synced to the user data
        mLocationDebounceJob?.cancel()
        // Cancelling the earlier job while it sits in delay stops it before any sync. Example:
        // true at 0 s and false at 30 s cancels the first job, so only false is synced, at 90 s.
        mLocationDebounceJob = mScope.launch(Pulsate.mHandler) {
            delay(60000L)

            try {
                // The pending value is cleared only once it is synced or not needed, so a failure
                // leaves it for the next session start to apply again.
                val userDataDBO = pulsateUserUseCases.getUserData.invoke()
                // When stored user data already holds this value there is nothing to send, so only
                // the pending key is dropped.
                if (userDataDBO.isLocationEnabled == enabled) {
                    pulsateDataManager.clearLocalData("LOCATION_ENABLED")
                    return@launch
                }

                // Settings and user field are both written before the key is cleared, and update()
                // on the private manager runs last, after the pending value is gone.
                pulsateDataManager.setLocationSettings(enabled)
                pulsateUserUseCases.updateUserData.invoke(
                    PulsateUserField.UPDATE_LOCATION_UPDATES,
                    if (enabled) "true" else "false"
                )
                pulsateDataManager.clearLocalData("LOCATION_ENABLED")
                pulsateLocationManagerPrivate.update()
            } catch (e: Exception) {
                // The exception is reported and not passed on; the caller of
                // setLocationUpdatesEnabled returned long before this runs.
                PulsateProvider.getNR().caughtException(e)
            }
        }
    }

    override fun isLocationUpdatesEnabled(listener: IPulsateValueListener<Boolean>) {
        log("PulsateLocationManager - isLocationUpdatesEnabled(listener = $listener)")
        mScope.launch(Pulsate.mHandler) {
            try {
                val localData =
                    pulsateDataManager.getLocalValue("LOCATION_ENABLED")
                // A pending local value wins over user data because it is the newer, unsynced
                // request; any string other than "true" reads as false.
                if (localData != null) {
                    listener?.onSuccessMainThread(localData == "true")
                } else {
                    val userDataDBO = pulsateUserUseCases.getUserData.invoke()
                    listener?.onSuccessMainThread(userDataDBO.isLocationEnabled)
                }
            } catch (e: Exception) {
                listener?.onErrorMainThread(e)
            }
        }
    }

    /**
     * Same lookup order as the listener form, returned directly to the suspended caller.
     */
    override suspend fun isLocationUpdatesEnabled(): Boolean {
        log("PulsateLocationManager - suspend isLocationUpdatesEnabled()")
        // Any exception gives false, as for a disabled setting.
        return try {
            val localData =
                pulsateDataManager.getLocalValue("LOCATION_ENABLED")
            return if (localData != null) {
                localData == "true"
            } else {
                val userDataDBO = pulsateUserUseCases.getUserData.invoke()
                userDataDBO.isLocationEnabled
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun sendLocationWithBeaconEvents(enabled: Boolean) {
        log("PulsateLocationManager -  sendLocationWithBeaconEvents(enabled = $enabled)")
        // Written straight to user data, with no local key or debounce, unlike
        // setLocationUpdatesEnabled.
        pulsateUserUseCases.updateUserData.invoke(
            PulsateUserField.UPDATE_LOCATION_WITH_BEACONS,
            if (enabled) "true" else "false"
        )
    }

    override fun isLocationWithBeaconEvents(listener: IPulsateValueListener<Boolean>) {
        log("PulsateLocationManager -  isLocationWithBeaconEvents(listener = $listener)")
        mScope.launch(Pulsate.mHandler) {
            try {
                // Reads only stored user data; there is no pending local value for this setting.
                val userDataDBO = pulsateUserUseCases.getUserData.invoke()
                listener?.onSuccessMainThread(userDataDBO.sendLocationWithBeacons)
            } catch (e: Exception) {
                listener?.onErrorMainThread(e)
            }
        }
    }

    override fun setGeofenceListener(listener: IPulsateGeofenceListener?) {
        log("PulsateLocationManager -  setGeofenceListener(listener = $listener)")
        pulsateLocationManagerPrivate.setGeofenceListener(listener)
    }

    // The launcher is launched with an array of permissions.
    @Suppress("UNCHECKED_CAST")
    override fun askForLocationPermission(
        activity: Activity,
        listener: IPulsateInAppLocationListener?,
        resultLauncher: ActivityResultLauncher<*>
    ): Boolean {
        log("PulsateLocationManager - askForLocationPermission(activity = $activity)")
        return pulsateLocationPermissionManagerPrivate.askForLocationPermission(
            activity,
            listener,
            resultLauncher as ActivityResultLauncher<Array<String>>
        )
    }

    /**
     * As with the foreground request, the cast is unchecked, so type erasure means no check of the
     * launcher's input type happens at this line.
     */
    @Suppress("UNCHECKED_CAST")
    override fun askForBackgroundLocationPermission(
        activity: Activity,
        listener: IPulsateInAppLocationListener?,
        resultLauncher: ActivityResultLauncher<*>
    ): Boolean {
        log("PulsateLocationManager - askForBackgroundLocationPermission(activity = $activity)")
        return pulsateLocationPermissionManagerPrivate.askForBackgroundLocationPermission(
            activity,
            listener,
            resultLauncher as ActivityResultLauncher<Array<String>>
        )
    }

    override fun onPulsateActivityEvent(event: PulsateActivityEvent) {
    }

    override fun onPulsateAppEvent(event: PulsateAppEvent) {
    }

    override fun onPulsateFragmentEvent(event: PulsateFragmentEvent) {
    }

    /**
     * Only session events lead to work; the three handlers above are empty.
     */
    override fun onPulsateSessionEvent(event: PulsateSessionEvent) {
        handleSessionEvent(event)
    }

    private fun handleSessionEvent(event: PulsateSessionEvent) {
        log("PulsateLocationManager - handleSessionEvent()")
        when (event) {
            is PulsateSessionEvent.OnDefault -> Unit
            is PulsateSessionEvent.OnPulsateSessionStart -> if (event.success) {
                // Start data is applied only when the session start succeeded and carries data.
                if (event.pulsateStartAndGetData != null) handleStartPulsateSessionEvent(
                    event.pulsateStartAndGetData
                )
                val localData =
                    pulsateDataManager.getLocalValue("LOCATION_ENABLED")
                if (localData != null) {
                    // Re-enters the debounce path, so a pending value left by an earlier run is
                    // synced again 60 seconds later. Example: updates disabled, then the app
                    // killed within 60 s; the next session start reads "false" and schedules the
                    // sync again.
                    setLocationUpdatesEnabled(localData == "true")
                }
            }

            is PulsateSessionEvent.OnPulsateSessionBlock -> pulsateLocationManagerPrivate.update()
            is PulsateSessionEvent.OnPulsateSessionEnd -> Unit
            is PulsateSessionEvent.OnPulsateLogout -> Unit
        }
    }

    private fun handleStartPulsateSessionEvent(data: PulsateStartAndGetData) {
        log("PulsateLocationManager - handleStartPulsateSessionEvent()")
        log("PulsateLocationManager - handleStartPulsateSessionEvent() - response.locationTrackingEnabled = ${data.locationTrackingEnabled}")
        // Runs in a coroutine, so handleSessionEvent returns and the pending value is scheduled
        // before this data is applied. The server flag written here is what the debounced sync
        // later compares against, so a differing pending value still replaces it.
        mScope.launch(Pulsate.mHandler) {
            pulsateUserUseCases.updateUserData.invoke(
                PulsateUserField.UPDATE_LOCATION_UPDATES,
                if (data.locationTrackingEnabled) "true" else "false"
            )
            pulsateLocationManagerPrivate.update()

            // Holding the private manager's monitor keeps the geofence and beacon updates together
            // against other code that synchronizes on the same object.
            synchronized(pulsateLocationManagerPrivate) {
                // Geofences are replaced only when the response says it carries location data;
                // beacons below are updated in every case.
                if (data.withLocationData) {
                    log("PulsateLocationManager - handleStartPulsateSessionEvent() - New Geofences and Polygons received - ${data.geofences}")
                    pulsateLocationManagerPrivate.updateGeofences(
                        data.geofences,
                        true
                    )
                } else {
                    log("PulsateLocationManager - handleStartPulsateSessionEvent() - With Location Data is false - Don't update geofences")
                }
                log("PulsateLocationManager - handleStartPulsateSessionEvent() - New Beacons received - ${data.beacons}")
                pulsateLocationManagerPrivate.updateBeacons(data.beacons, true)
            }
        }
    }

    /**
     * Only asks the private manager to log its beacon and geofence state; nothing here changes.
     */
    fun logCurrentState() {
        log("PulsateLocationManager - logCurrentState()")
        pulsateLocationManagerPrivate.logBeaconManagerState()
        pulsateLocationManagerPrivate.logGeofenceManagerState()
    }

    private fun log(s: String) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_LOCATION_MANAGER,
            PulsateLogTag.PULSATE_LOCATION_MANAGER,
            s
        )
    }

    /**
     * Holds the pending debounce sync; each non-test call to setLocationUpdatesEnabled cancels it
     * and puts a new job in its place.
     */
    private var mLocationDebounceJob: Job? = null
}
