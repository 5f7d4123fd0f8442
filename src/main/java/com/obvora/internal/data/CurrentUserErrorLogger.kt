/*
 * Writes to the beacon-event debug log the message of an error raised while loading the current
 * user data. A null message appears as the text null.
 */
package com.obvora.internal.data

import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag

import io.reactivex.rxjava3.functions.Consumer

internal object CurrentUserErrorLogger : Consumer<Throwable> {
	override fun accept(error: Throwable) {
		PulsateDebugLogger.showLog(
			PulsateDebugLogger.LOG_BEACON_EVENTS,
			PulsateLogTag.PULSATE_BEACON_EVENT,
			"sendBeaconEvent() - mPulsateRoomManager.getPulsateCurrentUserData() - doOnError() - ${error.message}"
		)
	}
}
