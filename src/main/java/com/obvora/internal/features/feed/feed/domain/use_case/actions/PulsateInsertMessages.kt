/*
 * Saves a messages string for a guid under the active user's alias. The alias is resolved before
 * the write, so each insert belongs to whoever is active at call time.
 */
package com.obvora.internal.features.feed.feed.domain.use_case.actions

import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo

internal class PulsateInsertMessages(private val repo: PulsateFeedRepo) {

    suspend operator fun invoke(guid : String,messages: String){
        val getActiveUserAlias = PulsateProvider.getDI().userUseCases().getActiveUserAlias
        val dbo = getActiveUserAlias.invoke()
        repo.insertMessages(guid,dbo.alias, messages)
    }
}
