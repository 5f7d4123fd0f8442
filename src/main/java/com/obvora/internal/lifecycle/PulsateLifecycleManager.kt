/*
 * Turns Android lifecycle callbacks into four state flows that listeners collect.
 * ProcessLifecycleOwner start and stop set the app flow, and activity callbacks set the activity
 * flow and track the current activity. Fragment callbacks, registered on each resumed fragment
 * activity, set the fragment flow, and session events pushed in from outside set the session flow.
 * Each flow holds only the latest event, starting at OnDefault, and the foreground check combines
 * the app flow with the current activity.
 */
package com.obvora.internal.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.fcm.helper.PulsateNotificationClickActivity
import com.obvora.internal.features.fcm.helper.PulsateNotificationClickButtonActivity
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent
import com.obvora.internal.util.PulsateCallToActionActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Returns false for activities whose simple class name equals one of the three listed classes, so
 * they neither become the current activity nor emit activity events. A class with the same simple
 * name in another package is excluded too.
 */
internal fun shouldSendEvent(activity: Activity): Boolean {
    val className = activity::class.java.simpleName
    return className != PulsateCallToActionActivity::class.java.simpleName &&
            className != PulsateNotificationClickActivity::class.java.simpleName &&
            className != PulsateNotificationClickButtonActivity::class.java.simpleName
}

