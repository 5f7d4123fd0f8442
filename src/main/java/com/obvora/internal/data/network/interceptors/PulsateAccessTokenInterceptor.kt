/*
 * Adds an "Authorization: Token token=<token>" header to each request, taking the token from the
 * cached mAccessToken and falling back to a blocking load through getToken when that is blank.
 * handleRequest checks the token and proceeds on the chain only when the token is neither blank
 * nor blacklisted. Otherwise it builds a local response without any network call: code 601 for a
 * missing token and 600 for a banned one. intercept retries only the 601 case, closing each
 * previous response, so the calling OkHttp thread can block for a long time.
 */
package com.obvora.internal.data.network.interceptors

import com.obvora.internal.Pulsate
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

internal class PulsateAccessTokenInterceptor(
    private val mPulsateSettingsUseCases: PulsateSettingsUseCases
) : Interceptor {

    /**
     * The supervisor job keeps one failed token load from cancelling later launches on this scope,
     * and the IO dispatcher keeps the loads off the caller's thread.
     */
    private val mScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The codes 600 and 601 never come from a server; handleRequest builds them locally so callers
     * can tell a banned or missing token from a real reply.
     */
    private val CODE_USER_BANNED: Int = 600
    private val MESSAGE_USER_BANNED: String = "Application Access Token Banned"
    private val CODE_MISSING_ACCESS_TOKEN: Int = 601
    private val MESSAGE_MISSING_ACCESS_TOKEN: String = "Application Access Token is null"

    /**
     * With 10 retries and 5000 ms between them, a request with no token makes 11 handleRequest
     * calls and waits about 50 seconds before the final 601 response is returned.
     */
    private val mRetryLimitOnMissingAccessToken: Int = 10
    private val mDelayOnMissingAccessToken: Long = 5000L

    // Loads the access token on mScope and suspends until it has been read or has failed.
    private suspend fun getToken(): String = suspendCancellableCoroutine { continuation ->
        mScope.launch(Pulsate.mHandler) {
            try {
                // Any exception from the use case resumes the caller with that exception, which
                // runBlocking in intercept rethrows, so the request fails with it.
                val token = mPulsateSettingsUseCases.getAccessToken.invoke()
                continuation.resume(token)
            } catch (exception: Exception) {
                continuation.resumeWithException(exception)
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Using the cached field first avoids the coroutine and runBlocking hop when a token is
        // already known.
        var token = mPulsateSettingsUseCases.getAccessToken.mAccessToken
        var response: Response = this.handleRequest(if (token.isBlank()) runBlocking { this@PulsateAccessTokenInterceptor.getToken() } else token, chain, request)
        // attempts counts retries, so the loop condition allows attempts 1 to 10, which is ten
        // retries.
        var attempts = 1
        // Retries with a delay while no access token is available yet.
        while (response.code == CODE_MISSING_ACCESS_TOKEN && attempts <= this.mRetryLimitOnMissingAccessToken) {
            runBlocking { delay(this@PulsateAccessTokenInterceptor.mDelayOnMissingAccessToken) }
            // The previous local 601 response is closed before it is replaced, so only the last
            // one is handed back.
            response.close()
            // The cache is read again each round so a token stored during the delay is used.
            token = mPulsateSettingsUseCases.getAccessToken.mAccessToken
            response = this.handleRequest(if (token.isBlank()) runBlocking { this@PulsateAccessTokenInterceptor.getToken() } else token, chain, request)
            attempts++
        }
        // If the limit is reached, the caller receives the last 601 response.
        return response
    }

    private fun handleRequest(token: String, chain: Interceptor.Chain, request: Request): Response {
        return when {
            // The blank check comes first, so isTokenInBlacklist is never asked about a blank
            // token.
            token.isBlank() -> {
                Response.Builder()
                    .code(CODE_MISSING_ACCESS_TOKEN)
                    .protocol(Protocol.HTTP_2)
                    .message(MESSAGE_MISSING_ACCESS_TOKEN)
                    .body("".toResponseBody("text/html; charset=utf-8".toMediaType()))
                    .sentRequestAtMillis(System.currentTimeMillis())
                    .receivedResponseAtMillis(System.currentTimeMillis())
                    .request(chain.request())
                    .build()
            }
            // A 600 response is returned straight away, because intercept only retries on 601.
            mPulsateSettingsUseCases.isTokenInBlacklist.invoke(token) -> {
                Response.Builder()
                    .code(CODE_USER_BANNED)
                    .protocol(Protocol.HTTP_2)
                    .message(MESSAGE_USER_BANNED)
                    .body("".toResponseBody("text/html; charset=utf-8".toMediaType()))
                    .sentRequestAtMillis(System.currentTimeMillis())
                    .receivedResponseAtMillis(System.currentTimeMillis())
                    .request(chain.request())
                    .build()
            }
            else -> {
                val authorization = "Token token=$token"
                val updatedRequest = request.newBuilder()
                    .header("Authorization", authorization)
                    .build()
                // header() replaces any Authorization value already on the request rather than
                // adding a second one.
                chain.proceed(updatedRequest)
            }
        }
    }
}
