/*
 * Stores an inbox string in the feed repository under the active user's alias, which is looked up
 * through the DI provider on every call.
 */
package com.obvora.internal.features.feed.feed.domain.use_case.actions

import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo

internal class PulsateInsertFeed(private val repo: PulsateFeedRepo) {

    suspend operator fun invoke(inbox : String){
        val getActiveUserAlias = PulsateProvider.getDI().userUseCases().getActiveUserAlias
        val dbo = getActiveUserAlias.invoke()
        repo.insertFeed(dbo.alias,inbox)
    }
}
