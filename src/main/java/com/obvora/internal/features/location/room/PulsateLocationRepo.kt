/*
 * Wraps the location DAO so callers can store and read device locations without handling threads.
 * Each insert turns an Android Location into a database row and runs fire-and-forget on the RxJava
 * IO scheduler. The outcome is only logged, and a failure is also passed to
 * PulsateProvider.getNR(). The last-location table is always addressed with the fixed uid "1", so
 * it holds a single row that each insert replaces.
 */
package com.obvora.internal.features.location.room

import android.location.Location
import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.location.room.models.PulsateLastLocationDBO
import com.obvora.internal.features.location.room.models.PulsateLocationHistoryDBO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class PulsateLocationRepo(private val mPulsateLocationDao: PulsateLocationDao) {

    suspend fun deleteLocationHistory() {
        mPulsateLocationDao.deleteLocationHistory()
    }

    suspend fun getLastLocation() : PulsateLastLocationDBO? {
        // Reads the row that insertLastLocation writes under the same fixed uid, and gives null
        // until the first insert.
        return mPulsateLocationDao.getLastLocation("1")
    }

    fun getLocationHistory(): Single<List<PulsateLocationHistoryDBO>> {
        // The query runs on the IO scheduler and the list is delivered on the main thread; an
        // empty table gives an empty list.
        return mPulsateLocationDao.getAllLocationHistory()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    }

    fun insertLastLocation(location: Location) {
        // Stores the location's own fix time, while a history row stores the time of insertion
        // instead.
        val lastLocation = PulsateLastLocationDBO(
            location.latitude,
            location.longitude,
            location.accuracy,
            location.time,
            "1"
        )
        // The Disposable is ignored in onSubscribe, so the write cannot be cancelled and no result
        // reaches the caller.
        Completable.fromAction { mPulsateLocationDao.insertLastLocation(lastLocation) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {}

                override fun onComplete() {
                    PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_MANAGER, "Inserting Last Location - SUCCESS")
                }

                override fun onError(e: Throwable) {
                    PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_MANAGER, "Inserting Last Location - FAIL")
                    PulsateProvider.getNR().caughtException(e)
                }
            })
    }

    fun insertLocationHistory(location: Location) {
        // A null provider is stored as "UNKNOWN" because the provider column is non-null.
        val locationHistoryDBO = PulsateLocationHistoryDBO(location.latitude,
            location.longitude,
            location.accuracy,
            location.provider ?: "UNKNOWN",
            System.currentTimeMillis())
        Completable.fromAction { mPulsateLocationDao.insertLocationHistory(locationHistoryDBO) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {}

                override fun onComplete() {
                    PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_MANAGER, "Inserting Location History - SUCCESS")
                }

                override fun onError(e: Throwable) {
                    PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_GEOFENCE_MANAGER, PulsateLogTag.PULSATE_GEOFENCE_MANAGER, "Inserting Location History - FAIL")
                    PulsateProvider.getNR().caughtException(e)
                }
            })
    }
}
