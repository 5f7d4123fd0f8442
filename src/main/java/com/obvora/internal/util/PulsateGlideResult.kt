/*
 * Outcome marker for an image load into a view: success or error.
 */
package com.obvora.internal.util

internal sealed class PulsateGlideResult {
    data object SUCCESS : PulsateGlideResult()
    data object ERROR : PulsateGlideResult()
}
