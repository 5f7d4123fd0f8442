/*
 * Wraps the geofence DAO using both RxJava and coroutines: Rx reads run on an io scheduler and
 * deliver on the Android main thread, while suspend methods pass straight through. insertGeofences
 * replaces the stored geofence set by deleting every row before inserting the new ones.
 * insertGeofenceClientState keeps one snapshot of the location and geofence list used for
 * monitoring. insertActiveGeofence records when a transition happened, and isActiveGeofence later
 * reads that record to decide whether the transition is recent enough to count as active,
 * appending its reasoning to a log object the caller supplies.
 */
package com.obvora.internal.features.location.geofence.room

import android.location.Location
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.data.model.location.toPulsateMonitoredGeofenceItemDBOList
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.location.geofence.room.models.PulsateActiveGeofenceDBO
import com.obvora.internal.features.location.geofence.room.models.PulsateGeofenceClientStateDBO
import com.obvora.internal.features.location.geofence.room.models.PulsateGeofenceDBO
import com.obvora.internal.features.location.geofence.room.models.PulsateLocationUsedToGeofenceDBO
import com.obvora.internal.features.location.geofence.room.models.PulsateMonitoredGeofenceDBO
import com.obvora.internal.util.PulsateUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.TimeUnit

/**
 * Holds no state beyond the DAO, so every result comes from the database.
 */
class PulsateGeofenceRepo(private val mPulsateGeofenceDao: PulsateGeofenceDao) {

    /**
     * Room's Single fails with an error rather than emitting when no row matches uid, and
     * isActiveGeofence treats that error path as "not active".
     */
    private fun getActiveGeofence(uid: String) : Single<PulsateActiveGeofenceDBO> {
        return mPulsateGeofenceDao.getActiveGeofence(uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    suspend  fun deleteGeofenceClientState() {
        mPulsateGeofenceDao.deleteGeofenceClientState()
    }

    suspend fun getGeofenceClientState(): PulsateGeofenceClientStateDBO? {
        return mPulsateGeofenceDao.getGeofenceClientState()
    }

    /**
     * Cold Flow from Room: the query runs only while collected and emits again after each write,
     * such as the delete and insert done by insertGeofences.
     */
    fun getGeofenceFlow(): Flow<List<PulsateGeofenceDBO>> {
        return mPulsateGeofenceDao.getAllGeofencesFlow()
    }

    suspend fun getGeofenceList(): List<PulsateGeofenceDBO> {
        return mPulsateGeofenceDao.getAllGeofences()
    }

    /**
     * Same threading as getActiveGeofence, with the lookup on io and the result on the main
     * thread; a missing guid arrives as onError.
     */
    fun getGeofenceWithGuid(geofenceGuid: String): Single<PulsateGeofenceDBO> {
        return mPulsateGeofenceDao.getGeofenceWithGuid(geofenceGuid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Fire-and-forget: the write is subscribed at once and the method returns before it finishes,
     * so callers cannot wait on it and learn of failure only through logs.
     */
    fun insertActiveGeofence(guid: String, transition: Int) {
        // The timestamp is taken at call time, not when the io write runs, and isActiveGeofence
        // later measures the age of the event from this value.
        val activeGeofenceDBO = PulsateActiveGeofenceDBO(guid = guid, transition = transition, System.currentTimeMillis())

        Completable.fromAction {
            mPulsateGeofenceDao.insertActiveGeofence(activeGeofenceDBO)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                // The Disposable is dropped, so the write cannot be cancelled once started.
                override fun onSubscribe(d: Disposable) {}

                override fun onComplete() {
                    PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_MANAGER, "Inserting Active Geofence - SUCCESS")
                }

                // A failure is logged and passed to caughtException, then swallowed, so nothing
                // reaches the caller.
                override fun onError(e: Throwable) {
                    PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_MANAGER, "Inserting Active Geofence - FAIL")
                    PulsateProvider.getNR().caughtException(e)
                }
            })
    }

    /**
     * Stores the location the monitored geofences were chosen for, together with that list.
     */
    suspend fun insertGeofenceClientState(locationUsedForGeofencing: Location, pulsateGeofences: MutableList<PulsateGeofence>) {

        // Latitude and longitude are stored as the default text of the Double, so 52.52 becomes
        // "52.52", while accuracy and time keep their numeric types.
        val locationDBO = PulsateLocationUsedToGeofenceDBO(
            locationLat = "${locationUsedForGeofencing.latitude}",
            locationLng = "${locationUsedForGeofencing.longitude}",
            locationAccuracy = locationUsedForGeofencing.accuracy,
            locationTime = locationUsedForGeofencing.time
        )
        val monitoredGeofencesDBO = PulsateMonitoredGeofenceDBO(
            items = pulsateGeofences.toPulsateMonitoredGeofenceItemDBOList()
        )
        // uid is fixed at 1, so with REPLACE each call overwrites the single row instead of adding
        // one, and getGeofenceClientState sees only the latest snapshot.
        val clientStateDBO = PulsateGeofenceClientStateDBO(
            uid = 1,
            locationUsedToGeofence = locationDBO,
            monitoredGeofences = monitoredGeofencesDBO
        )
        mPulsateGeofenceDao.insertGeofenceClientState(clientStateDBO)
    }

    /**
     * Builds a lazy Completable, so nothing is deleted or written until the caller subscribes.
     */
    fun insertGeofences(geofences: MutableList<PulsateGeofence>): Completable {

        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_MANAGER,"InsertGeofences")

        val geofenceList: MutableList<PulsateGeofenceDBO> = mutableListOf()

        // Coordinates become strings through templates, and the other fields are copied unchanged;
        // an empty input list leaves the table empty after the delete.
        for (geofence: PulsateGeofence in geofences) {
            val dbo = PulsateGeofenceDBO(
                guid = geofence.guid,
                lat = "${geofence.lat}",
                lng = "${geofence.lng}",
                name = geofence.name,
                radius = geofence.radius,
                type = geofence.type
            )
            geofenceList.add(dbo)
        }

        // The delete runs first so the stored set matches the input exactly, and geofences missing
        // from the new list disappear.
        val deleteCompletable = Completable.fromAction {
            mPulsateGeofenceDao.deleteAllGeofences()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext {
                // A delete failure is logged and turned into completion so the insert still runs;
                // leftover rows whose keys match new ones are then replaced, and the rest stay.
                PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_MANAGER,"Deleting Geofences failed")
                Completable.complete()
            }
            .doOnComplete {
                PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_MANAGER,"All Geofences deleted")
            }

