/*
 * Keeps an AltBeacon BeaconManager monitoring one region per beacon stored in the database, plus
 * one region with no identifiers, and turns region enter and exit callbacks into enter and exit
 * beacon events, each followed by a user update request. The library manager is set up in a
 * coroutine launched from init, so start(), stop() and onNewBeaconsReceived() reschedule
 * themselves every 5 seconds until it exists. start() passes through a throttle and then a 35
 * second debounced job that registers this class as monitor notifier and calls
 * onNewBeaconsReceived(). That method waits 30 seconds, checks the user's location and beacon
 * flags, loads the beacon list and reconciles the monitored regions with it. stop() clears state,
 * stops all monitoring and cancels the coroutine scope, which the next start() or
 * onNewBeaconsReceived() rebuilds.
 */
package com.obvora.internal.features.location.beacon

import android.app.Application
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.location.PulsateBeacon
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.location.beacon.jobs.PulsateSendBeacon
import com.obvora.internal.features.location.beacon.room.models.PulsateBeaconDBO
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.util.PulsateCoroutineUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.MonitorNotifier
import org.altbeacon.beacon.RangeNotifier
import org.altbeacon.beacon.Region
import java.util.concurrent.TimeUnit

/**
 * Implements MonitorNotifier so that startMonitoringAllBeacons can register this instance with
 * addMonitorNotifier(this). The library then calls didEnterRegion, didExitRegion and
 * didDetermineStateForRegion for each monitored region, including the one with no identifiers.
 */
