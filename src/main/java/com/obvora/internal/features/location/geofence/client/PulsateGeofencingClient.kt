/*
 * Keeps the platform geofencing client registered with the geofences nearest the device's latest
 * accepted location. Location updates and emissions of the stored geofence flow both lead to
 * updateGeofences. That method sorts the fetched geofences by distance, publishes the full and
 * nearest lists, diffs the nearest list against the stored client state and, after a delay, passes
 * the changes to refreshGeofences, which removes and then adds registrations. A mutex serializes
 * these runs, and each new call cancels the job of the previous one. stopGeofencingClient cancels
 * this work, unregisters everything tied to the shared PendingIntent and deletes the stored state.
 */
package com.obvora.internal.features.location.geofence.client

import android.annotation.SuppressLint
import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.location.Location
import android.os.Build
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.obvora.internal.Pulsate
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.data.model.location.toGeofenceList
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.location.geofence.PulsateGeofenceTransitionsReceiver
import com.obvora.internal.features.location.geofence.room.models.PulsateGeofenceDBO
import com.obvora.internal.features.location.geofence.room.models.toPulsateGeofence
import com.obvora.internal.features.location.geofence.room.models.toPulsateGeofenceList
import com.obvora.internal.features.newrelic.PulsateNewRelicManager
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.util.PulsateDeviceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import java.util.concurrent.TimeUnit

/**
 * Holds the cached geofence data, the last accepted location and the running jobs that drive
 * registration with the platform GeofencingClient.
 */
