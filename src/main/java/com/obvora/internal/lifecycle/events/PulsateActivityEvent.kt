/*
 * Models activity lifecycle callbacks as a closed set of events, so a when over them can be
 * exhaustive; each callback case carries its Activity.
 */
package com.obvora.internal.lifecycle.events

import android.app.Activity

internal sealed class PulsateActivityEvent {
    /**
     * Unlike every other case here, OnDefault carries no Activity.
     */
    data object OnDefault : PulsateActivityEvent()
    data class OnActivityStarted(val activity: Activity) : PulsateActivityEvent()
    data class OnActivityCreated(val activity: Activity) : PulsateActivityEvent()
    data class OnActivityResumed(val activity: Activity) : PulsateActivityEvent()
    data class OnActivityPaused(val activity: Activity) : PulsateActivityEvent()
    data class OnActivityStopped(val activity: Activity) : PulsateActivityEvent()
    data class OnActivityDestroyed(val activity: Activity) : PulsateActivityEvent()
}
