package com.obvora.internal.features.fcm

import com.google.firebase.messaging.RemoteMessage
import com.obvora.external.pulsate.listener.IPulsateBadgeUpdateListener
import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.external.pulsate.manager.sub.IPulsateFcmManager
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.feed.feed.domain.use_case.PulsateFeedUseCases
import com.obvora.internal.features.user.use_case.PulsateUserField
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.lifecycle.PulsateLifecycleListener
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PulsateFcmManager(
    val pulsateDataManager: PulsateDataManager,
    private val pulsateUserUseCases: PulsateUserUseCases,
    private val pulsateFeedUseCases: PulsateFeedUseCases
) : PulsateLifecycleListener(), IPulsateFcmManager {

    private var mBadgeCountUpdateListener: IPulsateBadgeUpdateListener? = null
    private var mPushDebounceJob: Job? = null
    private var mBadgeCount = 0
    private val mBadgeLocalChange: HashMap<String, Int> = HashMap()

    init {
        log("PulsateFcmManager - init")
    }

    override fun isPushNotificationEnabled(listener: IPulsateValueListener<Boolean>) {
        log("PulsateFcmManager - isPushNotificationEnabled(listener = $listener)")

        mScope.launch(Pulsate.mHandler) {
            try {
                pulsateDataManager.getLocalValue(PUSH_ENABLED)?.let { localValue ->
                    listener.onSuccessMainThread(localValue == "true")
                } ?: run {
                    val pulsateUserDataDBO: PulsateUserDataDBO = pulsateUserUseCases.getUserData.invoke()
                    listener.onSuccessMainThread(pulsateUserDataDBO.isPushEnabled)
                }
            } catch (e: Exception) {
                listener.onErrorMainThread(e)
            }
        }
    }

    override suspend fun isPushNotificationEnabled(): Boolean {
        log("PulsateFcmManager - isPushNotificationEnabled()")

        try {
            pulsateDataManager.getLocalValue(PUSH_ENABLED)?.let { localValue ->
                return (localValue == "true")
            } ?: run {
                val pulsateUserDataDBO: PulsateUserDataDBO =
                    pulsateUserUseCases.getUserData.invoke()
                return pulsateUserDataDBO.isPushEnabled
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    fun getLocalBadgeChanges(): HashMap<String, Int> = mBadgeLocalChange

    private fun getActualBadgeChange(guid: String, newValue: Int): Int {
        val currentValue = mBadgeLocalChange[guid] ?: 0

        mBadgeLocalChange[guid] = newValue

        return newValue - currentValue
    }

    private fun getTotalBadgeChange(): Int {
        var total = 0

        mBadgeLocalChange.forEach {
            total += it.value
        }

        return total
    }

    private fun handleSessionEvent(pulsateSessionEvent: PulsateSessionEvent) {
        log("PulsateFcmManager - handleSessionEvent()")

        when (pulsateSessionEvent) {
            is PulsateSessionEvent.OnDefault -> {

            }

            is PulsateSessionEvent.OnPulsateSessionStart -> {
                if (pulsateSessionEvent.success) {
                    pulsateDataManager.getLocalValue(PUSH_ENABLED)?.let { localValue ->
                        setPushNotificationEnabled((localValue == "true"))
                    }
                }
            }

            is PulsateSessionEvent.OnPulsateSessionBlock -> {

            }

            is PulsateSessionEvent.OnPulsateSessionEnd -> {

            }

            is PulsateSessionEvent.OnPulsateLogout -> {

            }
        }

        return
    }

    private fun log(log: String) {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_FCM_MANAGER, PulsateLogTag.PULSATE_FCM_MANAGER, log)
    }

    fun changeBadgeCountLocally(guid: String, change: Int) {
        log("PulsateFeedManager - updateBadgeCountFromPush()")

        val actualChange = getActualBadgeChange(guid, change)

        mBadgeCount += actualChange

        if (mBadgeCount < 0) {
            mBadgeCount = 0
        }

        mBadgeCountUpdateListener?.onBadgeUpdate(mBadgeCount)
    }


    override fun onMessageReceived(remoteMessage: RemoteMessage): Boolean {
        log("PulsateFcmManager - onMessageReceived(remoteMessage = $remoteMessage)")

        return PulsateFcmHandler.onMessageReceived(remoteMessage)
    }

    override fun onNewToken(token: String) {
        log("PulsateFcmManager - onNewToken(token = $token)")

        PulsateFcmHandler.onNewToken(token)
    }

    override fun onPulsateActivityEvent(pulsateActivityEvent: PulsateActivityEvent) {

    }

    override fun onPulsateAppEvent(pulsateEvent: PulsateAppEvent) {

    }

    override fun onPulsateFragmentEvent(pulsateFragmentEvent: PulsateFragmentEvent) {

    }

    override fun onPulsateSessionEvent(pulsateSessionEvent: PulsateSessionEvent) {
        handleSessionEvent(pulsateSessionEvent)
    }

    fun resetLocalChanges() {
        mBadgeLocalChange.clear()
    }

    override fun setBadgeUpdateListener(badgeCountUpdateListener: IPulsateBadgeUpdateListener?) {
        log("PulsateFeedManager - setUnreadCountUpdateListener(listener = $badgeCountUpdateListener)")

        if (mBadgeCountUpdateListener == null) {
            mBadgeCountUpdateListener = badgeCountUpdateListener

            updateBadgeCount()
        } else {
            mBadgeCountUpdateListener = badgeCountUpdateListener
        }
    }

    override fun setPushNotificationEnabled(enabled: Boolean) {
        log("PulsateFcmManager - setPushNotificationEnabled(enabled = $enabled)")

        pulsateDataManager.persistLocally(PUSH_ENABLED, if(enabled) "true" else "false")

        mPushDebounceJob?.cancel()

        // Debounced: the server is only updated once the value has stayed unchanged for TIMEOUT_PUSH
        mPushDebounceJob = mScope.launch(Pulsate.mHandler) {
            delay(TIMEOUT_PUSH)

            try {
                val pulsateUserDataDBO: PulsateUserDataDBO =
                    pulsateUserUseCases.getUserData.invoke()

                if (pulsateUserDataDBO.isPushEnabled == enabled) {
                    pulsateDataManager.clearLocalData(PUSH_ENABLED)
                    return@launch
                }

                pulsateDataManager.setPushPreferences(!enabled)

                pulsateUserUseCases.updateUserData.invoke(PulsateUserField.UPDATE_PUSH, if(enabled) "true" else "false")
                pulsateDataManager.clearLocalData(PUSH_ENABLED)
            } catch (e: Exception) {
                PulsateProvider.getNR().caughtException(e)
            }
        }
    }

    fun updateBadgeCount() {
        log("PulsateFcmManager - updateBadgeCount()")

        mScope.launch(Pulsate.mHandler) {
            try {
                pulsateFeedUseCases.getFeed.invoke(0).apply {
                    log("PulsateFcmManager - updateBadgeCount() - mBadgeCountUpdateListener = $mBadgeCountUpdateListener")
                    log("PulsateFcmManager - updateBadgeCount() - pulsateInboxResponse.totalUnread = ${mFeed.totalUnread}")

                    mBadgeCount = mFeed.totalUnread
                    mBadgeCount += getTotalBadgeChange()

                    mBadgeCountUpdateListener?.onBadgeUpdate(mBadgeCount)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun updateBadgeCountFromPush(totalUnread: Int): Int {
        log("PulsateFeedManager - updateBadgeCountFromPush()")

        mBadgeCount = totalUnread
        mBadgeCount += getTotalBadgeChange()

        mBadgeCount = mBadgeCountUpdateListener?.onBadgeUpdate(mBadgeCount) ?: -1

        return mBadgeCount
    }

    companion object {
        private const val PUSH_ENABLED = "PUSH_ENABLED"
        private const val TIMEOUT_PUSH = 60000L
    }

}
