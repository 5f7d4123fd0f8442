/*
 * Ends the current session: invoke hands the work to a PulsateQueue backed by an IO scope with a
 * SupervisorJob, then suspends until that task's result is awaited. The queued work clears the
 * inbox manager's unauthorized intent and then runs endSession. endSession reads and resets the
 * session manager's flags, and only if a session was active does it ask PulsateSendEndSession to
 * send the end-session data directly.
 */
package com.obvora.internal.features.session.use_case.actions

import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.feed.PulsateInboxManager
import com.obvora.internal.features.session.jobs.PulsateSendEndSession
import com.obvora.internal.util.PulsateQueue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class PulsateEndSession {
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mPulsateSessionEndQueue = PulsateQueue<Unit>(mScope)

    suspend operator fun invoke() {
        mPulsateSessionEndQueue.queueTask {
            log("onPulsateAppEvent - event is PulsateAppEvent.OnAppStop")
            PulsateInboxManager.mUnauthorizedIntent = null
            endSession()
        }.await()
    }

    private fun endSession() {
        log("PulsateSessionManagerPrivate - endSession()")
        val sessionManager = PulsateProvider.getDI().sessionManager()
        // Both flags are reset even when no session is active, so a session that is still starting
        // is also cleared, but no end-session data is sent.
        if (!sessionManager.mIsSessionActive) {
            log("PulsateSessionManagerPrivate - endSession() - Trying to end session but session isnt active")
            sessionManager.mIsSessionActive = false
            sessionManager.mIsSessionStarting = false
            return
        }
        sessionManager.mIsSessionActive = false
        sessionManager.mIsSessionStarting = false
        val application = PulsateProvider.getDI().application()
        PulsateSendEndSession.getInstance()
            .tryAgain(application, PulsateConstants.SendDataMethod.DIRECT)
    }

    private fun log(message: String) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_SESSION_MANAGER,
            PulsateLogTag.PULSATE_SESSION_MANAGER,
            message
        )
    }
}
