/*
 * Declares storage operations for two beacon tables, a list of known beacons and a log of active
 * beacon events, with reads returned as RxJava Singles so callers can choose their threads.
 */
package com.obvora.internal.features.location.beacon.room

import com.obvora.internal.features.location.beacon.room.models.PulsateActiveBeaconDBO
import com.obvora.internal.features.location.beacon.room.models.PulsateBeaconDBO

import io.reactivex.rxjava3.core.Single

abstract interface PulsateBeaconDao {
    abstract fun insertActiveBeacon(pulsateActiveBeacon: PulsateActiveBeaconDBO)
    fun insertBeacons(beacons: List<PulsateBeaconDBO>)
    abstract fun deleteAllBeacons()
    fun getAllBeacons(): Single<List<PulsateBeaconDBO>>
    fun getAllActiveBeacons(): Single<List<PulsateActiveBeaconDBO>>
    /**
     * PulsateBeaconRepo counts any error from this Single, not only a missing row, as the beacon
     * not being known.
     */
    fun getBeacon(uid: String): Single<PulsateBeaconDBO>
    fun getActiveBeacon(uid: String): Single<PulsateActiveBeaconDBO>
}
