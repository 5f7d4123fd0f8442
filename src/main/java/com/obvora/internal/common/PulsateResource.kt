/*
 * Wraps an operation result: Success carries data, Error a throwable plus optional data, and
 * Blocked carries neither.
 */
package com.obvora.internal.common

internal sealed class PulsateResource<T>(val data: T? = null, val error: Throwable? = null) {
    class Success<T>(data: T) : PulsateResource<T>(data = data)
    class Error<T>(throwable: Throwable, data: T? = null) : PulsateResource<T>(data = data, error = throwable)
    class Blocked<T> : PulsateResource<T>()
}
