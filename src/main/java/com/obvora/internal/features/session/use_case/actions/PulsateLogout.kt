/*
 * Logs the user out through a callback built by PulsateCoroutineUtils.throttleFirst with a 10,000
 * ms window on an IO scope; invoke passes the listener in, as a one-element or empty list. The
 * callback launches on Pulsate.mHandler. If the sessionStart setting is already false it reports
 * success at once. Otherwise it turns that setting off, ends an active session, then awaits logout
 * of the current user and hands the result to the session manager.
 */
package com.obvora.internal.features.session.use_case.actions

import com.obvora.external.pulsate.listener.IPulsateRequestListener
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateResource
import com.obvora.internal.features.session.jobs.PulsateEndSessionJob
import com.obvora.internal.features.settings.use_case.actions.settings.updates.PulsateUpdateSessionStart
import com.obvora.internal.util.PulsateCoroutineUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class PulsateLogout {
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mThrottleCallback =
        PulsateCoroutineUtils.throttleFirst(
            false,
            false,
            10_000L,
            mScope,
        ) { callbacks: List<Any?> ->
            val callback = callbacks.firstOrNull() as? IPulsateRequestListener
            mScope.launch(Pulsate.mHandler) {
                val settingsUseCases = PulsateProvider.getDI().settingsUseCases()
                val settings = PulsateProvider.getDI().settingsUseCases().getSettings()
                if (!settings.sessionStart) {
                    callback?.onSuccessMainThread()
                    return@launch
                }
                // sessionStart is cleared before the session ends, so a later call that reads the
                // updated settings takes the early success branch above.
                settingsUseCases.updateSettings(PulsateUpdateSessionStart(false))
                val sessionManager = PulsateProvider.getDI().sessionManager()
                val coroutineHelper = PulsateProvider.getDI().coroutineHelper()
                val dataManager = PulsateProvider.getDI().dataManager()
                if (sessionManager.mIsSessionActive) {
                    //End session
                    val error = dataManager.endSessionUpdateData()
                    // Jobs are deleted whatever endSessionUpdateData returned; an error only
                    // changes the resource passed on.
                    PulsateEndSessionJob.deleteJobs()
                    if (error == null) {
                        sessionManager.handleEndSessionResource(
                            PulsateResource.Success(true),
                            callback,
                        )
                    } else {
                        sessionManager.handleEndSessionResource(
                            PulsateResource.Error(error),
                            callback,
                        )
                    }
                }
                // Runs whether or not a session was active, so logout is attempted even after a
                // failed session end.
                sessionManager.handleLogoutResource(
                    coroutineHelper.awaitLogoutCurrentUser(),
                    callback,
                )
            }
        }

    operator fun invoke(listener: IPulsateRequestListener?) {
        mThrottleCallback(listOfNotNull(listener))
    }
}
