/*
 * Receives FCM data messages and decides whether this SDK owns them. A payload whose sender equals
 * "Pulsate" is consumed and reported as handled. Anything else returns false so other receivers
 * can take it. Consumed messages that carry both action and action_value go to handleAction, which
 * switches on the action name. Every other consumed message is bound through Gson to a
 * PulsateNotification, shown with an updated badge count, and recorded as delivered.
 */
package com.obvora.internal.features.fcm

import com.google.firebase.messaging.RemoteMessage
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.analytics.stats.PulsateNotificationEventConstants
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.fcm.notification.PulsateNotification
import com.obvora.internal.features.settings.use_case.actions.internal_settings.updates.PulsateUpdateBanDuration
import com.obvora.internal.features.settings.use_case.actions.internal_settings.updates.PulsateUpdateRequestLimit
import com.obvora.internal.util.PulsateUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object PulsateFcmHandler {
    /**
     * SupervisorJob keeps one failed launch from cancelling the shared scope, so later messages
     * can still start work; launched use-case calls run on the IO dispatcher.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun onNewToken(token: String) {
        // NO-OP
    }

    /**
     * Only the exact strings "true" and "false" change state; any other value launches a coroutine
     * that does nothing. A ban is stamped with the current wall-clock milliseconds.
     */
    private fun handleTempBanNotification(actionValue: String) {
        mScope.launch(Pulsate.mHandler) {
            val throttleHandler = PulsateProvider.getDI().throttleHandler()
            when (actionValue) {
                "true" -> {
                    throttleHandler.temporaryBan(System.currentTimeMillis())
                }
                "false" -> {
                    throttleHandler.temporaryUnban()
                }
            }
        }
    }

    /**
     * Returns true for any Pulsate-sender payload, even when the action is unknown or notification
     * parsing throws. A null message, an empty payload or a foreign payload returns false.
     */
    fun onMessageReceived(remoteMessage: RemoteMessage?): Boolean {
        if (remoteMessage == null) return false
        val data = remoteMessage.data
        if (data.isNotEmpty()) {
            PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_PULSATE_MANAGER,
                PulsateLogTag.PULSATE_FCM,
                "FCM Message data payload: ${remoteMessage.data}"
            )

            // The sender match is an exact, case-sensitive string comparison.
            if (data.containsKey("sender") && data.get("sender") == "Pulsate") {
                // Messages carrying an action are handled separately from displayable notifications
                if (data.containsKey("action") && data.containsKey("action_value")) {
                    val action = data.get("action")
                    val actionValue = data.get("action_value")
                    handleAction(action, actionValue)
                } else {
                    handlePulsateNotification(data)
                }


                // Return positive
                return true
            }
        }

        // Return negative
        return false
    }

    /**
     * The string map is serialised to JSON and parsed back so Gson can bind its keys onto
     * PulsateNotification's fields.
     */
    private fun handlePulsateNotification(data: MutableMap<String, String>) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_FCM,
            PulsateLogTag.PULSATE_FCM,
            "PulsateFcmHandler - handlePulsateNotification - $data"
        )

        try {
            val jsonString = PulsateUtils.getGson().toJson(data)
            val hyperNotification =
                PulsateUtils.getGson().fromJson(jsonString, PulsateNotification::class.java)

            // Create and show notification
            val updatedBadgeCount =
                PulsateProvider.getDI().pulsateManager().pulsateFcmManager.updateBadgeCountFromPush(
                    hyperNotification?.mBadge ?: 0
                )
            hyperNotification?.createAndShow(updatedBadgeCount)

            val userUseCases = PulsateProvider.getDI().userUseCases()
            // Both calls share one coroutine, so the update request is sent only after the
            // delivery action is inserted. If parsing returned null, the action is still inserted
            // with empty GUID and type.
            mScope.launch(Pulsate.mHandler) {
                // Insert user action for the pushDELIVERED
                userUseCases.insertUserAction.invoke(
                    hyperNotification?.getNotificationGUID() ?: "",
                    PulsateNotificationEventConstants.PUSH_DELIVERED,
                    hyperNotification?.getNotificationType() ?: "",
                )

                // Send the user update request
                userUseCases.sendUpdateUserRequest.invoke(
                    2, "PulsateFcmHandler - handlePulsateNotification"
                )
            }
        } catch (exception: Exception) {
            // Any exception from parsing, the badge update or display is printed and then reported
            // to the New Relic manager, with null passed as the thread.
            exception.printStackTrace()
            mScope.launch(Pulsate.mHandler) {
                val pulsateNewRelicManager = PulsateProvider.getDI().pulsateNewRelicManager()
                pulsateNewRelicManager.handleUncaughtException(null, exception)
            }
        }
    }

    /**
     * Unknown action names are ignored. Only stop, ban and temp_ban launch on the scope; the other
     * branches run on the caller's thread.
     */
    private fun handleAction(action: String?, actionValue: String?) {
        if (action == null || actionValue == null) return
        when (action) {
            "test_mode" -> {
                PulsateProvider.getDI().pulsateDebugManager().handlePulsateNotification(actionValue)
            }
            "stop" -> mScope.launch(Pulsate.mHandler) {
                PulsateProvider.getDI().pulsate().stopEverything()
            }
            "sync" -> {
                PulsateProvider.getDI().pulsateManager().forceAttributeSync()
            }
            "request_limit" -> {
                try {
                    // For example, "50" becomes PulsateUpdateRequestLimit(50). A value such as
                    // "abc" throws NumberFormatException and leaves the throttle settings
                    // unchanged.
                    val requestLimit = actionValue.toInt()
                    val updateRequestLimitSetting = PulsateUpdateRequestLimit(requestLimit)
                    val throttleHandler = PulsateProvider.getDI().throttleHandler()
                    throttleHandler.updateSettings(
                        updateRequestLimitSetting
                    )
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
            "request_ban_duration_millis" -> {
                try {
                    // Parsed as Long, so durations beyond Int.MAX_VALUE milliseconds are accepted;
                    // "86400000" sets a one-day ban.
                    val requestBanDurationMillis = actionValue.toLong()
                    val updateBanDurationSetting =
                        PulsateUpdateBanDuration(requestBanDurationMillis)
                    val throttleHandler = PulsateProvider.getDI().throttleHandler()
                    throttleHandler.updateSettings(
                        updateBanDurationSetting
                    )
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
            "ban" -> handleBanNotification(actionValue)
            "temp_ban" -> handleTempBanNotification(actionValue)
        }
    }

    /**
     * Reads the current access token, then adds it to or removes it from the blacklist. Values
     * other than "true" and "false" still read the token but change nothing.
     */
    private fun handleBanNotification(actionValue: String) {
        mScope.launch(Pulsate.mHandler) {
            val settingsUseCases = PulsateProvider.getDI().settingsUseCases()
            val token = settingsUseCases.getAccessToken.invoke()

            when (actionValue) {
                "true" -> {
                    settingsUseCases.insertBlacklist.invoke(token)
                }
                "false" -> {
                    settingsUseCases.deleteBlacklist.invoke(token)
                }
            }
        }
    }
}
