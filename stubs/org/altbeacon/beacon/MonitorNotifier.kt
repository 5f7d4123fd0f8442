// Stand-in for org.altbeacon.beacon.MonitorNotifier (AltBeacon library, not served).
package org.altbeacon.beacon

interface MonitorNotifier {
    fun didEnterRegion(region: Region)
    fun didExitRegion(region: Region)
    fun didDetermineStateForRegion(state: Int, region: Region)

    companion object {
        const val INSIDE = 1
        const val OUTSIDE = 0
    }
}
