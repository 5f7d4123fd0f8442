/*
 * A short-lived activity that turns a call-to-action tap into navigation. getIntent packs the
 * origin, guid, expiry, destination, destination type and in-app event names into extras. onCreate
 * hands the received intent to handleCTAClick and finishes straight away, and handleCTAClick can
 * also be called directly with any activity and context. It records in-app events, hides the
 * notification for the guid, then chooses by destination type: go back from the current screen,
 * open the app's launch activity, open an inbox screen, or open a URL or deeplink. Every launch
 * goes through openActivitySafely, which catches and logs failures from startActivity.
 */
package com.obvora.internal.util

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.feed.PulsateInboxActivity
import com.obvora.internal.pulsate.PulsateManager

internal class PulsateCallToActionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent ?: return

        handleCTAClick(this, this, intent)
        // Navigation has already been started, so finishing here keeps this activity from
        // appearing as a screen of its own.
        finish()
    }

    companion object {

        fun getIntent(
            ctaOrigin: PulsateConstants.CTAOrigin?,
            guid: String?,
            expiry: String?,
            destination: String?,
            destinationType: String?,
            inAppEventsList: List<String>?,
        ): Intent {
            val context = PulsateProvider.getDI().application()
            val intent = Intent(context, PulsateCallToActionActivity::class.java)
            // The origin is stored by enum name and read back with PulsateUtils.safeValueOf, so
            // these extra keys must match the ones read in handleCTAClick.
            intent.putExtra("PULSATE_CTA_ORIGIN", ctaOrigin?.name)
            intent.putExtra("PULSATE_GUID", guid)
            intent.putExtra("PULSATE_EXPIRY", expiry)
            intent.putExtra("PULSATE_DESTINATION", destination)
            intent.putExtra("PULSATE_DESTINATION_TYPE", destinationType)
            // A null event list is stored as an empty list, so the extra is always present.
            intent.putStringArrayListExtra(
                "PULSATE_IN_APP_EVENTS",
                ArrayList(inAppEventsList ?: ArrayList())
            )
            // NEW_TASK allows the intent to be started from a non-activity context such as the
            // application.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            return intent
        }

        /**
         * The activity may be null; then the keyguard step is skipped but navigation still runs
         * through context. The method returns early if the intent or its extras are missing.
         */
        fun handleCTAClick(activity: Activity?, context: Context, intent: Intent?) {
            val intent = intent ?: return
            val extras = intent.extras ?: return
            val ctaOrigin = PulsateUtils.safeValueOf(extras.getString("PULSATE_CTA_ORIGIN"))
            // Missing string extras fall back to empty strings, so an absent destination type
            // selects the "" branch below.
            val guid = extras.getString("PULSATE_GUID", "")
            val expiry = extras.getString("PULSATE_EXPIRY", "")
            val destination =
                extras.getString("PULSATE_DESTINATION", "")
            val destinationType =
                extras.getString("PULSATE_DESTINATION_TYPE", "")
            val inAppEventsList: ArrayList<String>? =
                extras.getStringArrayList("PULSATE_IN_APP_EVENTS")

            val mPulsateManager: PulsateManager =
                PulsateProvider.getDI().pulsateManager()
            val pulsateLifecycleManager = PulsateProvider.getDI().pulsateLifecycleManager()


            // Events are created before any navigation, and only when the list has entries.
            if (!inAppEventsList.isNullOrEmpty()) {
                mPulsateManager.createEvents(inAppEventsList)
            }
            val mPulsateInboxManager = PulsateProvider.getDI().inboxManager()

            // The notification for this guid is hidden for every destination type, including
            // dismiss.
            mPulsateInboxManager.hideNotification(guid!!)
            when (destinationType) {
                "dismiss" -> {
                    // Dismiss acts only for back-of-card origins: it sends a back press to the
                    // tracked current activity, through the back-pressed dispatcher when that
                    // activity is an AppCompatActivity. For any other origin, nothing happens
                    // beyond the events and the hidden notification.
                    if (ctaOrigin == PulsateConstants.CTAOrigin.BACK_OF_CARD) {
                        val currentActivity = pulsateLifecycleManager.mCurrentActivity
                        if (currentActivity is AppCompatActivity)
                            currentActivity.onBackPressedDispatcher.onBackPressed()
                        else
                            currentActivity?.onBackPressed()
                    }
                }

                else -> {
                    activity?.let {
                        // The keyguard dismissal runs only when no current activity is tracked and
                        // an activity was passed in.
                        val mKeyguardManager = it.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

                        //check if the app is open and in foreground
                        if (pulsateLifecycleManager.mCurrentActivity == null) {
                            //if the app is closed or in background, request to dismiss the keyguard
                            //this will prompt the user to unlock the device
                            //the activity that triggered this will exit itself
                            mKeyguardManager.requestDismissKeyguard(it, null)
                        }
                    }
                    // A destination type that matches no branch opens nothing.
                    when (destinationType) {
                        "openapp" -> {
                            // openLaunchActivity starts the launcher only when no background
                            // activities are tracked, so an existing task is reused rather than
                            // replaced.
                            openLaunchActivity(context)
                        }

                        "feed",
                        "openfeed" -> {
                            openLaunchActivity(context)
                            // The launch activity is requested first so the feed opens on top of
                            // the app's own stack.
                            mPulsateManager.showFeed(null)
                        }

                        "url",
                        "link" -> {
                            handleUrl(context, destination!!)
                        }

                        "deeplink" -> {
                            handleDeeplink(context, destination!!)
                        }

                        "card" -> {
                            openLaunchActivity(context)
                            handleInboxDestination(
                                context,
                                "CardFrontActivity",
                                guid,
                                expiry,
                                ctaOrigin
                            )
                        }

                        "card_back" -> {
                            // card_back opens the back of a card only for custom-card origins;
                            // other origins do nothing here.
                            if (ctaOrigin == PulsateConstants.CTAOrigin.CUSTOM_CARD) {
                                openLaunchActivity(context)
                                handleInboxDestination(
                                    context,
                                    "CardBackActivity",
                                    guid,
                                    expiry,
                                    ctaOrigin
                                )
                            }
                        }

                        "" -> {
                            // The activity name comes from an extra that getIntent does not write,
                            // so it is empty unless the caller's intent carries it.
                            val activityName =
                                extras.getString(
                                    "PULSATE_ACTIVITY_NAME",
                                    ""
                                )
                            openLaunchActivity(context)
                            handleEmptyDesitnation(context, activityName, guid, expiry, ctaOrigin)
                        }

                        "thread" -> {
                            openLaunchActivity(context)
                            handleInboxDestination(context, "ThreadActivity", guid, expiry, ctaOrigin)
                        }

                        "thiscard" -> {
                            openLaunchActivity(context)
                            handleInboxDestination(
                                context,
                                "CardFrontActivity",
                                guid,
                                expiry,
                                ctaOrigin
                            )
                        }
                    }
                }
            }
        }

        /**
         * Without a launch intent for this package, the method returns and nothing is opened.
         */
        private fun openLaunchActivity(context: Context) {
            //check the last activity from the stack
            //if the last activity is not null, it is already available as a stack
            val pulsateLifecycleManager = PulsateProvider.getDI().pulsateLifecycleManager()
            val lastActivity = pulsateLifecycleManager.mBackgroundActivities.lastOrNull()
            if (lastActivity == null) {//the stack does not exist, create one by launching the launch activity
                val launchIntent =
                    context.packageManager.getLaunchIntentForPackage(context.packageName)
                        ?: return
                // makeRestartActivityTask builds an intent that clears any task for the launch
                // component and starts it again at the root.
                val newIntent = Intent.makeRestartActivityTask(launchIntent.component)
                openActivitySafely(context, newIntent)
            }
        }

        private fun handleInboxDestination(
            context: Context,
            activityName: String?,
            guid: String?,
            expiry: String?,
            ctaOrigin: PulsateConstants.CTAOrigin?
        ) {
            // PulsateInboxActivity receives the target screen by name together with the card's
            // guid, expiry and origin.
            val intent = PulsateInboxActivity.createIntent(
                activityName,
                guid,
                expiry,
                ctaOrigin
            )
            openActivitySafely(context, intent)
        }

        private fun handleEmptyDesitnation(
            context: Context,
            activityName: String,
            guid: String?,
            expiry: String?,
            ctaOrigin: PulsateConstants.CTAOrigin?
        ) {
            val intent = PulsateInboxActivity.createIntent(
                activityName,
                guid,
                expiry,
                ctaOrigin
            )
            openActivitySafely(context, intent)
        }
        private fun handleUrl(context: Context, link: String) {
            var link = link
            if (!link.startsWith("https") && !link.startsWith("http")) {
                link = "https://$link"
            }
            // Web links open with MULTIPLE_TASK as well as NEW_TASK; deeplinks use NEW_TASK alone.
            handleLink(
                context,
                link,
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            )
        }

        private fun handleDeeplink(context: Context, link: String) {
            handleLink(context, link, Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        private fun handleLink(context: Context, link: String, flags: Int) {
            val mPulsateLinkListener = Pulsate.mPulsateLinkListener
            // A registered link listener that returns true takes over the link, and no ACTION_VIEW
            // intent is started.
            if (mPulsateLinkListener != null && mPulsateLinkListener.onLinkTrigger(link)) {
                return
            }
            val url = Uri.parse(link)
            val intent = Intent(Intent.ACTION_VIEW, url)
            intent.addFlags(flags)
            openActivitySafely(context, intent)
        }

        private fun openActivitySafely(context: Context, intent: Intent?) {
            if (intent == null) return
            // Launch errors, such as no app being able to handle the intent, are passed to the New
            // Relic manager and logged instead of going back to handleCTAClick.
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                PulsateProvider.getDI().pulsateNewRelicManager().shouldCrashException(e)
                PulsateDebugLogger.showLog(
                    PulsateDebugLogger.LOG_PULSATE_MANAGER,
                    PulsateLogTag.PULSATE_MANAGER,
                    "Can not launch activity - ${e.message}"
                )
            }
        }
    }

}
