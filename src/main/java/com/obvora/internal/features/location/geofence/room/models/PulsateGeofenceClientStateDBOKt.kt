/*
 * Converts stored monitored-geofence items into PulsateGeofence objects, one per item, in the same
 * order.
 */
@file:JvmName("PulsateGeofenceClientStateDBOKt")

package com.obvora.internal.features.location.geofence.room.models

import com.obvora.internal.data.model.location.PulsateGeofence

fun List<PulsateMonitoredGeofenceItemDBO>.toPulsateGeofence() = map { item ->
    PulsateGeofence(
        item.geofenceGuid,
        item.geofenceType,
        item.geofenceName,
        item.geofenceRadius,
        item.geofenceLat.toDouble(),
        item.geofenceLng.toDouble(),
        0.0
    )
}
