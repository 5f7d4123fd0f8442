package com.obvora.internal.util

import kotlinx.coroutines.CompletableDeferred

/**
 * Generic class to represent a [suspendable task][function] with deferred return value
 */
internal data class Task<T>(
    val function: suspend () -> T,
    val deferred: CompletableDeferred<T>
)
