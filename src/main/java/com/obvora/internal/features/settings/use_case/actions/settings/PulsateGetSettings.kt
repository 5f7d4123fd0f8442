/*
 * Reads the stored settings record inside the injected scope, holding the mutex during the
 * repository call so it cannot interleave with other holders of that lock.
 */
package com.obvora.internal.features.settings.use_case.actions.settings

import com.obvora.internal.Pulsate
import com.obvora.internal.data.room.settings.PulsateSettingsRepo
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class PulsateGetSettings constructor(
    private val repo: PulsateSettingsRepo,
    private val mutex: Mutex,
    private val scope: CoroutineScope
) {

    suspend operator fun invoke(): PulsateSettingsDBO {
        // await suspends the caller until the locked read finishes and rethrows its failure.
        return scope.async(Pulsate.mHandler) {
            mutex.withLock {
                repo.getSettings()
            }
        }.await()
    }
}
