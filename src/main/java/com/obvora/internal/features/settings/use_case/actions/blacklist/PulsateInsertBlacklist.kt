/*
 * Adds an API access token to the blacklist in the settings repository, in a coroutine launched on
 * the injected scope and run under the injected mutex.
 */
package com.obvora.internal.features.settings.use_case.actions.blacklist

import com.obvora.internal.Pulsate
import com.obvora.internal.data.room.settings.PulsateSettingsRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class PulsateInsertBlacklist(
    private val repo: PulsateSettingsRepo,
    private val mutex: Mutex,
    private val scope: CoroutineScope
) {
    operator fun invoke(apiAccessToken: String) {
        // Invoke returns before the insert runs, so a blacklist check made right after may not yet
        // find the token.
        scope.launch(Pulsate.mHandler) {
            mutex.withLock {
                repo.insertBlacklist(
                    apiAccessToken = apiAccessToken
                )
            }
        }
    }
}
