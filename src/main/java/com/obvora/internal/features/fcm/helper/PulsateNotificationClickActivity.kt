/*
 * Builds the intents that route a notification tap into this activity, then handles that tap.
 * getPendingIntent wraps getIntent, which packs the notification's identifiers and destination
 * into string extras that onCreate later reads back. On a fresh launch, onReceive records a click
 * on a background scope, and the original intent then goes to
 * PulsateCallToActionActivity.handleCTAClick. A reopen from recents sends a stripped openapp
 * intent instead, so no click is logged and the stored action is not repeated.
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
import com.obvora.internal.util.PulsateUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class PulsateNotificationClickActivity : AppCompatActivity() {
    companion object {
        /**
         * ctaOrigin is stored by enum name so onReceive can map it back through
         * PulsateUtils.safeValueOf. A null inAppEvents list becomes an empty ArrayList rather than
         * a missing extra.
         */
        fun getIntent(
            application: Application?,
            activityName: String?,
            ctaOrigin: PulsateConstants.CTAOrigin?,
            guid: String?,
            expiry: String?,
            destination: String?,
            destinationType: String?,
            inAppEvents: List<String>?
        ): Intent {
            val intent = Intent(application, PulsateNotificationClickActivity::class.java).apply {
                putExtra("PULSATE_ACTIVITY_NAME", activityName)
                putExtra("PULSATE_GUID", guid)
                putExtra("PULSATE_EXPIRY", expiry)
                putExtra("PULSATE_DESTINATION", destination)
                putExtra("PULSATE_DESTINATION_TYPE", destinationType)
                putExtra("PULSATE_CTA_ORIGIN", ctaOrigin?.name)
                putStringArrayListExtra(
                    "PULSATE_IN_APP_EVENTS",
                    ArrayList(inAppEvents ?: listOf())
                )
                // NEW_TASK lets the intent start from the Application context passed in, which is
                // not an activity. CLEAR_TOP removes any activities above an existing instance of
                // this activity.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            }

            return intent
        }

        /**
         * Pending intents with the same requestCode and an equal intent share one entry, so
         * FLAG_UPDATE_CURRENT replaces the earlier extras with these. FLAG_IMMUTABLE stops the
         * sender from filling in further fields.
         */
        fun getPendingIntent(
            application: Application?,
            activityName: String?,
            ctaOrigin: PulsateConstants.CTAOrigin?,
            guid: String?,
            expiry: String?,
            destination: String?,
            destinationType: String?,
            inAppEvents: List<String>?,
            requestCode: Int
        ): PendingIntent {
            return PendingIntent.getActivity(
                application,
                requestCode,
                getIntent(
                    application,
                    activityName,
                    ctaOrigin,
                    guid,
                    expiry,
                    destination,
                    destinationType,
                    inAppEvents
                ),
                PendingIntent.FLAG_UPDATE_CURRENT
                        or
                        PendingIntent.FLAG_IMMUTABLE
            )
        }
    }

    /**
     * With SupervisorJob, one failed analytics launch does not cancel the others. Nothing here
     * cancels the scope, so launched writes can outlive finish().
     */
    private val mScope: CoroutineScope = CoroutineScope(SupervisorJob().plus(Dispatchers.IO))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = this.intent ?: return
        // The history flag is set when the task is reopened from the recents screen. For example,
        // a notification tap gives 0 here and records the click, while a later reopen takes the
        // else branch.
        if (this.intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == 0) {
            onReceive(intent)
            PulsateCallToActionActivity.handleCTAClick(
                this,
                this,
                intent
            )
        } else {
            // Relaunched from recents: only open the app, don't replay the notification action
            val safeIntent = getIntent(
                application,
                "",
                PulsateConstants.CTAOrigin.NONE,
                "",
                "",
                "",
                "openapp",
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
     * Records one PUSH_CLICKED action for the guid, labelled talk or campaign, and returns
     * silently if the intent or its extras are missing. getString with a default returns an empty
     * string for an absent or null extra, so guid!! does not throw.
     */
    fun onReceive(intent: Intent?) {
        if (intent == null) return
        val extras = intent.extras
        if (extras == null) return
        val guid = extras.getString("PULSATE_GUID", "")
        var expiry = extras.getString("PULSATE_EXPIRY", "")
        val ctaOrigin =
            PulsateUtils.safeValueOf(extras.getString("PULSATE_CTA_ORIGIN"))
        val userUseCases: PulsateUserUseCases = PulsateProvider.getDI().userUseCases()
        // Simple notifications pick the label by destination type, where thread gives talk. Any
        // other origin picks it by activity name, where only ThreadActivity gives talk. In both
        // cases every other value gives campaign.
        if (ctaOrigin == PulsateConstants.CTAOrigin.NOTIFICATION_SIMPLE) {
            if (extras.getString("PULSATE_DESTINATION_TYPE", "") == "thread") {
                mScope.launch(Pulsate.mHandler) {
                    userUseCases.insertUserAction(
                        guid!!,
                        PulsateNotificationEventConstants.PUSH_CLICKED,
                        "talk"
                    )
                }
            } else {
                mScope.launch(Pulsate.mHandler) {
                    userUseCases.insertUserAction(
                        guid!!,
                        PulsateNotificationEventConstants.PUSH_CLICKED,
                        "campaign"
                    )
                }
            }
        } else {
            if (extras.getString(
                    "PULSATE_ACTIVITY_NAME",
                    ""
                ) == "ThreadActivity"
            ) {
                mScope.launch(Pulsate.mHandler) {
                    userUseCases.insertUserAction(
                        guid!!,
                        PulsateNotificationEventConstants.PUSH_CLICKED,
                        "talk"
                    )
                }
            } else {
                mScope.launch(Pulsate.mHandler) {
                    userUseCases.insertUserAction(
                        guid!!,
                        PulsateNotificationEventConstants.PUSH_CLICKED,
                        "campaign"
                    )
                }
            }
        }
    }
}
