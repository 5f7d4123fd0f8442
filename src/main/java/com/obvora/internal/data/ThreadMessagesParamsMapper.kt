/*
 * Builds the request parameters for a message thread from the settings guid, the user alias, and a
 * campaign guid and talk flag fixed at construction.
 */
package com.obvora.internal.data

import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

import io.reactivex.rxjava3.functions.BiFunction

internal class ThreadMessagesParamsMapper(
    private val isTalk: Boolean,
    private val campaignGuid: String
) : BiFunction<PulsateSettingsDBO, PulsateUserDataDBO, Map<String, String>> {
    override fun apply(
        settingsDBO: PulsateSettingsDBO,
        userDataDBO: PulsateUserDataDBO
    ): Map<String, String> {
        return HashMap<String, String>().apply {
            put("guid", settingsDBO.guid)
            // isTalk only picks the key: true sends the guid as talk_guid and false as
            // campaign_guid, so exactly one of the two is sent.
            if (isTalk) put("talk_guid", campaignGuid)
            else put("campaign_guid", campaignGuid)
            // An empty alias is left out of the map.
            if (userDataDBO.alias.isNotEmpty()) put("alias", userDataDBO.alias)
        }
    }
}
