/*
 * Sets inAppDuration to the constructor Int with no range check, so zero or negative values pass
 * through; the caller must persist the object.
 */
package com.obvora.internal.features.settings.use_case.actions.settings.updates

import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.util.PulsateUpdateAction

internal class PulsateUpdateInAppDuration(val value: Int) :
    PulsateUpdateAction<PulsateSettingsDBO> {

    override fun update(dbo: PulsateSettingsDBO) {
        dbo.inAppDuration = value
    }
}
