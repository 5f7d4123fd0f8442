/*
 * Declares in-app message controls: reshowing the last message, an enabled flag and the small
 * notification duration, read back through nullable listeners that carry nullable values.
 */
package com.obvora.external.pulsate.manager.sub

import com.obvora.external.pulsate.listener.IPulsateValueListener

/**
 * Pulsate In-App Messages Manager
 */
interface IPulsateInAppManager {

    fun reshowLastInApp()

    fun showLastInAppNotification()

    fun setInAppNotificationEnabled(isEnabled: Boolean)

    fun isInAppNotificationEnabled(listener: IPulsateValueListener<Boolean?>?)

    fun setSmallInAppNotificationDuration(duration: Int)

    fun getSmallInAppNotificationDuration(listener: IPulsateValueListener<Int?>?)

}
