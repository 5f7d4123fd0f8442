/*
 * Outcomes of the check before a start: CAN_START_SESSION lets the start proceed, and each ERROR_
 * value names why startSession refuses.
 */
package com.obvora.internal.features.session.use_case.actions

internal sealed class PulsateStartSessionState {
    data object NONE : PulsateStartSessionState()
    data object ERROR_NOT_IN_FOREGROUND : PulsateStartSessionState()
    data object ERROR_NOT_LOGGED_IN : PulsateStartSessionState()
    data object ERROR_SESSION_STARTING : PulsateStartSessionState()
    data object ERROR_SESSION_ACTIVE : PulsateStartSessionState()
    data object CAN_START_SESSION : PulsateStartSessionState()
}
