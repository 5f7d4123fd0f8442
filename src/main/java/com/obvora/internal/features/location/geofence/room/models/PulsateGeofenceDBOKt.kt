/*
 * Maps each PulsateGeofenceDBO to a PulsateGeofence, keeping list order, so an empty list gives an
 * empty result.
 */
@file:JvmName("PulsateGeofenceDBOKt")

package com.obvora.internal.features.location.geofence.room.models

import com.obvora.internal.data.model.location.PulsateGeofence

fun List<PulsateGeofenceDBO>.toPulsateGeofenceList() = map {
    PulsateGeofence(
        it.guid,
        it.type,
        it.name,
        it.radius,
        it.lat.toDouble(),
        it.lng.toDouble(),
        0.0
    )
}
