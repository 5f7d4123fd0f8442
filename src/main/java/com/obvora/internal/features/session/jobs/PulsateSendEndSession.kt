/*
 * Sends the end-of-session update to the data manager, either right away or through a scheduled
 * background job, throttled to once per 10 s window. Callers pass an Application and a send method
 * to tryAgain, which feeds the shared throttled callback. The DIRECT route runs
 * sendEndSessionRequest on mScope and, on a plain failure, waits and re-enters tryAgain with
 * BACKGROUND, which schedules PulsateEndSessionJob. getInstance hands out one shared instance, so
 * every caller uses the same scope and throttle state.
 */
package com.obvora.internal.features.session.jobs

import android.app.Application

import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.lifecycle.events.PulsateSessionEvent
import com.obvora.internal.util.PulsateCoroutineUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob

internal class PulsateSendEndSession {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope and its later
     * launches.
     */
    val mScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)



    // Forwards only the first call within the throttle window; args are [Application, SendDataMethod]
    private val mThrottleCallback: (List<Any>) -> Deferred<Unit>
    init {
        // With invokeLastCall = false, calls dropped inside the 10 s window are never replayed later.
        mThrottleCallback =
            PulsateCoroutineUtils.throttleFirst<Unit>(

                isEndSessionJob = true,
                invokeLastCall = false,
                skipMs = 10000L,
                coroutineScope = mScope
            ) { args ->

                val application: Application = args[0] as Application
                // These casts throw if the list order differs from the one tryAgain builds, which
                // is Application first, then method.
                val method = args[1] as PulsateConstants.SendDataMethod

                when (method) {
                    PulsateConstants.SendDataMethod.DIRECT -> {
                        sendDirectRequest(application)
                    }
                    PulsateConstants.SendDataMethod.BACKGROUND -> {
                        startBackgroundJob(application)
                    }
                    // FORCE and NONE are accepted but send nothing from here.
                    PulsateConstants.SendDataMethod.FORCE -> {}
                    PulsateConstants.SendDataMethod.NONE -> {}
                }

            }
    }

    private fun sendDirectRequest(application: Application) {
        mScope.launch(Pulsate.mHandler) {
            val error = sendEndSessionRequest()
            // A null result also covers errors whose message contains "Pulsate Error", so those
            // are treated as finished and never retried.
            if (error == null) {
                PulsateEndSessionJob.deleteJobs()
            }else{
                // The delay matches the 10 s throttle window, so the BACKGROUND retry comes after
                // the window opened by this call has passed.
                delay(10000L)
                tryAgain(application, PulsateConstants.SendDataMethod.BACKGROUND)
            }
        }
    }

    private fun startBackgroundJob(application: Application) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_SESSION_MANAGER,
            PulsateLogTag.PULSATE_SESSION_MANAGER,
            "PulsateSendEndSession - startBackgroundJob() - Sending End Session Event immediately failed. Scheduling Job."
        )
        PulsateEndSessionJob.scheduleJob(application)
    }

    /**
     * Returns null when no retry is wanted, either on success or on a "Pulsate Error", and returns
     * the throwable otherwise, leaving the retry to the caller.
     */
    suspend fun sendEndSessionRequest(): Throwable? {

        val mPulsateDataManager = PulsateProvider.getDI().dataManager()
        val mPulsateLifecycleManager = PulsateProvider.getDI().pulsateLifecycleManager()

        val throwable = mPulsateDataManager.endSessionUpdateData()

        return if (throwable != null) {
            PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_SESSION_MANAGER,
                PulsateLogTag.PULSATE_SESSION_MANAGER,
                "PulsateSendEndSession - sendEndSessionRequest() - endSessionUpdateData() - error - ${throwable.message}"
            )

            // The message may be null, giving a null Boolean here, so the check below compares
            // with true.
            val containsPulsateError = throwable.message?.contains("Pulsate Error")

            // Example: "Pulsate Error: x" reports the session end with false and returns null,
            // while "timeout" reports nothing and returns the throwable.
            if (containsPulsateError == true) {
                mPulsateLifecycleManager.onPulsateSessionEvent(
                    PulsateSessionEvent.OnPulsateSessionEnd(
                        false
                    )
                )
                null
            }else{
                throwable
            }
        } else {
            PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_SESSION_MANAGER,
                PulsateLogTag.PULSATE_SESSION_MANAGER,
                "PulsateSendEndSession - sendRequest() - endSessionUpdateData() - success"
            )
            mPulsateLifecycleManager.onPulsateSessionEvent(
                PulsateSessionEvent.OnPulsateSessionEnd(
                    true
                )
            )
            null
        }
    }

    /**
     * Goes through the throttle, so a second call within 10 s of a forwarded one is dropped.
     */
    fun tryAgain(application: Application, sendDataMethod: PulsateConstants.SendDataMethod){
        mThrottleCallback.invoke(listOf(application, sendDataMethod))
    }


    companion object {

        @Volatile
        private var instance: PulsateSendEndSession? = null

        @Synchronized
        fun getInstance(): PulsateSendEndSession {
            // @Synchronized makes the null check and creation atomic, so concurrent first calls
            // share one instance.
            return (instance ?: PulsateSendEndSession().also { instance = it })
        }
    }

}
