/*
 * Handles taps on notification dismissals and action buttons, using extras written by the
 * companion's getPendingIntent. onReceive records a user action and sends it, runs any attached
 * in-app events, and then hides the notification by guid. The stats work runs on a coroutine, so
 * onReceive returns before it finishes.
 */
package com.obvora.internal.features.fcm.receiver

import android.app.Application
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.analytics.stats.PulsateNotificationEventConstants
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class PulsateNotificationDismissReceiver : BroadcastReceiver() {
    /**
     * SupervisorJob keeps one failed launch from cancelling later launches on the same scope.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private fun handleEvents(intent: Bundle) {
        val events = intent.getStringArrayList("PULSATE_IN_APP_EVENTS")
        val pulsateManager = PulsateProvider.getDI().pulsateManager()
        // getPendingIntent always stores a list, but it may be empty, so the check skips
        // createEvents when there is nothing to create.
        if (events != null && events.isNotEmpty()) {
            pulsateManager.createEvents(events)
        }
    }

    private fun handleStats(intent: Bundle) {
        // The "" defaults mean that a missing or null extra reads as "", which is why the later
        // guid!! does not throw.
        val guid = intent.getString("PULSATE_GUID","")
        val type = intent.getString("PULSATE_TYPE","")
        val orderNumber = intent.getString("PULSATE_ORDER_NUMBER","")
        val userUseCases = PulsateProvider.getDI().userUseCases()

        // The order number picks the stat. For example, "2" gives PUSH_BUTTON_CLICK_TWO with
        // action type "campaign". Anything else, including the "" a talk notification sends, gives
        // PUSH_DISMISSED with the stored type, such as "talk".
        val statsType = when (orderNumber) {
            "1" -> {
                PulsateNotificationEventConstants.PUSH_BUTTON_CLICK_ONE
            }
            "2" -> {
                PulsateNotificationEventConstants.PUSH_BUTTON_CLICK_TWO
            }
            "3" -> {
                PulsateNotificationEventConstants.PUSH_BUTTON_CLICK_THREE
            }
            else -> {
                PulsateNotificationEventConstants.PUSH_DISMISSED
            }
        }

        // The update request is sent only after insertUserAction returns, because both run one
        // after the other in the same coroutine.
        mScope.launch(Pulsate.mHandler) {
            userUseCases.insertUserAction(guid!!, statsType, (if (orderNumber in listOf("1", "2", "3")) "campaign" else type)!!)
            userUseCases.sendUpdateUserRequest(2, "PulsateNotificationDismissReceiver - handleStats()")
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without extras is ignored entirely.
        val bundle = intent.extras ?: return
        handleStats(bundle)
        handleEvents(bundle)
        val guid = bundle.getString("PULSATE_GUID","")
        val type = bundle.getString("PULSATE_TYPE","")
        val inboxManager = PulsateProvider.getDI().inboxManager()
        inboxManager.hideNotification(guid!!)
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_FCM,
            PulsateLogTag.PULSATE_FCM,
            "PulsateNotificationDismissReceiver - onReceive - guid: $guid type: $type"
        )
    }

    companion object {
        /**
         * Builds the broadcast that onReceive reads, with every argument stored under the key
         * onReceive expects.
         */
        fun getPendingIntent(
            application: Application?,
            guid: String,
            type: String?,
            destination: String?,
            destinationType: String?,
            orderNumber: String?,
            inAppEvents: List<String>?
        ): PendingIntent {
            val intent = Intent(application, PulsateNotificationDismissReceiver::class.java)
            intent.putExtra("PULSATE_GUID", guid)
            intent.putExtra("PULSATE_TYPE", type)
            intent.putExtra("PULSATE_DESTINATION", destination)
            intent.putExtra("PULSATE_DESTINATION_TYPE", destinationType)
            intent.putExtra("PULSATE_ORDER_NUMBER", orderNumber)
            // Copies the list into an ArrayList, with null becoming empty, because
            // putStringArrayListExtra needs an ArrayList.
            intent.putStringArrayListExtra("PULSATE_IN_APP_EVENTS", ArrayList(inAppEvents ?: ArrayList()))
            // The request code hashes guid, destination, destination type and order number, with
            // nulls concatenated as "null". For example, "g" and "1" with empty destinations hash
            // "g1". Buttons with different order numbers therefore get separate PendingIntents, so
            // FLAG_UPDATE_CURRENT does not replace one button's extras with another's.
            // FLAG_IMMUTABLE sets the mutability flag that newer Android versions require.
            return PendingIntent.getBroadcast(
                application,
                (guid + destination + destinationType + orderNumber).hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }
}
