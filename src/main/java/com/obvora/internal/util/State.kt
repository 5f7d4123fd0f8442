package com.obvora.internal.util

/**
 * Possible outcomes of a permission request.
 */
internal enum class State {
    /**
     * Every exhaustive when over State must handle a newly added value.
     */
    GRANTED, DENIED_TEMPORARILY, DENIED_PERMANENTLY
}
