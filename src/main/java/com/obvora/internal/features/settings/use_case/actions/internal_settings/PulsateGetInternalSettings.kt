/*
 * Reads the internal settings row from the repository while holding the mutex, so the read cannot
 * interleave with an updater that is given the same Mutex.
 */
package com.obvora.internal.features.settings.use_case.actions.internal_settings

import com.obvora.internal.Pulsate
import com.obvora.internal.data.room.settings.PulsateSettingsRepo
import com.obvora.internal.data.room.settings.models.PulsateInternalSettingsDBO

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex

internal class PulsateGetInternalSettings(
    private val repo: PulsateSettingsRepo,
    private val mutex: Mutex,
    private val scope: CoroutineScope,
) {
    suspend operator fun invoke(): PulsateInternalSettingsDBO {
        // The read runs in the injected scope with Pulsate.mHandler added to its context; the
        // caller suspends in await, which returns the row or rethrows the failure.
        return scope.async(Pulsate.mHandler) {
            mutex.lock()
            try {
                repo.getInternalSettings()
            } finally {
                mutex.unlock()
            }
        }.await()
    }
}
