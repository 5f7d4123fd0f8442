package com.obvora.external.pulsate.manager.sub

import com.google.firebase.messaging.RemoteMessage
import com.obvora.external.pulsate.listener.IPulsateBadgeUpdateListener
import com.obvora.external.pulsate.listener.IPulsateValueListener

/**
 * Pulsate Firebase Cloud Messaging Manager
 */
interface IPulsateFcmManager {

    /**
     * The listener is nullable, so null is accepted here.
     */
    fun setBadgeUpdateListener(listener: IPulsateBadgeUpdateListener?)

    fun onNewToken(token: String)

    /**
     * Handles FCM callbacks
     * @return Returns true if message is from PulsateApi and gets processed by Pulsate. Otherwise returns false
     */
    fun onMessageReceived(remoteMessage: RemoteMessage): Boolean

    fun setPushNotificationEnabled(isEnabled: Boolean)

    /**
     * Callback overload of the suspend version below. The listener is non-null and receives a
     * non-null Boolean.
     */
    fun isPushNotificationEnabled(listener: IPulsateValueListener<Boolean>)

    suspend fun isPushNotificationEnabled(): Boolean
}
