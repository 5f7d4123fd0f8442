/*
 * Functional interface that applies a change to one object; lambdas convert to it.
 */
package com.obvora.internal.util

internal fun interface PulsateUpdateAction<R> {
    fun update(dbo: R)
}
