/*
 * Functional interface with one no-argument method, so callers can pass a lambda.
 */
package com.q2.pulsate_sdk

fun interface OnShakeListener {
    fun onShake()
}
