/*
 * Network status carrying a connected flag and a message resource; NONE and ENABLED keep the
 * defaults true and 0.
 */
package com.obvora.internal.common

sealed class PulsateNetworkState(val connected: Boolean = true, val message: Int = 0) {
    data object NONE : PulsateNetworkState()
    class ENABLED : PulsateNetworkState()
    class DISABLED(message: Int) : PulsateNetworkState(false, message)
}
