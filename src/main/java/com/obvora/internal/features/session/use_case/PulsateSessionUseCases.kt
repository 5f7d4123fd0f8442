/*
 * Bundles the start-session, end-session and logout actions into one value, so they can be passed
 * around together as a single dependency.
 */
package com.obvora.internal.features.session.use_case

import com.obvora.internal.features.session.use_case.actions.PulsateEndSession
import com.obvora.internal.features.session.use_case.actions.PulsateLogout
import com.obvora.internal.features.session.use_case.actions.PulsateStartSession

internal data class PulsateSessionUseCases(
    val startSession: PulsateStartSession,
    val endSession: PulsateEndSession,
    val logout: PulsateLogout
)
