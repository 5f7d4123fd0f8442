package com.obvora.internal.features.location.geofence

import android.annotation.SuppressLint
import android.app.Application
import android.location.Location
import com.google.android.gms.location.GeofencingEvent
import com.obvora.external.pulsate.listener.IPulsateGeofenceListener
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.location.geofence.client.IPulsateUpdateLocationListener
import com.obvora.internal.features.location.geofence.client.PulsateGeofencingClient
import com.obvora.internal.features.location.geofence.client.PulsateLocationClient
import com.obvora.internal.features.location.geofence.jobs.PulsateSendGeofence
import com.obvora.internal.features.session.PulsateSessionManager
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.util.PulsateCoroutineUtils
import com.obvora.internal.util.PulsateDeviceUtils
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.awaitSingle
import kotlinx.coroutines.rx3.rxSingle

/**
 * Class associated with the pulsate geofencing features
 *
 * @property mApplication Android Application
 * @property mPulsateDataManager Pulsate data manager
 */
internal class PulsateGeofenceManager(
    private val mApplication: Application,
    private val mPulsateLocationClient: PulsateLocationClient,
    private val mPulsateGeofencingClient: PulsateGeofencingClient,
    private val mPulsateDataManager: PulsateDataManager,
    private val mPulsateUserUseCases: PulsateUserUseCases
) {

    /**
     * SupervisorJob keeps one failed child, such as a data request, from cancelling the others in
     * this scope. stopGeofencing() cancels the whole scope, and startGeofencing()
     * rebuilds it.
     */
    private var mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Location Listeners
    private var mLastLocationUpdateJob: Job? = null
    private var mStartGeofencingDebounceJob: Job? = null

    // Background
    private var mIsManagerActive = false

    // Public Listener
    private var mGeofenceListener: IPulsateGeofenceListener? = null


    // Throttle Callback
    private var mThrottleCallback = PulsateCoroutineUtils.throttleFirst(
        isEndSessionJob = false,
        invokeLastCall = false,
        skipMs = 30000L,
        coroutineScope = mScope
    ) {
        startGeofenceManagerThrottled()
    }

    private var mIsLoggingState = false

    init {
        log("PulsateGeofenceManager - init")
    }

    // -------------------------------------[ Start/Stop Geofence]------------------------------------------------

    /**
     * Start geofencing
     *
     */
    fun startGeofencing() {
        log("PulsateGeofenceManager - startGeofencing()" )
        // A cancelled scope accepts no new coroutines, so after stopGeofencing() both the scope
        // and the throttle bound to it are rebuilt before the throttle is invoked.
        if (!mScope.isActive) {
            mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            mThrottleCallback = PulsateCoroutineUtils.throttleFirst(
                isEndSessionJob = false,
                invokeLastCall = false,
                skipMs = 30000L,
                coroutineScope = mScope
            ) {
                startGeofenceManagerThrottled()
            }
        }

        // The throttle carries no payload, so an empty list is passed only to trigger it.
        mThrottleCallback.invoke(emptyList())
    }

    /**
     * Stop geofencing
     *
     */
    fun stopGeofencing() {
        log("PulsateGeofenceManager - stopGeofencing()" )
        // Cancelling mScope also cancels a pending debounce job, even before the manager is
        // active, and any in-flight data request launched in it. startGeofencing() rebuilds it.
        mScope.cancel()
        if (mIsManagerActive) {
            mIsManagerActive = false
            mLastLocationUpdateJob?.cancel()
            mPulsateLocationClient.stopLocationClient()
            mPulsateGeofencingClient.stopGeofencingClient()
        }
    }

    /**
     * Start the geofence manager throttled
     *
     */
    private fun startGeofenceManagerThrottled() {

        log("startGeofenceManagerThrottled - start" )

        // Cancel any previous job
        mStartGeofencingDebounceJob?.cancel()

        // The previous job was cancelled just above, so calls within 30 seconds of each other
        // collapse into one start.
        mStartGeofencingDebounceJob = mScope.launch(Pulsate.mHandler) {

            delay(30000L)

            try {

                // This guard makes a repeated start a no-op while the clients are already running.
                if (mIsManagerActive) {
                    log("PulsateGeofenceManager - mIsManagerActive"  )
                    return@launch
                }

                // The flag is set before the permission check. If geofencing is not allowed,
                // stopGeofencing() below resets it to false.
                mIsManagerActive = true

                // Check if geofencing or location is allowed

                if (isGeofencingAllowed()) {
                    log("PulsateGeofenceManager - startGeofencing() - isGeofencingAllowed() = TRUE - startLocationUpdates()" )
                    mPulsateLocationClient.startLocationClient()
                    mPulsateGeofencingClient.startGeofencingClient()
                    checkLastLocation()
                } else {
                    log("PulsateGeofenceManager - startGeofencing() - isGeofencingAllowed() = TRUE - startLocationUpdates() - stopGeofencing()" )
                    // This cancels mScope, which includes this coroutine. The next start rebuilds
                    // the scope.
                    stopGeofencing()
                }

            } catch (e: Exception) {
                mIsManagerActive = false
                PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            }

        }

    }

    // -------------------------------------[ Location ]------------------------------------------------

    /**
     * Check for last known location
     *
     */
    private fun checkLastLocation() {
        log("PulsateGeofenceManager - checkLastLocation()" )

        // Cancel existing job if running
        mLastLocationUpdateJob?.cancel()

        mLastLocationUpdateJob = mScope.launch(Pulsate.mHandler) {

            // Each attempt waits 5 seconds before reading the last known location.
            delay(TimeUnit.SECONDS.toMillis(5L))

            val lastLocation = mPulsateLocationClient.getLastKnownLocation()

            //Location found!
            if (lastLocation != null && lastLocation.provider != "null") {
                // A location whose provider is the string "null" is treated as missing, the same
                // as the placeholder built in logCurrentState().
                log("PulsateGeofenceManager - checkLastLocation() - lastLocation - $lastLocation" )
                handleLocationUpdate(lastLocation, lastLocation.provider ?: "UNKNOWN")

            }

            //---------------- Location could not be found

            else { // Error when finding the last known location, ignore and try again soon...
                // Each retry cycle takes 5 + 30 = 35 seconds. The retry repeats until a location
                // is found or the scope is cancelled.
                delay(30000L)
                // The re-entrant call cancels this job and replaces it, so only one retry loop
                // exists at a time.
                checkLastLocation()
                log("PulsateGeofenceManager - checkLastLocation() - lastLocation - location returned is null - ERROR" )
            }

        }

    }

    /**
     * Handle location update
     *
     * @param locationUpdate Pulsate geofence location update
     * @param source Origin of the location update
     */
    fun handleLocationUpdate(locationUpdate: Location?, source: String) {
        log("PulsateGeofenceManager - handleLocationUpdate(locationUpdate = $locationUpdate)" )

        // A null location is dropped before anything is saved or sent.
        locationUpdate ?: return

        // Save last location to database
        saveLocationToDB(locationUpdate, source)

        // Attempt to download geofences using location
        downloadDataUsingLocation(locationUpdate)

        // Pass the new location to the geofencing client
        mPulsateGeofencingClient.updateLocation(locationUpdate, object : IPulsateUpdateLocationListener {
            // The distance the chosen geofences cover, shown by the debug map as the next update.
            override fun onUpdateLocation(distance: Float) {
                mPulsateLocationClient.mNextLocationUpdateAt = distance
            }
        })

    }

    private fun saveLocationToDB(locationUpdate: Location, origin: String) {

        log("PulsateGeofenceManager - saveLocationToDB()" )

        // The last location is stored with its own provider, before the provider is overwritten
        // below.
        mPulsateDataManager.insertLastLocation(locationUpdate)

        if (PulsateDebugLogger.LOG_GEOFENCE_MANAGER || PulsateDebugLogger.MULTI_LOGIN_MODE) {

            // Locations replayed from memory or the database are not added to the history.
            when (origin) {
                "Memory", "Forced Memory", "Forced Database", "Database" -> return // only save if it is a real location event
            }

            // This mutates the caller's Location object, so the provider now holds the origin
            // label.
            locationUpdate.provider = origin
            mPulsateDataManager.insertLocationHistory(locationUpdate)
        }

    }

    /**
     * Get data using location
     *
     * @param location Last location gotten by the app
     */
    private fun downloadDataUsingLocation(location: Location) {

        log("PulsateGeofenceManager - downloadDataUsingLocation()" )

        // Attempt to get data
        if (PulsateSessionManager.shouldUseGetData) {
            logLocation("PulsateGeofenceManager - handleLocationUpdate() - GET DATA")
            // The shared flag is cleared before the request starts. Only one location triggers
            // getData, even if that request fails.
            PulsateSessionManager.shouldUseGetData = false
            startGetDataRequest(location)
        }

    }

    /**
     * Start Pulsate data request
     *
     * @param location
     */
    private fun startGetDataRequest(location: Location) {

        log("PulsateGeofenceManager - startGetDataRequest(location = $location)" )

        // Launched in mScope, so stopGeofencing() abandons a request still in flight.
        mScope.launch(Pulsate.mHandler) {

            try {

                // Got the data!
                val data = mPulsateDataManager
                    .getData(location)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .awaitSingle()

                PulsateDebugLogger.showLog(
                    PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                    PulsateLogTag.PULSATE_GEOFENCE_MANAGER,
                    "startGetDataRequest - New Geofences and Polygons received"
                )

                // Save data to database
                mPulsateDataManager.insertGeofences(data.geofences).await()

            } catch (e: Exception) {
                PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            }

        }

    }

    // -------------------------------------[ Geofence ]------------------------------------------------

    /**
     * Handle geofencing event
     * @param geofencingEvent Pulsate geofence location update
     */
    fun handleGeofencingEvent(geofencingEvent: GeofencingEvent) {
        log("PulsateGeofenceManager - handleGeofencingEvent(geofencingEvent = $geofencingEvent)" )

        // Notify the caller of the event received
        mGeofenceListener?.onTrigger(geofencingEvent)

        // Look up the geofence
        geofencingEvent.triggeringGeofences?.forEach {

            // Get the transition received
            val eventTransition = geofencingEvent.geofenceTransition
            // triggeringLocation may be null. The request then reports 0.0 for latitude and
            // longitude.
            val locationUpdate = geofencingEvent.triggeringLocation

            // Save last location to database
            handleLocationUpdate(locationUpdate, "handleGeofencingEvent")

            // The requestId is "guid.name" (PulsateGeofence.toGeofence). For example, "a.b" gives
            // guid "a" and name "b". Without a dot, data[1] throws. Dots after the first stay in the name.
            val data = it.requestId.split(".", limit = 2).toTypedArray()

            // Send the request with guid
            PulsateSendGeofence(
                mContext = mApplication,
                mLogUuid = "",
                mGuid = data[0],
                mName = data[1],
                mEvent = eventTransition,
                mEventTime = System.currentTimeMillis(),
                mLat = locationUpdate?.latitude ?: 0.0,
                mLng = locationUpdate?.longitude ?: 0.0,
                mSendDataMethod = PulsateConstants.SendDataMethod.DIRECT
            ).tryAgain()

        }

        // Update User Record
        mPulsateUserUseCases.sendUpdateUserRequest.invoke(2,"PulsateGeofenceManager - handleGeofencingEvent()")

    }

    /**
     * Get all geofences
     *
     * @return List of Pulsate geofences
     */
    fun getAllGeofences(): List<PulsateGeofence> {
        return mPulsateGeofencingClient.getAllGeofences()
    }

    /**
     * Get tracked geofences
     *
     * @return List of Pulsate geofences
     */
    fun getTrackedGeofences(): List<PulsateGeofence> {
        return mPulsateGeofencingClient.getTrackedGeofences()
    }

    /**
     * Insert active geofence
     *
     * @param guid Guid of the geofence
     * @param transition Geofence transition type
     */
    fun insertActiveGeofence(guid: String?, transition: Int) {
        log("PulsateGeofenceManager - insertActiveGeofence(guid = $guid, transition = $transition)" )
        // A null guid throws NullPointerException here.
        mPulsateDataManager.insertActiveGeofence(guid!!, transition)
    }

    /**
     * Set geofence listener
     *
     * @param listener Geofence listener
     */
    fun setGeofenceListener(listener: IPulsateGeofenceListener?) {
        log("PulsateGeofenceManager - setGeofenceListener(listener = $listener)"
        )
        mGeofenceListener = listener
    }


    /**
     * Return last known location
     *
     * @return Last known location
     */
    suspend fun getLastKnownLocation(): Location? {
        return mPulsateLocationClient.getLastKnownLocation()
    }

    /**
     * Determine if geofencing is allowed
     *
     * @return True/False if allowed to do geofencing
     */
    private suspend fun isGeofencingAllowed(): Boolean {

        val getUserData = mPulsateUserUseCases.getUserData
        val userData = getUserData.invoke()
        // Geofencing needs both location and geofence enabled for the user.
        return userData.isLocationEnabled && userData.isGeofenceEnabled
    }



    // -------------------------------------[ Logging ]------------------------------------------------


    @SuppressLint("MissingPermission")
    fun logCurrentState() {

        log("PulsateGeofenceManager - logCurrentState()" )

        if (mIsLoggingState) {
            // state has already been logged
            return
        }

        // This flag is never reset in this class, so the state is logged at most once per
        // instance.
        mIsLoggingState = true

        // Log the data provided
        log("\n\n\n\n\n\n---------------------------------------------------------------------------------\n")
        log("PulsateGeofenceManager - logCurrentState() - mIsManagerActive = $mIsManagerActive")
        log("PulsateGeofenceManager - logCurrentState() - locationPermissionGranted = ${PulsateDeviceUtils.isLocationPermissionGranted}")

        // An RxJava Single cannot emit null, so a placeholder Location with provider "null" stands
        // in for a missing location.
        rxSingle { mPulsateLocationClient.getLastKnownLocation() ?: Location("null") }.subscribe(object :
            SingleObserver<Location> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(location: Location) {

                log("PulsateGeofenceManager - logCurrentState() - getLastLocation() - $location")

            }

            override fun onError(e: Throwable) {
                log("PulsateGeofenceManager - logCurrentState() - getLastLocation() - ERROR  ${e.message}")
            }
        } )

    }

    private fun log(message: String) {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_MANAGER, message)
    }

    private fun logLocation(message: String) {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_LOCATION_UPDATE, PulsateLogTag.PULSATE_LOCATION_UPDATE, message)
    }

}
