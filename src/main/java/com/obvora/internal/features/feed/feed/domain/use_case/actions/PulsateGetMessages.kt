/*
 * Loads the stored messages for one guid under the currently active user's alias and returns the
 * repository's nullable result unchanged.
 */
package com.obvora.internal.features.feed.feed.domain.use_case.actions

import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO

internal class PulsateGetMessages(private val repo: PulsateFeedRepo) {

    suspend operator fun invoke(guid : String): PulsateMessagesDBO? {
        val getActiveUserAlias = PulsateProvider.getDI().userUseCases().getActiveUserAlias
        // The alias is fetched anew on every call, so a user switch takes effect on the next read.
        val dbo = getActiveUserAlias.invoke()
        return repo.getMessages(guid,dbo.alias)
    }
}
