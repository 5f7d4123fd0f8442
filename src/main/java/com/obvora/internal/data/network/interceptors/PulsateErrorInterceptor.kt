/*
 * Passes every request through unchanged and, for response codes from 400 to 500, reads a copy of
 * the body to react to two server signals. A 410 whose whole body is "Application Unavailable"
 * puts the current access token on the blacklist in the background. A 460 turns off location
 * updates through the pulsateManager. In every case the original response is returned to the
 * caller, with its body still readable.
 */
package com.obvora.internal.data.network.interceptors

import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import okio.GzipSource

internal class PulsateErrorInterceptor(
    private val mPulsateSettingsUseCases: PulsateSettingsUseCases
) : Interceptor {

    /**
     * The blacklist write runs on this scope, so intercept returns without waiting for the
     * database.
     */
    private val mScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val CODE_APPLICATION_NOT_AVAILABLE: Int = 410
    private val MESSAGE_APPLICATION_NOT_AVAILABLE: String = "Application Unavailable"

    private val CODE_TURN_OFF_LOCATION: Int = 460

    override fun intercept(chain: Interceptor.Chain): Response {
        return this.handleRequest(chain, chain.request())
    }

    private fun handleError(code: Int, message: String) {
        when {
            // The message is compared with the entire body text, so a body with extra whitespace
            // or any wrapping will not match.
            code == CODE_APPLICATION_NOT_AVAILABLE && message == MESSAGE_APPLICATION_NOT_AVAILABLE -> {
                // Blacklists the current access token.
                this.mScope.launch(Pulsate.mHandler) {
                    val token: String = mPulsateSettingsUseCases.getAccessToken.invoke()
                    mPulsateSettingsUseCases.insertBlacklist.invoke(token)
                }
            }
            // 460 is matched on the code alone, whatever the body says.
            code == CODE_TURN_OFF_LOCATION -> {
                PulsateProvider.getDI()
                    .pulsateManager()
                    .setLocationUpdatesEnabled(false)
            }
        }
    }

    private fun handleRequest(chain: Interceptor.Chain, request: Request): Response {
        val response = chain.proceed(request)
        val code = response.code
        // The range is inclusive, so 500 is inspected but 501 and above are not.
        if (code in 400..500) {
            val responseBody = this.responseBody(response)
            // null comes back for a missing or zero-length body, and then no error handling runs.
            if (responseBody != null) {
                this.handleError(code, responseBody)
            }
        }
        return response
    }

    // Reads the body from a copy of the buffer so the response stays readable downstream.
    private fun responseBody(response: Response): String? {
        val responseBody = response.body ?: return null
        // An unknown length (-1) is not zero, so bodies of unknown size are still read.
        if (responseBody.contentLength() == 0L) return null
        val source = responseBody.source()
        // Requesting Long.MAX_VALUE makes the source buffer the whole body in memory before it is
        // read.
        source.request(Long.MAX_VALUE)
        var buffer = source.buffer
        if ("gzip".equals(response.headers["Content-Encoding"], ignoreCase = true)) {
            // Decompressing a clone leaves the original gzip bytes in the source buffer for the
            // downstream reader.
            GzipSource(buffer.clone()).use { gzippedResponseBody ->
                buffer = Buffer()
                buffer.writeAll(gzippedResponseBody)
            }
        }
        val contentType = responseBody.contentType()
        val charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
        // Reading from another clone keeps the read from consuming the bytes the response body
        // still serves.
        return buffer.clone().readString(charset)
    }
}
