package com.obvora.internal.features.settings.use_case.actions.settings.updates

import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.util.PulsateUpdateAction

/**
 * The value is the full base URL, scheme included; PulsateHostInterceptor applies it in
 * multi-login mode.
 */
internal class PulsateUpdateServerURL(val value: String) :
    PulsateUpdateAction<PulsateSettingsDBO> {

    override fun update(dbo: PulsateSettingsDBO) {
        dbo.serverUrl = value
    }
}
