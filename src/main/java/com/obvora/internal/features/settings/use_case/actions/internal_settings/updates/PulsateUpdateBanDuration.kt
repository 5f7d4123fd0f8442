/*
 * Sets the ban duration in milliseconds; a zero or negative value falls back to the default, so 0
 * or -1 gives 5 * 60 * 1000 = 300000 ms.
 */
package com.obvora.internal.features.settings.use_case.actions.internal_settings.updates

import com.obvora.internal.data.room.settings.models.PulsateInternalSettingsDBO
import com.obvora.internal.util.PulsateUpdateAction

internal class PulsateUpdateBanDuration(val value: Long) :
    PulsateUpdateAction<PulsateInternalSettingsDBO> {
    override fun update(dbo: PulsateInternalSettingsDBO) {
        if (value > 0) {
            dbo.banDurationMillis = value
        } else {
            //By default, ban duration is 5 minutes
            dbo.banDurationMillis = 5 * 60 * 1000L
        }
    }
}
