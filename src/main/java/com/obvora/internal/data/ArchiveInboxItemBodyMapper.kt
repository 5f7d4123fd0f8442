/*
 * Combines the stored settings guid and the current user's alias with the campaign guid and type
 * given at construction into an archive request body, as an RxJava BiFunction over the two
 * records.
 */
package com.obvora.internal.data

import com.obvora.internal.data.network.dto.request.inbox.PulsateArchiveBody
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

import io.reactivex.rxjava3.functions.BiFunction

internal class ArchiveInboxItemBodyMapper(
    private val campaignGuid: String,
    private val type: String
) : BiFunction<PulsateSettingsDBO, PulsateUserDataDBO, PulsateArchiveBody> {
    override fun apply(
        settingsDBO: PulsateSettingsDBO,
        userDataDBO: PulsateUserDataDBO
    ): PulsateArchiveBody {
        // The argument order follows the body's constructor: settings guid, alias, campaign guid,
        // type.
        return PulsateArchiveBody(
            settingsDBO.guid,
            userDataDBO.alias,
            campaignGuid,
            type
        )
    }
}
