/*
 * Provides one shared CoroutineScope backed by a SupervisorJob, so a failing child does not cancel
 * the scope or its sibling jobs. The dispatcher limits Default to a parallelism of one, so tasks
 * on it run one at a time, though not always on the same thread.
 */
package com.obvora.internal.dagger.module

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
internal class PulsateCoroutineModule {

    @Singleton
    @Provides
    fun providePulsateCoroutineScope(
        dispatcher: CoroutineDispatcher
    ) : CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)

    @Singleton
    @Provides
    fun providePulsateSingleThreadDispatcher(
    ) : CoroutineDispatcher = Dispatchers.Default.limitedParallelism(1)
}
