/*
 * Handles in-app notifications for the public manager interface by passing most calls to
 * PulsateInAppManagerPrivate and by reacting to session lifecycle events. A successful session
 * start shows the in-app notification that came back with the session data, and a logout deletes
 * the stored message. The enabled flag is kept as a user data field and the small-notification
 * duration is kept in settings. Both values are read inside coroutines launched on mScope, and
 * results or errors go back through the listener's main-thread callbacks.
 */
package com.obvora.internal.features.inapp

import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.external.pulsate.manager.sub.IPulsateInAppManager
import com.obvora.internal.Pulsate
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases
import com.obvora.internal.features.settings.use_case.actions.settings.updates.PulsateUpdateInAppDuration
import com.obvora.internal.features.user.use_case.PulsateUserField
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.lifecycle.PulsateLifecycleListener
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent

import kotlinx.coroutines.launch

internal class PulsateInAppManager(
    private val pulsateInAppManagerPrivate: PulsateInAppManagerPrivate,
    private val pulsateUserUseCases: PulsateUserUseCases,
    private val pulsateSettingsUseCases: PulsateSettingsUseCases,
    val pulsateDataManager: PulsateDataManager,
) : PulsateLifecycleListener(),
    IPulsateInAppManager {

    init {
        log("PulsateInAppManager - init")
    }


    /*__________________________________SESSION EVENT HANDLE_______________________________________*/
    private fun handleSessionEvent(e: PulsateSessionEvent) {
        log("PulsateInAppManager - handleSessionEvent")

        // Only two cases do anything: a logout, and a session start that succeeded. Every other
        // session event, and a failed start, leaves the in-app state unchanged.
        when (e) {
            is PulsateSessionEvent.OnDefault -> Unit
            is PulsateSessionEvent.OnPulsateLogout -> {
                pulsateInAppManagerPrivate.deleteInAppMessage()
            }

            is PulsateSessionEvent.OnPulsateSessionStart -> {
                if (e.success) {
                    // The notification is null when pulsateStartAndGetData is null, and the
                    // private manager receives that null as it is.
                    pulsateInAppManagerPrivate.showInAppMessageFromSession(e.pulsateStartAndGetData?.inAppNotification)
                }
            }

            is PulsateSessionEvent.OnPulsateSessionBlock -> Unit
            is PulsateSessionEvent.OnPulsateSessionEnd -> Unit
        }
    }


    /*__________________________________INTERFACE INSTRUCTION_______________________________________*/
    private fun log(s: String) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_IN_APP_MANAGER,
            PulsateLogTag.PULSATE_IN_APP_MANAGER,
            s
        )
    }

    override fun reshowLastInApp() {
        pulsateInAppManagerPrivate.reshowLastInApp()
    }

    override fun showLastInAppNotification() {
        log("PulsateInAppManager - showLastInAppNotification")
        pulsateInAppManagerPrivate.showLastInApp()
    }

    override fun setInAppNotificationEnabled(enabled: Boolean) {
        log("PulsateInAppManager - setInAppNotificationEnabled - $enabled")
        // The flag is stored as the string "true" or "false" in the UPDATE_INAPP user field, not
        // as a boolean.
        val value = if (enabled) "true" else "false"
        pulsateUserUseCases.updateUserData(PulsateUserField.UPDATE_INAPP, value)

        // Enabling also tries to show the last in-app notification right away. Disabling only
        // updates the stored field.
        if (enabled) {
            pulsateInAppManagerPrivate.showLastInApp()
        }
    }

    override fun isInAppNotificationEnabled(listener: IPulsateValueListener<Boolean?>?) {
        log("PulsateInAppManager - isInAppNotificationEnabled - $listener")
        // The read runs in a coroutine with Pulsate.mHandler added to its context. An exception
        // thrown by getUserData is passed to onErrorMainThread. With a null listener, both the
        // result and any error are dropped.
        mScope.launch(Pulsate.mHandler) {
            try {
                val result = pulsateUserUseCases.getUserData().isInAppEnabled
                listener?.onSuccessMainThread(result)
            } catch (e: Exception) {
                listener?.onErrorMainThread(e)
            }
        }
    }

    override fun setSmallInAppNotificationDuration(duration: Int) {
        log("PulsateInAppManager - setSmallInAppNotificationDuration - $duration")
        // A zero or negative duration is ignored without any error. For example, 0 or -5 leaves
        // the stored setting as it was, while 5 is saved.
        if (duration <= 0) return
        pulsateSettingsUseCases.updateSettings(PulsateUpdateInAppDuration(duration))
    }

    override fun getSmallInAppNotificationDuration(listener: IPulsateValueListener<Int?>?) {
        log("PulsateInAppManager - getSmallInAppNotificationDuration - $listener")

        // This works like isInAppNotificationEnabled, but the value comes from settings, so it
        // reflects whatever setSmallInAppNotificationDuration last accepted.
        mScope.launch(Pulsate.mHandler) {
            try {
                val result = pulsateSettingsUseCases.getSettings().inAppDuration
                listener?.onSuccessMainThread(result)
            } catch (e: Exception) {
                listener?.onErrorMainThread(e)
            }
        }
    }

    /**
     * App, activity and fragment events are ignored here. Only session events change in-app state.
     */
    override fun onPulsateAppEvent(e: PulsateAppEvent) { /* n.a. */
    }

    override fun onPulsateActivityEvent(e: PulsateActivityEvent) { /* n.a. */
    }

    override fun onPulsateFragmentEvent(e: PulsateFragmentEvent) { /* n.a. */
    }

    override fun onPulsateSessionEvent(e: PulsateSessionEvent) {
        handleSessionEvent(e)
    }

    /**
     * This is not an interface override, so only code inside the module can reach it. The id is
     * handed to the private manager without any check.
     */
    fun showTestInApp(id: String) {
        log("PulsateInAppManager - showTestInApp - $id")
        pulsateInAppManagerPrivate.showTestInApp(id)
    }

    fun showInAppMessageFromEvent(inAppNotification: PulsateInAppNotification) {
        log("PulsateInAppManager - showInAppMessageFromEvent - $inAppNotification")
        pulsateInAppManagerPrivate.showInAppMessageFromEvent(inAppNotification)
    }
}
