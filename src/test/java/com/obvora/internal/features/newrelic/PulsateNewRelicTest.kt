/*
 * Exercises the library's error and log collection end to end against the real Room database: the
 * crash, caught-exception and log entry points each write a typed row, and the upload use case
 * sends stored rows to a local HTTP server and deletes what went out. All tests share the
 * process-wide DI graph and database. start() therefore waits for the first init's table-emptying
 * pass to finish, then clears the table so a test sees only its own rows. Uploads go through
 * Retrofit to a JDK HttpServer on a free port, so the status that server answers decides whether
 * the rows are kept.
 */
package com.obvora.internal.features.newrelic

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo
import com.obvora.internal.features.newrelic.data.network.PulsateNewRelicAPI
import com.obvora.internal.features.newrelic.data.room.models.PulsateNewRelicDBO
import com.obvora.internal.features.newrelic.domain.model.PulsateNewRelicLog
import com.obvora.internal.features.newrelic.domain.use_case.actions.PulsateUploadAndDeleteNewRelic
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class PulsateNewRelicTest {

    // The library keeps the Application its graph was first built with, for the whole process.
    private val app = PulsateProvider.getDI(ApplicationProvider.getApplicationContext<Application>()).application()
    /**
     * The DAO comes from the same Application the DI graph holds, so the test reads and writes the
     * database the library itself uses.
     */
    private val dao = PulsateAppDatabase.getInstance(app).pulsateNewRelicDao()

    /**
     * Polls up to 200 times with 50 ms sleeps (about 10 s) and returns the first non-null result,
     * or throws AssertionError; the work under test finishes on other threads, so its effects
     * can't be asserted right after the call.
     */
    private fun <T> await(what: () -> T?): T {
        repeat(200) { what()?.let { return it }; Thread.sleep(50) }
        throw AssertionError("timed out")
    }

    @Before
    fun start() {
        // Robolectric's package has no versionName; the upload request reads it.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        val settings = PulsateProvider.getDI(app).settingsUseCases()
        // The first init empties the New Relic table (vacuum flag); its flags row is written afterwards.
        await { runBlocking { settings.getFeatureFlags.invoke() }?.takeIf { !it.shouldVacuumDB } }
        // Cleared only after the flag wait, so the test starts from an empty table and nothing the
        // init pass left behind is counted.
        runBlocking { dao.deleteAllNewRelic() }
    }

    /**
     * Reads every row of one type synchronously; the tests filter the result themselves.
     */
    private fun rows(type: String) = runBlocking { dao.getAllNewRelicWithType(type) }

    @Test
    fun crashesCaughtExceptionsAndLogsAreStoredAndThePreviousHandlerStillRuns() {
        // The handler is process-wide; its defaultUEH is replaced so the crash it passes on lands
        // in a local variable instead of ending the test process.
        val nr = PulsateProvider.getNR()
        var handled: Throwable? = null
        nr.defaultUEH = Thread.UncaughtExceptionHandler { _, e -> handled = e }
        val crash = RuntimeException("library crash")

        // One call has to do two things: store a crash row and hand the same throwable to
        // defaultUEH, which assertSame checks by identity below.
        nr.uncaughtException(Thread.currentThread(), crash)
        nr.caughtException(IllegalStateException("caught in test"))
        nr.collectLog("daily job ran")

        // The handler may be called on another thread, so the assignment is polled rather than
        // read once.
        assertSame(crash, await { handled })
        // Crash and caught-exception rows are matched by substring because their text holds more
        // than the message; the plain log row must equal its text exactly.
        await { rows(PulsateNewRelicLog.TYPE_CRASH).firstOrNull { "library crash" in it.newRelicLog } }
        await { rows(PulsateNewRelicLog.TYPE_CAUGHT_EXCEPTION).firstOrNull { "caught in test" in it.newRelicLog } }
        await { rows(PulsateNewRelicLog.TYPE_PULSATE_LOG).firstOrNull { it.newRelicLog == "daily job ran" } }
    }

    /**
     * Inserts one row per argument with the text "stored <type>", so a repeated type gives
     * repeated rows, e.g. ("crash", "crash") stores two crash rows.
     */
    private fun store(vararg types: String) = runBlocking {
        for (type in types) dao.insertNewRelic(PulsateNewRelicLog(System.currentTimeMillis(), "stored $type", type).toDBO())
    }

    /**
     * Counts only rows carrying this helper's text, so rows the library writes on its own don't
     * change the count.
     */
    private fun stored(type: String) = rows(type).count { it.newRelicLog == "stored $type" }

    /** Uploads through the project's API on a local server answering [status]; returns the texts sent per type. */
    private fun upload(status: Int): Map<String, List<String>> {
        // Appended from the server's handler thread and read after the upload returns, hence the
        // synchronized block.
        val received = mutableListOf<Pair<String, String>>()
        // Port 0 lets the OS pick a free port, read back below for the base URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/log/v1") { exchange ->
                val body = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject
                synchronized(received) { received += body["MessageType"].asString to body["message"].asString }
                // Length -1 means an empty body; only the status tells the use case whether the
                // upload worked.
                exchange.sendResponseHeaders(status, -1)
                exchange.close()
            }
            start()
        }
        // The server is stopped in finally, so a failing upload can't leave its port and thread
        // running into later tests.
        try {
            val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/")
                .addConverterFactory(GsonConverterFactory.create()).build()
            runBlocking { PulsateUploadAndDeleteNewRelic(PulsateNewRelicRepo(PulsateNewRelicAPI(retrofit), dao)).invoke() }
        } finally {
            server.stop(0)
        }
        // Groups the received pairs into MessageType to messages in arrival order, e.g. two crash
        // requests give "crash" -> [text, text].
        return received.groupBy({ it.first }, { it.second })
    }

    @Test
    fun uploadSendsTheStoredTypesAndDeletesWhatWasSent() {
        store("crash", "crash", "should_crash", "pulsate_log", "caught_exception", "caught_exception", "pulsate_error", "state")

        // A 200 answer lets the use case delete every row it sent.
        val sent = upload(200)

        // One request per crash-like row; caught exceptions and PulsateErrors go merged, one request per type.
        // The library's own rows (init logs, ANRs of the blocked test thread) may travel too.
        fun ours(type: String) = sent[type].orEmpty().filter { it == "stored $type" }
        assertEquals(listOf("stored crash", "stored crash"), ours("crash"))
        assertEquals(listOf("stored should_crash"), ours("should_crash"))
        assertEquals(listOf("stored pulsate_log"), ours("pulsate_log"))
        // Both caught exceptions must arrive in one request: single() fails if there are several,
        // and the regex finds both texts inside that one message.
        assertEquals(2, Regex("stored caught_exception").findAll(sent["caught_exception"]!!.single()).count())
        assertTrue("stored pulsate_error" in sent["pulsate_error"]!!.single())
        // State rows are never sent, and the count below shows they stay stored.
        assertEquals(null, sent["state"])
        for (type in listOf("crash", "should_crash", "pulsate_log", "caught_exception", "pulsate_error")) assertEquals(0, stored(type))
        assertEquals(1, stored("state"))
    }

    @Test
    fun failedUploadKeepsTheRows() {
        store("crash", "caught_exception")

        // With 500 the rows are still sent, but none is deleted, so each stored row is still there
        // exactly once.
        val sent = upload(500)

        assertTrue("stored crash" in sent["crash"]!!)
        assertEquals(1, stored("crash"))
        assertEquals(1, stored("caught_exception"))
    }
}
