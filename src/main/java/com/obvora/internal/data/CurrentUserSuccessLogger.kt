/*
 * Writes to the beacon-event debug log that the current user data loaded successfully. The user
 * record it receives is ignored, so the entry confirms the step without showing any values.
 */
package com.obvora.internal.data

import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag

import io.reactivex.rxjava3.functions.Consumer

internal object CurrentUserSuccessLogger : Consumer<PulsateUserDataDBO> {
	override fun accept(it: PulsateUserDataDBO) {
		PulsateDebugLogger.showLog(
			PulsateDebugLogger.LOG_BEACON_EVENTS,
			PulsateLogTag.PULSATE_BEACON_EVENT,
			"sendBeaconEvent() - mPulsateRoomManager.getPulsateCurrentUserData() - doOnSuccess()"
		)
	}
}
