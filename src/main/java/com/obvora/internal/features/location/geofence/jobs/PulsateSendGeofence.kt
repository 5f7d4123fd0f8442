/*
 * Sends one geofence enter or exit event to the server and records the outcome in a stored
 * geofence log record. sendRequest loads that log (or builds a new one), runs a time-limit check,
 * an active-geofence check and a location-enabled check, then calls the send. The result is
 * written back into the log through logOnNext or handleError. The log record is the shared state:
 * every check and handler appends to its detail text and persists it. tryAgain picks a delivery
 * path from the SendDataMethod, and a failed direct send falls back to a scheduled background job.
 */
package com.obvora.internal.features.location.geofence.jobs

import android.content.Context
import android.location.Location

import androidx.work.Data

import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants.SendDataMethod
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import com.obvora.internal.features.debug.PulsateDebugLogger.LOG_BEACON_EVENTS
import com.obvora.internal.features.debug.PulsateDebugLogger.LOG_GEOFENCE_EVENTS
import com.obvora.internal.features.debug.PulsateDebugLogger.showLog
import com.obvora.internal.features.debug.PulsateDebugUtils
import com.obvora.internal.features.debug.PulsateLogTag.PULSATE_BEACON_EVENT
import com.obvora.internal.features.debug.PulsateLogTag.PULSATE_GEOFENCE_EVENT
import com.obvora.internal.features.location.geofence.room.models.PulsateGeofenceDBO

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.coroutines.rx3.rxSingle

import retrofit2.HttpException

import java.util.concurrent.TimeUnit

/**
 * Holds the data for a single geofence event. mLogUuid is a var because sendRequest replaces it
 * with the uuid of the log it loaded, so a later retry copy carries that uuid onward.
 */
