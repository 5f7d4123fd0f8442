/*
 * Reads the stored feature flags from the settings repository. The read runs in an async coroutine
 * on the injected scope, under the injected mutex, and the caller suspends until it finishes.
 */
package com.obvora.internal.features.settings.use_case.actions.feature

import com.obvora.internal.Pulsate
import com.obvora.internal.data.room.settings.PulsateSettingsRepo
import com.obvora.internal.data.room.settings.models.PulsateFeatureFlagsDBO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class PulsateGetFeatureFlags(
    private val repo: PulsateSettingsRepo,
    private val mutex: Mutex,
    private val scope: CoroutineScope
) {
    suspend operator fun invoke(): PulsateFeatureFlagsDBO? {
        // Holding the mutex orders this read with other work that locks the same Mutex, such as a
        // queued flag insert.
        val asyncTask = scope.async(Pulsate.mHandler) {
            mutex.withLock {
                 repo.getPulsateFeatureFlags()
            }
        }
        // Null comes straight from the repository.
        return asyncTask.await()
    }
}
