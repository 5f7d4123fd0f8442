package com.obvora.external.pulsate.listener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * T may be nullable for empty results, but onError's throwable is non-null, unlike in
 * IPulsateRequestListener.
 */
interface IPulsateValueListener<T> {

    /**
     * Provide result of process with some value
     * Called when a network request has successfully executed.
     *
     * @param result a parsed result if desired. Otherwise, null.
     */
    fun onSuccess(result: T)

    /**
     * Provide result of process with some value
     * Called when a network request has successfully executed.
     *
     * @param result a parsed result if desired. Otherwise, null.
     */
    fun onSuccessMainThread(result: T) {
        // Returns before onSuccess runs; the result is delivered later on the main thread.
        CoroutineScope(Dispatchers.Main).launch { onSuccess(result) }
    }

    /**
     * Provide the error.
     * @param throwable is error object
     *
     * Called when a request has failed during the call.
     */
    fun onError(throwable: Throwable)

    /**
     * Provide the error.
     * @param throwable is error object
     *
     * Called when a request has failed during the call.
     */
    fun onErrorMainThread(throwable: Throwable) {
        // Each call launches in a new scope whose job is not kept, so delivery cannot be
        // cancelled.
        CoroutineScope(Dispatchers.Main).launch { onError(throwable) }
    }
}