internal class PulsateSendGeofence (
    private val mContext: Context,
    private var mLogUuid: String,
    internal val mGuid: String,
    internal val mName: String,
    internal val mEvent: Int,
    internal val mEventTime: Long,
    private val mLat: Double,
    private val mLng: Double,
    private val mSendDataMethod: SendDataMethod
) {

    /**
     * Builds the event from WorkManager Data. Missing keys fall back to an empty string, 0 or 0.0.
     * A missing event time becomes the time of construction, so such an event passes the 15-minute
     * check unless it waits more than 15 minutes before sending.
     */
    constructor(
        context: Context,
        extras: Data?,
        sendDataMethod: SendDataMethod
    ) : this (
        context,
        extras?.getString("GEOFENCE_LOG_UUID") ?: "",
        extras?.getString("GEOFENCE_GUID") ?: "",
        extras?.getString("GEOFENCE_NAME") ?: "",
        extras?.getInt("GEOFENCE_EVENT", 0) ?: 0,
        extras?.getLong("GEOFENCE_EVENT_TIME", System.currentTimeMillis()) ?: System.currentTimeMillis(),
        extras?.getDouble("GEOFENCE_TRIGGERING_LAT", 0.0) ?: 0.0,
        extras?.getDouble("GEOFENCE_TRIGGERING_LNG", 0.0) ?: 0.0,
        sendDataMethod
    )

    /**
     * All work runs when the Completable is subscribed, and it blocks the subscribing thread on
     * each Rx step. When force is true the three skip checks cannot end the chain, so the event is
     * always sent.
     */
    fun sendRequest(force: Boolean = false): Completable {
        return Completable.create { emitter ->

            showLog(LOG_GEOFENCE_EVENTS, PULSATE_GEOFENCE_EVENT, "PulsateSendGeofence - sendRequest()")

            // Captured once so the readable timestamp and the stale-event limit use the same
            // instant.
            val currentTime = System.currentTimeMillis()
            // If loading the log fails, a fresh log built from this event's guid, name, event and
            // time is used instead, so the rest of the chain always has a record to fill in.
            PulsateProvider.getDI().dataManager().getPulsateGeofenceLog(mLogUuid)
                .onErrorResumeNext { Single.just(PulsateGeofenceLogDBO(mGuid, mName, mEvent, mEventTime)) }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .blockingGet().apply logBlock@ {

                    // Keep the uuid of the loaded log so later entries are appended to the same Room Log record.
                    mLogUuid = this.logUuid

                    // The lookup uses the guid stored on the loaded log, not mGuid. On failure a
                    // placeholder with "0" coordinates is used, so logOnNext still parses numbers
                    // and measures distance from latitude 0, longitude 0.
                    val geofence: PulsateGeofenceDBO = PulsateProvider.getDI().dataManager().getGeofenceWithGuid(this.geofenceGuid)
                        .onErrorResumeNext { Single.just(PulsateGeofenceDBO(mGuid, "0", "0", mName,0, "0")) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .blockingGet()

                    // Set Lat & Lng
                    this.geofenceTriggeringLat = mLat
                    this.geofenceTriggeringLng = mLng

                    // Logging details
                    this.geofenceEventDetails += """
                        PulsateSendGeofence - sendRequest() - ${PulsateDebugUtils.getReadableTime(currentTime)}
                        
                        """.trimIndent()
                    this.geofenceEventDetails += """Geofence Event Data - LogUuid: $mLogUuid
                Guid: $mGuid Name: $mName Event: $mEvent
                EventTime: ${PulsateDebugUtils.getReadableTime(mEventTime)}
                SendDataMethod: $mSendDataMethod
                """

                    // Perform Checks to continue or not
                    if (!isInTimeLimit(this, currentTime) && !force) {
                        // isInTimeLimit runs before force is tested, so even a forced stale event
                        // writes a FAIL entry to the log. A skipped event ends the Completable
                        // normally, not with an error, so sendDirectRequest does not retry it.
                        emitter.onComplete()
                        return@logBlock
                    }
                    // An event already recorded as active for this guid and event type is not
                    // resent. The check is a blocking query that runs even when forcing.
                    if (isActiveGeofence(this) && !force) {
                        emitter.onComplete()
                        return@logBlock
                    }
                    // When the user's data has location turned off, the event is dropped quietly.
                    if (!isLocationEnabled() && !force) {
                        emitter.onComplete()
                        return@logBlock
                    }

                    //Send request
                    PulsateProvider.getDI().dataManager().sendGeofenceEvent(this, mGuid, mEvent, mLat, mLng)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(object : Observer<Any> {
                            // If the send completes without emitting, no success entry is logged
                            // and no active geofence is stored.
                            override fun onComplete() {
                                showLog(LOG_GEOFENCE_EVENTS, PULSATE_GEOFENCE_EVENT, "PulsateSendGeofence - sendRequest() - sendGeofenceEvent() - onComplete()")
                                //end execution
                                emitter.onComplete()
                            }

                            // Worked cases: an HttpException with code 500 gives true, so the
                            // chain errors. Code 404 gives false, so it completes. A non-HTTP
                            // error whose message contains "Pulsate Error" is swallowed. A null
                            // message gives null != true, which is true, so the chain errors.
                            override fun onError(e: Throwable) {
                                // Send Geofence fails unless the error is a 404 or carries the generic "Pulsate Error" message
                                val shouldSendGeofenceFail = if (e is HttpException) {
                                    e.code() !=  404
                                } else {
                                    e.message?.contains("Pulsate Error") != true
                                }

                                //handle the error
                                handleError(this@logBlock, e)

                                //If the error is real, then end chain & pass to Observer
                                if (shouldSendGeofenceFail) {
                                    // tryOnError does not route the error to the global handler if
                                    // the emitter has already ended or been disposed.
                                    emitter.tryOnError(e)
                                } else { //Otherwise swallow it, and end execution
                                    emitter.onComplete()
                                }
                            }

                            // The first emission counts as success. It writes the success log and
                            // marks this guid and event as active, which makes isActiveGeofence
                            // skip later duplicates. Repeated onComplete calls on the emitter have
                            // no effect.
                            override fun onNext(t: Any) {
                                //Log the result
                                logOnNext(this@logBlock, geofence)

                                //Insert it as an active geofence
                                PulsateProvider.getDI().locationManager().insertActiveGeofence(mGuid, mEvent)

                                //end execution & return success
                                emitter.onComplete()
                            }

                            // The disposable is not kept, so disposing the outer Completable does
                            // not cancel the send that is already in flight.
                            override fun onSubscribe(d: Disposable) {
                            }
                        })

                }
        }
    }

    /**
     * Chooses the delivery path from the method passed in. NONE does nothing.
     */
    fun tryAgain() {
        when (mSendDataMethod) {
            SendDataMethod.NONE -> {
                //do nothing
            }
            SendDataMethod.DIRECT -> {
                sendDirectRequest()
            }
            SendDataMethod.BACKGROUND -> {
                startBackgroundJob()
            }
            // A forced send skips the checks. Its errors are only logged and lead to no further
            // fallback.
            SendDataMethod.FORCE -> {
                sendRequest(true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(object : CompletableObserver {
                        override fun onComplete() {
                            showLog(LOG_BEACON_EVENTS, PULSATE_BEACON_EVENT, "PulsateSendBeacon - sendDirectRequest - onComplete()")
                        }

                        override fun onError(e: Throwable) {
                            showLog(LOG_BEACON_EVENTS, PULSATE_BEACON_EVENT, "PulsateSendBeacon - sendDirectRequest - onError() - ${e.message}")
                        }

                        override fun onSubscribe(d: Disposable) {
                        }
                    })
            }
        }
    }

    /**
     * On any error, a copy is built with BACKGROUND and tryAgain is called on it, which schedules
     * a job. It passes mLogUuid, which sendRequest has by then replaced with the loaded log's
     * uuid, so the job appends to the same log record. Skipped events complete normally and are
     * never retried.
     */
    private fun sendDirectRequest() {
        sendRequest()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : CompletableObserver {
                override fun onComplete() {
                    showLog(LOG_GEOFENCE_EVENTS, PULSATE_GEOFENCE_EVENT, "PulsateSendGeofence - sendDirectRequest - onComplete()")

                }

                override fun onError(e: Throwable) {
                    showLog(LOG_GEOFENCE_EVENTS, PULSATE_GEOFENCE_EVENT, "PulsateSendGeofence - sendDirectRequest - onError() - ${e.message}")
                    // Retry the request through a BACKGROUND job.
                    PulsateSendGeofence(mContext, mLogUuid, mGuid, mName, mEvent, mEventTime, mLat, mLng, SendDataMethod.BACKGROUND).tryAgain()
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    /**
     * Hands every event field to the job scheduler, so the job can rebuild this event later.
     */
    private fun startBackgroundJob() {
        showLog(LOG_GEOFENCE_EVENTS, PULSATE_GEOFENCE_EVENT, "PulsateSendGeofence - startBackgroundJob() - Sending Beacon Event immediately failed. Scheduling Job.")
        PulsateSendGeofenceJob.scheduleJob(mContext, mLogUuid, mGuid, mName, mEvent, mEventTime, mLat, mLng)
    }

    /**
     * Blocks on the data manager's check for this log, guid and event type. A null result counts
     * as not active.
     */
    private fun isActiveGeofence(logDBO: PulsateGeofenceLogDBO): Boolean {

        val isActive =
            PulsateProvider.getDI().dataManager().isActiveGeofence(logDBO, mGuid, mEvent)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .blockingGet() ?: false

        showLog(LOG_GEOFENCE_EVENTS, PULSATE_GEOFENCE_EVENT, "PulsateSendGeofence - isActiveGeofence() - $isActive")
        if (isActive) {
            showLog(LOG_GEOFENCE_EVENTS, PULSATE_GEOFENCE_EVENT, "PulsateSendGeofence - isActiveGeofence() - isActive - return")
            return true
        }
        return false
    }

    /**
     * Worked example: with currentTime 1,000,000,000 ms the limit is 999,100,000. An event at
     * 999,000,000 is older, so it is marked FAIL, saved and rejected. An event exactly at the
     * limit passes, because the comparison is strict.
     */
    private fun isInTimeLimit(logDBO: PulsateGeofenceLogDBO, currentTime: Long): Boolean {

        //If the Event is more than 15 minutes old, then it is stale and should be ignored
        val timeLimit = currentTime - TimeUnit.MINUTES.toMillis(15)
        val eventTime = mEventTime
        val readableEventTime = " - EventDate: ${PulsateDebugUtils.getReadableTime(eventTime)}"
        val readableCurrentTime = " - CurrentDate: ${PulsateDebugUtils.getReadableTime(currentTime)}"
        if (eventTime < timeLimit) {
            showLog(LOG_GEOFENCE_EVENTS, PULSATE_GEOFENCE_EVENT,
                """
                PulsateSendGeofence - isInTimeLimit() - mEventTime < timeLimit - return
                timeLimit = $timeLimit
                currentTime = $currentTime
                eventTime = $eventTime
                eventDate = $readableEventTime
                currentDate = $readableCurrentTime
                
                """.trimIndent())
            logDBO.geofenceEventDetails += "Event happened more than 15 mins ago$readableCurrentTime$readableEventTime"+"\n"
            logDBO.geofenceEventDetails += "GEOFENCE EVENT FAIL"
            logDBO.geofenceEventStatus = "GEOFENCE EVENT FAIL"
            logDBO.geofenceEventStatusMessage = "Event happened more than 15 mins ago"
            PulsateProvider.getDI().dataManager().insertPulsateGeofenceLog(logDBO)
            return false
        }
        showLog(LOG_GEOFENCE_EVENTS, PULSATE_GEOFENCE_EVENT,
            """
            PulsateSendGeofence - isInTimeLimit()
            eventDate = $readableEventTime
            currentDate = $readableCurrentTime
            """.trimIndent())
        return true
    }

    /**
     * Bridges the suspending getUserData into Rx with rxSingle and blocks until it returns.
     */
    private fun isLocationEnabled(): Boolean {
        val userData = rxSingle {
            PulsateProvider.getDI().userUseCases().getUserData()
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .blockingGet()

        showLog(LOG_GEOFENCE_EVENTS, PULSATE_GEOFENCE_EVENT, "PulsateSendGeofence - isLocationEnabled() - $userData")
        if (!userData.isLocationEnabled) {
            showLog(LOG_GEOFENCE_EVENTS, PULSATE_GEOFENCE_EVENT, "PulsateSendGeofence - isLocationEnabled() - !locationEnabled - return")
            return false
        }
        return true
    }

    /**
     * Marks the log as a success and adds the distance in metres between the geofence centre and
     * the triggering point, with the radius. If the stored coordinates fail to parse, the
     * exception is reported and the log is still saved with the plain success message.
     */
    internal fun logOnNext(logDBO: PulsateGeofenceLogDBO, geofence: PulsateGeofenceDBO) {
        showLog(LOG_GEOFENCE_EVENTS, PULSATE_GEOFENCE_EVENT, "PulsateSendGeofence - logOnNext()")
        logDBO.geofenceEventDetails += "PulsateSendGeofence - logOnNext()"
        logDBO.geofenceEventDetails += """
            GEOFENCE EVENT SUCCESS - ${PulsateDebugUtils.getReadableTime(System.currentTimeMillis())}
            """.trimIndent()
        logDBO.geofenceEventStatus = "GEOFENCE EVENT SUCCESS"
        logDBO.geofenceEventStatusMessage = "GEOFENCE EVENT SUCCESS"
        try {
            val startLoc = Location("")
            startLoc.latitude = geofence.lat.toDouble()
            startLoc.longitude = geofence.lng.toDouble()

            val endLoc = Location("")
            endLoc.latitude = mLat
            endLoc.longitude = mLng
            val distance = startLoc.distanceTo(endLoc)
            logDBO.geofenceEventDetails += "GEOFENCE EVENT SUCCESS - Distance between location and geofence $distance\n"
            logDBO.geofenceEventDetails += """
                GEOFENCE EVENT SUCCESS - Geofence Radius ${geofence.radius}
                """.trimIndent()
            logDBO.geofenceEventStatusMessage = "SUCCESS - Distance: $distance Radius: ${geofence.radius}"
        }
        catch (e: Exception) {
            PulsateProvider.getNR().caughtException(e)
        }
        PulsateProvider.getDI().dataManager().insertPulsateGeofenceLog(logDBO)
    }

    /**
     * Appends the error message, a fail timestamp and the connectivity state, then saves the log.
     * A null message is stored as the text "null" through toString.
     */
    internal fun handleError(logDBO: PulsateGeofenceLogDBO, e: Throwable) {
        showLog(LOG_GEOFENCE_EVENTS, PULSATE_GEOFENCE_EVENT, "PulsateSendGeofence - handleError() - Has access to the Internet - ${PulsateDebugUtils.getInternetConnection()}")
        logDBO.geofenceEventDetails += """
            ${e.message}
            """.trimIndent()
        logDBO.geofenceEventDetails += """
            GEOFENCE EVENT FAIL - ${PulsateDebugUtils.getReadableTime(System.currentTimeMillis())}
            """.trimIndent()
        logDBO.geofenceEventDetails += """
            Has access to the Internet - ${PulsateDebugUtils.getInternetConnection()}
            """.trimIndent()
        logDBO.geofenceEventStatus = "GEOFENCE EVENT FAIL"
        logDBO.geofenceEventStatusMessage = e.message.toString()
        showLog(LOG_GEOFENCE_EVENTS, PULSATE_GEOFENCE_EVENT, "PulsateSendGeofence - handleError() - ${e.message}")
        PulsateProvider.getDI().dataManager().insertPulsateGeofenceLog(logDBO)
    }
}
