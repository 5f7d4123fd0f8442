package com.obvora.external.pulsate.common

/**
 * The user's gender, sent to the server as value.
 */
data class PulsateGender(val value: String)
