/*
 * Immutable beacon identity of uuid, major and minor, all held as strings.
 */
package com.obvora.internal.data.model.location

import androidx.annotation.Keep

@Keep
data class PulsateBeacon(
    val uuid: String,
    val major: String,
    val minor: String
)
