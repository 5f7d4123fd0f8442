package com.obvora.internal.features.settings.use_case.actions.settings

import com.obvora.internal.Pulsate
import com.obvora.internal.data.room.settings.PulsateSettingsRepo
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.util.PulsateUpdateAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class PulsateUpdateSettings constructor(
    private val repo: PulsateSettingsRepo,
    private val mutex: Mutex,
    private val scope: CoroutineScope
) {

    /**
     * Returns before anything is stored, so an immediate read may still see old values unless the
     * caller joins the returned Job.
     */
    operator fun invoke(updateAction: PulsateUpdateAction<PulsateSettingsDBO>): Job {
        return scope.launch(Pulsate.mHandler) {
            // Read, change and write share one lock so concurrent updates cannot overwrite each
            // other's fields.
            mutex.withLock {
                val current = repo.getSettings()
                updateAction.update(current)
                repo.updateSettings(current)
            }
        }
    }
}
