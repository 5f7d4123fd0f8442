package com.obvora.external.pulsate.common

/**
 * An error the SDK reports to the app's IPulsateErrorListener.
 */
data class PulsateError(val code: String, val message: String, val exception: Throwable?)