internal class PulsateLifecycleManager() :
    FragmentManager.FragmentLifecycleCallbacks(), // 2
    Application.ActivityLifecycleCallbacks, // 1
    DefaultLifecycleObserver // 0
{
    // Holds the latest started, created or resumed activity that passed the filter. Within this
    // class only the process onStop sets it to null, so after a destroy it can still refer to the
    // destroyed activity.
    @JvmField
    var mCurrentActivity: Activity? = null

    // Collectors get the latest value when they subscribe, and assigning a value equal to the
    // current one emits nothing to them.
    private val _sessionEventFlow = MutableStateFlow<PulsateSessionEvent>(PulsateSessionEvent.OnDefault)
    val sessionEventFlow: StateFlow<PulsateSessionEvent> = _sessionEventFlow.asStateFlow()

    private val _appEventFlow = MutableStateFlow<PulsateAppEvent>(PulsateAppEvent.OnDefault)
    val appEventFlow: StateFlow<PulsateAppEvent> = _appEventFlow.asStateFlow()

    private val _activityEventFlow = MutableStateFlow<PulsateActivityEvent>(PulsateActivityEvent.OnDefault)
    val activityEventFlow: StateFlow<PulsateActivityEvent> = _activityEventFlow.asStateFlow()

    private val _fragmentEventFlow = MutableStateFlow<PulsateFragmentEvent>(PulsateFragmentEvent.OnDefault)
    val fragmentEventFlow: StateFlow<PulsateFragmentEvent> = _fragmentEventFlow.asStateFlow()

    init {

        log("PulsateLifecycleManager - init")

        //Register Callbacks:
        Handler(Looper.getMainLooper()).post(Runnable {
            // Lifecycle observers must be added on the main thread, hence the post, which lets the
            // manager be built on any thread. Until the post runs, the app flow stays OnDefault.
            // When it runs, a process that has already started replays onStart to this observer.
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        })

    }

    // Activities that passed the filter are added on create and removed on destroy, so the list
    // holds the ones not yet destroyed, whether visible or not.
    @JvmField
    var mBackgroundActivities: MutableList<Activity> = mutableListOf()

    private fun log(message: String) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_LIFECYCLE_MANAGER,
            PulsateLogTag.PULSATE_LIFECYCLE_MANAGER,
            message
        )
    }

    // Returns true only while a current activity is set and the last app event is OnAppStart.
    // Before the observer registers (OnDefault) or after onStop (activity null), it returns false.
    fun isAppInForeground(): Boolean{
        log("PulsateLifecycleManager - isAppInForeground get()")
        if (mCurrentActivity == null) {
            log("PulsateLifecycleManager - isAppInForeground get() - mCurrentActivity == null - return false")
            return false

        } else if (_appEventFlow.value != PulsateAppEvent.OnAppStart) {
            log("PulsateLifecycleManager - isAppInForeground get() - _pulsateAppEventFlow.value != PulsateAppEvent.OnAppStart - ${_appEventFlow.value} - return false")
            return false

        } else {
            log("PulsateLifecycleManager - isAppInForeground get() - return true")
            return true
        }
    }

    fun logCurrentState() {
        log("PulsateLifecycleManager - logCurrentState()")

        if (mCurrentActivity == null) {
            log("PulsateLifecycleManager - logCurrentState() - mCurrentActivity == null")
        } else {
            log("PulsateLifecycleManager - logCurrentState() - mCurrentActivity == ${mCurrentActivity?.javaClass?.simpleName}")
        }

        log("PulsateLifecycleManager - logCurrentState() - _pulsateSessionEventFlow == ${_sessionEventFlow.value}")
        log("PulsateLifecycleManager - logCurrentState() - _pulsateAppEventFlow == ${_appEventFlow.value}")
        log("PulsateLifecycleManager - logCurrentState() - _pulsateActivityEventFlow == ${_activityEventFlow.value}")
        log("PulsateLifecycleManager - logCurrentState() - _pulsateFragmentEventFlow == ${_fragmentEventFlow.value}")

    }

    // 1:
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        log("PulsateLifecycleManager - onActivityCreated(activity == $activity, bundle == $bundle)")

        if (shouldSendEvent(activity)) {
            mBackgroundActivities.add(activity)
            mCurrentActivity = activity
            _activityEventFlow.value = PulsateActivityEvent.OnActivityCreated(activity)
        }
    }

    // 1:
    override fun onActivityDestroyed(activity: Activity) {
        log("PulsateLifecycleManager - onActivityDestroyed(activity == $activity)")

        if (shouldSendEvent(activity)) {
            // mCurrentActivity is left unchanged here; only a later create, start or resume, or
            // the process onStop, replaces it.
            mBackgroundActivities.remove(activity)
            _activityEventFlow.value = PulsateActivityEvent.OnActivityDestroyed(activity)
        }
    }

    // 1:
    override fun onActivityPaused(activity: Activity) {
        log("PulsateLifecycleManager - onActivityPaused(activity == $activity)")

        if (shouldSendEvent(activity)) {
            _activityEventFlow.value = PulsateActivityEvent.OnActivityPaused(activity)
        }
    }

    // 1:
    override fun onActivityResumed(activity: Activity) {
        log("PulsateLifecycleManager - onActivityResumed(activity == $activity)")

        if (shouldSendEvent(activity)) {
            mCurrentActivity = activity
            _activityEventFlow.value = PulsateActivityEvent.OnActivityResumed(activity)
        }

        // This runs for every resumed activity, filtered or not. Unregistering first keeps at most
        // one registration of this manager per fragment manager across repeated resumes. The true
        // flag also reports fragments nested in child fragment managers.
        when (activity) {
            is AppCompatActivity -> {
                activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                activity.supportFragmentManager.registerFragmentLifecycleCallbacks(this, true)
            }
            is FragmentActivity -> {
                activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                activity.supportFragmentManager.registerFragmentLifecycleCallbacks(this, true)
            }
        }

    }

    // 1:
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        log("PulsateLifecycleManager - onActivitySaveInstanceState(activity == $activity, bundle == $bundle)")
    }

    // 1:
    override fun onActivityStarted(activity: Activity) {
        log("PulsateLifecycleManager - onActivityStarted(activity == $activity)")

        if (shouldSendEvent(activity)) {
            mCurrentActivity = activity
            _activityEventFlow.value = PulsateActivityEvent.OnActivityStarted(activity)
        }
    }

    // 1:
    override fun onActivityStopped(activity: Activity) {
        log("PulsateLifecycleManager - onActivityStopped(activity == $activity)")

        if (shouldSendEvent(activity)) {
            _activityEventFlow.value = PulsateActivityEvent.OnActivityStopped(activity)
        }
    }

    // 2:
    override fun onFragmentPaused(fragmentManager: FragmentManager, fragment: Fragment) {
        super.onFragmentPaused(fragmentManager, fragment)

        log("PulsateLifecycleManager - onFragmentPaused(fragmentManager == $fragmentManager, fragment = $fragment)")

        // Fragment events skip the activity filter, so fragments of any fragment activity are
        // reported.
        _fragmentEventFlow.value = PulsateFragmentEvent.OnFragmentPaused(fragment)
    }

    // 2:
    override fun onFragmentResumed(fragmentManager: FragmentManager, fragment: Fragment) {
        super.onFragmentResumed(fragmentManager, fragment)

        log("PulsateLifecycleManager - onFragmentResumed(fragmentManager == $fragmentManager, fragment = $fragment)")

        _fragmentEventFlow.value = PulsateFragmentEvent.OnFragmentResumed(fragment)
    }

    // This is not a framework callback; callers outside this class push session events through it.
    fun onPulsateSessionEvent(event: PulsateSessionEvent) {

        log("PulsateLifecycleManager - onPulsateSessionEvent(event == $event)")

        _sessionEventFlow.value = event

    }

    // 0:
    override fun onStart(owner: LifecycleOwner) {

        log("PulsateLifecycleManager - onStart(owner == $owner)")

        // This makes isAppInForeground return true once a current activity is also set.
        _appEventFlow.value = PulsateAppEvent.OnAppStart

    }

    // 0:
    override fun onStop(owner: LifecycleOwner) {

        log("PulsateLifecycleManager - onStop(owner == $owner)")

        // Clearing the activity first makes isAppInForeground false even before the app flow
        // changes. The background activity list is left as it is.
        mCurrentActivity = null
        _appEventFlow.value = PulsateAppEvent.OnAppStop

    }
}
