/*
 * Closed set of four notification-permission states, where only GRANTED counts as granted and only
 * FIRST_ASK or PREVIOUSLY_DENIED warrant a prompt, so DISABLED gets neither.
 */
package com.q2.pulsate_sdk

sealed class Q2PulsatePermissionStatus {

    fun isGranted(): Boolean {
        return this is GRANTED
    }

    fun shouldShowPrompt(): Boolean {
        return this is FIRST_ASK || this is PREVIOUSLY_DENIED
    }

    data object DISABLED : Q2PulsatePermissionStatus()
    data object GRANTED : Q2PulsatePermissionStatus()
    data object FIRST_ASK : Q2PulsatePermissionStatus()
    data object PREVIOUSLY_DENIED : Q2PulsatePermissionStatus()
}
