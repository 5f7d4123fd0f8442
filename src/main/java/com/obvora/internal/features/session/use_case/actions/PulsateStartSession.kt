/*
 * Starts a user session for a given alias. invoke passes the work to mPulsateSessionStartQueue and
 * awaits the result. The queued task stores the alias, sets the sessionStart setting, then calls
 * startSession. startSession runs canStartSession and acts on its verdict: it requests data from
 * the data manager, retries after a delay, or returns Error or Blocked. When the app is not in the
 * foreground, startSession and retryStart call each other until the retry counter reaches its
 * limit.
 */
package com.obvora.internal.features.session.use_case.actions

import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateResource
import com.obvora.internal.data.model.session.PulsateStartAndGetData
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.util.PulsateQueue
import com.obvora.internal.features.settings.use_case.actions.settings.updates.PulsateUpdateSessionStart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay

internal class PulsateStartSession {
    //---------------------------------------------
    // Variables
    //---------------------------------------------
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Holds the deferred results of the start tasks that invoke hands over; it runs on mScope.
     */
    private val mPulsateSessionStartQueue =
        PulsateQueue<PulsateResource<PulsateStartAndGetData>>(mScope)

    //---------------------------------------------
    // Session
    //---------------------------------------------
    // Returns can session start
    private suspend fun canStartSession(aliasChanged: Boolean): PulsateStartSessionState {
        // In unit test mode every check below is skipped, so the start always proceeds.
        if (PulsateDebugLogger.UNIT_TEST_MODE) {
            return PulsateStartSessionState.CAN_START_SESSION
        } else {
            val pulsateSessionManager = PulsateProvider.getDI().sessionManager()
            val appInForeground = pulsateSessionManager.isAppInForeground()
            if (!appInForeground) {
                return PulsateStartSessionState.ERROR_NOT_IN_FOREGROUND
            } else {
                val settings = PulsateProvider.getDI().settingsUseCases().getSettings()
                if (!settings.sessionStart) {
                    return PulsateStartSessionState.ERROR_NOT_LOGGED_IN
                }
                // A changed alias skips both busy checks, so switching user can start a new
                // session while one is starting or active.
                if (pulsateSessionManager.mIsSessionStarting && !aliasChanged) {
                    return PulsateStartSessionState.ERROR_SESSION_STARTING
                }
                if (pulsateSessionManager.mIsSessionActive && !aliasChanged) {
                    return PulsateStartSessionState.ERROR_SESSION_ACTIVE
                }
            }
            return PulsateStartSessionState.CAN_START_SESSION
        }
    }

    //---------------------------------------------
    // Log
    //---------------------------------------------
    private fun log(message: String) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_SESSION_MANAGER,
            PulsateLogTag.PULSATE_SESSION_MANAGER,
            message
        )
    }

    //---------------------------------------------
    // Retry
    //---------------------------------------------
    private suspend fun retryStart(
        aliasChanged: Boolean,
        retryCounter: Int,
        reason: String
    ): PulsateResource<PulsateStartAndGetData> {
        log("PulsateSessionManagerPrivate - retryStart(aliasChanged == $aliasChanged)")
        // The wait comes before the counter check, so even the final, failing call waits 5
        // seconds.
        delay(5000)
        log("PulsateSessionManagerPrivate - retryStart() - retrying")
        val maxRetries = 5
        // Starting from 0, startSession runs with counters 0 to 5, which gives five retries and
        // six 5-second waits (about 30 s) before this Error.
        if (retryCounter >= maxRetries) {
            return PulsateResource.Error(
                Throwable(
                    "startSession failed. Too many retries. " +
                            "Reason: $reason"
                )
            )
        }
        return startSession(aliasChanged, retryCounter + 1)
    }

    //---------------------------------------------
    // Start
    //---------------------------------------------
    internal suspend fun startSession(
        aliasChanged: Boolean,
        retryCounter: Int
    ): PulsateResource<PulsateStartAndGetData> {
        log("PulsateSessionManagerPrivate - start(aliasChanged == $aliasChanged)")
        val canStart = canStartSession(aliasChanged)
        return when (canStart) {
            is PulsateStartSessionState.CAN_START_SESSION -> {
                // The flag is set before the data request, so later calls without an alias change
                // get Blocked while it stays true.
                PulsateProvider.getDI().sessionManager().mIsSessionStarting = true
                val pulsateDataManager = PulsateProvider.getDI().dataManager()
                pulsateDataManager.startSessionGetData(aliasChanged)
            }

            is PulsateStartSessionState.ERROR_NOT_IN_FOREGROUND -> {
                // This is the only refusal that is retried, because the app may return to the
                // foreground.
                retryStart(
                    aliasChanged, retryCounter,
                    "startSession failed. isAppInForeground is false"
                )
            }

            is PulsateStartSessionState.ERROR_NOT_LOGGED_IN -> {
                // This is not retried: sessionStart was set just before, in invoke, so false here
                // means it was changed elsewhere.
                PulsateResource.Error(Throwable("startSession failed. manageSessions is false"))
            }

            is PulsateStartSessionState.ERROR_SESSION_STARTING,
            is PulsateStartSessionState.ERROR_SESSION_ACTIVE -> {
                // A busy session gives Blocked, not Error, because a start is already running or
                // done.
                PulsateResource.Blocked()
            }

            else -> {
                PulsateResource.Error(Throwable("startSession failed. Unknown error"))
            }
        }
    }

    //---------------------------------------------
    // Start Session
    //---------------------------------------------
    // Start session and get data
    suspend operator fun invoke(alias: String): PulsateResource<PulsateStartAndGetData> {
        val future = mPulsateSessionStartQueue.queueTask {
            val userState = PulsateProvider.getDI().userUseCases()
            val currentAlias = userState.getActiveUserAlias()
            // This is compared before setActiveUserAlias runs, so it checks the new alias against
            // the previously stored one.
            val aliasChanged = currentAlias.alias != alias
            val settingsUseCases = PulsateProvider.getDI().settingsUseCases()
            // Both writes are joined: the start reads the stored alias and sessionStart.
            userState.setActiveUserAlias(alias).join()
            settingsUseCases.updateSettings(PulsateUpdateSessionStart(true)).join()
            startSession(aliasChanged, 0)
        }
        // Suspends the caller until the queued task has produced its result.
        return future.await()
    }
}
