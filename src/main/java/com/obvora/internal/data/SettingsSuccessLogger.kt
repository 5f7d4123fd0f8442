/*
 * Writes to the beacon-event debug log that settings loaded successfully. The settings record it
 * receives is ignored, so the entry confirms the step without showing any values.
 */
package com.obvora.internal.data

import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag

import io.reactivex.rxjava3.functions.Consumer

internal object SettingsSuccessLogger : Consumer<PulsateSettingsDBO> {
	override fun accept(it: PulsateSettingsDBO) {
		PulsateDebugLogger.showLog(
			PulsateDebugLogger.LOG_BEACON_EVENTS,
			PulsateLogTag.PULSATE_BEACON_EVENT,
			"sendBeaconEvent() - mPulsateRoomManager.getPulsateSettings() - doOnSuccess()"
		)
	}
}
