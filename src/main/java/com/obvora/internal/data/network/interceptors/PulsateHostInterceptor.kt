/*
 * In MULTI_LOGIN_MODE, rewrites each request URL so its scheme and host become the configured
 * serverUrl, or a fixed default when none is set. Requests to log-api.newrelic.com keep their URL.
 * It loads the settings synchronously on the calling thread. When the mode is off, requests pass
 * through unchanged.
 */
package com.obvora.internal.data.network.interceptors

import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.rx3.rxSingle
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class PulsateHostInterceptor(
    private val mPulsateSettingsUseCases: PulsateSettingsUseCases
) : Interceptor {

    // Redirects requests to the configured server, leaving log requests untouched.
    private fun createDebugRequest(request: Request): Request {
        // blockingGet holds the calling OkHttp thread until the settings are loaded, and an error
        // from getSettings is thrown from here.
        val settings: PulsateSettingsDBO = rxSingle { mPulsateSettingsUseCases.getSettings.invoke() }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .blockingGet()
        val host = if (settings.serverUrl.isNotEmpty()) settings.serverUrl else "https://app.service-host.example"
        val requestUrl = request.url
        var url = requestUrl.toString()
        val oldHost = requestUrl.host
        if (requestUrl.isHttps && oldHost != "log-api.newrelic.com") {
            url = url.replace("https://$oldHost", host)
        } else if (oldHost != "log-api.newrelic.com") {
            url = url.replace("http://$oldHost", host)
        }
        return request.newBuilder().url(url).build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = if (PulsateDebugLogger.MULTI_LOGIN_MODE) {
            createDebugRequest(chain.request())
        } else {
            chain.request()
        }
        return chain.proceed(request)
    }
}
