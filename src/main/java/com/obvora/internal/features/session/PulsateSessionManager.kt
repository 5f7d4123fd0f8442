/*
 * Manages the SDK's session state: it starts a session on app start when settings allow it, ends
 * it on app stop, and exposes start, logout and auth-data calls to the public API. Each start runs
 * sessionUseCases on mScope, and the returned PulsateResource goes to handleSessionStartResource.
 * That handler updates the two session flags, notifies the optional request listener, then
 * re-broadcasts the outcome through the lifecycle manager. handleEndSessionResource and
 * handleLogoutResource follow the same pattern for end-session and logout results. The shared
 * state is the two flags plus the last app event, which is used to drop consecutive repeats.
 */
package com.obvora.internal.features.session

import com.obvora.external.pulsate.common.PulsateAuthData
import com.obvora.external.pulsate.listener.IPulsateRequestListener
import com.obvora.external.pulsate.manager.sub.IPulsateSessionManager
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateResource
import com.obvora.internal.data.model.session.PulsateStartAndGetData
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.session.use_case.PulsateSessionUseCases
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases
import com.obvora.internal.features.settings.use_case.actions.settings.updates.PulsateUpdateAppID
import com.obvora.internal.features.settings.use_case.actions.settings.updates.PulsateUpdateAppKey
import com.obvora.internal.features.settings.use_case.actions.settings.updates.PulsateUpdateLastSessionStart
import com.obvora.internal.lifecycle.PulsateLifecycleListener
import com.obvora.internal.lifecycle.PulsateLifecycleManager
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent

import kotlinx.coroutines.launch

/**
 * Listens to lifecycle events and acts on app and session events only, turning each session
 * use-case result into flag changes, listener callbacks and a PulsateSessionEvent.
 */
