/*
 * Combines three inputs, settings, user data and a location, with a beacon and an event string
 * given at construction into a beacon event request body.
 */
package com.obvora.internal.data

import android.location.Location

import com.obvora.internal.data.network.dto.request.event.PulsateSendBeaconEventsBody
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag

import io.reactivex.rxjava3.functions.Function3

import org.altbeacon.beacon.Beacon

internal class SendBeaconEventBodyMapper(
	private val beacon: Beacon,
	private val event: String
) : Function3<PulsateSettingsDBO, PulsateUserDataDBO, Location, PulsateSendBeaconEventsBody> {
	override fun apply(
		settingsDBO: PulsateSettingsDBO,
		userDataDBO: PulsateUserDataDBO,
		location: Location
	): PulsateSendBeaconEventsBody {

		// The message names Single.zip, the combiner this runs as, so reaching this line means all
		// three inputs are available.
		PulsateDebugLogger.showLog(
			PulsateDebugLogger.LOG_BEACON_EVENTS,
			PulsateLogTag.PULSATE_BEACON_EVENT,
			"sendBeaconEvent() - Single.zip()"
		)

		// Unlike the other bodies, this one receives the whole user record and the Location object
		// rather than only the alias, and the settings guid goes last.
		return PulsateSendBeaconEventsBody(
			userDataDBO,
			beacon,
			event,
			location,
			settingsDBO.guid
		)
	}
}
