package com.obvora.internal.features.user

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.obvora.external.pulsate.PulsateCurrency
import com.obvora.external.pulsate.PulsateRevenueEvent
import com.obvora.external.pulsate.common.PulsateAuthData
import com.obvora.external.pulsate.common.PulsateGender
import com.obvora.external.pulsate.common.PulsatePrivacy
import com.obvora.external.pulsate.factory.PulsateFactory
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.network.PulsateUrl
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.server.PulsateServerStandIn
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PulsateUserTest {

    private val server = PulsateServerStandIn.start()

    @After
    fun tearDown() = server.stop()

    /**
     * Each of seconds * 20 rounds idles the main looper by 100 ms and sleeps 50 ms, e.g. 40 gives
     * 800 checks.
     */
    private fun waitFor(what: String, seconds: Int, check: () -> Boolean) {
        repeat(seconds * 20) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("no $what within $seconds s")
    }

    @Test
    fun profileAttributesCountersEventsAndPrivacyReachTheServer() {
        PulsateDebugLogger.UNIT_TEST_MODE = false
        PulsateDebugLogger.MULTI_LOGIN_MODE = true
        val di = PulsateProvider.getDI(ApplicationProvider.getApplicationContext())
        // The host app's version, sent in the device part of the update.
        for (app in setOf(di.application(), ApplicationProvider.getApplicationContext<Application>())) {
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        }
        PulsateUrl.changeData(server.domain, "http://")
        val pulsate = PulsateFactory.getInstance(PulsateAuthData("app", "key"))!!
        val user = runBlocking {
            // With an empty alias, the guid is the key the server stores the user under.
            di.userUseCases().getActiveUserAlias().alias.ifEmpty { di.settingsUseCases().getSettings().guid }
        }

        pulsate.updateFirstName("Ada")
        pulsate.updateLastName("Lovelace")
        pulsate.updateEmail("ada@example.com")
        pulsate.updatePhoneNumber("+1 650-253-0000")
        // Not a number libphonenumber accepts: dropped, the valid one stays.
        pulsate.updatePhoneNumber("12345")
        pulsate.updateAge("36")
        pulsate.updateGender(PulsateGender("female"))
        pulsate.createAttribute("plan", "gold")
        pulsate.createAttribute("seats", 3)
        pulsate.createAttribute("score", 1.5f)
        pulsate.createAttribute("trial", true)
        // This attribute is set but left out of the comparison below.
        pulsate.createAttribute("since", Date(0))
        // Counters start from nothing: +5 gives 5 and -2 gives -2, as asserted later.
        pulsate.incrementCounter("logins", 5)
        pulsate.decrementCounter("credits", 2)
        pulsate.forceAttributeSync()
        pulsate.setPrivacy(PulsatePrivacy.UNSUBSCRIBE)
        pulsate.createEvent("opened")
        pulsate.createRevenueEvent(PulsateRevenueEvent("bought", 9.99, PulsateCurrency("$")))

        // Events go at once; profile and attributes wait for the 30 s debounce, the unsubscribe for 60 s.
        waitFor("events", 10) { server.events(user).size == 2 }
        val bought = server.events(user).single { it["event_name"].asString == "bought" }
        // Price and currency are compared as the strings the server holds.
        assertEquals(listOf("9.99", "$"), listOf(bought["price"].asString, bought["price_currency"].asString))
        // A missing first name shows the profile batch has not gone out yet, proving the debounce.
        assertNull(server.user(user)!!.profile["firstName"])
        // The new privacy value is read back locally before the server has it.
        assertEquals(PulsatePrivacy.UNSUBSCRIBE, runBlocking { pulsate.getPrivacy() })

        // The credits counter appearing marks the arrival of the debounced batch; profile and
        // attributes are asserted after it.
        waitFor("profile", 40) { server.user(user)!!.counters["credits"] != null }
        val stored = server.user(user)!!
        assertEquals(
            mapOf("firstName" to "Ada", "lastName" to "Lovelace", "email" to "ada@example.com",
                "phone" to "+16502530000", "age" to "36", "gender" to "female"),
            stored.profile
        )
        // The expected map uses Long and Double for the numbers, matching how the server record
        // holds them.
        assertEquals(mapOf("plan" to "gold", "seats" to 3L, "score" to 1.5, "trial" to true), stored.attributes - "since")
        assertEquals(mapOf("logins" to 5L, "credits" to -2L), stored.counters)
        // Polls the privacy field of the record fetched above; the unsubscribe has the longer 60 s
        // debounce.
        waitFor("privacy", 40) { stored.privacy == "unsubscribe" }
    }
}