        val insertCompletable = Completable.fromAction {
            mPulsateGeofenceDao.insertGeofences(geofenceList)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext {
                PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_MANAGER,"Inserting Geofences failed")
                Completable.complete()
            }
            .doOnComplete {
                PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_MANAGER, "${geofenceList.size} Geofences inserted into database")
            }

        // andThen subscribes to the insert only after the delete completes, which keeps the
        // delete-then-insert order.
        return deleteCompletable.andThen(insertCompletable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Answers whether a transition for this guid still counts as active, and appends each step of
     * the check to geofenceEventDetails of the passed log object, changing that object in place.
     */
    fun isActiveGeofence(pulsateGeofenceLogDBO: PulsateGeofenceLogDBO, guid: String, transition: Int) : Single<Boolean> {

        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_EVENT,"Checking if geofence is active")

        pulsateGeofenceLogDBO.geofenceEventDetails = "${pulsateGeofenceLogDBO.geofenceEventDetails}Checking if geofence is active\n"

        // time_millis is 0 because this object only supplies the uid for the lookup, and its time
        // is never compared.
        val activeGeofenceDBO = PulsateActiveGeofenceDBO(
            guid = guid,
            transition = transition,
            time_millis = 0
        )

        // Both outcomes of the inner lookup end in onSuccess, so the returned Single emits true or
        // false rather than passing on a lookup error.
        return Single.create { emitter ->
            getActiveGeofence(activeGeofenceDBO.uid)
                .subscribe(object : SingleObserver<PulsateActiveGeofenceDBO> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onSuccess(pulsateActiveGeofenceDBO: PulsateActiveGeofenceDBO) {

                        // we want to check if the Geofence has occured within the last 1 hour, otherwise it is not active.
                        var limit = TimeUnit.HOURS.toMillis(1)

                        // however, in debug/test mode the time span is shortened to 1 minute.
                        if (PulsateDebugLogger.LOG_LOCATION_MANAGER || PulsateDebugLogger.PULSATE_TEST_MODE || PulsateDebugLogger.MULTI_LOGIN_MODE) {
                            // In debug, test or multi-login mode the window drops from 3,600,000
                            // ms to 60,000 ms.
                            limit = TimeUnit.MINUTES.toMillis(1)
                        }

                        val currentTime = System.currentTimeMillis()
                        // The age of the last recorded event: for an event stored 30 minutes ago
                        // the difference is about 1,800,000 ms.
                        val difference = currentTime - pulsateActiveGeofenceDBO.time_millis

                        // The bound is inclusive: with the one-hour limit, 1,800,000 ms gives
                        // true, exactly 3,600,000 ms still gives true, and 7,200,000 ms gives
                        // false.
                        val isActive = (difference <= limit)

                        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_EVENT,"Checking if geofence is active " +
                                "- Geofence found in list of active geofences - Checking when last event was registered.")
                        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_EVENT,"Checking if geofence is active " +
                                "- Geofence found in list of active geofences - last event was on - ${PulsateUtils.getDate(pulsateActiveGeofenceDBO.time_millis)}")
                        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_EVENT,"Checking if geofence is active " +
                                "- Geofence found in list of active geofences - current date is - ${PulsateUtils.getDate(currentTime)}")

                        pulsateGeofenceLogDBO.geofenceEventDetails = "${pulsateGeofenceLogDBO.geofenceEventDetails}Geofence found in " +
                                "list of active geofences - Checking when last event was registered.\n"

                        // trimIndent drops the blank first and last lines of the raw string, so
                        // each block appends one line ending in a single newline, such as "Last
                        // event was on - <date>\n".
                        pulsateGeofenceLogDBO.geofenceEventDetails = "${pulsateGeofenceLogDBO.geofenceEventDetails}" +
                                """
                                Last event was on - ${PulsateUtils.getDate(pulsateActiveGeofenceDBO.time_millis)}

                                """.trimIndent()
                        pulsateGeofenceLogDBO.geofenceEventDetails = "${pulsateGeofenceLogDBO.geofenceEventDetails}" +
                                """
                                Current date is - ${PulsateUtils.getDate(currentTime)}

                                """.trimIndent()
                        if (isActive) {
                            PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_EVENT,"Checking if geofence is active " +
                                    "- Geofence found in list of active geofences -  last event was less than 1 hour ago - Geofence is active.")

                            pulsateGeofenceLogDBO.geofenceEventDetails = "${pulsateGeofenceLogDBO.geofenceEventDetails}Last event was less than 1 hour ago - Geofence is active.\n\n"
                        } else {
                            PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_EVENT,"Checking if geofence is active " +
                                    "- Geofence found in list of active geofences -  last event was more than 1 hour ago - Geofence is not active.")

                            pulsateGeofenceLogDBO.geofenceEventDetails = "${pulsateGeofenceLogDBO.geofenceEventDetails}Last event was more than 1 hour ago - Geofence is not active.\n\n"
                        }

                        emitter.onSuccess(isActive)
                    }

                    // Reached both when no row matches the uid and on any other read failure; in
                    // either case the geofence is reported as not active.
                    override fun onError(e: Throwable) {
                        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_EVENT,"Checking if geofence is active " +
                                "- Geofence not found in Database - Geofence is not active.")

                        pulsateGeofenceLogDBO.geofenceEventDetails = "${pulsateGeofenceLogDBO.geofenceEventDetails}Geofence not found in " +
                                "list of active geofences - Geofence is not active.\n\n"

                        emitter.onSuccess(false)
                    }
                })
        }
    }
}
