// Stand-in for org.altbeacon.beacon.BeaconParser (AltBeacon library, not served): holds the layout it is given.
package org.altbeacon.beacon

class BeaconParser {
    var layout: String? = null
        private set

    fun setBeaconLayout(beaconLayout: String): BeaconParser = apply { layout = beaconLayout }
}
