/*
 * Copies the constructor Long into lastSessionStartMillis unchanged, with no check on its value;
 * only memory changes, so the caller must persist it.
 */
package com.obvora.internal.features.settings.use_case.actions.settings.updates

import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.util.PulsateUpdateAction

internal class PulsateUpdateLastSessionStart(val value: Long) :
    PulsateUpdateAction<PulsateSettingsDBO> {

    override fun update(dbo: PulsateSettingsDBO) {
        dbo.lastSessionStartMillis = value
    }
}
