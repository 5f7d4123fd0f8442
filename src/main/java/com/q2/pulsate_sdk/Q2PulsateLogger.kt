/*
 * Gates error-level logging and a debug entry point behind two private flags; both are false, so
 * log and enterDebugMode return at once.
 */
package com.q2.pulsate_sdk

import android.util.Log

import com.obvora.internal.PulsateProvider
import com.q2.sdk_interfaces.SdkUtils

object Q2PulsateLogger {

    private val logsEnabled = false
    private val isDebugModeEnabled = false

    fun log(tag: String, message: String) {
        if (!logsEnabled) return
        Log.e(tag, message)
    }

    fun enterDebugMode(sdkUtils: SdkUtils) {
        if (!isDebugModeEnabled) return

        PulsateProvider
            .getDI(sdkUtils.application)
            .pulsateDebugManager()
            .enterMultiloginMode()

        // The lambda calls getDI without the application that the call above passed in.
        Q2PulsateSensorManager.getInstance(sdkUtils) {
            PulsateProvider
                .getDI()
                .pulsateDebugManager()
                .showNetwork()
           }
    }
}
