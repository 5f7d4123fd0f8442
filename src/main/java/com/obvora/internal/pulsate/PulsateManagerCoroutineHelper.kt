/*
 * Turns the data manager's Rx-based logout into a suspend function. The result comes back as a
 * resource value, so logout failures never reach the caller as thrown exceptions.
 */
package com.obvora.internal.pulsate

import com.obvora.internal.common.PulsateResource
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class PulsateManagerCoroutineHelper(private val pulsateDataManager: PulsateDataManager) {

    private fun log(logmsg: String) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_MANAGER,
            PulsateLogTag.PULSATE_MANAGER,
            logmsg
        )
    }

    suspend fun awaitLogoutCurrentUser(): PulsateResource<Boolean> {
        log("PulsateManagerCoroutineHelper - awaitLogoutCurrentUser()")
        // Suspends until the logout stream ends. Completion resumes with Success(true) and an
        // error resumes with Error holding the throwable. Emitted items and the subscription
        // handle are ignored.
        return suspendCoroutine { continuation ->
            pulsateDataManager.logoutCurrentUser().subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}
                override fun onComplete() {
                    continuation.resume(PulsateResource.Success(true))
                }

                override fun onError(e: Throwable) {
                    continuation.resume(PulsateResource.Error(e))
                }

                override fun onNext(t: Any) {}
            })
        }
    }
}
