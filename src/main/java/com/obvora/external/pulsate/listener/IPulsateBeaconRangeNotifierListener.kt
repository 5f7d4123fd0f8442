package com.obvora.external.pulsate.listener

import org.altbeacon.beacon.c_2
import org.altbeacon.beacon.o_2

interface IPulsateBeaconRangeNotifierListener {
    /**
     * Implement to receive each ranging result: the beacons and their region.
     */
    fun didRangeBeaconsInRegion(beacons: Collection<c_2>, region: o_2)
}
