// Stand-in for org.altbeacon.beacon.RangeNotifier (AltBeacon library, not served).
package org.altbeacon.beacon

interface RangeNotifier {
    fun didRangeBeaconsInRegion(beacons: Collection<Beacon>, region: Region)
}