internal class PulsateSessionManager(
    private val pulsateLifecycleManager: PulsateLifecycleManager,
    private val settingsUseCases: PulsateSettingsUseCases,
    private val sessionUseCases: PulsateSessionUseCases
): PulsateLifecycleListener(), IPulsateSessionManager
{
    init {
        log("PulsateSessionManager - init")
    }

    //global session flag
    var mIsSessionStarting: Boolean = false
    // Set true after a successful or blocked start and false after a failed start, an end-session
    // result or a logout result; mIsSessionStarting is only ever cleared in the handlers below.
    var mIsSessionActive: Boolean = false

    companion object {
        var shouldUseGetData: Boolean = false
    }

    //not needed for this implementation
    override fun onPulsateActivityEvent(event: PulsateActivityEvent) {}

    override fun onPulsateFragmentEvent(event: PulsateFragmentEvent) {}

    override fun onPulsateAppEvent(event: PulsateAppEvent) {
        // Only the event name is compared, and only against the immediately preceding event, so
        // OnAppStart, OnAppStart runs the start once, while OnAppStart, OnAppStop, OnAppStart runs
        // it twice.
        if(event.name == mLastEvent?.name) {
            //skip repeated app events
            log("onPulsateAppEvent - duplicate event - ${event.name}")
            return
        }

        // Recorded before dispatch, so an OnDefault also becomes the last event and lets a
        // following repeat of the earlier event through.
        mLastEvent = event
        when(event) {
            is PulsateAppEvent.OnAppStart -> {
                mScope.launch(Pulsate.mHandler) {
                    // The sessionStart setting gates automatic starts; when it is false, app start
                    // does nothing and a session has to be started through the public API.
                    if (PulsateProvider
                            .getDI()
                            .settingsUseCases()
                            .getSettings()
                            .sessionStart) {
                        // The automatic start reuses the stored active alias and passes no
                        // listener, so its outcome is visible only through the broadcast session
                        // event.
                        val user = PulsateProvider.getDI().userUseCases().getActiveUserAlias()
                        val alias = user.alias

                        startPulsateSessionForAlias(alias, null)
                    }
                }
            }
            is PulsateAppEvent.OnAppStop -> {
                mScope.launch(Pulsate.mHandler) {
                    // The result of endSession is not handled in this method.
                    sessionUseCases.endSession()
                }
            }
            is PulsateAppEvent.OnDefault -> {}
        }
    }

    // Holds the previous app event for duplicate detection; it starts null, so the first event is
    // never treated as a repeat.
    private var mLastEvent: PulsateAppEvent? = null
    override fun onPulsateSessionEvent(event: PulsateSessionEvent) {
        handleSessionEvent(event)
    }

    private fun handleSessionEvent(event: PulsateSessionEvent) {
        log("PulsateSessionManager - handleSessionEvent()")
        when (event) {
            is PulsateSessionEvent.OnDefault -> {

            }

            is PulsateSessionEvent.OnPulsateSessionStart -> {
                // A failed start records nothing, so the stored last-session-start time always
                // refers to the most recent successful start.
                if (event.success) {
                    settingsUseCases.updateSettings.invoke(PulsateUpdateLastSessionStart(System.currentTimeMillis()))
                }
            }

            is PulsateSessionEvent.OnPulsateSessionBlock -> {

            }

            is PulsateSessionEvent.OnPulsateSessionEnd -> {

            }

            is PulsateSessionEvent.OnPulsateLogout -> {

            }
        }
    }

    override fun setAuthorizationData(authData: PulsateAuthData) {
        log("PulsateSessionManager - setAuthorizationData(authData = $authData)")
        saveAuthData(authData)
    }

    private fun saveAuthData(authData: PulsateAuthData) {
        log("PulsateSessionManager - saveAuthData(authData = $authData)")
        // App ID and app key are written as two separate settings updates, first the ID, then the
        // key.
        settingsUseCases.updateSettings.invoke(PulsateUpdateAppID(appID = authData.mAppId))
        settingsUseCases.updateSettings.invoke(PulsateUpdateAppKey(appKey = authData.mAppKey))
    }

    override fun startPulsateSession(requestListener: IPulsateRequestListener?) {
        log("PulsateSessionManager - startPulsateSession(requestListener = $requestListener)")
        // Delegates to the alias variant with an empty alias, so both entry points share one start
        // path and one result handler.
        startPulsateSessionForAlias("", requestListener)
    }

    override fun startPulsateSessionForAlias(alias: String, requestListener: IPulsateRequestListener?) {
        log("PulsateSessionManager - startPulsateSessionForAlias(alias = $alias, requestListener = $requestListener)")
        // Returns at once; the start call and the result handling both run inside the launched
        // coroutine.
        mScope.launch(Pulsate.mHandler) {
            sessionUseCases.startSession(alias).also {
                handleSessionStartResource(it, requestListener)
            }
        }
    }

    // The Session Start response handler
    private fun handleSessionStartResource(resource: PulsateResource<PulsateStartAndGetData>, requestListener: IPulsateRequestListener?) {
        log("PulsateSessionManager - handleSessionStartResource(resource = $resource, requestListener = $requestListener, aliasChanged = ${resource.data?.aliasChanged})")

        // Cleared before branching, so the flag resets whatever the outcome.
        mIsSessionStarting = false
        when(resource) {
            is PulsateResource.Success -> {
                log("PulsateSessionManager - handleSessionStartResource() - Success")

                // Success marks the session active, calls the listener's success callback, then
                // broadcasts a successful start carrying the returned data.
                mIsSessionActive = true

                //Start Session is successful
                requestListener?.onSuccessMainThread()

                // aliasChanged is true only when data is present and its flag is true; a null data
                // maps to false.
                pulsateLifecycleManager.onPulsateSessionEvent(
                    event = PulsateSessionEvent.OnPulsateSessionStart(
                        true,
                        aliasChanged = resource.data?.aliasChanged == true,
                        pulsateStartAndGetData = resource.data
                    )
                )
            }
            is PulsateResource.Error -> {
                log("PulsateSessionManager - handleSessionStartResource() - Error - ${resource.error}")

                //Start Session was not successful
                mIsSessionActive = false

                // Failure marks the session inactive, prints the stack trace, reports the error to
                // the listener and broadcasts an unsuccessful start with no data.
                resource.error?.printStackTrace()

                requestListener?.onErrorMainThread(resource.error)

                pulsateLifecycleManager.onPulsateSessionEvent(
                    event = PulsateSessionEvent.OnPulsateSessionStart(
                        false,
                        aliasChanged = resource.data?.aliasChanged == true,
                        pulsateStartAndGetData = null
                    )
                )
            }
            is PulsateResource.Blocked -> {
                log("PulsateSessionManager - handleSessionStartResource() - Blocked")

                // A blocked start still counts as active and reports success to the listener. It
                // broadcasts OnPulsateSessionBlock instead of a start event, so handleSessionEvent
                // stores no start time for it.
                mIsSessionActive = true

                requestListener?.onSuccessMainThread()

                pulsateLifecycleManager.onPulsateSessionEvent(
                    event = PulsateSessionEvent.OnPulsateSessionBlock
                )
            }
        }
    }

    override fun logoutCurrentAlias(requestListener: IPulsateRequestListener?) {
        log("PulsateSessionManager - logoutCurrentAlias(requestListener = $requestListener)")
        // Logout is delegated to the use case with the listener; handleLogoutResource is the
        // method that turns a logout result into flags, callbacks and an event.
        sessionUseCases.logout(requestListener)
    }

    fun handleEndSessionResource(resource: PulsateResource<Boolean>, requestListener: IPulsateRequestListener?) {
        log("PulsateSessionManager - handleEndSessionResource(resource = $resource, requestListener = $requestListener)")
        // Both flags are cleared before branching, so even a Blocked result, which does nothing
        // else, leaves the session inactive.
        mIsSessionStarting = false
        mIsSessionActive = false
        when(resource) {
            is PulsateResource.Success -> {
                log("PulsateSessionManager - handleEndSessionResource() - PulsateResource.Success")

                // A successful end only broadcasts OnPulsateSessionEnd(true); the listener is
                // called only on the error path.
                pulsateLifecycleManager.onPulsateSessionEvent(
                    PulsateSessionEvent.OnPulsateSessionEnd(
                        true
                    )
                )
            }
            is PulsateResource.Blocked -> {

            }
            is PulsateResource.Error -> {
                log("PulsateSessionManager - handleEndSessionResource() - PulsateResource.Error - ${resource.error}")

                //End Session was not successful
                resource.error?.printStackTrace()

                // On error the listener gets the error, and the end event is still broadcast, with
                // false.
                requestListener?.onErrorMainThread(resource.error)

                pulsateLifecycleManager.onPulsateSessionEvent(
                    PulsateSessionEvent.OnPulsateSessionEnd(
                        false
                    )
                )
            }
        }
    }

    fun handleLogoutResource(resource: PulsateResource<Boolean>, requestListener: IPulsateRequestListener?) {
        log("PulsateSessionManager - handleLogoutResource(resource = $resource, requestListener = $requestListener)")
        // As with ending a session, any logout result leaves both flags false.
        mIsSessionStarting = false
        mIsSessionActive = false
        when(resource) {
            is PulsateResource.Success -> {
                log("PulsateSessionManager - handleLogoutResource() - PulsateResource.Success")

                // Unlike ending a session, a successful logout also calls the listener's success
                // callback before broadcasting OnPulsateLogout(true).
                requestListener?.onSuccessMainThread()

                pulsateLifecycleManager.onPulsateSessionEvent(
                    PulsateSessionEvent.OnPulsateLogout(
                        true
                    )
                )
            }
            is PulsateResource.Blocked -> {

            }
            is PulsateResource.Error -> {
                log("PulsateSessionManager - handleLogoutResource() - PulsateResource.Error - ${resource.error}")

                //Logout was not successful
                resource.error?.printStackTrace()

                requestListener?.onErrorMainThread(resource.error)

                pulsateLifecycleManager.onPulsateSessionEvent(
                    PulsateSessionEvent.OnPulsateLogout(
                        false
                    )
                )
            }
        }
    }

    // Routes every message through the debug logger with this manager's log switch and tag.
    private fun log(log: String) { PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_SESSION_MANAGER, PulsateLogTag.PULSATE_SESSION_MANAGER, log) }
}