class PulsateGeofencingClient internal constructor(
    private val application: Application,
    private val client: GeofencingClient,
    internal val dataManager: PulsateDataManager,
    private val mPulsateUserUseCases: PulsateUserUseCases,
    private val newRelicManager: PulsateNewRelicManager
) {
    /**
     * SupervisorJob keeps one failing child from cancelling the other coroutines in this scope.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Latest list emitted by the geofence flow; updateGeofences does nothing while it is null,
     * which is the case before the first emission and after stopGeofencingClient.
     */
    var mLastFetchedGeofences: List<PulsateGeofenceDBO>? = null
    /**
     * Used by updateGeofences when it is called with a null location, and stored with the tracked
     * list as the client state after a successful add.
     */
    var mLastLocationUsedToGeofence: Location? = null
    /**
     * Set to true when a run or a stop begins, and set back to false when that work finishes or
     * bails out early.
     */
    var mAreGeofencesUpdating: Boolean = false

    /**
     * Every fetched geofence, sorted by distance; writers lock each list on itself.
     */
    val mAllGeofences: MutableList<PulsateGeofence> = mutableListOf()
    /**
     * The nearest subset picked by getNearestPulsateGeofenceList; this is the set that is meant to
     * be registered with the platform.
     */
    val mTrackedGeofences: MutableList<PulsateGeofence> = mutableListOf()

    private var mRefreshGeofencesJob: Job? = null
    private var mGetGeofencesJob: Job? = null
    private var mGeofencePendingIntent: PendingIntent? = null
    /**
     * Listener from the last updateLocation call, reused by runs that the geofence flow triggers.
     */
    private var mLocationListener: IPulsateUpdateLocationListener? = null
    private val mRefreshGeofencesMutex = Mutex()

    /**
     * Seconds, used both as the sample period of the flow and as the wait before changes are
     * applied; 30 gives 30000 ms.
     */
    var mUpdateDelay = 30L

    /**
     * Returns without any client call when a permission is missing or the list is empty; otherwise
     * await rethrows a failed task, so the exception reaches the catch in updateGeofences.
     */
    @SuppressLint("MissingPermission")
    private suspend fun addGeofences(geofences: List<Geofence>) {
        if (!PulsateDeviceUtils.isLocationPermissionGranted) {
            log("PulsateGeofencingClient - addGeofences - Missing location permission")
            return
        }

        if (!PulsateDeviceUtils.isBackgroundLocationPermissionGranted) {
            log("PulsateGeofencingClient - addGeofences - Missing background location permission")
            return
        }

        if (geofences.isEmpty()) {
            log("PulsateGeofencingClient - addGeofences - nothing to add")
            log("PulsateGeofencingClient - addGeofences - geofences.isEmpty()")
            return
        }

        client.addGeofences(getGeofencingRequest(geofences), getGeofencePendingIntent())
            .addOnFailureListener{
                log("PulsateGeofencingClient - addGeofences - ERROR - ${it?.message}")
            }.addOnCanceledListener{
                log("PulsateGeofencingClient - addGeofences - CANCEL")
            }.addOnSuccessListener {
                log("PulsateGeofencingClient - addGeofences - SUCCESS")
            }.await()
    }

    /**
     * The same instance must be used for adding and for removeGeofences(PendingIntent), because
     * remove-all matches registrations by this intent. FLAG_MUTABLE on Android 12+ lets the
     * platform attach the geofencing event extras to the broadcast.
     */
    private fun getGeofencePendingIntent(): PendingIntent {
        // Reuse the PendingIntent if we already have it.
        mGeofencePendingIntent?.let { return it }

        val intent = Intent(application, PulsateGeofenceTransitionsReceiver::class.java)
        intent.putExtra("GEOFENCE_TYPE", "GEOFENCE")

        mGeofencePendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(application, 0, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        } else {
            PendingIntent.getBroadcast(application, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        return mGeofencePendingIntent!!
    }

    /**
     * INITIAL_TRIGGER_ENTER fires an enter event at once for any geofence the device is already
     * inside when it is added.
     */
    private fun getGeofencingRequest(geofences: List<Geofence>): GeofencingRequest {
        return GeofencingRequest.Builder().apply {
            setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            addGeofences(geofences)
        }.build()
    }

    private fun log(value: String) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_GEOFENCING_CLIENT,
            PulsateLogTag.PULSATE_GEOFENCING_CLIENT,
            value
        )
    }

    private fun logError(value: String) {
        PulsateDebugLogger.showErrorLog(
            PulsateDebugLogger.LOG_GEOFENCING_CLIENT,
            PulsateLogTag.PULSATE_GEOFENCING_CLIENT,
            value
        )
    }

    /**
     * Writes to the location-update log channel instead of the geofencing one.
     */
    private fun logLocation(value: String) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_LOCATION_UPDATE,
            PulsateLogTag.PULSATE_LOCATION_UPDATE,
            value
        )
    }

    /**
     * Removal always comes first, and adding happens only when removal succeeds. With removeAll,
     * every registration under the PendingIntent is dropped and geofencesToRemove is ignored, so
     * geofencesToAdd must then hold the full tracked list.
     */
    @SuppressLint("MissingPermission")
    private suspend fun refreshGeofences(
        geofencesToAdd: List<PulsateGeofence>?,
        geofencesToRemove: List<PulsateGeofence>?,
        removeAll: Boolean
    ) {
        log("PulsateGeofencingClient - refreshGeofences")

        // When there is nothing to change, neither the client nor the stored state is touched.
        if (geofencesToAdd.isNullOrEmpty() && geofencesToRemove.isNullOrEmpty()) {
            log("PulsateGeofencingClient - refreshGeofences - nothing to add or remove")
            mAreGeofencesUpdating = false
            return
        }

        if (!PulsateDeviceUtils.isLocationPermissionGranted) {
            log("PulsateGeofencingClient - refreshGeofences - Missing location permission")
            mAreGeofencesUpdating = false
            return
        }

        if (!PulsateDeviceUtils.isBackgroundLocationPermissionGranted) {
            log("PulsateGeofencingClient - refreshGeofences - Missing background location permission")
            mAreGeofencesUpdating = false
            return
        }

        val removeResult = if (!removeAll) {
            log("PulsateGeofencingClient - refreshGeofences - removeAll = false")
            log("PulsateGeofencingClient - removing geofences - geofencesPair.second = $geofencesToRemove")

            val geofences = geofencesToRemove?.toGeofenceList() ?: listOf()

            tryRemoveGeofences(geofences)
        } else {
            log("PulsateGeofencingClient - refreshGeofences - removeAll = true")

            tryRemoveAllGeofences()
        }
        log("PulsateGeofencingClient - refreshGeofences - removeResult = $removeResult")

        // A failed removal skips the add and the state write, so the next run diffs against the
        // old stored list again.
        if (removeResult is PulsateGeofenceResult.Success) {
            log("PulsateGeofencingClient - refreshGeofences - adding geofences")
            log("PulsateGeofencingClient - adding geofences - geofencesPair.first = $geofencesToAdd")

            val geofences = geofencesToAdd?.toGeofenceList() ?: listOf()

            val addResult = addGeofences(geofences)
            log("PulsateGeofencingClient - refreshGeofences - addResult = $addResult")

            // Written once addGeofences returns, which happens only after the add task succeeds;
            // a failed add throws and the stored state is left as it was.
            mLastLocationUsedToGeofence?.let {
                // Stores the whole mTrackedGeofences list rather than just the added ones, so the
                // stored state describes everything that should now be registered.
                dataManager.insertGeofenceClientState(
                    it,
                    mTrackedGeofences
                )
            }
        }
        
        mAreGeofencesUpdating = false
    }

    /**
     * Fire-and-forget: the result is only logged.
     */
    private fun removeAllGeofences() {
        log("PulsateGeofencingClient - removeGeofences")
        mScope.launch(Pulsate.mHandler) {
            val removeResult = tryRemoveAllGeofences()
            log("PulsateGeofencingClient - removeGeofences - removeResult = $removeResult")
        }
    }

    /**
     * Turns any exception from the task into an Error result, so refreshGeofences can branch on it
     * instead of catching.
     */
    private suspend fun tryRemoveAllGeofences(): PulsateGeofenceResult {
        return try {
            client.removeGeofences(getGeofencePendingIntent()).await()
            PulsateGeofenceResult.Success()
        } catch (ex: Exception) {
            log("PulsateGeofencingClient - tryRemoveAllGeofences - ERROR - ${ex.message}")
            PulsateGeofenceResult.Error(ex)
        }
    }

    /**
     * An empty list counts as success without a client call; otherwise geofences are removed by
     * their requestId.
     */
    private suspend fun tryRemoveGeofences(geofencesToRemove: List<Geofence>): PulsateGeofenceResult {
        return try {
            if (geofencesToRemove.isEmpty()) {
                log("PulsateGeofencingClient - tryRemoveGeofences - nothing to remove")
                return PulsateGeofenceResult.Success()
            }

            val geofenceIdsToRemove = geofencesToRemove.map { it.requestId }
            client.removeGeofences(geofenceIdsToRemove).await()
            PulsateGeofenceResult.Success()
        } catch (ex: Exception) {
            log("PulsateGeofencingClient - tryRemoveGeofences - ERROR - ${ex.message}")
            PulsateGeofenceResult.Error(ex)
        }
    }

    /**
     * The two lists are locked one after the other, so a reader between the two blocks can see the
     * new full list alongside the old tracked list.
     */
    private fun updateGeofenceLists(
        allGeofences: List<PulsateGeofence>,
        trackedGeofences: List<PulsateGeofence>
    ) {
        synchronized(mAllGeofences) {
            mAllGeofences.clear()
            mAllGeofences.addAll(allGeofences)
        }

        synchronized(mTrackedGeofences) {
            mTrackedGeofences.clear()
            mTrackedGeofences.addAll(trackedGeofences)
        }
    }

    /**
     * Cancelling the previous job during its delay means that, under rapid calls, only the last
     * one reaches refreshGeofences; the mutex keeps a cancelled run that is past its delay from
     * overlapping the new one.
     */
    internal fun updateGeofences(location: Location?, locationListener: IPulsateUpdateLocationListener?) {
        mRefreshGeofencesJob?.cancel()

        mAreGeofencesUpdating = true

        mRefreshGeofencesJob = mScope.launch(Pulsate.mHandler) {
            mRefreshGeofencesMutex.withLock {
                try {
                    // An explicit location wins; a flow-triggered call passes null and uses the
                    // last accepted location.
                    val currentLocationUsedToGeofence = location ?: mLastLocationUsedToGeofence

                    if (currentLocationUsedToGeofence == null) {
                        mAreGeofencesUpdating = false
                        return@withLock
                    }

                    val fetchedGeofences = mLastFetchedGeofences

                    if (fetchedGeofences == null) {
                        mAreGeofencesUpdating = false
                        return@withLock
                    }

                    // A null conversion result becomes an empty list, so the sorted and tracked
                    // lists end up empty.
                    val geofencesList = fetchedGeofences.toPulsateGeofenceList() ?: listOf()

                    val sortedListOfPulsateGeofences =
                        PulsateGeofence.sortPulsateGeofenceList(
                            currentLocationUsedToGeofence,
                            geofencesList
                        )

                    val (trackedGeofencesSorted, distanceToNearestZone) =
                        PulsateGeofence.getNearestPulsateGeofenceList(sortedListOfPulsateGeofences)

                    // Push geofences out to the rest of the app
                    updateGeofenceLists(sortedListOfPulsateGeofences, trackedGeofencesSorted)

                    if (!PulsateDeviceUtils.isLocationPermissionGranted) {
                        mAreGeofencesUpdating = false
                        return@withLock
                    }

                    val state = dataManager.getGeofenceClientState()

                    // With no stored state this is 0, which is older than the cutoff for any real
                    // location time, so the first run does a full refresh.
                    val lastReconcileTime =
                        state?.locationUsedToGeofence?.locationTime ?: 0L

                    val currentList =
                        state?.monitoredGeofences?.items?.toPulsateGeofence() ?: listOf()

                    // Full refresh when the stored state is older than 12 hours
                    val shouldFullRefresh =
                        lastReconcileTime < currentLocationUsedToGeofence.time - TimeUnit.HOURS.toMillis(
                            12
                        )

                    // The diff is computed even for a full refresh, but only listToRemove is
                    // passed on in that case, and removeAll makes it unused there.
                    val (listToAdd, listToRemove) = createDiffList(
                        currentList,
                        trackedGeofencesSorted
                    )

                    // Unit-test mode skips the wait so that tests run at once.
                    if(!PulsateDebugLogger.UNIT_TEST_MODE) {
                        delay(TimeUnit.SECONDS.toMillis(mUpdateDelay))
                    }

                    // The listener hears the distance before registration changes, and also when
                    // refreshGeofences finds nothing to do.
                    locationListener?.onUpdateLocation(distanceToNearestZone)


                    // Push geofences out to the client
                    if (shouldFullRefresh) {
                        refreshGeofences(trackedGeofencesSorted, listToRemove, true)
                    } else {
                        refreshGeofences(listToAdd, listToRemove, false)
                    }
                } catch (e: Exception) {
                    // While the job is being cancelled the exception is rethrown so cancellation
                    // can propagate; other errors are reported and the flag is reset.
                    if (!isActive) throw e
                    newRelicManager.caughtException(e)

                    mAreGeofencesUpdating = false
                }
            }
        }
    }

    /**
     * Matches entries by guid and keeps input order. Example: current {A,B} and new {B,C} give add
     * [C] and remove [A]. A guid repeated in one list is copied into the result once for each
     * entry.
     */
    fun createDiffList(currentList: List<PulsateGeofence>, newList: List<PulsateGeofence>): Pair<List<PulsateGeofence>, List<PulsateGeofence>> {
        val currentIds = currentList.map { it.guid }.toSet()
        val newIds = newList.map { it.guid }.toSet()

        log("PulsateGeofencingClient - createDiffList - currentList = $currentIds")
        log("PulsateGeofencingClient - createDiffList - newList = $newIds")

        val listToAdd : MutableList<PulsateGeofence> = mutableListOf()
        val listToRemove : MutableList<PulsateGeofence> = mutableListOf()

        currentList.forEach {
            if(!newIds.contains(it.guid)) {
                listToRemove.add(it)
            }
        }

        newList.forEach {
            if(!currentIds.contains(it.guid)) {
                listToAdd.add(it)
            }
        }

        return Pair(listToAdd, listToRemove)
    }


    /**
     * Returns the backing list itself, so the caller sees later replacements of its contents.
     */
    fun getAllGeofences(): List<PulsateGeofence> {
        return mAllGeofences
    }

    fun getTrackedGeofences(): List<PulsateGeofence> {
        return mTrackedGeofences
    }

    /**
     * Cancelling the earlier collector first keeps a restart from running two collectors.
     */
    fun startGeofencingClient() {
        log("PulsateGeofencingClient - startGeofencingClient")

        mGetGeofencesJob?.cancel()

        // sample passes on at most one change per mUpdateDelay seconds. The null location makes
        // updateGeofences fall back to mLastLocationUsedToGeofence, and the last updateLocation's
        // listener still gets the distance when this run replaces that call's run.
        mGetGeofencesJob = mScope.launch(Pulsate.mHandler) {
            // distinctUntilChanged drops an emission equal to the previous one, so an unchanged
            // list does not trigger a run.
            dataManager.getGeofenceFlow()
                .distinctUntilChanged()
                .sample(TimeUnit.SECONDS.toMillis(mUpdateDelay))
                .collect { fetchedGeofences ->
                    mLastFetchedGeofences = fetchedGeofences
                    updateGeofences(null, mLocationListener)
                }
        }
    }

    /**
     * The flag stays true until the stored state is deleted, which marks the stop as still in
     * progress.
     */
    fun stopGeofencingClient() {
        log("PulsateGeofencingClient - stopGeofencingClient")

        mAreGeofencesUpdating = true
        mLastLocationUsedToGeofence = null
        mLastFetchedGeofences = null

        synchronized(mAllGeofences) {
            mAllGeofences.clear()
        }
        synchronized(mTrackedGeofences) {
            mTrackedGeofences.clear()
        }

        // This runs before the removal and deletion coroutines are launched, so those new
        // coroutines are not cancelled by it.
        mScope.coroutineContext.cancelChildren()

        removeAllGeofences()

        mGetGeofencesJob?.cancel()
        mRefreshGeofencesJob?.cancel()
        // The outer coroutine waits on the delete job, so the flag is cleared only after the state
        // is gone.
        mScope.launch(Pulsate.mHandler) {
            val job = launch {
                dataManager.deleteGeofenceClientState()
            }
            job.join()

            mAreGeofencesUpdating = false
        }
    }

    /**
     * A null location is ignored. The first location is accepted at any accuracy; after that, a
     * fix with accuracy of 300 m or more is dropped. For example, accuracy 450 with a previous
     * location means no geofence run, no listener call and no user update.
     */
    fun updateLocation(location: Location?, listener: IPulsateUpdateLocationListener) {
        if (location == null) return

        val lastLocation = mLastLocationUsedToGeofence
        val accuracyLimit = 300F

        if (lastLocation != null && location.accuracy >= accuracyLimit) {
            logLocation("PulsateGeofencingClient - updateLocation() - ACCURACY FAIL - location.accuracy = ${location.accuracy}")

            return
        }

        // The listener is saved here so that later flow-triggered runs can report distance to it.
        mLastLocationUsedToGeofence = location
        mLocationListener = listener

        updateGeofences(location, listener)

        // Send an update user request
        mPulsateUserUseCases.sendUpdateUserRequest(
            2,
            "PulsateGeofencingClient - updateLocation()"
        )
    }
}
