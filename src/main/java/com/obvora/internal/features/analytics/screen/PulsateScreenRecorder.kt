/*
 * Turns lifecycle events into timed screen records. On resume of a fragment or activity it puts a
 * new record in a map keyed by that object's toString(). On the matching pause it takes the record
 * out, calls setEndAt() on it and passes it to insertScreenRecords in a coroutine on mScope. App
 * and session events are only logged. A pause saves something only if a resume for the same key
 * came first.
 */
package com.obvora.internal.features.analytics.screen

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.obvora.internal.Pulsate
import com.obvora.internal.features.analytics.screen.room.models.PulsateScreenRecordDBO
import com.obvora.internal.features.analytics.screen.use_case.PulsateScreenRecorderUseCases
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.fcm.helper.PulsateNotificationClickActivity
import com.obvora.internal.features.fcm.helper.PulsateNotificationClickButtonActivity
import com.obvora.internal.lifecycle.PulsateLifecycleListener
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent
import com.obvora.internal.util.PulsateCallToActionActivity
import kotlinx.coroutines.launch

/**
 * mUseCases supplies the insert action, and records reach it only from the two pause handlers.
 */
internal class PulsateScreenRecorder(private val mUseCases: PulsateScreenRecorderUseCases) : PulsateLifecycleListener() {

    /**
     * Holds open records, meaning resumed but not yet paused. A second resume with the same key
     * before a pause replaces the earlier record, which is then never saved.
     */
    private val mScreenRecordMap = HashMap<String, PulsateScreenRecordDBO>()

    init {
        log("${PulsateScreenRecorder::class.java.simpleName} - init")
    }

    /**
     * Only resume and pause are acted on; every other activity event falls into the empty else
     * branch.
     */
    override fun onPulsateActivityEvent(event: PulsateActivityEvent) {
        log("${PulsateScreenRecorder::class.java.simpleName} - onPulsateActivityEvent()")
        when (event) {
            is PulsateActivityEvent.OnActivityResumed -> {
                handleActivityResume(event.activity)
            }
            is PulsateActivityEvent.OnActivityPaused -> {
                handleActivityPause(event.activity)
            }
            else -> {}
        }
    }

    /**
     * Logs only; app events neither open nor close records.
     */
    override fun onPulsateAppEvent(event: PulsateAppEvent) {
        log("${PulsateScreenRecorder::class.java.simpleName} - onPulsateAppEvent()")
    }

    override fun onPulsateFragmentEvent(event: PulsateFragmentEvent) {
        log("${PulsateScreenRecorder::class.java.simpleName} - onPulsateFragmentEvent(event == $event)")
        when (event) {
            is PulsateFragmentEvent.OnFragmentResumed -> {
                handleFragmentResume(event.fragment)
            }
            is PulsateFragmentEvent.OnFragmentPaused -> {
                handleFragmentPause(event.fragment)
            }
            else -> {}
        }

    }

    override fun onPulsateSessionEvent(event: PulsateSessionEvent) {
        log("${PulsateScreenRecorder::class.java.simpleName} - onPulsateSessionEvent()")
    }

