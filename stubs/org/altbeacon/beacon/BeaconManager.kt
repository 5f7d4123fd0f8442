// Stand-in for org.altbeacon.beacon.BeaconManager (AltBeacon library, not served). There is no radio here: it only
// keeps the parsers, scan periods, monitored regions and notifiers it is given; a region is entered by calling the
// registered MonitorNotifiers (getMonitoringNotifiers()).
package org.altbeacon.beacon

import android.content.Context

class BeaconManager private constructor() {
    val beaconParsers: MutableList<BeaconParser> = mutableListOf()
    var foregroundScanPeriod: Long = 1100L
    var foregroundBetweenScanPeriod: Long = 0L
    val backgroundScanPeriod: Long = 10000L
    val backgroundBetweenScanPeriod: Long = 300000L
    val backgroundMode: Boolean = false

    private val mMonitoredRegions = LinkedHashSet<Region>()
    private val mMonitorNotifiers = LinkedHashSet<MonitorNotifier>()

    val monitoredRegions: Collection<Region> get() = synchronized(this) { mMonitoredRegions.toList() }
    val monitoringNotifiers: Set<MonitorNotifier> get() = synchronized(this) { mMonitorNotifiers.toSet() }
    /** Nothing is ranged here. */
    val rangedRegions: Collection<Region> get() = emptyList()
    val rangingNotifiers: Set<RangeNotifier> get() = emptySet()

    /** No Bluetooth LE radio here. */
    fun checkAvailability(): Boolean = false

    fun addMonitorNotifier(notifier: MonitorNotifier) = synchronized(this) { mMonitorNotifiers.add(notifier); Unit }

    fun startMonitoring(region: Region) = synchronized(this) {
        mMonitoredRegions.removeAll { it.uniqueId == region.uniqueId }
        mMonitoredRegions.add(region); Unit
    }

    fun stopMonitoring(region: Region) = synchronized(this) { mMonitoredRegions.removeAll { it.uniqueId == region.uniqueId }; Unit }

    fun stopMonitoringAllRegions() = synchronized(this) { mMonitoredRegions.clear() }

    fun stopRangingBeaconsInRegion(region: Region) = Unit

    companion object {
        private var sInstance: BeaconManager? = null
        private var sRegionExitPeriod = 0L

        @JvmStatic
        fun setRegionStatePersistenceTime(regionExitPeriod: Long) {
            sRegionExitPeriod = regionExitPeriod
        }

        @JvmStatic
        @Synchronized
        fun getInstanceForApplication(context: Context): BeaconManager =
            sInstance ?: BeaconManager().also { sInstance = it }
    }
}
