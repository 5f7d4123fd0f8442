/*
 * Declares the singleton-scoped Dagger component that merges the nine listed modules into one
 * object graph and exposes parts of it through provision methods. Code outside Dagger pulls
 * ready-built instances from these methods, such as managers, use cases, location clients, Gson
 * and network helpers. Each method returns whatever binding its return type resolves to in the
 * modules or through constructor injection. Bindings marked @Singleton are created once per
 * component instance and shared. Bindings marked @Reusable may be cached or rebuilt.
 * PulsateAppContextModule has only a constructor taking the Application, so Dagger cannot create
 * it itself, and it must be passed in when the component is built.
 */
package com.obvora.internal.dagger.component

import android.app.Application

import com.google.gson.Gson
import com.obvora.internal.Pulsate
import com.obvora.internal.common.PulsateNetworkConnectionMonitor
import com.obvora.internal.dagger.module.PulsateAppContextModule
import com.obvora.internal.dagger.module.PulsateBaseNetworkModule
import com.obvora.internal.dagger.module.PulsateCoroutineModule
import com.obvora.internal.dagger.module.PulsateDataManagerModule
import com.obvora.internal.dagger.module.PulsateGeofenceModule
import com.obvora.internal.dagger.module.PulsateInterceptorProvider
import com.obvora.internal.dagger.module.PulsateUseCaseModule
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.network.PulsateRequestManager
import com.obvora.internal.data.network.PulsateRequestThrottleHandler
import com.obvora.internal.features.analytics.screen.PulsateScreenRecorderModule
import com.obvora.internal.features.debug.PulsateDebugManager
import com.obvora.internal.features.feed.PulsateInboxManager
import com.obvora.internal.features.feed.feed.dagger.PulsateFeedModule
import com.obvora.internal.features.feed.feed.domain.use_case.PulsateFeedUseCases
import com.obvora.internal.features.location.PulsateLocationManagerPrivate
import com.obvora.internal.features.location.geofence.client.PulsateGeofencingClient
import com.obvora.internal.features.location.geofence.client.PulsateLocationClient
import com.obvora.internal.features.newrelic.PulsateNewRelicManager
import com.obvora.internal.features.newrelic.dagger.PulsateNewRelicModule
import com.obvora.internal.features.session.PulsateSessionManager
import com.obvora.internal.features.session.use_case.PulsateSessionUseCases
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.lifecycle.PulsateLifecycleManager
import com.obvora.internal.pulsate.PulsateManager
import com.obvora.internal.pulsate.PulsateManagerCoroutineHelper
import com.obvora.internal.util.PulsateUtils

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        PulsateAppContextModule::class,
        PulsateBaseNetworkModule::class,
        PulsateCoroutineModule::class,
        PulsateDataManagerModule::class,
        PulsateUseCaseModule::class,
        PulsateScreenRecorderModule::class,
        PulsateFeedModule::class,
        PulsateGeofenceModule::class,
        PulsateNewRelicModule::class,
    ],
)
/**
 * Internal, so callers outside this Kotlin module cannot reach the graph through this interface.
 */
internal interface PulsateDaggerComponent {

    /**
     * Returns the same Application instance that was handed to PulsateAppContextModule's
     * constructor.
     */
    fun application(): Application

    fun coroutineHelper(): PulsateManagerCoroutineHelper

    fun dataManager(): PulsateDataManager

    fun feedUseCases(): PulsateFeedUseCases

    fun gson(): Gson

    fun inboxManager(): PulsateInboxManager

    /**
     * Returns the same ordered interceptor list type that provideBaseClient adds to the
     * OkHttpClient.
     */
    fun interceptorProvider(): PulsateInterceptorProvider

    fun locationManager(): PulsateLocationManagerPrivate

    fun networkConnectionMonitor(): PulsateNetworkConnectionMonitor

    fun pulsate(): Pulsate

    fun pulsateDebugManager(): PulsateDebugManager

    /**
     * These two clients come from PulsateGeofenceModule and are singletons, so every caller shares
     * one of each.
     */
    fun pulsateLocationClient(): PulsateLocationClient

    fun pulsateGeofencingClient(): PulsateGeofencingClient

    fun pulsateLifecycleManager(): PulsateLifecycleManager

    fun pulsateManager(): PulsateManager

    fun pulsateNewRelicManager(): PulsateNewRelicManager

    fun pulsateRequestManager(): PulsateRequestManager

    fun sessionManager(): PulsateSessionManager

    fun sessionUseCases(): PulsateSessionUseCases

    fun settingsUseCases(): PulsateSettingsUseCases

    fun throttleHandler(): PulsateRequestThrottleHandler

    fun userUseCases(): PulsateUserUseCases

    fun utils(): PulsateUtils
}
