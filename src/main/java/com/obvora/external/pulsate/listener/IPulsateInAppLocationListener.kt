package com.obvora.external.pulsate.listener

/**
 * The answer to Pulsate's in-app location prompt.
 */
interface IPulsateInAppLocationListener {

    fun onAllow()

    fun onDeny()
}
