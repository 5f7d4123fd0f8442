/*
 * Copies the given value into lastBanAt as is, with no check, so zero or negative values are
 * stored unchanged.
 */
package com.obvora.internal.features.settings.use_case.actions.internal_settings.updates

import com.obvora.internal.data.room.settings.models.PulsateInternalSettingsDBO
import com.obvora.internal.util.PulsateUpdateAction

internal class PulsateUpdateLastBanAt(val value: Long) :
    PulsateUpdateAction<PulsateInternalSettingsDBO> {
    override fun update(dbo: PulsateInternalSettingsDBO) {
        dbo.lastBanAt = value
    }
}
