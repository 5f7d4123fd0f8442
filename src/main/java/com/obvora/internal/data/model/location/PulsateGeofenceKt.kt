/*
 * Bulk conversions of geofence lists, in input order, to Play services Geofence objects and to
 * database rows; @file:JvmName fixes the Java class name.
 */
@file:JvmName("PulsateGeofenceKt")

package com.obvora.internal.data.model.location

import com.google.android.gms.location.Geofence
import com.obvora.internal.features.location.geofence.room.models.PulsateMonitoredGeofenceItemDBO

internal fun List<PulsateGeofence>.toGeofenceList(): List<Geofence> {
    return map { it.toGeofence() }
}

internal fun List<PulsateGeofence>.toPulsateMonitoredGeofenceItemDBOList(): List<PulsateMonitoredGeofenceItemDBO> {
    return map {
        // Coordinates are stored in their default string form, so 51.5 becomes "51.5"; distance is
        // not carried over.
        PulsateMonitoredGeofenceItemDBO(
            geofenceGuid = it.guid,
            geofenceLat = it.lat.toString(),
            geofenceLng = it.lng.toString(),
            geofenceName = it.name,
            geofenceRadius = it.radius,
            geofenceType = it.type
        )
    }
}
