package dd

import android.util.Log

/**
 * The SDK's log output: PulsateDebugLogger hands every enabled message here.
 */
object DebugLog {
    private const val TAG = "Pulsate"

    @JvmStatic
    fun info(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }
}
