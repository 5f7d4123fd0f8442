/*
 * Wraps the Retrofit-generated interface in a plain class, so the repository never calls Retrofit
 * itself; the upload forwards the request unchanged and lets errors propagate.
 */
package com.obvora.internal.features.newrelic.data.network

import com.obvora.internal.features.newrelic.data.network.models.PulsateNewRelicRequest
import retrofit2.Retrofit

internal class PulsateNewRelicAPI(
    private val mRetrofit: Retrofit
) {

    /**
     * create builds the proxy once, when this object is constructed.
     */
    private val mIPulsateCrashAPI = mRetrofit.create(IPulsateNewRelicAPI::class.java)

    suspend fun uploadNewRelic(pulsateCrashRequest: PulsateNewRelicRequest) {
        mIPulsateCrashAPI.uploadNewRelic(pulsateCrashRequest)
    }

}
