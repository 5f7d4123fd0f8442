/*
 * Persists and reads debug and diagnostic log records through Room DAOs, one for each kind of
 * record (general tagged logs, beacon, geofence, job and New Relic entries). Beacon, geofence and
 * general logs use RxJava: writes and deletes are fire-and-forget Completables that run on the io
 * scheduler and report errors to `PulsateProvider.getNR()`, and reads return Singles that the
 * caller must subscribe to. Job logs and the New Relic delete are suspend functions that run on
 * the caller's coroutine. The repository also listens to lifecycle events, and only app stop does
 * anything.
 */
package com.obvora.internal.data.room.logs

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import com.obvora.internal.data.room.logs.models.PulsateJobLogDBO
import com.obvora.internal.data.room.logs.models.PulsateLogDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao
import com.obvora.internal.lifecycle.PulsateLifecycleListener
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.coroutines.cancellation.CancellationException

/**
 * Each DAO is injected and held for the repository's lifetime, and every public method delegates
 * to exactly one of them.
 */
internal class PulsateLogsRepo(
    private val mPulsateLogsDao: PulsateLogsDao,
    private val mPulsateGeofenceLogsDao: PulsateGeofenceLogsDao,
    private val mPulsateBeaconLogsDao: PulsateBeaconLogsDao,
    private val mPulsateJobLogsDao: PulsateJobLogsDao,
    private val mPulsateNewRelicDao: PulsateNewRelicDao
) : PulsateLifecycleListener() {

    /**
     * `clear()` disposes every Disposable the container holds but leaves it usable for later
     * additions, unlike `dispose()`. Nothing in these methods adds to it, because their
     * `onSubscribe` callbacks discard the Disposable they receive.
     */
    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Activity, fragment and session events are received but ignored; only `OnAppStop` has an
     * effect.
     */
    override fun onPulsateAppEvent(event: PulsateAppEvent) {
        if (event is PulsateAppEvent.OnAppStop) {
            //Clear any existing jobs
            mCompositeDisposable.clear()
        }
    }

    override fun onPulsateActivityEvent(event: PulsateActivityEvent) {

    }

    override fun onPulsateFragmentEvent(event: PulsateFragmentEvent) {

    }

    override fun onPulsateSessionEvent(event: PulsateSessionEvent) {

    }

    /**
     * Debug output goes under the data-manager tag, so whether it prints is decided inside
     * `PulsateDebugLogger`.
     */
    private fun log(message: String) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_DATA_MANAGER,
            PulsateLogTag.PULSATE_DATA_MANAGER,
            message
        )
    }

    //region New Relic Logs

    suspend fun deleteAllNewRelic() {
        // There is no try/catch here, so any DAO failure, cancellation included, propagates to the
        // calling coroutine, unlike the job-log methods below.
        mPulsateNewRelicDao.deleteAllNewRelic()
    }

    //endregion

    //region Beacon Logs

    fun deletePulsateBeaconLogs() {
        // `fromAction` defers the DAO call until subscription, and `subscribeOn(io)` keeps the
        // blocking Room delete off the main thread.
        val completable = Completable.fromAction {
            mPulsateBeaconLogsDao.deletePulsateBeaconLogs()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // Subscribing here starts the work immediately, so the delete begins as soon as this
        // method is called, and the method returns before the delete finishes.
        completable.subscribe(object : CompletableObserver {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onComplete() {
                //Nothing required
            }

            // Errors are reported to the crash reporter rather than rethrown. Without an `onError`
            // handler, RxJava would route them to its global error handler.
            override fun onError(e: Throwable) {
                PulsateProvider.getNR().caughtException(e)
            }
        })
    }

    /**
     * Nothing is queried until the caller subscribes. The query runs on io and the list is
     * delivered on the Android main thread, so subscribers may touch UI directly.
     */
    fun getAllPulsateBeaconLogs(): Single<List<PulsateBeaconLogDBO>> {
        return mPulsateBeaconLogsDao.getAllPulsateBeaconLogs()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Lookup is by the log's UUID. What happens when no row matches depends on how the DAO
     * declares this Single.
     */
    fun getPulsateBeaconLog(logUuid: String): Single<PulsateBeaconLogDBO> {
        return mPulsateBeaconLogsDao.getPulsateBeaconLog(logUuid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getPulsateBeaconLogWithStatus(status: String): Single<List<PulsateBeaconLogDBO>> {
        return mPulsateBeaconLogsDao.getPulsateBeaconLogWithStatus(status)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getPulsateBeaconLogsWithSearch(search: String): Single<List<PulsateBeaconLogDBO>> {
        return mPulsateBeaconLogsDao.getPulsateBeaconLogsWithSearch(search)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun insertPulsateBeaconLog(pulsateBeaconLogDBO: PulsateBeaconLogDBO) {
        // Writes are skipped entirely unless at least one of the location-logging, test-mode or
        // multi-login debug flags is on. For example, with all three false, the method returns
        // before any Completable is built.
        if (!(PulsateDebugLogger.LOG_LOCATION_MANAGER
                    || PulsateDebugLogger.PULSATE_TEST_MODE
                    || PulsateDebugLogger.MULTI_LOGIN_MODE)
        ) {
            return
        }

        // The record object is captured by the lambda and written on the io thread after this
        // method has already returned.
        val completable = Completable.fromAction {
            mPulsateBeaconLogsDao.insertPulsateBeaconLog(pulsateBeaconLogDBO)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        completable.subscribe(object : CompletableObserver {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onComplete() {
                //Nothing required
            }

            override fun onError(e: Throwable) {
                PulsateProvider.getNR().caughtException(e)
            }
        })
    }

    //endregion

    //region Geofence Logs

    fun deletePulsateGeofenceLogs() {
        val completable = Completable.fromAction {
            mPulsateGeofenceLogsDao.deletePulsateGeofenceLogs()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        completable.subscribe(object : CompletableObserver {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onComplete() {
                //Nothing required
            }

            override fun onError(e: Throwable) {
                PulsateProvider.getNR().caughtException(e)
            }
        })
    }

    /**
     * This follows the same scheduling as the beacon reads: subscription triggers the io query,
     * and the result arrives on the main thread.
     */
    fun getAllPulsateGeofenceLogs(): Single<List<PulsateGeofenceLogDBO>> {
        return mPulsateGeofenceLogsDao.getAllPulsateGeofenceLogs()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getPulsateGeofenceLog(logUuid: String): Single<PulsateGeofenceLogDBO> {
        return mPulsateGeofenceLogsDao.getPulsateGeofenceLog(logUuid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getPulsateGeofenceLogWithStatus(status: String): Single<List<PulsateGeofenceLogDBO>> {
        return mPulsateGeofenceLogsDao.getPulsateGeofenceLogWithStatus(status)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getPulsateGeofenceLogsWithSearch(search: String): Single<List<PulsateGeofenceLogDBO>> {
        return mPulsateGeofenceLogsDao.getPulsateGeofenceLogsWithSearch(search)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Gated by the same three flags as beacon inserts, so in a build with none of them enabled,
     * geofence logs are never stored.
     */
    fun insertPulsateGeofenceLog(pulsateGeofenceLogDBO: PulsateGeofenceLogDBO) {
        if (!(PulsateDebugLogger.LOG_LOCATION_MANAGER
                    || PulsateDebugLogger.PULSATE_TEST_MODE
                    || PulsateDebugLogger.MULTI_LOGIN_MODE)
        ) {
            return
        }

        val completable = Completable.fromAction {
            mPulsateGeofenceLogsDao.insertPulsateGeofenceLog(pulsateGeofenceLogDBO)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        completable.subscribe(object : CompletableObserver {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onComplete() {
                //Nothing required
            }

            override fun onError(e: Throwable) {
                PulsateProvider.getNR().caughtException(e)
            }
        })
    }

    //endregion

    //region Job Logs

    suspend fun deletePulsateJobLogs() {
        log("deletePulsateJobLogs")
        // Failures other than a cancellation are reported and logged but never rethrown, so the
        // caller's coroutine continues as if the delete succeeded.
        try {
            mPulsateJobLogsDao.deleteAllPulsateJobLogs()
            log("deletePulsateJobLogs success")
        } catch (ex: Exception) {
            // A `CancellationException` is rethrown so that coroutine cancellation still
            // propagates. Swallowing it would let a cancelled coroutine keep running.
            if (ex is CancellationException) throw ex
            PulsateProvider.getNR().caughtException(ex)
            log("deletePulsateJobLogs error")
        }
    }

    /**
     * Suspends on the caller's dispatcher, so thread choice is left to the caller or the DAO, not
     * set here.
     */
    suspend fun getAllPulsateJobLogs(): List<PulsateJobLogDBO> {
        log("getAllPulsateJobLogs")
        try {
            val logs = mPulsateJobLogsDao.getAllPulsateJobLog()
            log("getAllPulsateJobLogs success")
            return logs
        } catch (ex: Exception) {
            if (ex is CancellationException) throw ex
            PulsateProvider.getNR().caughtException(ex)
            log("getAllPulsateJobLogs error")
        }
        // This is reached only after a non-cancellation failure. The caller receives an empty
        // list, the same as when the table has no rows.
        return ArrayList()
    }

    suspend fun insertPulsateJobLog(tag: String, message: String) {
        log("insertPulsateJobLog")

        // The record is built before the `try`, so an exception from constructing it is not caught
        // or reported here.
        val job = PulsateJobLogDBO(tag, message)
        try {
            mPulsateJobLogsDao.insertPulsateJobLog(job)
            log("insertPulsateJobLog success")
        } catch (ex: Exception) {
            if (ex is CancellationException) throw ex
            PulsateProvider.getNR().caughtException(ex)
            log("insertPulsateJobLog error")
        }
    }

    //endregion

    //region Pulsate Logs

    fun deletePulsateLogs() {
        // Unlike beacon and geofence logs, general logs have no debug-flag gate, either on delete
        // or on insert below.
        val completable = Completable.fromAction {
            mPulsateLogsDao.deletePulsateLogs()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        completable.subscribe(object : CompletableObserver {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onComplete() {
                //Nothing required
            }

            override fun onError(e: Throwable) {
                PulsateProvider.getNR().caughtException(e)
            }
        })
    }

    /**
     * Returns only rows matching the given tag, with the query on io and delivery on the main
     * thread.
     */
    fun getAllPulsateLogsForTag(tag: String): Single<List<PulsateLogDBO>> {
        return mPulsateLogsDao.getAllPulsateLogsForTag(tag)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun insertPulsateLog(tag: String, message: String) {
        val completable = Completable.fromAction {
            // Building the record inside `fromAction` means construction also happens on the io
            // thread, and any exception it throws reaches `onError`.
            val log = PulsateLogDBO(
                tag,
                message
            )
            mPulsateLogsDao.insertPulsateLog(log)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // Fire-and-forget: the Disposable is ignored, so the caller cannot cancel the write, and
        // app-stop clearing does not affect it.
        completable.subscribe(object : CompletableObserver {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onComplete() {
                //Nothing required
            }

            override fun onError(e: Throwable) {
                PulsateProvider.getNR().caughtException(e)
            }
        })
    }

    //endregion
}
