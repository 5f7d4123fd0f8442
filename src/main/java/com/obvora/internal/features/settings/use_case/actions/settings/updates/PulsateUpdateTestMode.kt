package com.obvora.internal.features.settings.use_case.actions.settings.updates

import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.util.PulsateUpdateAction

/**
 * Each call overwrites isTestMode; concurrent calls leave whichever value was written last.
 */
internal class PulsateUpdateTestMode(val value: Boolean) :
    PulsateUpdateAction<PulsateSettingsDBO> {

    override fun update(dbo: PulsateSettingsDBO) {
        dbo.isTestMode = value
    }
}
