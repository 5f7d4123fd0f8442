/*
 * Combines the settings guid and user alias with a talk flag, campaign guid and message content
 * into a send-message request body.
 */
package com.obvora.internal.data

import com.obvora.internal.data.network.dto.request.inbox.PulsateSendMessageBody
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

import io.reactivex.rxjava3.functions.BiFunction

internal class SendMessageBodyMapper(
    private val isTalk: Boolean,
    private val campaignGuid: String,
    private val content: String
) : BiFunction<PulsateSettingsDBO, PulsateUserDataDBO, PulsateSendMessageBody> {
    override fun apply(
        settingsDBO: PulsateSettingsDBO,
        userDataDBO: PulsateUserDataDBO
    ): PulsateSendMessageBody {
        // Here isTalk is sent inside the body, whereas the thread-message parameters only use it
        // to choose a key name.
        return PulsateSendMessageBody(
            settingsDBO.guid,
            userDataDBO.alias,
            isTalk,
            campaignGuid,
            content
        )
    }
}
