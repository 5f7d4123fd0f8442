/*
 * Builds the HTTP stack: an OkHttpClient, a Retrofit, a configured Gson, the ordered interceptor
 * list and the request throttle handler. Data flows from the settings use cases and the throttle
 * handler into the interceptors, then into PulsateInterceptorProvider, and from there into the
 * OkHttpClient. Every provider here is @Reusable, so Dagger may hand out cached or fresh instances
 * instead of one per component.
 */
package com.obvora.internal.dagger.module

import android.app.Application

import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.obvora.internal.common.gson.PulsateCardAttrsDeserializer
import com.obvora.internal.common.gson.PulsateCardAttrsSerializer
import com.obvora.internal.common.gson.PulsateGeofenceDeserializer
import com.obvora.internal.common.gson.PulsateInboxItemDeserializer
import com.obvora.internal.common.gson.PulsateInboxItemSerializer
import com.obvora.internal.common.gson.PulsateNotificationDeserializer
import com.obvora.internal.common.gson.PulsateUserBodyNullAdapter
import com.obvora.internal.data.network.PulsateRequestThrottleHandler
import com.obvora.internal.data.network.dto.request.updateuser.PulsateUserBody
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardAttrsDTO
import com.obvora.internal.data.network.dto.response.location.PulsateGeofenceDTO
import com.obvora.internal.data.network.interceptors.PulsateAccessTokenInterceptor
import com.obvora.internal.data.network.interceptors.PulsateErrorInterceptor
import com.obvora.internal.data.network.interceptors.PulsateHostInterceptor
import com.obvora.internal.data.network.interceptors.PulsateThrottleInterceptor
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.network.PulsateDebugHttpLogger
import com.obvora.internal.features.fcm.notification.PulsateNotification
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases

import dagger.Module
import dagger.Provides
import dagger.Reusable

import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

@Module
internal class PulsateBaseNetworkModule {

    /**
     * The client runs the provider's interceptors as application interceptors and uses 60-second
     * connect, read and write timeouts.
     */
    @Provides
    @Reusable
    fun provideBaseClient(
        interceptorProvider: PulsateInterceptorProvider
    ): OkHttpClient = OkHttpClient
        .Builder()
        .apply {
            // Interceptors are added in list order, and OkHttp runs them in that order. The first
            // one sees the outgoing request first and sees the response last.
            interceptorProvider.interceptors.forEach {
                addInterceptor(it)
            }
        }
        .connectTimeout(60L, TimeUnit.SECONDS)
        .readTimeout(60L, TimeUnit.SECONDS)
        .writeTimeout(60L, TimeUnit.SECONDS)
        .proxySelector(object : ProxySelector() {
            // Connection failures are reported on to the system default selector, so it can keep
            // its own bookkeeping.
            override fun connectFailed(uri: URI, address: SocketAddress, exception: IOException) {
                getDefault().connectFailed(uri, address, exception)
            }

            // The system selector is used for each URI. If it throws, the call falls back to a
            // direct connection instead of failing while the proxy is being chosen.
            override fun select(uri: URI): List<Proxy?> = try {
                getDefault().select(uri)
            } catch (e: Exception) {
                listOf(Proxy.NO_PROXY)
            }
        })
        .build()

    /**
     * This Retrofit has only the RxJava3 call adapter. No converter factory or OkHttpClient is set
     * here, so as built it does not use provideBaseClient's client or the Gson below.
     */
    @Reusable
    @Provides
    fun provideBaseRetrofit(): Retrofit = Retrofit
        .Builder()
        .baseUrl("https://localhost/")
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()

    @Provides
    @Reusable
    fun provideGson() : Gson
        = GsonBuilder()
        // Deserializers
        .registerTypeAdapter(PulsateGeofenceDTO::class.java, PulsateGeofenceDeserializer())
        .registerTypeAdapter(PulsateFeedItemDTO::class.java, PulsateInboxItemDeserializer())
        .registerTypeAdapter(PulsateFeedItemDTO::class.java, PulsateInboxItemSerializer())
        .registerTypeAdapter(PulsateCardAttrsDTO::class.java, PulsateCardAttrsDeserializer())
        .registerTypeAdapter(PulsateCardAttrsDTO::class.java, PulsateCardAttrsSerializer())
        .registerTypeAdapter(PulsateNotification::class.java, PulsateNotificationDeserializer())
        .registerTypeAdapter(PulsateUserBody::class.java, PulsateUserBodyNullAdapter())
        .serializeNulls()
        .excludeFieldsWithoutExposeAnnotation()
        .create()

    /**
     * Builds the interceptor list in a fixed order. With network logging on, the debug
     * interceptors come first, so they record requests before the token, host, error and throttle
     * interceptors change them. The throttle interceptor always comes last, just before the
     * network.
     */
    @Provides
    @Reusable
    fun providePulsateInterceptors(
        application: Application,
        pulsateSettingsUseCases: PulsateSettingsUseCases,
        throttleHandler: PulsateRequestThrottleHandler
    ): PulsateInterceptorProvider = PulsateInterceptorProvider(mutableListOf<Interceptor>()
        .apply {
            // Chucker, body-level HTTP logging and the debug HTTP logger are added only when this
            // flag is set. Chucker's collector keeps captured calls forever and shows no
            // notification.
            if (PulsateDebugLogger.PULSATE_LOG_NETWORK) {
                add(ChuckerInterceptor.Builder(application)
                    .collector(ChuckerCollector(application, false, RetentionManager.Period.FOREVER))
                    .build())
                // Use the usual logging interceptor
                add(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
                add(PulsateDebugHttpLogger())
            }
            add(PulsateAccessTokenInterceptor(pulsateSettingsUseCases))
            add(PulsateHostInterceptor(pulsateSettingsUseCases))
            add(PulsateErrorInterceptor(pulsateSettingsUseCases))
            // The throttle interceptor gets the handler built by providePulsateThrottleHandler
            // within this same graph.
            add(PulsateThrottleInterceptor(throttleHandler))
        }
    )

    /**
     * The throttle handler depends only on the settings use cases. It feeds both the throttle
     * interceptor and the component's throttleHandler() method.
     */
    @Provides
    @Reusable
    fun providePulsateThrottleHandler(
        pulsateSettingsUseCases: PulsateSettingsUseCases
    ) : PulsateRequestThrottleHandler = PulsateRequestThrottleHandler(pulsateSettingsUseCases)
}
