package com.obvora.internal.data.model.location

/**
 * Common type of circular and polygonal geofences, so both can share one list.
 */
abstract class PulsateFence
