package com.obvora.external.pulsate.listener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * onError accepts null, so implementations must handle a missing throwable.
 */
interface IPulsateRequestListener {

    /**
     * Provide result of process
     * Called when a network request has successfully executed.
     */
    fun onSuccess()

    /**
     * Provide result of process
     * Called when a network request has successfully executed.
     */
    fun onSuccessMainThread() {
        // Each call creates a fresh scope, and the launched job is not kept, so delivery cannot be
        // cancelled.
        CoroutineScope(Dispatchers.Main).launch { onSuccess() }
    }

    /**
     * Provide the error.
     * @param throwable is error object
     *
     * Called when a request has failed during the call.
     */
    fun onError(throwable: Throwable?)

    /**
     * Provide the error.
     * @param throwable is error object
     *
     * Called when a request has failed during the call.
     */
    fun onErrorMainThread(throwable: Throwable?) {
        CoroutineScope(Dispatchers.Main).launch { onError(throwable) }
    }
}
