/*
 * Declares the Retrofit contract that posts one request as the JSON body to log/v1, relative to
 * the injected Retrofit's base URL.
 */
package com.obvora.internal.features.newrelic.data.network

import com.obvora.internal.features.newrelic.data.network.models.PulsateNewRelicRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface IPulsateNewRelicAPI {

    /**
     * With a Unit return, the response body is discarded, and for a suspend Retrofit method a
     * non-2xx status throws HttpException.
     */
    @POST("log/v1?Api-Key=YOUR_NEW_RELIC_API_KEY")
    suspend fun uploadNewRelic(
        @Body pulsateCrashRequest: PulsateNewRelicRequest
    ) : Unit
}
