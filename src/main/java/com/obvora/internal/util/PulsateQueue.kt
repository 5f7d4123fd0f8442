package com.obvora.internal.util

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.UNLIMITED
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Task queue that runs queued tasks one at a time and waits 10 seconds after each task
 */
internal class PulsateQueue<T>(private val scope: CoroutineScope) {

    /**
     * UNLIMITED capacity, so trySend never fails for lack of room while the channel is open.
     */
    private var taskChannel: Channel<Task<T>> = Channel(UNLIMITED) { it.deferred.cancel() }
    private var isProcessing = false
    private var processJob: Job? = null

    init {
        PulsateQueueController.register(this)
    }

    private fun processTasks() {
        isProcessing = true
        processJob = scope.launch {
            for (task in taskChannel) {
                // Stops consuming once the channel is closed, even if a task was already received.
                if (taskChannel.isClosedForReceive.not()) {
                    try {
                        task.deferred.complete(task.function())
                    } catch (e: Throwable) {
                        task.deferred.completeExceptionally(e)
                    }
                    // The 10 s pause follows every task, including the last, before isProcessing
                    // is reset.
                    delay(10000L)
                } else {
                    break
                }
            }
            isProcessing = false
        }
    }

    /**
     * Cancels this queue's loop, not the caller's scope, so later tasks still run. Queued tasks are
     * dropped and a fresh channel replaces the old one.
     */
    @Synchronized
    fun clear() {
        isProcessing = false
        processJob?.cancel()
        taskChannel.cancel()
        taskChannel = Channel(UNLIMITED) { it.deferred.cancel() }
    }

    /**
     * Returns at once; the Deferred completes with the function's result when its turn comes.
     */
    @Synchronized
    fun queueTask(function: suspend () -> T): Deferred<T> {
        val deferred = CompletableDeferred<T>()
        taskChannel.trySend(Task(function, deferred))
        if (!isProcessing) {
            processTasks()
        }
        return deferred
    }
}
