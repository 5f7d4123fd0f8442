/*
 * Applies a read-modify-write change to the internal settings row: it loads the stored object,
 * lets the PulsateUpdateAction mutate it in place, then saves it, all under the mutex so two
 * updates cannot overwrite each other.
 */
package com.obvora.internal.features.settings.use_case.actions.internal_settings

import com.obvora.internal.Pulsate
import com.obvora.internal.data.room.settings.PulsateSettingsRepo
import com.obvora.internal.util.PulsateUpdateAction
import com.obvora.internal.data.room.settings.models.PulsateInternalSettingsDBO

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

internal class PulsateUpdateInternalSettings(
    private val repo: PulsateSettingsRepo,
    private val mutex: Mutex,
    private val scope: CoroutineScope,
) {
    operator fun invoke(updateAction: PulsateUpdateAction<PulsateInternalSettingsDBO>) {
        // invoke returns as soon as the coroutine is launched, so the caller gets no result and no
        // error, and the write may land later.
        scope.launch(Pulsate.mHandler) {
            mutex.lock()
            try {
                val dbo = repo.getInternalSettings()
                updateAction.update(dbo)

                repo.updateInternalSettings(dbo)
            } finally {
                mutex.unlock()
            }
        }
    }
}
