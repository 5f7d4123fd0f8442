/*
 * Exposes the beacon and geofence lists for debug display by reading them from the location
 * manager through `PulsateProvider`. Each getter runs again on every read, so the values reflect
 * the current state at that moment and nothing is cached here.
 */
package com.obvora.internal.features.debug

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.location.PulsateBeacon
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.data.model.location.PulsatePolygonalGeofence

import org.altbeacon.beacon.Identifier

class PulsateDebugDataManager {
    /**
     * Each read fetches the dependency graph and the location manager again, so two reads can
     * return different lists.
     */
    val allBeacons: List<PulsateBeacon>
        get() = PulsateProvider.getDI().locationManager().getAllBeacons()

    val allGeofences: List<PulsateGeofence>
        get() = PulsateProvider.getDI().locationManager().getAllGeofences()

    val allPolygons: List<PulsatePolygonalGeofence>
        get() = ArrayList<PulsatePolygonalGeofence>()

    val activeGeofences: List<PulsateGeofence>
        get() = PulsateProvider.getDI().locationManager().getActiveGeofences()

    val activePolygons: List<PulsatePolygonalGeofence>
        get() = ArrayList<PulsatePolygonalGeofence>()

    val visibleBeacons: HashMap<Identifier, Long>
        get() = HashMap<Identifier, Long>()
}
