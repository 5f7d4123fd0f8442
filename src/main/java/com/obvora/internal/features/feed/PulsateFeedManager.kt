/*
 * Implements the public feed API by passing each call on to use cases and PulsateInboxManager.
 * Settings flags go through PulsateSettingsUseCases, the authorization flag through
 * PulsateUserUseCases and feed pages through PulsateFeedUseCases. Each getter launches on an IO
 * scope owned by this instance and answers through the listener's main-thread callbacks. Results
 * therefore arrive after the call returns, and separate calls are not ordered against each other.
 * Any exception from a use case goes to onErrorMainThread rather than to the caller.
 */
package com.obvora.internal.features.feed

import android.app.Application
import android.view.View
import com.obvora.external.pulsate.listener.IPulsateFeedListener
import com.obvora.external.pulsate.listener.IPulsateUserUnauthorizedListener
import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.external.pulsate.manager.sub.IPulsateFeedManager
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.feed.feed.domain.use_case.PulsateFeedUseCases
import com.obvora.internal.features.feed.feed.model.PulsateFeedState
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases
import com.obvora.internal.features.settings.use_case.actions.settings.updates.PulsateUpdateInboxRightBtn
import com.obvora.internal.features.settings.use_case.actions.settings.updates.PulsateUpdateNewThreadBtn
import com.obvora.internal.features.settings.use_case.actions.settings.updates.PulsateUpdateUseInitials
import com.obvora.internal.features.user.use_case.PulsateUserField
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.util.PulsateUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The public feed API. The inbox screen's shared state (feed listener, unauthorized listener and
 * intent, new-thread flag) lives in PulsateInboxManager's companion; the stored flags in settings
 * and user data.
 */
