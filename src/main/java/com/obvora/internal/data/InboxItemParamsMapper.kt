/*
 * Builds the request parameters for a single inbox item by combining the settings guid and the
 * user alias with the item guid and type given at construction.
 */
package com.obvora.internal.data

import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

import io.reactivex.rxjava3.functions.BiFunction

internal class InboxItemParamsMapper(
    private val itemGuid: String,
    private val type: String
) : BiFunction<PulsateSettingsDBO, PulsateUserDataDBO, Map<String, String>> {
    override fun apply(
        settingsDBO: PulsateSettingsDBO,
        userDataDBO: PulsateUserDataDBO
    ): Map<String, String> {
        return HashMap<String, String>().apply {
            put("guid", settingsDBO.guid)
            // The bracketed keys are literal strings, and the guid and type are sent under them
            // unchanged.
            put("item[guid]", itemGuid)
            put("item[type]", type)
            // The alias is added only when it is non-empty.
            if (userDataDBO.alias.isNotEmpty()) put("alias", userDataDBO.alias)
        }
    }
}
