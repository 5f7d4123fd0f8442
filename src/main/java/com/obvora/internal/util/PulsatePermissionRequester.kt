/*
 * Takes the permission outcomes reported by PulsatePermissionRequestActivity and writes them to
 * the debug log.
 */
package com.obvora.internal.util

import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag

/**
 * Intent extra keys; the activity reads extras under these same string values.
 */
private const val PERMISSIONS_ARGUMENT_KEY = "PERMISSIONS_ARGUMENT_KEY"
private const val REQUEST_CODE_ARGUMENT_KEY = "REQUEST_CODE_ARGUMENT_KEY"

/**
 * Receives what PulsatePermissionRequestActivity got back from the system.
 */
internal object PulsatePermissionRequester {

    /**
     * Each result becomes "permission: state", joined with ", ", e.g.
     * "android.permission.ACCESS_FINE_LOCATION: GRANTED".
     */
    fun onPermissionResult(results: List<PulsatePermissionResult>, requestCode: Int) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE,
            PulsateLogTag.PULSATE,
            "PulsatePermissionRequester - onPermissionResult(requestCode = $requestCode) - " +
                results.joinToString { "${it.permission}: ${it.state}" }
        )
    }
}
