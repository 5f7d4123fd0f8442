/*
 * Enforces a request-rate limit on every outgoing call, using the state kept in
 * PulsateRequestThrottleHandler. intercept passes each request to handleRequest. handleRequest
 * first checks the handler's temporaryBan flag and then canDoRequest. If either blocks the call,
 * it returns a locally built response with CODE_TEMPORARY_BAN and the network is never touched.
 * Otherwise the request proceeds, and a reply in the 400..500 range that has a readable body goes
 * to handleError, which records a ban time only for status 429.
 */
package com.obvora.internal.data.network.interceptors

import com.obvora.internal.data.network.PulsateRequestThrottleHandler
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import okio.GzipSource

internal class PulsateThrottleInterceptor(
    private val throttleHandler: PulsateRequestThrottleHandler
) : Interceptor {

    /**
     * This code is set on the synthetic responses built below whenever a request is blocked before
     * reaching the network.
     */
    private val CODE_TEMPORARY_BAN = 602
    private val MESSAGE_TEMPORARY_BAN = "Temporary ban, wait 5 minutes"
    private val CODE_THROTTLE_ERROR = 429

    private fun handleError(code: Int) {
        if (code == CODE_THROTTLE_ERROR) {
            throttleHandler.temporaryBan(System.currentTimeMillis())
        }
    }

    private fun handleRequest(chain: Interceptor.Chain, request: Request): Response {
        if (throttleHandler.temporaryBan) {
            return Response.Builder()
                .code(CODE_TEMPORARY_BAN)
                .protocol(Protocol.HTTP_2)
                .message(MESSAGE_TEMPORARY_BAN)
                .body("".toResponseBody("text/html; charset=utf-8".toMediaType()))
                .sentRequestAtMillis(System.currentTimeMillis())
                .receivedResponseAtMillis(System.currentTimeMillis())
                .request(chain.request())
                .build()
        }

        // A failed limit check also records a ban at the current time, then returns the same
        // synthetic response as the branch above.
        if (!throttleHandler.canDoRequest()) {
            throttleHandler.temporaryBan(System.currentTimeMillis())

            return Response.Builder()
                .code(CODE_TEMPORARY_BAN)
                .protocol(Protocol.HTTP_2)
                .message(MESSAGE_TEMPORARY_BAN)
                .body("".toResponseBody("text/html; charset=utf-8".toMediaType()))
                .sentRequestAtMillis(System.currentTimeMillis())
                .receivedResponseAtMillis(System.currentTimeMillis())
                .request(chain.request())
                .build()
        }

        val response = chain.proceed(request)

        val code = response.code

        // The range includes 429, but handleError runs only when responseBody returns text. For
        // example, a 429 with Content-Length 0 makes responseBody return null, and no ban is
        // recorded. Reading happens on a clone of the buffered body, so later readers still get
        // the full content.
        if (code in 400..500 && responseBody(response) != null) {
            handleError(code)
        }

        return response
    }

    private fun responseBody(response: Response): String? {
        val body: ResponseBody = response.body ?: return null

        if (body.contentLength() == 0L) return null

        val source = body.source()
        source.request(Long.MAX_VALUE) // Buffer the entire body.
        var buffer = source.buffer

        val encoding = response.headers["Content-Encoding"]
        if ("gzip".equals(encoding, ignoreCase = true)) {
            // The clone is decompressed so the buffered compressed bytes stay intact for whoever
            // reads the response body later.
            GzipSource(buffer.clone()).use { gzippedResponseBody ->
                buffer = Buffer()
                buffer.writeAll(gzippedResponseBody)
            }
        }

        val contentType = body.contentType()

        // Falls back to UTF-8 when there is no content type or when it names no charset.
        val charset: Charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8

        return buffer.clone().readString(charset)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return handleRequest(chain, chain.request())
    }
}
