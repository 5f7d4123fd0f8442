package com.obvora.internal.features.inapp.entities

import android.app.Activity
import com.obvora.internal.features.inapp.entities.builder.PulsateInAppBuilder.IPulsateInAppListener

/**
 * One shown in-app message (small, big or HTML), as PulsateInAppBuilder builds it.
 */
internal interface IPulsateInApp {

    fun showInApp(activity: Activity)

    fun dismissInApp(dismissType: IPulsateInAppListener.PulsateDismissType)

    /**
     * The activity under the message is going away: drop the message without a user dismissal.
     */
    fun swapActivity()
}
