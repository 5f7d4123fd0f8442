/*
 * Fetches the stored settings record from the settings repository and passes it through as is,
 * including null.
 */
package com.obvora.internal.features.feed.thread.use_case.action

import com.obvora.internal.data.room.settings.PulsateSettingsRepo
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO

internal class PulsateSendNewThread(
    private val repo: PulsateSettingsRepo
) {
    /**
     * As a suspend operator, an instance is called like a function from a coroutine.
     */
    suspend operator fun invoke(
    ): PulsateSettingsDBO? {
        return repo.getSettings()
    }
}
