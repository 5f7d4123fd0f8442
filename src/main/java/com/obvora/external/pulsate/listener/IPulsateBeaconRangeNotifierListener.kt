/*
 * Receives the beacons that AltBeacon ranging found inside a given region.
 */
package com.obvora.external.pulsate.listener

import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.Region

interface IPulsateBeaconRangeNotifierListener {
    fun didRangeBeaconsInRegion(beacons: Collection<Beacon>, region: Region)
}
