/*
 * Sets isMicrofencingEnabled on the given settings object to the constructor value; only memory
 * changes, so the caller must persist the object.
 */
package com.obvora.internal.features.settings.use_case.actions.settings.updates

import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.util.PulsateUpdateAction

internal class PulsateUpdateMicrofencing(val value: Boolean) :
    PulsateUpdateAction<PulsateSettingsDBO> {

    override fun update(dbo: PulsateSettingsDBO) {
        dbo.isMicrofencingEnabled = value
    }
}
