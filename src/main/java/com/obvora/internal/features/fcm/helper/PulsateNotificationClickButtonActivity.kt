/*
 * Builds the intents for a notification action button and handles its tap in this activity.
 * getPendingIntent packs the button's origin, guid, destination and order number into extras
 * through getIntent. On a fresh launch, onCreate records which button was pressed through
 * onReceive and passes the intent to PulsateCallToActionActivity.handleCTAClick, then finishes. A
 * reopen from recents instead sends an openapp intent with empty fields, so the button action is
 * not replayed and no press is logged.
 */
package com.obvora.internal.features.fcm.helper

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.features.analytics.stats.PulsateNotificationEventConstants
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.util.PulsateCallToActionActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class PulsateNotificationClickButtonActivity : AppCompatActivity() {

    private val mScope: CoroutineScope = CoroutineScope(SupervisorJob().plus(Dispatchers.IO))

    companion object {
        fun getIntent(
            application: Application?,
            ctaOrigin: PulsateConstants.CTAOrigin?,
            notificationGuid: String?,
            expiry: String?,
            destination: String?,
            destinationType: String?,
            orderNumber: String?,
            inAppEvents: List<String>?
        ): Intent {
            val intent = Intent(
                application,
                PulsateNotificationClickButtonActivity::class.java
            ).apply {
                putExtra("PULSATE_CTA_ORIGIN", ctaOrigin?.name)
                putExtra("PULSATE_GUID", notificationGuid)
                putExtra("PULSATE_EXPIRY", expiry)
                putExtra("PULSATE_DESTINATION", destination)
                putExtra("PULSATE_DESTINATION_TYPE", destinationType)
                putExtra("PULSATE_ORDER_NUMBER", orderNumber)
                putStringArrayListExtra(
                    "PULSATE_IN_APP_EVENTS",
                    ArrayList(inAppEvents ?: listOf())
                )
                // Only NEW_TASK is set here, whereas the body-tap intent also clears the top of
                // the stack.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            return intent
        }

        // label is used only for the request code. Hashing guid and label together gives each
        // button of one notification its own request code, so FLAG_UPDATE_CURRENT does not
        // overwrite one button's extras with another's. For example, guid abc with labels Yes and
        // No hashes abcYes and abcNo separately. Equal strings always share a code, and different
        // strings can still collide by hash.
        fun getPendingIntent(
            application: Application?,
            ctaOrigin: PulsateConstants.CTAOrigin?,
            notificationGuid: String,
            label: String?,
            expiry: String?,
            destination: String?,
            destinationType: String?,
            orderNumber: String?,
            inAppEvents: List<String>?
        ): PendingIntent {
            val intent = getIntent(
                application,
                ctaOrigin,
                notificationGuid,
                expiry,
                destination,
                destinationType,
                orderNumber,
                inAppEvents
            )
            return PendingIntent.getActivity(
                application,
                "$notificationGuid$label".hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = this.intent ?: return
        // The same history check as the body tap applies, so only a first launch records the
        // press.
        if (this.intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == 0) {
            onReceive(intent)
            PulsateCallToActionActivity.handleCTAClick(
                this,
                this,
                intent
            )
        } else {
            // Relaunched from recents: only open the app, don't replay the button action
            val safeIntent = getIntent(
                application,
                PulsateConstants.CTAOrigin.NONE,
                "",
                "",
                "",
                "openapp",
                "",
                listOf()
            )
            PulsateCallToActionActivity.handleCTAClick(
                this,
                this,
                safeIntent
            )
        }
        finish()
    }

    /**
     * Order number 1, 2 or 3 maps to the matching button-click event. Any other value, including
     * the empty default, makes the non-local return leave onReceive without recording anything.
     * Because getString has a default, orderNumber is never null and the let block always runs.
     */
    fun onReceive(intent: Intent?) {
        if (intent == null) return
        val extras = intent.extras
        if (extras == null) return
        val guid = extras.getString("PULSATE_GUID", "")
        val orderNumber = extras.getString("PULSATE_ORDER_NUMBER", "")
        val userUseCases: PulsateUserUseCases = PulsateProvider.getDI().userUseCases()
        orderNumber?.let {
            var number = when (it) {
                "1" -> PulsateNotificationEventConstants.PUSH_BUTTON_CLICK_ONE
                "2" -> PulsateNotificationEventConstants.PUSH_BUTTON_CLICK_TWO
                "3" -> PulsateNotificationEventConstants.PUSH_BUTTON_CLICK_THREE
                else -> return
            }

            // Both calls run in sequence in one coroutine, so the update request starts only after
            // insertUserAction returns.
            mScope.launch(Pulsate.mHandler) {
                userUseCases.insertUserAction(guid!!, number, "campaign")
                userUseCases.sendUpdateUserRequest(2, "PulsateNotificationClickButtonActivity - onReceive()")
            }
        }
    }
}
