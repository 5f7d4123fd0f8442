/*
 * Asks the settings repository, on the caller's thread and without any mutex or coroutine, whether
 * the given API access token is blacklisted.
 */
package com.obvora.internal.features.settings.use_case.actions.blacklist

import com.obvora.internal.data.room.settings.PulsateSettingsRepo

internal class PulsateIsTokenInBlacklist(
    private val repo: PulsateSettingsRepo
) {
    operator fun invoke(apiAccessToken: String): Boolean {
        return repo.isAccessTokenBlacklisted(
            apiAccessToken = apiAccessToken
        )
    }
}
