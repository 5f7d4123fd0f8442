package com.obvora.internal.data

import com.obvora.internal.data.network.dto.request.inbox.PulsateCreateNewThreadBody
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

import io.reactivex.rxjava3.functions.BiFunction

/**
 * Combines stored settings and current user with the new thread's category, subject and first
 * message; the alias goes in even when empty.
 */
internal class SendNewThreadBodyMapper(
    private val category: String,
    private val subject: String,
    private val message: String
) : BiFunction<PulsateSettingsDBO, PulsateUserDataDBO, PulsateCreateNewThreadBody> {
    override fun apply(
        settingsDBO: PulsateSettingsDBO,
        userDataDBO: PulsateUserDataDBO
    ): PulsateCreateNewThreadBody {
        return PulsateCreateNewThreadBody(
            settingsDBO.guid,
            userDataDBO.alias,
            category,
            subject,
            message
        )
    }
}
