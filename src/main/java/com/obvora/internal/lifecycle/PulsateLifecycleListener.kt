/*
 * Relays the lifecycle manager's four state flows to subclass hooks. Construction starts one
 * collector per flow in a main-thread scope, and each collector calls the matching abstract
 * handler. The public members pass foreground checks, the current activity and state logging on to
 * the same manager, which is fetched from the provider on every access.
 */
package com.obvora.internal.lifecycle

import android.app.Activity
import com.obvora.internal.PulsateProvider
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class PulsateLifecycleListener() {
    /**
     * SupervisorJob keeps a failure in one collector from cancelling the other collectors.
     */
    internal val mScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val mPulsateLifecycleManager: PulsateLifecycleManager
        get() = PulsateProvider.getDI().pulsateLifecycleManager()

    /**
     * Each state flow first delivers its current value, which stays OnDefault until the manager
     * changes it. Dispatchers.Main dispatches the start, so handlers run only after the subclass
     * constructor returns.
     */
    init {
        mPulsateLifecycleManager.sessionEventFlow
            .onEach { onPulsateSessionEvent(it) }
            .launchIn(mScope)

        mPulsateLifecycleManager.appEventFlow
            .onEach { onPulsateAppEvent(it) }
            .launchIn(mScope)

        mPulsateLifecycleManager.activityEventFlow
            .onEach { onPulsateActivityEvent(it) }
            .launchIn(mScope)

        mPulsateLifecycleManager.fragmentEventFlow
            .onEach { onPulsateFragmentEvent(it) }
            .launchIn(mScope)
    }

    val mCurrentActivity: Activity?
        get() = mPulsateLifecycleManager.mCurrentActivity

    fun isAppInForeground(): Boolean {
        return mPulsateLifecycleManager.isAppInForeground()
    }

    fun logCurrentLifecycleState() {
        mPulsateLifecycleManager.logCurrentState()
    }

    internal abstract fun onPulsateSessionEvent(event: PulsateSessionEvent)
    internal abstract fun onPulsateAppEvent(event: PulsateAppEvent)
    internal abstract fun onPulsateActivityEvent(event: PulsateActivityEvent)
    internal abstract fun onPulsateFragmentEvent(event: PulsateFragmentEvent)
}
