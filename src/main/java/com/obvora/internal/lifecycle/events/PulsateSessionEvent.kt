/*
 * Describes session outcomes as events; start, end and logout each report a success flag, while
 * block carries nothing.
 */
package com.obvora.internal.lifecycle.events

import com.obvora.internal.data.model.session.PulsateStartAndGetData

internal sealed class PulsateSessionEvent{
    data object OnDefault: PulsateSessionEvent()
    data object OnPulsateSessionBlock: PulsateSessionEvent()
    /**
     * Start data is nullable, so consumers must handle a start event that has none.
     */
    data class OnPulsateSessionStart(
        val success:Boolean,
        val aliasChanged:Boolean,
        val pulsateStartAndGetData: PulsateStartAndGetData?
    ): PulsateSessionEvent()
    data class OnPulsateSessionEnd(val success:Boolean): PulsateSessionEvent()
    data class OnPulsateLogout(val success:Boolean): PulsateSessionEvent()
}
