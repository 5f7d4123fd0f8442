/*
 * Sets the per-minute request limit; a value of zero or below is replaced by 60, so this action
 * never stores a non-positive limit, e.g. -5 becomes 60 while 120 stays 120.
 */
package com.obvora.internal.features.settings.use_case.actions.internal_settings.updates

import com.obvora.internal.data.room.settings.models.PulsateInternalSettingsDBO
import com.obvora.internal.util.PulsateUpdateAction

internal class PulsateUpdateRequestLimit(val value: Int) :
    PulsateUpdateAction<PulsateInternalSettingsDBO> {
    override fun update(dbo: PulsateInternalSettingsDBO) {
        if (value > 0) {
            dbo.requestPerMinLimit = value
        } else {
            //By default, number of requests/min is 60
            dbo.requestPerMinLimit = 60
        }
    }
}
