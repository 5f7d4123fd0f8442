/*
 * Stateless singleton that pairs the stored settings guid with the current user's alias into a
 * logout request body, so one instance serves every logout.
 */
package com.obvora.internal.data

import com.obvora.internal.data.network.dto.request.PulsateLogoutBody
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

import io.reactivex.rxjava3.functions.BiFunction

internal object LogoutBodyMapper : BiFunction<PulsateSettingsDBO, PulsateUserDataDBO, PulsateLogoutBody> {
    override fun apply(
        settingsDBO: PulsateSettingsDBO,
        userDataDBO: PulsateUserDataDBO
    ): PulsateLogoutBody {
        // The alias is passed unchanged even when empty, unlike the parameter maps, which omit an
        // empty alias.
        return PulsateLogoutBody(settingsDBO.guid, userDataDBO.alias)
    }
}
