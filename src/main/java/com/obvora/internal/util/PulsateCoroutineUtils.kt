/*
 * Tracks launched coroutine jobs so they can be cancelled in bulk, and wraps suspend functions in
 * throttling. Jobs flagged as end-session also go into a second list: stopAll cancels every
 * tracked job, while stopAllEndSessions cancels only those. Each job takes itself off both lists
 * when it completes.
 */
package com.obvora.internal.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal object PulsateCoroutineUtils {
    private val jobs: MutableList<Job> = mutableListOf()
    private val endSessionJobs: MutableList<Job> = mutableListOf()
    /**
     * Both lists are guarded by a lock on this object. The completion handler removes the job from
     * both, and removing it from a list that lacks it changes nothing.
     */
    private fun register(job: Job?, isEndSession: Boolean) {
        synchronized(this) {
            job?.let { jobs.add(it) }
            if (isEndSession) {
                job?.let { endSessionJobs.add(it) }
            }
        }
        job?.invokeOnCompletion {
            synchronized(this) {
                jobs.remove(job)
                endSessionJobs.remove(job)
            }
        }
    }

    fun stopAll() {
        // Cancelling a copy keeps completion handlers, which remove jobs from the lists, from
        // changing the list being iterated.
        synchronized(this) { jobs.toList() }.forEach { job ->
            try {
                job.cancel()
            } catch (e: Exception) {
            }
        }
    }

    fun stopAllEndSessions() {
        synchronized(this) { endSessionJobs.toList() }.forEach { job ->
            try {
                job.cancel()
            } catch (e: Exception) {
            }
        }
    }

    /**
     *     Will execute only one event and wait for the throttle time to finish.
     * After that, if invokeLastCall is set, it will execute the last event
     */
    fun <R> throttleFirst(
        isEndSessionJob: Boolean,
        invokeLastCall: Boolean,
        skipMs: Long = 1000,
        coroutineScope: CoroutineScope,
        destinationFunction: suspend (params: List<Any>) -> R
    ): (params: List<Any>) -> Deferred<R> {
        // These variables are captured by the returned lambda and shared by every call to it.
        var throttleJob: Deferred<R>? = null
        var firstCallTime: Long = 0
        var callCount = 0

        var lastCallJob: Job? = null
        var lastParams = emptyList<Any>()
        return { params: List<Any> ->
            val currentTime = System.currentTimeMillis()
            callCount++
            if (throttleJob == null || throttleJob?.isCompleted == true) {
                throttleJob = coroutineScope.async {
                    val r = destinationFunction(params)
                    delay(skipMs)
                    return@async r
                }

                register(throttleJob, isEndSessionJob)
                firstCallTime = currentTime
                callCount = 1
            }

            if (invokeLastCall) {
                lastParams = params
                lastCallJob?.cancel()
                lastCallJob = coroutineScope.launch {
                    val elapsed = currentTime - firstCallTime
                    // Each call restarts the trailing job, timed to end skipMs after the window
                    // began. For example, a call at 300 ms waits 700 ms, then runs with the latest
                    // params if the window saw more than one call.
                    delay((skipMs - elapsed).coerceAtLeast(0))
                    if (lastParams.isNotEmpty() && callCount > 1) {
                        destinationFunction(lastParams)
                    }
                    callCount = 0
                }
                register(lastCallJob, isEndSessionJob)
            }

            // Every caller in a window gets the same deferred, carrying the first call's result.
            throttleJob as Deferred<R>
        }
    }
}
