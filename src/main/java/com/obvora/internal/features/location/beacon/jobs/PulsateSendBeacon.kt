/*
 * Sends one beacon event to the server and records each step and the outcome in a beacon log row.
 * An instance carries one event's identifiers. sendRequest wraps the work in a Completable: it
 * loads or creates the log, runs gate checks, calls sendBeaconEvent, then writes success or
 * failure back through the data manager. tryAgain picks the delivery path from the send method.
 * DIRECT falls back to a scheduled background job on error, and FORCE skips the gates. The gates
 * and log loading block with blockingGet, so sendRequest's body runs on whatever thread subscribes
 * to it.
 */
package com.obvora.internal.features.location.beacon.jobs

import android.content.Context

import androidx.work.Data

import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateDebugUtils
import com.obvora.internal.features.debug.PulsateLogTag

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.rx3.rxSingle

import org.altbeacon.beacon.Beacon

import retrofit2.HttpException

/**
 * Holds one beacon event. mLogUuid is a var because initBeaconLog replaces it with the uuid of the
 * log row actually in use, so retry copies and scheduled jobs refer to that row.
 */
internal class PulsateSendBeacon(private val mContext: Context, 
                        private var mLogUuid: String,
                        private val mUuid: String,
                        private val mMajor: String,
                        private val mMinor: String,
                        private val mEvent: String,
                        private val mEventTime: Long,
                        private val mSendDataMethod: PulsateConstants.SendDataMethod) {

    /**
     * Builds an instance from WorkManager input Data. A missing string key, or null extras,
     * becomes an empty string. A missing BEACON_EVENT_TIME becomes the current time, which always
     * passes the 15 minute check in isInTimeLimit.
     */
    constructor(context: Context, 
                extras: Data?,
                sendDataMethod: PulsateConstants.SendDataMethod):
            this(context,
                    extras?.getString("BEACON_LOG_UUID") ?: "",
                    extras?.getString("BEACON_UUID") ?: "",
                    extras?.getString("BEACON_MAJOR") ?: "",
                    extras?.getString("BEACON_MINOR") ?: "",
                    extras?.getString("BEACON_EVENT") ?: "",
                    extras?.getLong("BEACON_EVENT_TIME", System.currentTimeMillis()) ?: System.currentTimeMillis(),
                    sendDataMethod)

    /**
     * Records a failed send on the log and persists it through insertPulsateBeaconLog. It runs for
     * both classes of error that sendRequest distinguishes.
     */
    private fun handleError(dbo: PulsateBeaconLogDBO, e: Throwable) {
        // Log beacon event fail
        PulsateDebugLogger.showLog(
            isEnabled = PulsateDebugLogger.LOG_BEACON_EVENTS,
            logTag = PulsateLogTag.PULSATE_BEACON_EVENT, 
            message = "PulsateSendBeacon - handleError() - Has access to the Internet - ${PulsateDebugUtils.getInternetConnection()}"
        )
        // Each raw string trims to a single line with no surrounding newline, so these three
        // pieces are appended back to back onto the existing details.
        dbo.beaconEventDetails += """
            ${e.message}
            """.trimIndent()
        
        dbo.beaconEventDetails += """
            BEACON EVENT FAIL - ${PulsateDebugUtils.getReadableTime(System.currentTimeMillis())}
            """.trimIndent()
        
        dbo.beaconEventDetails += """
            Has access to the Internet - ${PulsateDebugUtils.getInternetConnection()}
            """.trimIndent()

        dbo.beaconEventStatus = "BEACON EVENT FAIL"
        // String interpolation turns a null message into the text "null".
        dbo.beaconEventStatusMessage = "${e.message}"
        PulsateDebugLogger.showLog(
            isEnabled = PulsateDebugLogger.LOG_BEACON_EVENTS,
            logTag = PulsateLogTag.PULSATE_BEACON_EVENT,
            message = "PulsateSendBeacon - handleError() - ${e.message}"
        )
        PulsateProvider.getDI().dataManager().insertPulsateBeaconLog(pulsateBeaconLogDBO = dbo)
    }

    private fun initBeaconLog(): PulsateBeaconLogDBO {
        // Looks up the existing log for mLogUuid. If the lookup errors, it builds a new log from
        // this event's fields with empty details and status. blockingGet suspends the calling
        // thread until the io work finishes.
        val dbo = PulsateProvider.getDI().dataManager().getPulsateBeaconLog(logUuid = mLogUuid)
            .onErrorResumeNext { Single.just(
                PulsateBeaconLogDBO(
                    beaconUuid = mUuid,
                    beaconMajor = mMajor,
                    beaconMinor = mMinor,
                    beaconEvent = mEvent,
                    beaconEventTime = mEventTime,
                    beaconEventDetails = "",
                    beaconEventStatus = "",
                    beaconEventStatusMessage =  ""
                )
            ) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .blockingGet()
        // From here on mLogUuid follows the returned object, which may differ from the value
        // passed in when the fallback log was built.
        mLogUuid = dbo.logUuid
        dbo.beaconEventDetails += "PulsateSendBeacon - sendRequest()"
        // This raw string is not trimmed, so its newlines and source indentation go into the
        // details as written.
        dbo.beaconEventDetails += """Beacon Event Data - LogUuid: $mLogUuid
                Uuid: $mUuid Major: $mMajor Minor: $mMinor Event: $mEvent
                EventTime: ${PulsateDebugUtils.getReadableTime(mEventTime)}
                SendDataMethod: $mSendDataMethod
                """
        return dbo
    }

    /**
     * Asks the data manager whether this uuid, major, minor and event combination is already
     * active. sendRequest treats true as a reason to skip sending unless forced. The call blocks
     * like the other gates.
     */
    private fun isActiveBeacon(logDBO: PulsateBeaconLogDBO): Boolean {
        val isActiveBeacon = PulsateProvider.getDI().dataManager().isActiveBeacon(
                pulsateBeaconLogDBO = logDBO,
                id1 = mUuid,
                id2 = mMajor,
                id3 = mMinor,
                event = mEvent
            )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .blockingGet()
        
        PulsateDebugLogger.showLog(
            isEnabled = PulsateDebugLogger.LOG_BEACON_EVENTS,
            logTag = PulsateLogTag.PULSATE_BEACON_EVENT,
            message = "PulsateSendBeacon - isActiveBeacon() - $isActiveBeacon"
        )
        if (isActiveBeacon) {
            PulsateDebugLogger.showLog(
                isEnabled = PulsateDebugLogger.LOG_BEACON_EVENTS,
                logTag = PulsateLogTag.PULSATE_BEACON_EVENT,
                message = "PulsateSendBeacon - isActiveBeacon() - isActive - return"
            )
            return true
        }
        return false
    }

    /**
     * Rejects events older than 15 minutes and persists a failed log when it does. Example:
     * currentTime 1,000,000,000 gives a timeLimit of 999,100,000. An event at 999,000,000 fails,
     * while one at exactly 999,100,000 passes because the comparison is strict.
     */
    private fun isInTimeLimit(logDBO: PulsateBeaconLogDBO, currentTime: Long): Boolean {
        val eventDate = " - EventDate: ${PulsateDebugUtils.getReadableTime(mEventTime)}"
        val currentDate = " - CurrentDate: ${PulsateDebugUtils.getReadableTime(currentTime)}"
        val timeLimit = currentTime - TimeUnit.MINUTES.toMillis(15)
        if (mEventTime < timeLimit) {
            PulsateDebugLogger.showLog(
                isEnabled = PulsateDebugLogger.LOG_BEACON_EVENTS,
                logTag = PulsateLogTag.PULSATE_BEACON_EVENT,
                message = """
                PulsateSendBeacon - isInTimeLimit() - mEventTime < timeLimit - return
                timeLimit = $timeLimit
                currentTime = $currentTime
                eventTime = $mEventTime
                eventDate = $eventDate
                currentDate = $currentDate

                """.trimIndent()
            )
            // The failure is written to the log here, before sendRequest looks at force. A forced
            // send therefore still stores this failed state first, and a later success or error
            // overwrites the status.
            logDBO.beaconEventDetails += "Event happened more than 15 mins ago"
            logDBO.beaconEventDetails += currentDate
            logDBO.beaconEventDetails += eventDate + "\n"
            logDBO.beaconEventDetails += "BEACON EVENT FAIL"
            logDBO.beaconEventStatus = "BEACON EVENT FAIL"
            logDBO.beaconEventStatusMessage = "Event happened more than 15 mins ago"
            PulsateProvider.getDI().dataManager().insertPulsateBeaconLog(pulsateBeaconLogDBO = logDBO)
            return false
        }
        PulsateDebugLogger.showLog(
            isEnabled = PulsateDebugLogger.LOG_BEACON_EVENTS,
            logTag = PulsateLogTag.PULSATE_BEACON_EVENT,
            message = """
            PulsateSendBeacon - isInTimeLimit()
            eventDate = $eventDate
            currentDate = $currentDate

            """.trimIndent()
        )
        return true
    }

    /**
     * Runs the suspending getUserData through rxSingle and blocks for the result. Sending goes
     * ahead only when the user's isLocationEnabled flag is true.
     */
    private fun isLocationEnabled(): Boolean {
        val dbo = rxSingle { 
            PulsateProvider.getDI().userUseCases().getUserData()
        }
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .blockingGet()
        
        PulsateDebugLogger.showLog(
            isEnabled = PulsateDebugLogger.LOG_BEACON_EVENTS,
            logTag = PulsateLogTag.PULSATE_BEACON_EVENT,
            message = "PulsateSendBeacon - isLocationEnabled() - $dbo"
        )
        if (!dbo.isLocationEnabled) {
            PulsateDebugLogger.showLog(
                isEnabled = PulsateDebugLogger.LOG_BEACON_EVENTS,
                logTag = PulsateLogTag.PULSATE_BEACON_EVENT,
                message = "PulsateSendBeacon - isLocationEnabled() - !locationEnabled - return"
            )
            return false
        }
        return true
    }
    
    /**
     * Blocks on the data manager's check of the uuid, major and minor. A false result stops an
     * unforced send.
     */
    private fun isValidBeacon(): Boolean {
        val isValid = PulsateProvider.getDI().dataManager().isValidBeacon(mUuid, mMajor, mMinor)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .blockingGet()

        PulsateDebugLogger.showLog(
            isEnabled = PulsateDebugLogger.LOG_BEACON_EVENTS, 
            logTag = PulsateLogTag.PULSATE_BEACON_EVENT,
            message = "PulsateSendBeacon - isValidBeacon() - $isValid"
        )
        if (!isValid) {
            PulsateDebugLogger.showLog(
                isEnabled = PulsateDebugLogger.LOG_BEACON_EVENTS,
                logTag = PulsateLogTag.PULSATE_BEACON_EVENT,
                message = "PulsateSendBeacon - isValidBeacon() - !isValid - return"
            )
            return false
        }
        return true
    }

    /**
     * Marks the log as a success with a timestamp and persists it. It is called from onNext of the
     * server call.
     */
    private fun logOnNext(dbo: PulsateBeaconLogDBO) {
        PulsateDebugLogger.showLog(
            isEnabled = PulsateDebugLogger.LOG_BEACON_EVENTS,
            logTag = PulsateLogTag.PULSATE_BEACON_EVENT,
            message = "PulsateSendBeacon - logOnNext()"
        )
        dbo.beaconEventDetails += "PulsateSendBeacon - logOnNext()"
        dbo.beaconEventDetails += """
            BEACON EVENT SUCCESS - ${PulsateDebugUtils.getReadableTime(System.currentTimeMillis())}
            """.trimIndent()
        dbo.beaconEventStatus = "BEACON EVENT SUCCESS"
        dbo.beaconEventStatusMessage = "BEACON EVENT SUCCESS"
        PulsateProvider.getDI().dataManager().insertPulsateBeaconLog(pulsateBeaconLogDBO = dbo)
    }

    /**
     * Sends without force and discards the Disposable. Any error, such as one that sendRequest
     * classifies as a server error, leads to a copy with BACKGROUND as its method whose tryAgain
     * schedules a job. Gate rejections and 404 or "Pulsate Error" failures complete normally and
     * are not retried.
     */
    private fun sendDirectRequest() {
        sendRequest()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {
                    
                }

                override fun onComplete() {
                    PulsateDebugLogger.showLog(
                        isEnabled = PulsateDebugLogger.LOG_BEACON_EVENTS, 
                        logTag = PulsateLogTag.PULSATE_BEACON_EVENT,
                        message = "PulsateSendBeacon - sendDirectRequest - force = true - onComplete()"
                    )
                }

                override fun onError(e: Throwable) {
                    PulsateDebugLogger.showLog(
                        isEnabled = PulsateDebugLogger.LOG_BEACON_EVENTS,
                        logTag = PulsateLogTag.PULSATE_BEACON_EVENT,
                        message = "PulsateSendBeacon - sendDirectRequest - force = true - onError() - ${e.message}"
                    )
                    // The copy takes the current mLogUuid, which initBeaconLog may already have
                    // replaced, so the job continues the same log row.
                    PulsateSendBeacon(
                        mContext,
                        mLogUuid,
                        mUuid,
                        mMajor,
                        mMinor,
                        mEvent,
                        mEventTime,
                        PulsateConstants.SendDataMethod.BACKGROUND
                    )
                        .tryAgain()
                }

            })
    }

    /**
     * Hands this event's fields, including the resolved log uuid, to PulsateSendBeaconJob for a
     * later attempt.
     */
    private fun startBackgroundJob() {
        PulsateDebugLogger.showLog(
            isEnabled = PulsateDebugLogger.LOG_BEACON_EVENTS, 
            logTag = PulsateLogTag.PULSATE_BEACON_EVENT,
            message = "PulsateSendBeacon - startBackgroundJob() - Sending Beacon Event immediately failed. Scheduling Job."
        )
        PulsateSendBeaconJob.scheduleJob(
            context = mContext,
            logUuid = mLogUuid,
            uuid = mUuid,
            major = mMajor,
            minor = mMinor,
            event = mEvent,
            eventTime = mEventTime
        )
    }
    
    /**
     * Nothing runs until subscription, and each subscription reloads the log and reruns every
     * gate. With force true, gate results are ignored but the gates still execute, because each
     * check is evaluated before the && reaches force.
     */
    fun sendRequest(force: Boolean = false): Completable {
        return Completable.create {emitter ->
            PulsateDebugLogger.showLog(
                isEnabled = PulsateDebugLogger.LOG_BEACON_EVENTS,
                logTag = PulsateLogTag.PULSATE_BEACON_EVENT, 
                message = "PulsateSendBeacon - sendRequest()"
            )

            // Captured once so the time check compares against the moment of subscription.
            val currentTime = System.currentTimeMillis()
            val manager = PulsateProvider.getDI().dataManager()
            val dbo = initBeaconLog()
            // The same Beacon object is sent to the server and later stored as active, so both use
            // identical identifiers.
            val beacon = Beacon.Builder()
                .setId1(mUuid)
                .setId2(mMajor)
                .setId3(mMinor)
                .build()

            // Every rejecting gate completes rather than errors. This keeps the DIRECT path from
            // scheduling a background retry for events that were filtered out on purpose.
            if (!isInTimeLimit(logDBO = dbo, currentTime = currentTime) && !force) {
                emitter.onComplete(); return@create
            }

            // Order matters. An expired event is logged as failed before the database checks for
            // an active or valid beacon run.
            if (isActiveBeacon(logDBO = dbo) && !force) {
                emitter.onComplete(); return@create
            }

            if (!isValidBeacon() && !force) {
                emitter.onComplete(); return@create
            }

            if (!isLocationEnabled() && !force) {
                emitter.onComplete(); return@create
            }
            
            // The inner subscription is not linked to the emitter, so disposing the outer
            // Completable does not cancel the network call. Completing in both onNext and
            // onComplete is harmless, because the create emitter ignores signals after the first
            // terminal one.
            manager.sendBeaconEvent(
                pulsateBeaconLogDBO = dbo,
                beacon = beacon,
                event = mEvent
            )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {

                }

                // Success is persisted and the beacon/event pair is recorded as active through the
                // location manager before the caller is told the send completed.
                override fun onNext(t: Any) {
                    logOnNext(dbo = dbo)
                    PulsateProvider.getDI().locationManager().insertActiveBeacon(beacon = beacon, event = mEvent)
                    emitter.onComplete()
                }

                override fun onComplete() {
                    PulsateDebugLogger.showLog(
                        isEnabled = PulsateDebugLogger.LOG_BEACON_EVENTS,
                        logTag = PulsateLogTag.PULSATE_BEACON_EVENT,
                        message = "PulsateSendBeacon - sendRequest() - sendBeaconEvent() - onComplete()"
                    )
                    emitter.onComplete()
                }

                override fun onError(e: Throwable) {
                    PulsateDebugLogger.showLog(
                        isEnabled = PulsateDebugLogger.LOG_BEACON_EVENTS,
                        logTag = PulsateLogTag.PULSATE_BEACON_EVENT,
                        message = "PulsateSendBeacon - sendRequest() - sendBeaconEvent() - onError()"
                    ) 
                    // Decides whether the failure should propagate. An HTTP 404 is not propagated,
                    // while any other HTTP code, such as 500, is. For other exceptions, a message
                    // containing "Pulsate Error" is not propagated, while a null message or
                    // anything else, for example an IOException "timeout", is.
                    val isServerError = if (e is HttpException) {
                        e.code() != 404
                    } else {
                        e.message == null || !e.message!!.contains("Pulsate Error")
                    }
                    // The failure is logged before the emitter is signalled, whichever way the
                    // error is classified.
                    handleError(dbo = dbo, e = e)
                    // Only propagated errors reach subscribers' onError. In the DIRECT path, that
                    // is what triggers the background retry.
                    if (isServerError) {
                        emitter.onError(e)
                    } else {
                        emitter.onComplete()
                    }
                }

            })
            
        }
    }
    
    /**
     * Dispatches on the send method. NONE does nothing, DIRECT sends now with a job as fallback,
     * and BACKGROUND schedules a job straight away.
     */
    fun tryAgain() {
        when (mSendDataMethod) {
            PulsateConstants.SendDataMethod.NONE -> {}
            PulsateConstants.SendDataMethod.DIRECT -> sendDirectRequest()
            PulsateConstants.SendDataMethod.BACKGROUND -> startBackgroundJob()
            // Sends with all gates ignored. An error is only logged here and no further retry is
            // started.
            PulsateConstants.SendDataMethod.FORCE -> {
                sendRequest(force = true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(object : CompletableObserver {
                        override fun onSubscribe(d: Disposable) {
                            
                        }

                        override fun onComplete() {
                            PulsateDebugLogger.showLog(
                                isEnabled = PulsateDebugLogger.LOG_BEACON_EVENTS,
                                logTag = PulsateLogTag.PULSATE_BEACON_EVENT,
                                message = "PulsateSendBeacon - sendDirectRequest - onComplete()"
                            )
                        }

                        override fun onError(e: Throwable) {
                            PulsateDebugLogger.showLog(
                                isEnabled = PulsateDebugLogger.LOG_BEACON_EVENTS,
                                logTag = PulsateLogTag.PULSATE_BEACON_EVENT,
                                message = "PulsateSendBeacon - sendDirectRequest - onError() - ${e.message}"
                            )
                        }

                    })
            }
        }
    }

}
