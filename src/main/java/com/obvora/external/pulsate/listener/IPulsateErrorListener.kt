/*
 * Callback through which the app receives PulsateError reports from the SDK.
 */
package com.obvora.external.pulsate.listener

import com.obvora.external.pulsate.common.PulsateError

interface IPulsateErrorListener {

    fun onError(error: PulsateError)
}