class PulsateBeaconManager internal constructor(
    private val mApplication: Application,
    private val mPulsateDataManager: PulsateDataManager,
    private val mPulsateUserUseCases: PulsateUserUseCases
) : MonitorNotifier {

    //Region State Settings
    private val EXIT_PERIOD = TimeUnit.SECONDS.toMillis(30)
    /**
     * Passed to setScanPeriods in init together with EXIT_PERIOD (30000 ms). Each foreground cycle
     * scans for 10000 ms and then pauses for 15000 ms, so one cycle lasts 25000 ms.
     */
    private val FOREGROUND_BEACON_SCAN_PERIOD = TimeUnit.SECONDS.toMillis(10)
    private val FOREGROUND_BETWEEN_SCAN_PERIOD = TimeUnit.SECONDS.toMillis(15)
    /**
     * These two strings are the event types handed to PulsateSendBeacon by sendBeaconEnterEvent
     * and sendBeaconExitEvent.
     */
    private val BEACON_ENTER_EVENT: String = "enter"
    private val BEACON_EXIT_EVENT: String = "exit"
    /**
     * Cleared in stop() while the mAllPulsateBeacons lock is held.
     */
    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Null until the coroutine launched in init assigns it. The public entry points check for null
     * and reschedule themselves, while the private helpers use ?. and do nothing before setup.
     */
    @JvmField
    var mAltBeaconManager: BeaconManager? = null
    /**
     * Holds the database beacons from the last updateMonitoringBeacons pass that found at least
     * one new beacon, and stop() empties it. The list object is also the lock shared by
     * updateMonitoringBeacons and stop().
     */
    var mAllPulsateBeacons: MutableList<PulsateBeacon> = mutableListOf()
    /**
     * The pending delayed reconcile. Each onNewBeaconsReceived() cancels the previous job, so a
     * burst of calls collapses into one run 30 s after the last call.
     */
    private var mBeaconUpdateJob: Job? = null
    /**
     * Set to true when the debounced start job begins monitoring. It goes back to false in stop()
     * or when starting throws, and it keeps a later start job from registering the notifier again.
     */
    private var mIsManagerActive = false //Variable to keep information about the Manager State
    /**
     * Stops logCurrentState() from starting a second dump while the coroutine part of an earlier
     * dump is still running.
     */
    private var mIsLoggingState = false
    /**
     * The 35 s delayed start job. startBeaconManagerThrottled cancels it before launching a new
     * one.
     */
    private var mStartBeaconDebounceJob: Job? = null
    /**
     * stop() cancels this scope as its last step. start() and onNewBeaconsReceived() replace it with
     * a fresh scope, because a cancelled scope launches nothing.
     */
    private var mScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Replaced together with mScope in rebuildScopeIfCancelled. start() invokes it with an empty
     * list, and the wrapped block does not read that list.
     */
    private var mThrottleCallback: (List<Any>) -> Deferred<Unit>

    init {
        // Wraps startBeaconManagerThrottled with a 30000 ms window bound to the current mScope.
        // The two boolean flags are passed as false in both places this callback is built.
        mThrottleCallback = PulsateCoroutineUtils.throttleFirst(
            false,
            false,
            30000L,
            mScope
        ) {
            startBeaconManagerThrottled()
        }

        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_BEACON_MANAGER, PulsateLogTag.PULSATE_BEACON_MANAGER,
            "constructor()"
        )

        // The library manager is created inside a coroutine on Dispatchers.Default, so this
        // constructor returns before mAltBeaconManager is set. That gap is why start(), stop() and
        // onNewBeaconsReceived() poll for it.
        mScope.launch(Pulsate.mHandler) {
            mAltBeaconManager = BeaconManager.getInstanceForApplication(mApplication).apply {
                beaconParsers?.apply {
                    // Appends a parser with this layout to the library's parser list and keeps the
                    // parsers already there. If beaconParsers is null, ?. skips the add and no
                    // parser is registered.
                    add(BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"))
                }
            }

            //Region State Settings
            setScanPeriods(
                EXIT_PERIOD,
                FOREGROUND_BEACON_SCAN_PERIOD,
                FOREGROUND_BETWEEN_SCAN_PERIOD
            )
        }

    }

    /* -- HELPER FUNCTIONS -- */
    private fun log(text: String) {
        // log writes under the beacon monitor tag, and logState below uses the manager-state tag,
        // so state dumps can be filtered apart from event logs.
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_BEACON_MANAGER, PulsateLogTag.PULSATE_BEACON_MONITOR, text)
    }

    private fun logState(text: String) {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_BEACON_MANAGER, PulsateLogTag.PULSATE_BEACON_MANAGER_STATE, text)
    }

    //Sends the enter beacon event
    private fun sendBeaconEnterEvent(beacon: Beacon) {

        // The identifiers are read here only for the log line. The event below turns each one into
        // text with toString().
        val beaconUUID = beacon.id1
        val beaconMAJOR = beacon.id2
        val beaconMINOR = beacon.id3
        log("sendBeaconEnterEvent - $beaconUUID $beaconMAJOR $beaconMINOR")

        try {
            // Builds an enter event from the three identifiers, the current time in milliseconds
            // and the DIRECT send method, then calls tryAgain() on it.
            PulsateSendBeacon(
                mApplication,
                "",
                beacon.id1.toString(),
                beacon.id2.toString(),
                beacon.id3.toString(),
                BEACON_ENTER_EVENT,
                System.currentTimeMillis(),
                PulsateConstants.SendDataMethod.DIRECT
            ).tryAgain()

            //Sends updated user information
            mPulsateUserUseCases.sendUpdateUserRequest.invoke(
                2,
                "PulsateBeaconManager - sendBeaconEnterEvent()"
            )

        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException and IllegalStateException are caught. Each is reported
            // through the DI graph's exception manager and logged, and any other exception leaves
            // this method and reaches the library callback that called didEnterRegion.
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            log("sendBeaconEnterEvent - Exception ${e.message}")
        } catch (e: IllegalStateException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            log("sendBeaconEnterEvent - Exception ${e.message}")
        }
    }

    //Sends the exit beacon event
    private fun sendBeaconExitEvent(beacon: Beacon) {

        val beaconUUID = beacon.id1
        val beaconMAJOR = beacon.id2
        val beaconMINOR = beacon.id3
        log("sendBeaconExitEvent - $beaconUUID $beaconMAJOR $beaconMINOR")

        try {
            // Same steps as sendBeaconEnterEvent but with the exit event type. Any change to the
            // event arguments has to be made in both methods.
            PulsateSendBeacon(
                mApplication,
                "",
                beacon.id1.toString(),
                beacon.id2.toString(),
                beacon.id3.toString(),
                BEACON_EXIT_EVENT,
                System.currentTimeMillis(),
                PulsateConstants.SendDataMethod.DIRECT
            ).tryAgain()

            //Sends updated user information
            mPulsateUserUseCases.sendUpdateUserRequest.invoke(
                2,
                "PulsateBeaconManager - sendBeaconExitEvent()"
            )

        } catch (e: IllegalArgumentException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            log("sendBeaconExitEvent - Exception ${e.message}")
        } catch (e: IllegalStateException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            log("sendBeaconExitEvent - Exception ${e.message}")
        }
    }

    //Region State Settings
    private fun setScanPeriods(exitPeriod: Long, bgScanPeriod: Long, bgBetweenScanPeriod: Long) {
        // setRegionStatePersistenceTime is a static setting on BeaconManager, so it applies
        // process-wide, while the two scan periods below are set on this instance. With the values
        // from init, persistence is 30000 ms, scanning 10000 ms and the pause 15000 ms.
        BeaconManager.setRegionStatePersistenceTime(exitPeriod)
        mAltBeaconManager?.foregroundScanPeriod = bgScanPeriod
        mAltBeaconManager?.foregroundBetweenScanPeriod = bgBetweenScanPeriod
    }

    private fun startBeaconManagerThrottled() {
        // Recreates the scope if it was cancelled, then starts monitoring after a debounce delay

        log("start()")
        // Must run before the launch below, because after stop() the old scope is cancelled and a
        // launch on it would never run.
        rebuildScopeIfCancelled()
        // Cancelling the earlier pending job means only the most recent call within any 35 s span
        // goes on to start monitoring.
        mStartBeaconDebounceJob?.cancel()
        mStartBeaconDebounceJob = mScope.launch(Pulsate.mHandler) {
            // Worked timing: start() at t=0 passes the throttle, this delay ends at t=35 s, and
            // startMonitoringAllBeacons then schedules the first reconcile for t=65 s through
            // onNewBeaconsReceived's 30 s delay.
            delay(35_000L)
            try {
                // The flag is checked after the delay, so a job that wakes while monitoring is
                // already on does nothing. It is set before monitoring begins, so a throw below
                // resets it to false.
                if (mIsManagerActive) {
                    log("start() - trying to start but is already active.")
                    return@launch
                }
                mIsManagerActive = true
                startMonitoringAllBeacons()
                log("start() - success")
            } catch (e: IllegalArgumentException) {
                PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
                mIsManagerActive = false
                log("start() Exception ${e.message}")
            } catch (e: IllegalStateException) {
                PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
                mIsManagerActive = false
                log("start() Exception ${e.message}")
            }
        }
    }

    private fun startMonitoringAllBeacons() {
        log("startMonitoringAllBeacons()")

        // The outer try covers notifier registration and the all-region start, and it clears
        // mIsManagerActive when they fail. The inner try keeps a failing onNewBeaconsReceived()
        // from clearing it, because monitoring has already begun by then.
        try {
            //Register method to receive Enter and Exit events
            mAltBeaconManager?.addMonitorNotifier(this)

            //Monitors all beacon regions
            val allBeaconsRegion = Region("all-beacons-region", null, null, null)
            // This region has null identifiers, so the null checks in didEnterRegion and
            // didExitRegion give it no events, and updateMonitoringBeacons never stops it because
            // its id1 is null.
            mAltBeaconManager?.startMonitoring(allBeaconsRegion)

            try {
                // Only schedules the first reconcile. The beacon list is read 30 s later on
                // mScope, not here.
                this.onNewBeaconsReceived()
            } catch (e: IllegalArgumentException) {
                PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
                log("startMonitoringAllBeacons() Exception ${e.message}")
            } catch (e: IllegalStateException) {
                PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
                log("startMonitoringAllBeacons() Exception ${e.message}")
            }
        } catch (e: IllegalArgumentException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            log("startMonitoringAllBeacons() Exception ${e.message}")
            mIsManagerActive = false
        } catch (e: IllegalStateException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            log("startMonitoringAllBeacons() Exception ${e.message}")
            mIsManagerActive = false
        }

    }

    private fun startMonitoringBeacon(beacon: PulsateBeacon) {
        log("startMonitoringBeacon() $beacon")

        try {
            // The region's uniqueId is beacon.toString(), and updateMonitoringBeacons matches on
            // exactly that text when it decides which regions to stop. A malformed uuid, major or
            // minor makes Identifier.parse throw, and the catch-all branch reports it so the rest
            // of the list still gets monitored.
            val newBeaconRegion = Region(
                beacon.toString(),
                Identifier.parse(beacon.uuid),
                Identifier.parse(beacon.major),
                Identifier.parse(beacon.minor)
            )
            mAltBeaconManager?.startMonitoring(newBeaconRegion)
        } catch (e: IllegalArgumentException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            log("startMonitoringBeacon() - Exception ${e.message}")
        } catch (e: IllegalStateException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            log("startMonitoringBeacon() - Exception ${e.message}")
        } catch (e: NullPointerException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            log("startMonitoringBeacon() - Exception ${e.message}")
        } catch (e: Exception) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            log("startMonitoringNewBeaconList() - Exception ${e.message}")
        }
    }

    private fun startMonitoringNewBeaconList(newBeaconList: List<PulsateBeacon>) {
        log("startMonitoringNewBeaconList()")
        log("startMonitoringNewBeaconList() - newBeacons: ${newBeaconList.size}")
        try {
            // startMonitoringBeacon catches every Exception itself, so these handlers only see
            // failures from the iteration itself.
            newBeaconList.forEach { beacon: PulsateBeacon ->
                this.startMonitoringBeacon(beacon)
            }
        } catch (e: IllegalArgumentException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            log("startMonitoringNewBeaconList() - Exception ${e.message}")
        } catch (e: IllegalStateException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            log("startMonitoringNewBeaconList() - Exception ${e.message}")
        } catch (e: Exception) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            log("startMonitoringNewBeaconList() - Exception ${e.message}")
        }
    }

    private fun stopMonitoringAllBeacons() {
        log("stopMonitoringAllBeacons()")
        try {
            // stopMonitoringAllRegions is called first. The loop then stops one by one any region
            // still listed in monitoredRegions.
            mAltBeaconManager?.stopMonitoringAllRegions()
            mAltBeaconManager?.monitoredRegions?.forEach {
                this.stopMonitoringBeacon(it)
            }
        } catch (e: IllegalArgumentException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            log("stopMonitoringAllBeacons() - Exception ${e.message}")
        } catch (e: IllegalStateException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            log("stopMonitoringAllBeacons() - Exception ${e.message}")

        } catch (e: ArrayIndexOutOfBoundsException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            log("stopMonitoringAllBeacons() - Exception ${e.message}")
        }
    }

    private fun stopMonitoringBeacon(beaconRegion: Region) {
        log("stopMonitoringBeacon()")

        try {
            log("stopMonitoringBeacon() $beaconRegion")
            // Called both when stopping everything and, from updateMonitoringBeacons, for regions
            // whose beacon is no longer in the database.
            mAltBeaconManager?.stopMonitoring(beaconRegion)
        } catch (e: IllegalArgumentException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            log("stopMonitoringBeacon() - Exception ${e.message}")
        } catch (e: IllegalStateException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            log("stopMonitoringBeacon() - Exception ${e.message}" )
        }

    }

    private fun updateMonitoringBeacons(pulsateBeaconDBOs: List<PulsateBeaconDBO>) {
        log("updateMonitoringBeacons")
        try {
            // Takes the same lock as stop(), so a stop cannot clear mAllPulsateBeacons or stop
            // regions in the middle of a reconcile.
            synchronized(mAllPulsateBeacons) {
                log("updateMonitoringBeacons - pulsateBeaconDBOs: ${pulsateBeaconDBOs.size}")
                val databaseBeaconList = pulsateBeaconDBOs.map { it.toPulsateBeacon() }
                // Regions of beacons that are no longer in the database stop being monitored. They
                // are matched on the uniqueId that startMonitoringBeacon gave them, as an
                // Identifier's text may differ in case from the stored UUID.
                val databaseRegionIds = databaseBeaconList.map { it.toString() }.toSet()
                // Example: the database holds A and B, and the monitored regions are the
                // identifier-less region, A and C. The identifier-less region is kept because its
                // id1 is null and C is stopped. Below, A is found as monitored and B alone goes
                // into newBeaconList.
                val removedRegionList = (mAltBeaconManager?.monitoredRegions ?: emptyList()).filter { region ->
                    region.id1 != null && region.uniqueId !in databaseRegionIds
                }
                removedRegionList.forEach { this.stopMonitoringBeacon(it) }
                // With an empty database list, the method returns without touching
                // mAllPulsateBeacons.
                if (databaseBeaconList.isEmpty()) {
                    log("updateMonitoringBeacons - databaseBeaconList.isEmpty() - return")
                    return
                }

                val newBeaconList: MutableList<PulsateBeacon> = mutableListOf()

                // A database beacon counts as monitored when a PulsateBeacon built from a
                // monitored region's three identifiers is == to it. Otherwise it is queued for
                // startMonitoringNewBeaconList.
                databaseBeaconList.forEach { beacon ->
                    log("updateMonitoringBeacons - searching if beacon is already being monitored - $beacon")

                    var isBeaconBeingMonitored = false

                    // Read again for each database beacon, so the cost is database size times
                    // region count. For example, 50 beacons and 51 regions give up to 2550
                    // comparisons.
                    val monitoredRegionList: Collection<Region> = mAltBeaconManager?.monitoredRegions ?: emptyList()
                    for (region in monitoredRegionList) {
                        // Regions missing any identifier, such as the all-beacons region, cannot
                        // match a beacon and are passed over.
                        if (region.id1 != null && region.id2 != null && region.id3 != null) {
                            val monitoredBeacon = PulsateBeacon(region.id1.toString(), region.id2.toString(), region.id3.toString())

                            if (monitoredBeacon == beacon) {
                                log("updateMonitoringBeacons - beacon is being monitored")
                                isBeaconBeingMonitored = true
                                break
                            }
                        }
                    }

                    if (!isBeaconBeingMonitored) {
                        log("updateMonitoringBeacons - beacon is not being monitored")
                        newBeaconList.add(beacon)
                    }
                }

                if (newBeaconList.isEmpty()) {
                    log("updateMonitoringBeacons - newBeaconList.isEmpty() - return")
                    return
                }

                // After this, mAllPulsateBeacons holds every database beacon, the ones already
                // monitored and the ones added in this pass. If nothing was new, the method returned
                // earlier and the list kept its previous contents.
                this.mAllPulsateBeacons.clear()
                this.mAllPulsateBeacons.addAll(databaseBeaconList)

                // Runs while the lock is still held, so stop() waits until every new region has
                // been started.
                this.startMonitoringNewBeaconList(newBeaconList)

                log("updateMonitoringBeacons - getMonitoredRegions: ${mAltBeaconManager?.monitoredRegions?.size}")
                log("updateMonitoringBeacons - getMonitoringNotifiers: ${mAltBeaconManager?.monitoringNotifiers?.size}")
            }
        } catch (e: IllegalArgumentException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            log("updateMonitoringBeacons() Exception ${e.message}")
        } catch (e: IllegalStateException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            log("updateMonitoringBeacons() Exception ${e.message}")
        }
    }

    /* -- CALLBACKS -- */

    /**
     * onEnteredRegion
     * - Sends the enter beacon event.
     * - Update User information.
     *
     * @param region Region Object. Represents an identification of a BLE beacon or (in theory) other devices that
     * advertise using the beacon advertisement format.
     */
    override fun didEnterRegion(region: Region) {
        log("didEnterRegion - Region: $region")

        // An event is sent only when all three identifiers are present and none of them renders as
        // the text null. The all-beacons region from startMonitoringAllBeacons has null
        // identifiers and is ignored here.
        if (region.id1 != null && region.id1.toString() != "null" &&
            region.id2 != null && region.id2.toString() != "null" &&
            region.id3 != null && region.id3.toString() != "null") {

            // A library Beacon is rebuilt from the region's identifiers alone, which is enough
            // because sendBeaconEnterEvent reads nothing but id1, id2 and id3 from it.
            val beacon = Beacon.Builder()
                .setId1(region.id1.toString())
                .setId2(region.id2.toString())
                .setId3(region.id3.toString())
                .build()

            //Sends the enter beacon event
            sendBeaconEnterEvent(beacon)
        }
    }

    /**
     * onExitedRegion
     * - Sends the exit beacon event.
     * - Update User information.
     *
     * @param region Region Object. Represents an identification of a BLE beacon or (in theory) other devices that
     * advertise using the beacon advertisement format.
     */
    override fun didExitRegion(region: Region) {
        log("didExitRegion - Region: $region")

        // Same identifier checks as didEnterRegion. A region that fails them triggers no exit
        // event.
        if (region.id1 != null && region.id1.toString() != "null" &&
            region.id2 != null && region.id2.toString() != "null" &&
            region.id3 != null && region.id3.toString() != "null") {

            val beacon = Beacon.Builder()
                .setId1(region.id1.toString())
                .setId2(region.id2.toString())
                .setId3(region.id3.toString())
                .build()

            //Sends the exit beacon event
            sendBeaconExitEvent(beacon)
        }
    }

    /**
     * onRegionStateChanged - Determines State of the device inside the Region, it can be inside or
     * outside the region or unknown.
     *
     * @param state Integer. Represents the state of the device. OUTSIDE= 0, INSIDE= 1, anything else is UNKNOWN
     * @param region Region Object. Represents an identification of a BLE beacon or (in theory) other devices that
     * advertise using the beacon advertisement format.
     */
    override fun didDetermineStateForRegion(state: Int, region: Region) {

        // The state is only logged, under both tags. It is not stored or acted on.
        val stateType = when (state) {
            MonitorNotifier.OUTSIDE -> "OUTSIDE" //OUTSIDE
            MonitorNotifier.INSIDE -> "INSIDE" //INSIDE
            else -> "UNKNOWN" //UNKNOWN
        }
        log("didDetermineStateForRegion - State: $stateType Region: $region")
        logState("didDetermineStateForRegion - $region state: $stateType")
    }

    /* -- PUBLIC FUNCTIONS -- */

    fun insertActiveBeacon(beacon: Beacon?, rssi: String?) {
        // The !! operators throw NullPointerException when either argument is null, before the
        // data manager is reached.
        mPulsateDataManager.insertActiveBeacon(beacon!!, rssi!!)
    }

    /* Debug Beacon Manager State */
    fun logCurrentState() {
        // Returns at once while an earlier dump is in progress. The flag is cleared only inside
        // the coroutine below or by its completion handler.
        if (mIsLoggingState) return
        mIsLoggingState = true
        logState("\n\n\n\n\n\n---------------------------------------------------------------------------------\n")

        logState(if (mIsManagerActive) "Manager is active TRUE" else "Manager is active FALSE")
        // Any exception in this synchronous part is reported and logged, and the coroutine part
        // below still runs afterwards.
        try {
            logState("checkAvailability() - ${mAltBeaconManager?.checkAvailability()}")
            logState("getBackgroundMode() - ${mAltBeaconManager?.backgroundMode}")
            logState("getForegroundScanPeriod() - ${mAltBeaconManager?.foregroundScanPeriod}")
            logState("getForegroundBetweenScanPeriod() - ${mAltBeaconManager?.foregroundBetweenScanPeriod}")

            logState("getBackgroundScanPeriod() - ${mAltBeaconManager?.backgroundScanPeriod}")
            logState("getBackgroundBetweenScanPeriod() - ${mAltBeaconManager?.backgroundBetweenScanPeriod}")

            logState(
                """

                getBeaconParsers().size() - ${mAltBeaconManager?.beaconParsers?.size}
                """.trimIndent()
            )

            val beaconParserList: Collection<BeaconParser> = mAltBeaconManager?.beaconParsers ?: emptyList()
            beaconParserList.forEach { beaconParser ->
                logState("getBeaconParsers() - BeaconParser.getLayout() - ${beaconParser.layout}")
            }


            logState(
                """

                getMonitoringNotifiers().size() - ${mAltBeaconManager?.monitoringNotifiers?.size}
                """.trimIndent()
            )

            val monitoreNotifiersList: Collection<MonitorNotifier> = mAltBeaconManager?.monitoringNotifiers ?: emptyList()
            monitoreNotifiersList.forEach { notifier ->
                logState("getMonitoringNotifiers() - MonitorNotifier.getClass() - ${notifier.javaClass.toString()}")
            }


            logState(
                """

                getRangedRegions().size() - ${mAltBeaconManager?.rangedRegions?.size}
                """.trimIndent()
            )

            val rangedRegionList: Collection<Region> = mAltBeaconManager?.rangedRegions ?: emptyList()
            rangedRegionList.forEach { rangedRegion ->
                logState("getRangedRegions() - Region.toString() - $rangedRegion")
            }

            logState(
                """

                getRangingNotifiers().size() - ${mAltBeaconManager?.rangingNotifiers?.size}
                """.trimIndent()
            )

            val rangingNotifiersList: Collection<RangeNotifier> = mAltBeaconManager?.rangingNotifiers ?: emptyList()
            rangingNotifiersList.forEach { rangedNotifier: RangeNotifier? ->
                logState("getRangingNotifiers() - RangeNotifier.toString() - ${rangedNotifier.toString()}")
            }

            logState(
                """

                getMonitoredRegions().size() - ${mAltBeaconManager?.monitoredRegions?.size}
                """.trimIndent()
            )

            val monitoredRegionList: Collection<Region> = mAltBeaconManager?.monitoredRegions ?: emptyList()
            monitoredRegionList.forEach { monitoredRegions ->
                logState("getMonitoredRegions() - Region.toString() - ${monitoredRegions.toString()}")
                // Besides logging, this loop calls stopRangingBeaconsInRegion for each monitored
                // region, so calling logCurrentState also changes ranging state.
                mAltBeaconManager?.stopRangingBeaconsInRegion(monitoredRegions)
            }

        } catch (e: Exception) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            logState("logCurrentState() - Exception ${e.message}")
        }



        // The user and database checks need suspending calls, so they run on mScope. If stop() has
        // cancelled mScope, this block never runs and the completion handler clears mIsLoggingState.
        mScope.launch(Pulsate.mHandler) {
            try {

                // The user check comes first. With location or beacons disabled, it reports a
                // Throwable built here, clears the flag and skips the database listing.
                val currentUser: PulsateUserDataDBO = mPulsateUserUseCases.getUserData.invoke()
                if (!currentUser.isLocationEnabled || !currentUser.isBeaconEnabled) {
                    logState("getPulsateCurrentUserData() - Location Enabled ${currentUser.isLocationEnabled} Beacons Enabled ${currentUser.isBeaconEnabled} - ERROR")
                    PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(Throwable("PulsateBeaconManager start() failed - getPulsateCurrentUserData() - Location disabled or Beacons disabled"))
                    mIsLoggingState = false
                    return@launch
                }

                logState("getPulsateCurrentUserData() - Location enabled and Beacons enabled")

                // await() suspends this coroutine until getBeaconList() delivers its list, and a
                // failure lands in the catch below.
                val beaconList: List<PulsateBeaconDBO> = mPulsateDataManager.getBeaconList().await()

                if (beaconList.isEmpty()) {
                    logState("getBeaconList() - No beacons found in Database - ERROR")
                } else {
                    logState("getBeaconList() - Found ${beaconList.size} beacons in Database.")
                }

                for (pulsateBeaconDBO in beaconList) {
                    logState("getBeaconList() - $pulsateBeaconDBO")
                }
                logState("\n---------------------------------------------------------------------------------\n")
                mIsLoggingState = false
            } catch (e: Exception) {
                PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
                logState("\n---------------------------------------------------------------------------------\n")
                mIsLoggingState = false
            }
        }.invokeOnCompletion { cause ->
            if (cause != null) mIsLoggingState = false
        }
    }

    /**
     * After stop() the old scope is cancelled. The scope is rebuilt here, together with a throttle
     * callback bound to it, so the launches that follow actually run.
     */
    private fun rebuildScopeIfCancelled() {
        // stop() cancels the scope's Job as its last step, which is what makes this branch run on
        // the next start() or onNewBeaconsReceived().
        if (!mScope.isActive) {
            mScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
            // The old callback was bound to the cancelled scope, so it is built again with the
            // same 30000 ms window on the new scope.
            mThrottleCallback = PulsateCoroutineUtils.throttleFirst(
                false,
                false,
                30000L,
                mScope
            ) {
                startBeaconManagerThrottled()
            }
        }
    }

    fun onNewBeaconsReceived() {
        log("onNewBeaconsReceived()")
        // Must come before the launches below, because after stop() a launch on the old scope
        // would never run.
        rebuildScopeIfCancelled()

        // Before init's setup coroutine has run, this reschedules itself every 5000 ms on mScope
        // until mAltBeaconManager is set.
        if (mAltBeaconManager == null) {

            mScope.launch(Pulsate.mHandler) {
                delay(5000L)
                onNewBeaconsReceived()
            }
            return
        }

        // Cancelling the pending job debounces the calls. For example, calls at t=0 and t=10 s
        // lead to a single reconcile at t=40 s.
        mBeaconUpdateJob?.cancel()

        mBeaconUpdateJob = mScope.launch(Pulsate.mHandler) {

            delay(30000L)

            try {

                // Checked on every run, so turning off location or beacons takes effect at the
                // next reconcile. That reconcile calls stop(), which also cancels the scope this
                // job runs on.
                val currentUser: PulsateUserDataDBO = mPulsateUserUseCases.getUserData.invoke()
                if (!currentUser.isLocationEnabled || !currentUser.isBeaconEnabled) {

                    this@PulsateBeaconManager.stop()

                    PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(Throwable("onNewBeaconsReceived() - !isLocationEnabled || !gpsManagerEnabled"))

                    return@launch
                }

                // When monitoring is off, this goes through start()'s throttle and 35 s debounce.
                // The reconcile below does not wait for that and proceeds at once.
                if (!mIsManagerActive) start()

                // subscribeOn and observeOn put the query and its delivery on the io scheduler,
                // and await() suspends this coroutine until the list arrives.
                val beaconList: List<PulsateBeaconDBO> = mPulsateDataManager.getBeaconList().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).await()

                // Start monitoring the beacons that are not monitored yet
                updateMonitoringBeacons(beaconList)
            } catch (e: Exception) {
                // Any failure here is only reported. The job ends, and the next
                // onNewBeaconsReceived() runs the whole sequence again.
                PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
            }

        }

    }

    fun start() {
        // Runs first so that both the retry launch and the throttle callback use a live scope.
        rebuildScopeIfCancelled()

        if (mAltBeaconManager == null) {
            mScope.launch(Pulsate.mHandler) {
                delay(5000)
                start() // retry
            }
            return
        }
        // The wrapped block ignores its argument, so an empty list is passed.
        mThrottleCallback.invoke(emptyList())
    }

    fun stop() {

        log("stop()")

        // Unlike start(), stop() does not rebuild the scope. When mScope is already cancelled,
        // these launches never run, so a second stop() does nothing until the scope is rebuilt.
        if (mAltBeaconManager == null) {
            mScope.launch(Pulsate.mHandler) {
                delay(5000)
                this@PulsateBeaconManager.stop() // retry
            }
            return
        }

        // The work runs in a coroutine under the list lock, so it waits for any
        // updateMonitoringBeacons pass in progress to finish.
        mScope.launch(Pulsate.mHandler) {
            synchronized(mAllPulsateBeacons) {
                try {
                    mIsManagerActive = false
                    mCompositeDisposable.clear()
                    mAllPulsateBeacons.clear()
                    stopMonitoringAllBeacons()
                } catch (e: IllegalArgumentException) {
                    PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
                    log("stop() Exception ${e.message}")
                } catch (e: IllegalStateException) {
                    PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
                    log("stop() Exception ${e.message}")
                } catch (e: ArrayIndexOutOfBoundsException) {
                    PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(e)
                    log("stopMonitoringAllBeacons() - Exception ${e.message}")
                }
                // Runs last whether or not a handler above fired. It also cancels the pending
                // start and reconcile jobs, since both were launched on this scope.
                mScope.cancel()
            }

        }

    }


}
