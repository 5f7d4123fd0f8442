/*
 * Makes the constructor-supplied Application available as a singleton binding for every provider
 * that needs it.
 */
package com.obvora.internal.dagger.module

import android.app.Application

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
internal class PulsateAppContextModule(
    private val mApplication: Application,
) {
    @Provides
    @Singleton
    fun application(): Application = mApplication
}
