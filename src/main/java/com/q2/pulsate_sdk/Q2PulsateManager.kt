/*
 * Wraps a push and in-app messaging SDK: every public call first configures it through
 * setupAndGetPulsateManager, then forwards tokens, messages or feed requests. Sessions start on a
 * background scope once the host supplies a user id, and a successful start refreshes enablement
 * from the host token. A triggered link that fails to load is kept in mFailedDestination and
 * opened after the next successful session.
 */
package com.q2.pulsate_sdk

import android.content.Intent

import com.google.firebase.messaging.RemoteMessage
import com.obvora.external.pulsate.common.PulsateAuthData
import com.obvora.external.pulsate.factory.PulsateFactory
import com.obvora.external.pulsate.listener.IPulsateFeedListener
import com.obvora.external.pulsate.listener.IPulsateLinkListener
import com.obvora.external.pulsate.listener.IPulsateRequestListener
import com.obvora.external.pulsate.manager.IPulsateManager
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateConfig
import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.feed.PulsateInboxActivity
import com.q2.sdk_interfaces.GetUserIdCallback
import com.q2.sdk_interfaces.SdkUtils

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class Q2PulsateManager(
    private val sdkUtils: SdkUtils
) {
    private val TAG = "Q2PulsateManager"
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others launched here; work
     * defaults to the IO dispatcher.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Holds the full link whose load threw; it is cleared after being replayed on session success.
     */
    private var mFailedDestination = ""

    /**
     * Suspends until the host's callback calls value.
     */
    private suspend fun getCurrentUserId(): String? {
        return suspendCancellableCoroutine { continuation ->
            sdkUtils.getCurrentUserId(object : GetUserIdCallback {
                override fun value(userId: String?) {
                   continuation.resume(userId)
                }
            })
        }
    }

    fun onMessageReceived(remoteMessage: RemoteMessage): Boolean {
        return setupAndGetPulsateManager()?.onMessageReceived(remoteMessage) == true
    }

    fun onNewToken(token: String) {
        Q2PulsateLogger.log(TAG, "onNewToken")
        val pulsateManager = setupAndGetPulsateManager()
        pulsateManager?.onNewToken(token)
    }

    fun openFeed() {
        val pulsateManager = setupAndGetPulsateManager()
        pulsateManager?.showFeed(object : IPulsateFeedListener {
            override fun onFeedClose() {
                // do nothing
            }
        })
    }

    /**
     * Runs on Main because it finishes the feed activity and navigates the host view.
     */
    fun openLink(link: String, openApp: Boolean) {
        mScope.launch(Dispatchers.Main) {
            try {
                // A link like x/uux.aspx#/home gives home; when the marker is absent,
                // substringAfter returns the whole link.
                val destination = link.substringAfter("uux.aspx#/")
                closeFeedIfOpen()
                sdkUtils.loadPathInUuxViewAfterLogon(destination)
            } catch (exception: NullPointerException) {
                mFailedDestination = link
                if (openApp) {
                    val context = sdkUtils.applicationContext
                    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                    intent?.apply {
                         addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                }
            }
        }
    }

    internal fun closeFeedIfOpen() {
        try {
            // Returns when no current activity is known; any exception from the lookup or finish
            // is swallowed, so navigation still goes ahead.
            val currentActivity = PulsateProvider.getDI().pulsateLifecycleManager().mCurrentActivity ?: return
            if (currentActivity.javaClass.simpleName != PulsateInboxActivity::class.java.simpleName) return
            currentActivity.finish()
        } catch (_: Exception) { }
    }

    private fun disablePulsate() {
        Q2PulsateLogger.log(TAG, "disable")
        val pulsateManager = setupAndGetPulsateManager()
        pulsateManager?.setInAppNotificationEnabled(false)
        pulsateManager?.setUserAuthorized(false)
    }

    private fun enablePulsate() {
        Q2PulsateLogger.log(TAG, "enable")
        val pulsateManager = setupAndGetPulsateManager()
        pulsateManager?.setInAppNotificationEnabled(true)
        pulsateManager?.setUserAuthorized(true)
        pulsateManager?.showLastInAppNotification()
        pulsateManager?.showLastUnauthorizedMessage()
    }

    /**
     * Runs on every public call, setting the global config flags and the link listener again each
     * time.
     */
    fun setupAndGetPulsateManager(): IPulsateManager? {
        Q2PulsateLogger.log(TAG, "setupAndGetPulsateManager")

        PulsateConfig.NOTIFICATION_USE_LARGE_ICON = false

        val appId = sdkUtils.sdkModuleConfig.getData()["PULSATE_SDK_APP_ID"].asString
        val appKey = sdkUtils.sdkModuleConfig.getData()["PULSATE_SDK_APP_KEY"].asString
        // If either key resolves to null, !! throws NullPointerException to the caller.
        val pulsateAuthData = PulsateAuthData(appId!!, appKey!!)

        val pulsateManager = PulsateFactory.getInstance(pulsateAuthData)
        pulsateManager?.setSmallInAppNotificationDuration(25)
        pulsateManager?.setNewThreadButtonEnabled(false)

        PulsateDebugLogger.PULSATE_ALL_LOGS = false
        Pulsate.mPulsateLinkListener = object : IPulsateLinkListener {
            override fun onLinkTrigger(link: String): Boolean {
                // Links containing uux.aspx are opened in the host view with openApp true and
                // reported as handled; any other link returns false.
                if (link.contains("uux.aspx")) {
                    openLink(link, true)
                    return true
                }
                return false
            }
        }

        return pulsateManager
    }

    fun startSession(retryOnFail: Boolean, listener: IPulsateRequestListener) {
        Q2PulsateLogger.log(TAG, "startSession")
        mScope.launch {
            val userId = getCurrentUserId()
            // A missing id retries once: after 5000 ms startSession runs again with retryOnFail
            // false, and a second blank id returns without calling listener.
            if (userId.isNullOrBlank()){
                if (retryOnFail) {
                    delay(5000L)
                    startSession(false, listener)
                }
                return@launch
            }

            val pulsateSessionManager = setupAndGetPulsateManager()
            pulsateSessionManager?.startPulsateSessionForAlias(userId, object : IPulsateRequestListener {
                override fun onSuccess() {
                    if (mFailedDestination.isNotBlank()) {
                        openLink(mFailedDestination, false)
                        mFailedDestination = ""
                    }

                    updateState()
                    listener.onSuccess()
                }

                override fun onError(error: Throwable?) {
                    listener.onError(error)
                }
            })
        }
    }

    /**
     * Reads the host token after a 1000 ms delay. A present token enables in-app notifications and
     * authorization and shows pending messages; otherwise both are turned off.
     */
    fun updateState() {
        mScope.launch {
            delay(1000L)

            val q2Token = sdkUtils.q2Token
            // The literal string "null" counts as missing, just like null or blank.
            if (q2Token.isNullOrBlank() || q2Token == "null") {
                disablePulsate()
            } else {
                enablePulsate()
            }
        }
    }

    companion object {
        @Volatile
        private var instance: Q2PulsateManager? = null

        fun getInstance(sdkUtils: SdkUtils): Q2PulsateManager {
            return instance ?: synchronized(this) {
                instance ?: Q2PulsateManager(sdkUtils).also { instance = it }
            }
        }
    }
}
