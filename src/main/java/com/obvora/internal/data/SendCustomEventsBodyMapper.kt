/*
 * Wraps the list of custom events given at construction, together with the stored settings guid
 * and the user's alias, into one request body.
 */
package com.obvora.internal.data

import com.obvora.internal.data.model.PulsateCustomEvent
import com.obvora.internal.data.network.dto.request.event.PulsateSendCustomEventsBody
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

import io.reactivex.rxjava3.functions.BiFunction

internal class SendCustomEventsBodyMapper(
    private val customEvents: List<PulsateCustomEvent>
) : BiFunction<PulsateSettingsDBO, PulsateUserDataDBO, PulsateSendCustomEventsBody> {
    override fun apply(
        settingsDBO: PulsateSettingsDBO,
        userDataDBO: PulsateUserDataDBO
    ): PulsateSendCustomEventsBody {
        // The list goes through as is, and nothing here stops an empty list from producing a body
        // with no events.
        return PulsateSendCustomEventsBody(
            settingsDBO.guid,
            userDataDBO.alias,
            customEvents
        )
    }
}