internal class PulsateFeedManager(
    private val application: Application,
    private val pulsateInboxManager: PulsateInboxManager,
    private val pulsateUtils: PulsateUtils,
    private val pulsateDataManager: PulsateDataManager,
    private val pulsateSettingsUseCases: PulsateSettingsUseCases,
    private val pulsateUserUseCases: PulsateUserUseCases,
    private val pulsateFeedUseCases: PulsateFeedUseCases
) : IPulsateFeedManager {

    /**
     * Read by the feed screen: with no listener its right toolbar button is hidden.
     */
    var mOnRightButtonClickListener: View.OnClickListener? = null

    /**
     * With a SupervisorJob, one failed request does not cancel the scope or the other requests.
     * Nothing in this class cancels the scope, so launched work outlives any screen.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun log(message: String) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_FEED_MANAGER,
            PulsateLogTag.PULSATE_FEED_MANAGER,
            message
        )
    }

    /**
     * Only whether a listener exists is stored; for example, passing null stores false. The
     * listener object itself lives only in this instance.
     */
    override fun setOnInboxRightButtonClickListener(listener: View.OnClickListener?) {
        log("PulsateFeedManager - setOnInboxRightButtonClickListener($listener)")
        mOnRightButtonClickListener = listener
        pulsateSettingsUseCases.updateSettings(PulsateUpdateInboxRightBtn(listener != null))
    }

    override fun handleFeedClick(feedItem: PulsateFeedItem, position: Int) {
        log("PulsateFeedManager - handleFeedClick($feedItem, $position)")
        pulsateUtils.handleFeedClick(feedItem, position)
    }

    override fun setUserUnauthorizedListener(listener: IPulsateUserUnauthorizedListener?) {
        // Not logged and not stored in settings. The listener sits only in the shared companion
        // field, so it does not survive the process.
        PulsateInboxManager.mUserUnauthorizedListener = listener
    }

    override fun setUserAuthorized(userAuthorized: Boolean) {
        log("PulsateFeedManager - setUserAuthorized($userAuthorized)")
        // The flag is stored as the text "true" or "false" under UPDATE_AUTH. isUserAuthorized
        // reads it back as a Boolean through getUserData().isAuthorized.
        pulsateUserUseCases.updateUserData(PulsateUserField.UPDATE_AUTH, if (userAuthorized) "true" else "false")
    }

    override fun isUserAuthorized(listener: IPulsateValueListener<Boolean>) {
        // The listener is non-null here, unlike in the other getters. Any exception from reading
        // the user data is delivered through onErrorMainThread.
        mScope.launch(Pulsate.mHandler) {
            try {
                listener.onSuccessMainThread(pulsateUserUseCases.getUserData().isAuthorized)
            } catch (e: Exception) {
                listener.onErrorMainThread(e)
            }
        }
    }

    /**
     * Opens the inbox screen that was closed for an unauthorized user, once.
     */
    override fun showLastUnauthorizedMessage() {
        log("PulsateFeedManager - showLastUnauthorizedMessage()")
        // The intent is taken and the field is cleared before the start, which makes the call
        // one-shot. A second call, or a call when no screen was closed, returns without doing
        // anything.
        val intent = PulsateInboxManager.mUnauthorizedIntent ?: return
        PulsateInboxManager.mUnauthorizedIntent = null
        // A start from the application context can throw, for example when the intent lacks
        // FLAG_ACTIVITY_NEW_TASK. The failure goes to PulsateProvider.getNR().caughtException and
        // does not reach the caller.
        try {
            application.startActivity(intent)
        } catch (e: Exception) {
            PulsateProvider.getNR().caughtException(e)
        }
    }

    /**
     * Page 0 asks the server for the counts only.
     */
    override fun getFeedUnreadCount(listener: IPulsateValueListener<Int>?) {
        mScope.launch(Pulsate.mHandler) {
            try {
                // Only totalUnread of the returned page is used. With a null listener the request
                // still runs, but its result is dropped.
                listener?.onSuccessMainThread(pulsateFeedUseCases.getFeed(0).mFeed.totalUnread)
            } catch (e: Exception) {
                listener?.onErrorMainThread(e)
            }
        }
    }

    override fun getFeed(page: Int, listener: IPulsateValueListener<PulsateFeedState>?) {
        log("PulsateFeedManager - getFeed($page)")
        mScope.launch(Pulsate.mHandler) {
            try {
                // The whole PulsateFeedState goes to the listener. An exception from the use case
                // goes to onErrorMainThread instead, and with a null listener both are dropped.
                listener?.onSuccessMainThread(pulsateFeedUseCases.getFeed(page))
            } catch (e: Exception) {
                listener?.onErrorMainThread(e)
            }
        }
    }

    override fun showFeed(listener: IPulsateFeedListener?) {
        log("PulsateFeedManager - showFeed()")
        pulsateInboxManager.startInbox(listener)
    }

    override fun useInitialsForUserAvatar(enabled: Boolean) {
        // The value is only stored here. isUseInitialsEnabled reads it back through
        // getSettings().useInitialsForUserAvatar.
        pulsateSettingsUseCases.updateSettings(PulsateUpdateUseInitials(enabled))
    }

    override fun isUseInitialsEnabled(listener: IPulsateValueListener<Boolean>?) {
        mScope.launch(Pulsate.mHandler) {
            try {
                // The settings are fetched again on each call rather than cached in this instance.
                listener?.onSuccessMainThread(pulsateSettingsUseCases.getSettings().useInitialsForUserAvatar)
            } catch (e: Exception) {
                listener?.onErrorMainThread(e)
            }
        }
    }

    override fun isNewThreadButtonEnabled(listener: IPulsateValueListener<Boolean>?) {
        mScope.launch(Pulsate.mHandler) {
            try {
                // Reads isNewThreadBtnEnabled from freshly fetched settings. This is the value
                // stored by setNewThreadButtonEnabled.
                listener?.onSuccessMainThread(pulsateSettingsUseCases.getSettings().isNewThreadBtnEnabled)
            } catch (e: Exception) {
                listener?.onErrorMainThread(e)
            }
        }
    }

    /**
     * Stored for later feed screens, and passed to a feed screen already on top.
     */
    override fun setNewThreadButtonEnabled(enabled: Boolean) {
        log("PulsateFeedManager - setNewThreadButtonEnabled($enabled)")
        pulsateSettingsUseCases.updateSettings(PulsateUpdateNewThreadBtn(enabled))
        pulsateInboxManager.setNewThreadButtonEnabled(enabled)
    }
}
