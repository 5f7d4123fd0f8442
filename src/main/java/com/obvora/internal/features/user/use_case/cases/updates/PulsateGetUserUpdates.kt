/*
 * Reads the user updates from the repository while holding the mutex and returns them to the
 * caller as PulsateUpdatePropertyBody objects.
 */
package com.obvora.internal.features.user.use_case.cases.updates

import com.obvora.internal.Pulsate
import com.obvora.internal.data.network.dto.request.updateuser.PulsateUpdatePropertyBody
import com.obvora.internal.data.room.user.PulsateUserRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class PulsateGetUserUpdates (
    private val repo: PulsateUserRepo,
    private val mutex: Mutex,
    private val scope: CoroutineScope
) {
    suspend operator fun invoke(): List<PulsateUpdatePropertyBody> {
        // The read runs as a child of scope, but invoke suspends on await until it finishes, and a
        // failure in the read is rethrown from await.
        return scope.async(Pulsate.mHandler) {
            mutex.withLock {
                repo.getUserUpdates()
            }
        }.await()
    }
}
