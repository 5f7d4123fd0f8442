package com.obvora.internal.features.debug.network

import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Writes every call to the SDK's debug log when network logging (or test mode) is on: one short
 * line (method, url, code, time) and one full entry with the request and response bodies. The
 * response body is peeked, so the caller still reads it whole.
 */
internal class PulsateDebugHttpLogger : Interceptor {

    private val MAX_BODY_BYTES = 64L * 1024

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!(PulsateDebugLogger.PULSATE_LOG_NETWORK || PulsateDebugLogger.PULSATE_TEST_MODE || PulsateDebugLogger.PULSATE_ALL_LOGS)) {
            return chain.proceed(request)
        }
        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            log(PulsateLogTag.PULSATE_NETWORK_MANAGER_SHORT, "${request.method} ${request.url} failed: ${e.message}")
            throw e
        }
        val tookMs = (System.nanoTime() - start) / 1_000_000
        log(PulsateLogTag.PULSATE_NETWORK_MANAGER_SHORT, "${request.method} ${request.url} ${response.code} (${tookMs}ms)")

        val requestBody = request.body?.let { body ->
            Buffer().also { body.writeTo(it) }.readUtf8()
        } ?: ""
        val responseBody = response.peekBody(MAX_BODY_BYTES).string()
        log(
            PulsateLogTag.PULSATE_NETWORK_MANAGER,
            "${request.method} ${request.url}\nRequest Body - $requestBody\n" +
                "Response ${response.code} ${response.message} (${tookMs}ms)\nResponse Body - $responseBody"
        )
        return response
    }

    private fun log(tag: PulsateLogTag, message: String) {
        PulsateDebugLogger.showLog(PulsateDebugLogger.PULSATE_LOG_NETWORK, tag, message)
    }
}
