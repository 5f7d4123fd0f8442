/*
 * Writes to the beacon-event debug log the message of an error raised while loading settings. A
 * null message appears as the text null, and the error is used for nothing else.
 */
package com.obvora.internal.data

import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag

import io.reactivex.rxjava3.functions.Consumer

internal object SettingsErrorLogger : Consumer<Throwable> {
	override fun accept(error: Throwable) {
		PulsateDebugLogger.showLog(
			PulsateDebugLogger.LOG_BEACON_EVENTS,
			PulsateLogTag.PULSATE_BEACON_EVENT,
			"sendBeaconEvent() - mPulsateRoomManager.getPulsateSettings() - doOnError() - ${error.message}"
		)
	}
}
