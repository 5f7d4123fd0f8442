/*
 * Decides whether an outgoing request may go ahead, counting requests per minute against a stored
 * limit and imposing a timed ban. At construction a background coroutine loads the limit, ban
 * duration and last ban time from internal settings, resumes any ban still running, and then
 * zeroes the counter every minute. canDoRequest refuses a request if the counter exceeds the limit
 * or a ban is active. temporaryBan starts a ban only once, stops all work, records the ban time,
 * and lifts the ban after the duration ends. updateSettings writes settings and refreshes the
 * cached limit values.
 */
package com.obvora.internal.data.network

import com.obvora.external.pulsate.common.PulsateError
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.settings.models.PulsateInternalSettingsDBO
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases
import com.obvora.internal.features.settings.use_case.actions.internal_settings.updates.PulsateUpdateLastBanAt
import com.obvora.internal.util.PulsateUpdateAction

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PulsateRequestThrottleHandler(val settingsUseCases: PulsateSettingsUseCases) {
    private val mScope = CoroutineScope(Job() + Dispatchers.Default)
    private val ONE_MINUTE: Long = 60000
    private val FIVE_MINUTES = 5 * ONE_MINUTE
    /**
     * These defaults apply only until the init coroutine replaces them with stored settings.
     */
    private var BAN_DURATION_MILLIS = FIVE_MINUTES
    private var REQUEST_PER_MINUTE_LIMIT = 60
    private var LAST_BAN_AT = 0L

    private var mRequestsLastMinute = AtomicInteger(0)
    private var mTemporaryBan = AtomicBoolean(false)

    init {
        mScope.launch(Pulsate.mHandler) {
            val internalSettings = settingsUseCases.getInternalSettings()
            REQUEST_PER_MINUTE_LIMIT = internalSettings.requestPerMinLimit
            BAN_DURATION_MILLIS = internalSettings.banDurationMillis
            LAST_BAN_AT = internalSettings.lastBanAt
            // If the last ban was 2 minutes ago and the duration is 5 minutes, the ban resumes for
            // the remaining 180000 ms.
            if (System.currentTimeMillis() - LAST_BAN_AT < BAN_DURATION_MILLIS) {
                temporaryBan(LAST_BAN_AT, BAN_DURATION_MILLIS - (System.currentTimeMillis() - LAST_BAN_AT))
            }
            // Reset the per-minute request counter every minute
            while (true) {
                // The counter is zeroed before the first delay, so it is cleared at start and then
                // once each minute.
                mRequestsLastMinute.set(0)
                delay(ONE_MINUTE)
            }
        }
    }

    fun canDoRequest(): Boolean {
        // The counter grows even when a request is refused, so refused calls also count. With a
        // limit of 60, the 61st call in a window returns false.
        if (mRequestsLastMinute.incrementAndGet() > REQUEST_PER_MINUTE_LIMIT) {
            return false
        } else if (temporaryBan) {
            return false
        }
        return true
    }

    val temporaryBan: Boolean
        get() {
            return mTemporaryBan.get()
        }

    fun temporaryBan(banTime: Long, banDuration: Long = BAN_DURATION_MILLIS) {
        // Only the first caller starts the ban. Any call made while a ban is active returns here.
        if (!mTemporaryBan.compareAndSet(false, true)) {
            return
        }
        PulsateProvider.getNR().caughtPulsateError(
            PulsateError(
                "NETWORK_ERROR",
                "Temporary Ban, 60 requests per minute limit",
                null
            )
        )
        mTemporaryBan.set(true)
        mScope.launch(Pulsate.mHandler) {
            val pulsate = PulsateProvider.getDI().pulsate()
            pulsate.stopEverything()
            delay(1000)
            // The ban time is persisted so a later init can resume the remaining ban.
            updateSettings(PulsateUpdateLastBanAt(banTime))
            delay(banDuration)
            temporaryUnban()
        }
    }

    fun temporaryUnban() {
        // The counter is cleared as well, so requests are allowed again at once.
        mRequestsLastMinute.set(0)
        mTemporaryBan.set(false)
    }

    /**
     * Settings are reloaded after the write so the cached limit, duration and last ban time follow
     * what was stored.
     */
    fun updateSettings(updateAction: PulsateUpdateAction<PulsateInternalSettingsDBO>) {
        mScope.launch(Pulsate.mHandler) {
            settingsUseCases.updateInternalSettings(updateAction)
            val internalSettings = settingsUseCases.getInternalSettings()
            REQUEST_PER_MINUTE_LIMIT = internalSettings.requestPerMinLimit
            BAN_DURATION_MILLIS = internalSettings.banDurationMillis
            LAST_BAN_AT = internalSettings.lastBanAt
        }
    }
}
