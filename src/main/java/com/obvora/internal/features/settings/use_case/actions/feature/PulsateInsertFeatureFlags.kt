/*
 * Stores a feature-flags record through the settings repository. The write runs in a coroutine
 * launched on the injected scope, under the injected mutex, and invoke does not wait for it.
 */
package com.obvora.internal.features.settings.use_case.actions.feature

import com.obvora.internal.Pulsate
import com.obvora.internal.data.room.settings.PulsateSettingsRepo
import com.obvora.internal.data.room.settings.models.PulsateFeatureFlagsDBO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class PulsateInsertFeatureFlags(
    private val repo: PulsateSettingsRepo,
    private val mutex: Mutex,
    private val scope: CoroutineScope
) {
    operator fun invoke(
        pulsateFeatureFlagsDBO: PulsateFeatureFlagsDBO
    ) {
        // Because invoke returns at once, a read that follows gets this record only if it takes
        // the mutex after this write does.
        scope.launch(Pulsate.mHandler) {
            mutex.withLock {
                repo.insertFeatureFlags(
                    pulsateFeatureFlagsDBO = pulsateFeatureFlagsDBO
                )
            }
        }
    }
}
