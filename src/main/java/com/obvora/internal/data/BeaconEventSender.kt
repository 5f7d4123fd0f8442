/*
 * Sends a beacon event request body through the data manager's request manager. Before sending, it
 * writes the body as JSON to the beacon-event debug log and appends the same text to the beacon
 * log record it was built with.
 */
package com.obvora.internal.data

import com.obvora.internal.data.network.dto.request.event.PulsateSendBeaconEventsBody
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.util.PulsateUtils

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class BeaconEventSender(
	private val pulsateBeaconLogDBO: PulsateBeaconLogDBO,
	private val dataManager: PulsateDataManager
) : Function<PulsateSendBeaconEventsBody, ObservableSource<out Any>> {

	override fun apply(sendBeaconEventsBody: PulsateSendBeaconEventsBody): ObservableSource<out Any> {

		PulsateDebugLogger.showLog(
			PulsateDebugLogger.LOG_BEACON_EVENTS,
			PulsateLogTag.PULSATE_BEACON_EVENT,
			"PulsateDataManager - sendBeaconEvent() - Request Body - ${PulsateUtils.getGson().toJson(
				sendBeaconEventsBody
			)}"
		)

		// This changes the shared log record in place, so each call adds to the earlier details.
		// trimIndent strips the indentation and the raw string's first and last blank lines, which
		// leaves blank separator lines after the body.
		pulsateBeaconLogDBO.beaconEventDetails = pulsateBeaconLogDBO.beaconEventDetails.plus(
			"""
                        PulsateDataManager - sendBeaconEvent() - Request Body - ${PulsateUtils.getGson().toJson(
				sendBeaconEventsBody
			)}


                        """.trimIndent()
		)

		// The observable is returned unsubscribed, so nothing is sent until the caller subscribes
		// to it.
		return dataManager.mPulsateRequestManager.sendBeaconEvent(sendBeaconEventsBody)
	}
}