    private fun handleFragmentResume(fragment: Fragment) {
        log("${PulsateScreenRecorder::class.java.simpleName} - handleFragmentResume(fragment == $fragment)")
        val fragmentName = fragment::class.java.simpleName
        // NavHostFragment only hosts other fragments, so it is skipped. The check compares simple
        // names, so any class with that simple name is skipped too.
        if (fragmentName != NavHostFragment::class.java.simpleName) {
            // Dividing milliseconds by 1000 gives whole seconds, truncated: 12_345_678 ms becomes
            // 12_345. This opening time goes into the record's third field.
            val endAt = System.currentTimeMillis() / 1000
            // SDK-internal fragments are recorded under readable screen titles
            val title = if (fragmentName.contains("Pulsate")) {
                // Unlike activities, fragments whose names contain "Pulsate" are still recorded.
                // Two names map to "Pulsate Conversation", so the thread and card-thread screens
                // share one title. An unlisted Pulsate fragment keeps its class simple name.
                when (fragmentName) {
                    "PulsateFeedFragment" -> "Pulsate Feed"
                    "PulsateCardThreadFragment" -> "Pulsate Conversation"
                    "PulsateCardBackFragment" -> "Pulsate Card Back"
                    "PulsateThreadFragment" -> "Pulsate Conversation"
                    "PulsateCardFrontFragment" -> "Pulsate Single Card"
                    else -> fragmentName
                }
            } else {
                fragmentName
            }
            // The remaining fields start as null, 0L and 0.0 and are not set here.
            val screenRecordDBO = PulsateScreenRecordDBO(
                null,
                title,
                endAt,
                0L,
                0.0
            )
            log("${PulsateScreenRecorder::class.java.simpleName} - handleFragmentResume() - ${fragment::class.java.simpleName} added to mScreenRecordMap - $screenRecordDBO")

            // The pause handler finds this record only if the same fragment's toString() returns
            // the same string then.
            mScreenRecordMap[fragment.toString()] = screenRecordDBO
        }
    }

    private fun handleFragmentPause(fragment: Fragment) {
        log("${PulsateScreenRecorder::class.java.simpleName} - handleFragmentPause(fragment == $fragment)")
        val fragmentName = fragment::class.java.simpleName
        if (fragmentName != NavHostFragment::class.java.simpleName) {
            // A pause with no open record is only logged, for example for a fragment resumed
            // before this listener received events.
            mScreenRecordMap[fragment.toString()]?.let {
                it.setEndAt()
                // The record is removed before the insert is launched, so a repeated pause finds
                // nothing and the record is saved once.
                mScreenRecordMap.remove(fragment.toString())
                // launch returns at once, so the pause callback does not wait for the database
                // write; Pulsate.mHandler is passed as coroutine context.
                mScope.launch(Pulsate.mHandler) {
                    mUseCases.insertScreenRecords(it)
                }
                log("${PulsateScreenRecorder::class.java.simpleName} - handleFragmentPause() - screenRecordDBO != null - save screen record - $it")
            } ?: run {
                log("${PulsateScreenRecorder::class.java.simpleName} - handleFragmentPause() - screenRecordDBO == null - failed to save screen record")
            }
        }
    }

    private fun handleActivityResume(activity: Activity) {
        log("${PulsateScreenRecorder::class.java.simpleName} - handleActivityResume(activity == $activity)")
        val activityName = activity::class.java.simpleName
        // Activities rejected by shouldLogActivity are never opened, so their pause has nothing to
        // close either.
        if (shouldLogActivity(activityName)) {
            val endAt = System.currentTimeMillis() / 1000
            mScreenRecordMap[activity.toString()] = PulsateScreenRecordDBO(
                null,
                activityName,
                endAt,
                0L,
                0.0
            )
        }
    }


    private fun handleActivityPause(activity: Activity) {
        log("${PulsateScreenRecorder::class.java.simpleName} - handleActivityPause(activity == $activity)")
        val activityName = activity::class.java.simpleName
        if (shouldLogActivity(activityName)) {
            // Same close-and-save steps as handleFragmentPause, except a missing record is ignored
            // without a log line.
            mScreenRecordMap[activity.toString()]?.let {
                it.setEndAt()
                mScreenRecordMap.remove(activity.toString())
                mScope.launch(Pulsate.mHandler) {
                    mUseCases.insertScreenRecords(it)
                }
            }
        }
    }

    private fun log(message: String) =
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_SCREEN_RECORD_MANAGER,
            PulsateLogTag.PULSATE_SCREEN_RECORD_MANAGER,
            message
        )

    /**
     * The match on "Pulsate" is case-sensitive. A name such as "PulsateHomeActivity" is excluded,
     * while one containing only lowercase "pulsate" is still recorded.
     */
    private fun shouldLogActivity(activityName: String) =
        activityName != PulsateCallToActionActivity::class.java.simpleName
            && activityName != PulsateNotificationClickActivity::class.java.simpleName
            && activityName != PulsateNotificationClickButtonActivity::class.java.simpleName
            && !activityName.contains("Pulsate")
}
