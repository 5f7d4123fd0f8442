/*
 * Exercises the data manager's HTTP calls against an in-process HttpServer on a free loopback
 * port, checking both what each request carries and how each answer parses. The server's handler
 * stores every request's body and Authorization header by path, then answers with the canned JSON
 * for that path, or with the status that refusals gives it. Two tests build the graph through
 * start(), which points the settings at the server and sets app credentials. The third sets only
 * the server URL and supplies credentials later through package meta-data. The @After hook stops
 * the server and resets the graph so each test starts from a fresh one.
 */
package com.obvora.internal.data

import android.app.Application
import android.location.Location
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvora.internal.PulsateTestGraph
import com.obvora.internal.dagger.component.PulsateDaggerComponent
import com.obvora.internal.data.network.dto.request.session.PulsateStartSessionBody
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.settings.use_case.actions.settings.updates.PulsateUpdateAppID
import com.obvora.internal.features.settings.use_case.actions.settings.updates.PulsateUpdateAppKey
import com.obvora.internal.features.settings.use_case.actions.settings.updates.PulsateUpdateServerURL
import com.sun.net.httpserver.HttpServer
import io.reactivex.rxjava3.core.Observable
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PulsateDataManagerHttpTest {

    // A stand-in server on 127.0.0.1: keeps each request's body by path and answers with canned JSON.
    private val bodies = ConcurrentHashMap<String, String>()
    /**
     * Authorization header per path, or the empty string when the request has none; a later
     * request to the same path overwrites the earlier value.
     */
    private val authorizations = ConcurrentHashMap<String, String>()
    /**
     * Canned 200 bodies; a path not listed here is answered with "{}".
     */
    private val answers = mapOf(
        "/api/mobile/v2/messages/create_message" to """{"id": "m1", "content": "hi", "sender": "user", "created_at": 7}""",
        "/api/mobile/v4/sessions/start" to """{"opted_out_of_push": true, "user_avatar_url": "a.png", "beacons": [{"uuid": "U"}]}""",
        "/api/mobile/v4/localizations/data" to """{"geofences": [{"guid": "g1", "radius": 50, "location": [1.5, 2.5]}]}"""
    )
    /**
     * Paths answered with an error status; only 410 swaps the body for plain text, so the 429 path
     * still gets "{}".
     */
    private val refusals = mapOf("/api/mobile/v2/general/logout" to 410, "/api/mobile/v2/general/update_location_tracking" to 429)
    /**
     * Port 0 lets the system pick a free port, read back later through server.address.port. The
     * server starts as soon as the test instance is built, and JUnit builds one instance per test.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            bodies[exchange.requestURI.path] = exchange.requestBody.readBytes().decodeToString() + exchange.requestURI.query.orEmpty()
            authorizations[exchange.requestURI.path] = exchange.requestHeaders.getFirst("Authorization").orEmpty()
            val status = refusals[exchange.requestURI.path] ?: 200
            // For example, logout gets 410 with "Application Unavailable",
            // update_location_tracking gets 429 with "{}", and create_message gets 200 with its
            // canned JSON.
            val answer = (if (status == 410) "Application Unavailable" else answers[exchange.requestURI.path] ?: "{}").toByteArray()
            // The length must be sent before the body is written, and it must match the byte count
            // written below.
            exchange.sendResponseHeaders(status, answer.size.toLong())
            // Closing the response stream ends the exchange.
            exchange.responseBody.use { it.write(answer) }
        }
        start()
    }

    @After
    fun stop() {
        server.stop(0)
        PulsateTestGraph.reset()
    }

    /**
     * Subscribes, then polls up to 100 times at 50 ms (about 5 s). Each pass idles the main looper
     * so callbacks posted there can run. A stored failure is rethrown through getOrThrow, so
     * callers can catch the HttpException with runCatching.
     */
    private fun <T : Any> await(observable: Observable<T>): T {
        var result: Result<T>? = null
        observable.subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            result?.let { return it.getOrThrow() }
            Thread.sleep(50)
        }
        throw AssertionError("no answer")
    }

    private fun waitFor(condition: () -> Boolean) {
        // Polls every 50 ms for about 5 s, for effects that complete on another thread.
        for (i in 0 until 100) if (condition()) return else Thread.sleep(50)
        throw AssertionError("condition not met")
    }

    /**
     * getValue throws when the path was never requested, so a missing call fails here instead of
     * returning a blank object.
     */
    private fun body(path: String) = JsonParser.parseString(bodies.getValue(path)).asJsonObject

    private val app = ApplicationProvider.getApplicationContext<Application>()

    // The graph, with the server's address (multi-login mode sends every call there) and app credentials.
    private suspend fun start(): PulsateDaggerComponent {
        val di = PulsateTestGraph.start(app)
        PulsateDebugLogger.MULTI_LOGIN_MODE = true
        val settings = di.settingsUseCases()
        // Each update is joined so the URL, app id and key are all stored before the token is
        // derived from them.
        settings.updateSettings(PulsateUpdateServerURL("http://127.0.0.1:${server.address.port}")).join()
        settings.updateSettings(PulsateUpdateAppID("appId")).join()
        settings.updateSettings(PulsateUpdateAppKey("appKey")).join()
        // Derives the access token from the new credentials before any request is made; the value
        // itself is not needed here.
        settings.getAccessToken()
        return di
    }

    @Test
    fun bodiesReachTheServerAndAnswersParse() = runBlocking {
        val di = start()
        val settings = di.settingsUseCases()
        val dataManager = di.dataManager()
        val guid = settings.getSettings().guid

        dataManager.setPrivacy("unsubscribe")
        assertEquals("unsubscribe", body("/api/mobile/v2/general/privacy")["type"].asString)
        assertEquals(guid, body("/api/mobile/v2/general/privacy")["guid"].asString)

        // The canned created_at of 7 comes back as the Long 7L.
        val message = await(dataManager.sendMessage(true, "talk1", "hi"))
        assertEquals(listOf("m1", 7L), listOf(message.id, message.createdAt))
        assertEquals("talk1", body("/api/mobile/v2/messages/create_message")["campaign_guid"].asString)

        // The location travels in the query, as current_location=[1.0,2.0]. The geofence's
        // location array [1.5, 2.5] maps to lat and lng in that order.
        val fence = await(dataManager.getData(Location("gps").apply { latitude = 1.0; longitude = 2.0 })).geofences[0]
        assertEquals(listOf(50, 1.5, 2.5), listOf(fence.radius, fence.lat, fence.lng))
        assertEquals(true, bodies.getValue("/api/mobile/v4/localizations/data").contains("current_location=[1.0,2.0]"))

        val start = dataManager.mPulsateRequestManager.sendStartSession(PulsateStartSessionBody(app, true, guid, "", "token", null))
        assertEquals(listOf(true, "a.png", "U"), listOf(start.optedOutOfPush, start.userAvatarUrl, start.beacons[0].uuid))
        assertEquals("token", body("/api/mobile/v4/sessions/start")["device"].asJsonObject["token"].asString)

        // A 410 "Application Unavailable" blacklists the token; later requests are refused here with 600.
        settings.updateSettings(PulsateUpdateAppID("goneAppId")).join()
        // Token for the changed app id; this is the token the 410 below puts on the blacklist.
        val token = settings.getAccessToken()
        assertEquals(410, (runCatching { await(dataManager.logoutCurrentUser()) }.exceptionOrNull() as HttpException).code())
        // The blacklist is written asynchronously after the 410 is returned, so the test polls for
        // it.
        waitFor { settings.isTokenInBlacklist(token) }
        // 600 comes from the client: no body is recorded for this path, so the request never
        // reached the server.
        assertEquals(600, (runCatching { dataManager.setPushPreferences(true) }.exceptionOrNull() as HttpException).code())
        assertEquals(null, bodies["/api/mobile/v2/general/update_push_preferences"])
    }

    @Test
    fun a429BansTheNextRequests() = runBlocking {
        val di = start()
        // The server answers 429 for update_location_tracking, and that answer sets the throttle
        // handler's temporary ban.
        assertEquals(429, (runCatching { di.dataManager().setLocationSettings(true) }.exceptionOrNull() as HttpException).code())
        assertTrue(di.throttleHandler().temporaryBan)
        Thread.sleep(1500) // the ban first stops the SDK's work and cancels the calls under way
        // Refused with 602 while the ban holds; again nothing reaches the server.
        assertEquals(602, (runCatching { di.dataManager().setPushPreferences(true) }.exceptionOrNull() as HttpException).code())
        assertEquals(null, bodies["/api/mobile/v2/general/update_push_preferences"])
    }

    @Test
    fun aMissingTokenIsRetriedUntilTheMetaDataGivesOne() = runBlocking {
        val di = PulsateTestGraph.start(app)
        PulsateDebugLogger.MULTI_LOGIN_MODE = true
        di.settingsUseCases().updateSettings(PulsateUpdateServerURL("http://127.0.0.1:${server.address.port}")).join()
        // No app id/key yet: the call is answered here with 601 and tried again 5 s later.
        val started = System.currentTimeMillis()
        // Run on the IO dispatcher so this thread is free to set the meta-data while the call
        // waits to retry.
        val call = async(Dispatchers.IO) { di.dataManager().setPushPreferences(true) }
        Thread.sleep(1500)
        // Robolectric's mutable package info supplies the PulsateAppId and PulsateAppKey meta-data
        // that the retry picks up.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString("PulsateAppId", "metaId"); putString("PulsateAppKey", "metaKey") }
        call.await()
        // At least 5000 ms elapsed, so at least one retry wait took place.
        assertTrue(System.currentTimeMillis() - started >= 5000)
        // Expected token: SHA-256 of the app id followed directly by the key ("metaId" +
        // "metaKey"), as lowercase hex with two digits per byte.
        val token = MessageDigest.getInstance("SHA-256").digest("metaIdmetaKey".toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals("Token token=$token", authorizations["/api/mobile/v2/general/update_push_preferences"])
    }
}
