/*
 * Suspending fetch of the stored settings record through the dependency container's settings use
 * cases.
 */
package com.obvora.internal.features.feed.thread

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO

internal suspend fun loadSettings(): PulsateSettingsDBO {
    return PulsateProvider.getDI().settingsUseCases().getSettings()
}
