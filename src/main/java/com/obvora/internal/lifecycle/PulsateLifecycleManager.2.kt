package com.obvora.internal.lifecycle

import android.app.Activity

import com.obvora.internal.features.fcm.helper.PulsateNotificationClickActivity
import com.obvora.internal.features.fcm.helper.PulsateNotificationClickButtonActivity
import com.obvora.internal.util.PulsateCallToActionActivity

/**
 * Matches by simple name only, so an activity in another package with one of these names is also
 * skipped.
 */
internal fun Activity.shouldSendEvent(): Boolean = run {
    val className = this::class.java.simpleName
    className != PulsateCallToActionActivity::class.java.simpleName &&
            className != PulsateNotificationClickActivity::class.java.simpleName &&
            className != PulsateNotificationClickButtonActivity::class.java.simpleName
}
