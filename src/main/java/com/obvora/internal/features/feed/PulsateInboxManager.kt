/*
 * Runs the inbox screen: it launches the inbox activity, decides whether an incoming push should
 * be shown or should instead refresh the feed or thread fragment on screen, and records each card
 * impression once per guid. As a lifecycle listener it reads mCurrentActivity to find the top
 * inbox fragment and launches background work on mScope. Each time the inbox activity resumes, the
 * user's authorization is checked, and an unauthorized user has the activity finished. When the
 * activity is truly destroyed, the feed listener stored by startInbox is told and then dropped.
 * The companion fields are static state shared by every instance.
 */
package com.obvora.internal.features.feed

import android.app.Application
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import com.obvora.R
import com.obvora.external.pulsate.listener.IPulsateFeedListener
import com.obvora.external.pulsate.listener.IPulsateUserUnauthorizedListener
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.model.PulsateCardImpression
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.feed.feed.ui.PulsateFeedFragment
import com.obvora.internal.features.feed.thread.PulsateThreadFragment
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.lifecycle.PulsateLifecycleListener
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlinx.coroutines.launch

internal class PulsateInboxManager(
    private val mApplication: Application,
    private val mPulsateUserUseCases: PulsateUserUseCases
) : PulsateLifecycleListener() {


    companion object {
        /**
         * Set by startInbox and cleared in onPulsateInboxActivityDestroy, so it refers only to the
         * inbox session that is currently open.
         */
        var mPulsateFeedListener: IPulsateFeedListener? = null

        @JvmField
        var mIsNewThreadButtonEnabled = true

        @JvmField
        var mUnauthorizedIntent: Intent? = null
        var mUserUnauthorizedListener: IPulsateUserUnauthorizedListener? = null
    }

    /**
     * Card impressions already recorded, keyed by their guid.
     */
    private val mPulsateCardImpressionMap: HashMap<String, PulsateCardImpression> =
        HashMap()

    /**
     * CompositeDisposable that collects the Rx subscriptions; cleared on cleanup and when the app stops.
     */
    private val mCompositeDisposable = CompositeDisposable()


    /**
     * Start the inbox
     */
    fun startInbox(pulsateFeedListener: IPulsateFeedListener?) {
        // The listener is stored before the activity starts, so that the destroy callback can
        // reach it.
        mPulsateFeedListener = pulsateFeedListener
        // Clearing the map lets cards seen in an earlier inbox session be recorded again.
        mPulsateCardImpressionMap.clear()
        val intent =
            PulsateInboxActivity.createIntent("", "", "0", PulsateConstants.CTAOrigin.NONE)

        // A failed launch is reported and logged but never rethrown, so the caller carries on
        // without an open inbox.
        try {
            mApplication.startActivity(intent)
        } catch (e: Exception) {
            PulsateProvider.getNR().shouldCrashException(e)
            PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_PULSATE_MANAGER,
                PulsateLogTag.PULSATE_MANAGER,
                "Can not launch activity - ${e.message}"

            )
        }
    }

    /**
     * clear user notifications
     */
    fun clearNotificationBar() {
        val notificationManager = NotificationManagerCompat.from(mApplication)
        // cancelAll removes every notification this app has posted, not just the inbox ones.
        notificationManager.cancelAll()
    }

    fun changeBadgeCountLocally(guid: String, deltaCount: Int) {
        // deltaCount is passed on unchanged, so a negative value lowers the badge count for that
        // guid.
        PulsateProvider.getDI(mApplication).pulsateManager().pulsateFcmManager
            .changeBadgeCountLocally(guid, deltaCount)
    }

    fun hideNotification(campaignId: String) {
        val notificationManager = NotificationManagerCompat.from(mApplication)
        // The notification id is campaignId.hashCode(), so this only works if the notification was
        // posted with that same id.
        notificationManager.cancel(campaignId.hashCode())
    }

    /**
     *   check if the feed is visible in the mobile screen's top-most fragment and not the open
     *   app, if the feed is visible and a new post received silent the notification display to
     *   the user.
     */
    fun shouldShowNotification(
        guid: String,
        isTalk: Boolean,
        isSimplePush: Boolean
    ): Boolean {
        // Simple pushes are always displayed, whatever is on screen.
        if (isSimplePush) {
            return true
        }

        // When the inbox is not the current activity, or it has no fragment, the notification is
        // shown.
        val fragment = getTopInboxFragment() ?: return true

        // Only the thread with the same guid is refreshed silently. If a different thread is open,
        // the code falls through and returns true.
        if (fragment is PulsateThreadFragment && fragment.threadGuid == guid) {
            fragment.update()
            return false
        }
        // A visible feed suppresses the notification for any guid and refreshes itself with that
        // guid and isTalk.
        if (fragment is PulsateFeedFragment) {
            fragment.update(guid, isTalk)
            return false
        }
        return true
    }

    private fun getTopInboxFragment(): Fragment? {
        // The activity is matched by simple class name. Only the first child of the nav host is
        // taken as the top fragment.
        return when {
            (mCurrentActivity != null) &&
                    mCurrentActivity!!.javaClass.simpleName == PulsateInboxActivity::class.java.simpleName ->
                ((mCurrentActivity as AppCompatActivity)
                    .supportFragmentManager
                    .findFragmentById(R.id.pulsate_nav_host_fragment) as NavHostFragment?)
                    ?.childFragmentManager
                    ?.fragments?.firstOrNull()
            else -> null
        }
    }

    /**
     * The map entry is written before the coroutine starts, so a second call with the same guid is
     * ignored even while the insert is still pending. If the insert fails, the entry stays, so the
     * impression is not retried.
     */
    fun addCardImpression(pulsateCardImpression: PulsateCardImpression) {
        // Check if the guid exists in the HashMap
        if (!mPulsateCardImpressionMap.containsKey(pulsateCardImpression.guid)) {
            // Guid doesn't exist, so insert the dbo
            mPulsateCardImpressionMap[pulsateCardImpression.guid] = pulsateCardImpression

            // store the impression as a user action
            mScope.launch(Pulsate.mHandler) {
                try {
                    mPulsateUserUseCases.insertUserAction(pulsateCardImpression)
                } catch (e: Exception) {
                    PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
                }
            }
        }
    }

    fun cleanup() {
        // clear disposes each subscription but leaves the container usable for new ones, unlike
        // dispose.
        mCompositeDisposable.clear()
    }

    /**
     * Cleanup cache
     */
    fun clearCardImpressionList() {
        mPulsateCardImpressionMap.clear()
    }

    override fun onPulsateAppEvent(event: PulsateAppEvent) {
        // Subscriptions end when the app stops. The container can still take new ones afterwards.
        if (event is PulsateAppEvent.OnAppStop) {
            mCompositeDisposable.clear()
        }
    }

    override fun onPulsateFragmentEvent(event: PulsateFragmentEvent) {}

    override fun onPulsateSessionEvent(event: PulsateSessionEvent) {}

    override fun onPulsateActivityEvent(event: PulsateActivityEvent) {
        if (event is PulsateActivityEvent.OnActivityResumed) {
            // Events from every activity arrive here. Only the inbox activity, matched by simple
            // class name, is handled.
            if (event.activity.javaClass.simpleName == PulsateInboxActivity::class.java
                    .simpleName
            ) {
                onPulsateInboxActivityResumed(event)
            }
        } else if (event is PulsateActivityEvent.OnActivityDestroyed) {
            if (event.activity.javaClass.simpleName == PulsateInboxActivity::class.java
                    .simpleName
            ) {
                onPulsateInboxActivityDestroy(event)
            }
        }
    }

    private fun onPulsateInboxActivityResumed(
        resumeEvent: PulsateActivityEvent.OnActivityResumed
    ) {
        mScope.launch(Pulsate.mHandler) {
            try {
                // If the Activity is triggered internally by a developer, ignore the unauthorized
                // check.
                if(resumeEvent.activity.intent.extras?.getBoolean("IS_ACTIVITY_TRIGGERED_BY_DEVELOPER", false) == true){
                    log("Activity triggered by Developer ignoring unauthorized check.")
                    return@launch
                }
                // The user data is read inside the coroutine, so the activity is visible briefly
                // before it may be finished.
                val pulsateUserDataDBO = mPulsateUserUseCases.getUserData()

                if (!pulsateUserDataDBO.isAuthorized) {
                    log("Unauthorized User opened PulsateInboxActivity")

                    if (mUserUnauthorizedListener != null) {
                        log("Unauthorized Action sent to IPulsateUserUnauthorizedListener onUnauthorizedAction")
                        // The listener is called before the activity is finished.
                        mUserUnauthorizedListener!!.onUnauthorizedActionMainThread()
                    }

                    // The intent is kept in the shared companion field, so later code can read it
                    // after this activity has gone.
                    mUnauthorizedIntent = if (resumeEvent.activity.intent != null) {
                        log("Unauthorized Intent captured. Call showLastUnauthorizedMessage() to trigger this intent.")
                        resumeEvent.activity.intent
                    } else {
                        log("Unauthorized Intent is null.")
                        null
                    }

                    // user is not authorized to view feed clean up resource
                    resumeEvent.activity.finish()
                }
            } catch (e: Exception) {
                // Any failure, including a failure to read the user data, is reported and leaves
                // the activity open.
                PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            }
        }
    }

    fun log(logs: String) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_INBOX_MANAGER,
            PulsateLogTag.PULSATE_INBOX_MANAGER,
            logs
        )
    }

    private fun onPulsateInboxActivityDestroy(event: PulsateActivityEvent.OnActivityDestroyed) {
        // A configuration change, such as a rotation, destroys and recreates the activity.
        // Returning here keeps the listener attached and avoids a false close callback.
        if (event.activity.isChangingConfigurations) {
            return
        }
        mPulsateFeedListener?.onFeedCloseMainThread()
        mPulsateFeedListener = null

    }

    fun setNewThreadButtonEnabled(enabled: Boolean) {
        // The flag is stored first, then applied to the feed fragment if one is on top. Other
        // fragments are left unchanged.
        mIsNewThreadButtonEnabled = enabled
        val fragment = getTopInboxFragment() ?: return
        if (fragment is PulsateFeedFragment) {
            fragment.setNewThreadButtonEnabled(enabled)
        }
    }
}
