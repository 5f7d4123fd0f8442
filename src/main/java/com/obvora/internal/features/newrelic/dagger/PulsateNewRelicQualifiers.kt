package com.obvora.internal.features.newrelic.dagger

import javax.inject.Qualifier
import javax.inject.Scope

/** The scope of the New Relic repository, use cases and DAO: one instance per component. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class NewRelicScope

/** The Retrofit that talks to the New Relic log service. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class NewRelicRetrofit

/** The base OkHttpClient (PulsateBaseNetworkModule.provideBaseClient). */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class BaseClient

/** The standard Retrofit (PulsateBaseNetworkModule.provideBaseRetrofit). */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class StandardRetrofit
