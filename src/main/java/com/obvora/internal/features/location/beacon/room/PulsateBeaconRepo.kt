/*
 * Wraps the beacon DAO so that every database call runs on the IO scheduler and delivers its
 * result on the Android main thread. The list of known beacons is replaced as a whole by deleting
 * every row before inserting the new ones. Active beacon events are written fire-and-forget. Two
 * checks answer with a Boolean and never with an error: whether a sighted beacon is in the known
 * list, and whether it had an event recently. The recency check also appends its reasoning to a
 * caller-owned beacon log's beaconEventDetails text.
 */
package com.obvora.internal.features.location.beacon.room

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.location.PulsateBeacon
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.location.beacon.room.models.PulsateActiveBeaconDBO
import com.obvora.internal.features.location.beacon.room.models.PulsateBeaconDBO
import com.obvora.internal.util.PulsateUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleOnSubscribe
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.altbeacon.beacon.Beacon

class PulsateBeaconRepo(private val mPulsateBeaconDao: PulsateBeaconDao) {

    /**
     * Reads all known beacons on the IO scheduler and emits the list on the main thread.
     */
    fun getBeaconList(): Single<List<PulsateBeaconDBO>> {
        return mPulsateBeaconDao.getAllBeacons().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Converts the input to DBOs at call time, but the delete and insert run only once the
     * returned Completable is subscribed. Because both steps swallow their errors, the result
     * completes even when the database fails. An empty input still clears the table and logs "0
     * Beacons inserted".
     */
    fun insertBeacons(beacons: List<PulsateBeacon>): Completable {
        log("InsertBeacons")
        val newBeacons = ArrayList<PulsateBeaconDBO>()
        for (beacon in beacons) {
            newBeacons.add(PulsateBeaconDBO(beacon.uuid, beacon.major, beacon.minor))
        }
        // Failures are logged and swallowed so the chain always continues
        val deleteAll = Completable.fromAction(object : Action {
            @Throws(Throwable::class)
            override fun run() {
                mPulsateBeaconDao.deleteAllBeacons()
            }
        })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .onErrorResumeNext(object : Function<Throwable, CompletableSource> {

                    override fun apply(throwable: Throwable): CompletableSource {
                        log("Deleting beacons failed")
                        return Completable.complete()
                    }

                })
                .doOnComplete(Action { log("All beacons deleted") })


        // Built lazily, so the insert cannot start until deleteAll has finished, or has failed and
        // been skipped.
        val addBeacons = Completable.fromAction(object : Action {
            @Throws(Throwable::class)
            override fun run() {
                mPulsateBeaconDao.insertBeacons(newBeacons)
            }
        })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .onErrorResumeNext(object : Function<Throwable, CompletableSource> {

                    override fun apply(throwable: Throwable): CompletableSource {
                        log("Inserting Beacons failed")
                        return Completable.complete()
                    }

                })
                .doOnComplete(Action { log(newBeacons.size.toString() + " " + "Beacons inserted into database") })


        // andThen enforces the order delete, then insert, so the table is never left with old and
        // new rows mixed.
        return deleteAll
                .andThen(addBeacons)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Subscribes at once and returns before the row is written. The outcome shows up only in the
     * log and, on failure, in the caughtException call. The three beacon ids are stored in their
     * string form.
     */
    fun insertActiveBeacon(beacon: Beacon, event: String) {
        val activeBeacon = PulsateActiveBeaconDBO("" + beacon.id1, "" + beacon.id2, "" + beacon.id3, event)
        Completable.fromAction(object : Action {
            @Throws(Throwable::class)
            override fun run() {
                mPulsateBeaconDao.insertActiveBeacon(activeBeacon)
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableObserver {

                    override fun onSubscribe(disp: Disposable) {}
                    override fun onComplete() {
                        log("Inserting Active Beacon - SUCCESS")
                    }

                    override fun onError(e: Throwable) {
                        log("Inserting Active Beacon - FAIL")
                        PulsateProvider.getNR().caughtException(e)
                    }
                })
    }

    private fun getActiveBeacon(uid: String): Single<PulsateActiveBeaconDBO> {
        return mPulsateBeaconDao.getActiveBeacon(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun getBeacon(uid: String): Single<PulsateBeaconDBO> {
        return mPulsateBeaconDao.getBeacon(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Builds a DBO from the three ids only to obtain the uid to look up. Any error from the
     * lookup, whether a missing row or a database failure, is emitted as false, so the Single
     * never errors.
     */
    fun isValidBeacon(id1: String, id2: String, id3: String): Single<Boolean> {
        log("Checking if beacon is valid")
        val beaconToFind = PulsateBeaconDBO(id1, id2, id3)
        return Single.create(object : SingleOnSubscribe<Boolean> {

            override fun subscribe(emitter: SingleEmitter<Boolean>) {
                getBeacon(beaconToFind.uid).subscribe(object : SingleObserver<PulsateBeaconDBO> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(t: PulsateBeaconDBO) {
                        log("Beacon is valid and will be sent to server")

                        // The emitter fires from the inner observer, which is on the main thread
                        // because getBeacon observes there.
                        emitter.onSuccess(true)
                    }

                    override fun onError(e: Throwable) {
                        log("Beacon is not valid and will not be sent to server")

                        emitter.onSuccess(false)
                    }
                })
            }
        })
    }

    /**
     * The "Checking if beacon is active" line is appended when this method is called, not when the
     * Single is subscribed. The remaining details are appended only when the lookup finishes.
     */
    fun isActiveBeacon(beaconLogDBO: PulsateBeaconLogDBO, id1: String, id2: String, id3: String, event: String): Single<Boolean> {
        log("Checking if beacon is active")
        beaconLogDBO.beaconEventDetails = beaconLogDBO.beaconEventDetails + "Checking if beacon is active" + "\n"

        val beaconToFind = PulsateActiveBeaconDBO(id1, id2, id3, event)
        return Single.create(object : SingleOnSubscribe<Boolean> {

            override fun subscribe(emitter: SingleEmitter<Boolean>) {

                getActiveBeacon(beaconToFind.uid).subscribe(object : SingleObserver<PulsateActiveBeaconDBO> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onSuccess(activeBeacon: PulsateActiveBeaconDBO) {
                        log("Checking if beacon is active - Beacon found in Database")

                        // The window is 3,600,000 ms normally and 300,000 ms when any of the three
                        // debug flags is set.
                        var maxTime = TimeUnit.HOURS.toMillis(1)
                        if (PulsateDebugLogger.LOG_LOCATION_MANAGER || PulsateDebugLogger.PULSATE_TEST_MODE || PulsateDebugLogger.MULTI_LOGIN_MODE) {
                            maxTime = TimeUnit.MINUTES.toMillis(5) //Test time if in debug mode
                        }

                        val currentTime = System.currentTimeMillis()
                        var isActive = false

                        // The boundary is inclusive. For example, with a last event 40 minutes ago
                        // the difference is 2,400,000 ms, which is within the 3,600,000 ms window,
                        // so the beacon counts as active. In debug mode the same difference
                        // exceeds 300,000 ms, so it is inactive.
                        if (currentTime - activeBeacon.time_millis <= maxTime) {
                            isActive = true
                        }

                        logActiveBeacon(isActive, currentTime, activeBeacon, beaconLogDBO)
                        emitter.onSuccess(isActive)
                    }

                    // A lookup error of any kind is treated as "not active" and is recorded in the
                    // beacon log before false is emitted.
                    override fun onError(e: Throwable) {
                        log("Checking if beacon is active - Beacon not found in Database - Beacon is not active.")
                        beaconLogDBO.beaconEventDetails = beaconLogDBO.beaconEventDetails +
                                "Beacon not found in list of active beacons - Beacon is not active." + "\n" + "\n"
                        emitter.onSuccess(false)
                    }
                })
            }
        })
    }

    /**
     * Appends to beaconLogDBO.beaconEventDetails in place, so the caller's object carries the
     * explanation. The same facts also go to the debug log.
     */
    private fun logActiveBeacon(isActive: Boolean, currentMillis: Long, activeBeacon: PulsateActiveBeaconDBO, beaconLogDBO: PulsateBeaconLogDBO) {

        log("Checking if beacon is active - Beacon found in Database - Checking when last event was registered.")
        log("Checking if beacon is active - Beacon found in Database - last event was on - " + PulsateUtils.getDate(activeBeacon.time_millis))
        log("Checking if beacon is active - Beacon found in Database - current date is - " + PulsateUtils.getDate(currentMillis))

        beaconLogDBO.beaconEventDetails = beaconLogDBO.beaconEventDetails + "Beacon found in list of active beacons - Checking when last event was registered." + "\n"
        // trimIndent drops the leading and trailing blank lines and the common indent, so each raw
        // string appends its single text line followed by one newline.
        beaconLogDBO.beaconEventDetails = beaconLogDBO.beaconEventDetails + """
                                    Last event was on - ${PulsateUtils.getDate(activeBeacon.time_millis)}

                                    """.trimIndent()
        beaconLogDBO.beaconEventDetails = beaconLogDBO.beaconEventDetails +
                """
                                    Current date is - ${PulsateUtils.getDate(currentMillis)}

                                    """.trimIndent()
        // The isActive value is the one already computed in isActiveBeacon. This method only
        // reports it and does not re-check the time.
        if (isActive) {
            log("Checking if beacon is active - Beacon found in Database -  last event was less than 1 hour ago - Beacon is active.")
            beaconLogDBO.beaconEventDetails = beaconLogDBO.beaconEventDetails + "Last event was less than 1 hour ago - Beacon is active." + "\n" + "\n"
        } else {
            log("Checking if beacon is active - Beacon found in Database -  last event was more than 1 hour ago - Beacon is not active.")
            beaconLogDBO.beaconEventDetails = beaconLogDBO.beaconEventDetails + "Last event was more than 1 hour ago - Beacon is not active." + "\n" + "\n"
        }
    }

    /**
     * Routes every message from this class through PulsateDebugLogger.showLog with the
     * beacon-manager flag and tag.
     */
    internal fun log(message: String) {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_BEACON_MANAGER, PulsateLogTag.PULSATE_BEACON_MANAGER, message)
    }
}
