/*
 * Dagger module that builds the feed storage chain as singletons: the DAO comes from the app
 * database, the repo wraps that DAO, and the use-case bundle is assembled from the repo. Because
 * all three are scoped singletons, every consumer in the component shares one repo and one DAO.
 */
package com.obvora.internal.features.feed.feed.dagger

import com.obvora.internal.data.network.PulsateRequestManager
import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo
import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao
import com.obvora.internal.features.feed.feed.domain.use_case.PulsateFeedUseCases
import com.obvora.internal.features.feed.feed.domain.use_case.actions.PulsateGetFeed
import com.obvora.internal.features.feed.feed.domain.use_case.actions.PulsateGetMessages
import com.obvora.internal.features.feed.feed.domain.use_case.actions.PulsateInsertFeed
import com.obvora.internal.features.feed.feed.domain.use_case.actions.PulsateInsertMessages
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class PulsateFeedModule {

    @Singleton
    @Provides
    fun providePulsateFeedDao(appDatabase: PulsateAppDatabase) : PulsateFeedDao = appDatabase.pulsateFeedDao()

    @Singleton
    @Provides
    fun providePulsateFeedRepo(feedDao: PulsateFeedDao) = PulsateFeedRepo(feedDao)

    /**
     * Only getFeed receives the request manager; the other three actions are built on the repo
     * alone.
     */
    @Singleton
    @Provides
    fun providePulsateFeedUseCases(
        repo: PulsateFeedRepo,
        requestManager: PulsateRequestManager
    ): PulsateFeedUseCases = PulsateFeedUseCases(
        getFeed = PulsateGetFeed(repo, requestManager),
        getMessages = PulsateGetMessages(repo),
        insertFeed = PulsateInsertFeed(repo),
        insertMessages = PulsateInsertMessages(repo)
    )

}
