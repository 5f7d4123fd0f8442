package com.obvora.external.pulsate.common

/**
 * value is the stored privacy flag: "true" for SUBSCRIBE, "false" for UNSUBSCRIBE.
 */
sealed class PulsatePrivacy(val value: String) {
    object SUBSCRIBE : PulsatePrivacy("true")
    object UNSUBSCRIBE : PulsatePrivacy("false")
}
