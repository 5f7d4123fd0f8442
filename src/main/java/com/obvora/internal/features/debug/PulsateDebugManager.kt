/*
 * Drives the SDK's debug and test mode: it reads the saved test-mode setting, flips the shared
 * flags on PulsateDebugLogger, saves the change through the settings use cases and shows or hides
 * an ongoing notification. install and uninstall guard the network-interceptor hook with the
 * isInstalled flag. The test-mode paths call install before enterTestMode and call exitTestMode
 * before uninstall. Leaving test mode also schedules a log upload ten seconds later on mScope. The
 * rest opens debug screens, deletes stored logs, passes on geofence and beacon lists from
 * PulsateDebugDataManager and offers deliberate crash and freeze actions.
 */
package com.obvora.internal.features.debug

import android.app.Application
import android.content.Intent

import com.chuckerteam.chucker.api.Chucker
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.location.PulsateBeacon
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.data.network.PulsateRequestManager
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.features.debug.ui.location.beacon.PulsateDebugBeaconActivity
import com.obvora.internal.features.debug.ui.location.geofence.PulsateDebugGeofenceActivity
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases
import com.obvora.internal.features.settings.use_case.actions.settings.updates.PulsateUpdateTestMode

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.rxSingle

@Suppress("EXPERIMENTAL_API_USAGE", "FunctionName")
internal class PulsateDebugManager(
    private val mApplication: Application,
    private val mPulsateDebugDataManager: PulsateDebugDataManager,
    private val mPulsateRequestManager: PulsateRequestManager, // -> addInterceptors()
    private val mPulsateDataManager: PulsateDataManager,
    private val mPulsateSettingsUseCases: PulsateSettingsUseCases,
) {

    /**
     * Makes install and uninstall idempotent: a repeated install does not register interceptors
     * again, and uninstall does nothing unless install ran first.
     */
    private var isInstalled = false
    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope, so later deleteAllLogs
     * and log-upload launches still run; all of them run on the IO dispatcher.
     */
    private val mScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun addInterceptors(application: Application) {
        mPulsateRequestManager.addInterceptors(ArrayList())
    }

    private fun removeInterceptors() {
        mPulsateRequestManager.addInterceptors(ArrayList())
    }

    fun checkTestMode() {
        // Reads the stored settings through a suspend call wrapped as an Rx Single; onError is
        // empty, so a failed read leaves the current mode and install state as they were.
        rxSingle {
            PulsateProvider.getDI()
                .settingsUseCases()
                .getSettings.invoke()
        }
            .subscribe(object : SingleObserver<PulsateSettingsDBO> {
                override fun onSubscribe(d: Disposable) {}

                override fun onSuccess(pulsateSettingsDBO: PulsateSettingsDBO) {
                    // Test mode on: install the interceptors first, then set the flag and show the
                    // notification. Test mode off: exit and uninstall, except while multi-login
                    // mode is set, so that mode keeps the interceptors installed.
                    if (pulsateSettingsDBO.isTestMode) {
                        install(mApplication)
                        enterTestMode()
                    } else if (!PulsateDebugLogger.MULTI_LOGIN_MODE) {
                        exitTestMode()
                        uninstall()
                    }
                }

                override fun onError(e: Throwable) {}
            })
    }

    /**
     * Throws an uncaught RuntimeException on whichever thread calls it.
     */
    fun crashSDK() {
        throw RuntimeException("Test SDK Crash")
    }

    /**
     * The first three deletes run synchronously on the caller's thread. The job-log, NewRelic and
     * location-history deletes run afterwards on mScope's IO dispatcher, so this method returns
     * before they finish.
     */
    fun deleteAllLogs() {
        mPulsateDataManager.deletePulsateLogs()
        mPulsateDataManager.deletePulsateBeaconLogs()
        mPulsateDataManager.deletePulsateGeofenceLogs()

        mScope.launch(Pulsate.mHandler) {
            mPulsateDataManager.deletePulsateJobLogs()
            mPulsateDataManager.deleteAllNewRelic()
            mPulsateDataManager.deleteLocationHistory()
        }
    }

    /**
     * Sets the multi-login flag once and installs. Nothing in this class clears the flag, and
     * while it is set, checkTestMode does not uninstall when test mode is off.
     */
    fun enterMultiloginMode() {
        if (!PulsateDebugLogger.MULTI_LOGIN_MODE) {
            PulsateDebugLogger.MULTI_LOGIN_MODE = true
            install(mApplication)
        }
    }

    fun enterTestMode() {
        // The flag check stops repeated calls from rewriting the setting or posting the
        // notification again.
        if (!PulsateDebugLogger.PULSATE_TEST_MODE) {
            PulsateDebugLogger.PULSATE_TEST_MODE = true

            mPulsateSettingsUseCases.updateSettings.invoke(
                updateAction = PulsateUpdateTestMode(value = true)
            )

            PulsateDebugUtils.showNotification(TEST_MODE_TITLE, TEST_MODE_MESSAGE)
        }
    }

    fun exitTestMode() {
        if (PulsateDebugLogger.PULSATE_TEST_MODE) {
            PulsateDebugLogger.PULSATE_TEST_MODE = false

            mPulsateSettingsUseCases.updateSettings.invoke(
                updateAction = PulsateUpdateTestMode(value = false)
            )

            PulsateDebugUtils.hideNotification(TEST_MODE_TITLE, TEST_MODE_MESSAGE)

            // Logs the current SDK state before the delayed upload below is scheduled.
            PulsateProvider.getDI().pulsateManager().logPulsateState()

            // Uploads the logs ten seconds after test mode is left, with the timer on the RxJava
            // io scheduler. The upload itself runs in mScope, and any failure goes to
            // getNR().caughtException instead of propagating.
            Completable
                .timer(10, TimeUnit.SECONDS, Schedulers.io())
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onComplete() {
                        mScope.launch(Pulsate.mHandler) {
                            try {
                                PulsateLogTag.sendLogsToFirebaseStorage()
                                PulsateLogTag.sendScreenLogsToFirebaseStorage()
                            } catch (exception: Throwable) {
                                PulsateProvider.getNR().caughtException(exception)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {}
                })
        }
    }

    /**
     * Busy-loops forever and blocks whichever thread calls it.
     */
    @Suppress("ControlFlowWithEmptyBody")
    fun freezeSDK() {
        while (true) {
            // freeze
        }
    }

    fun getActiveGeofences(): List<PulsateGeofence> {
        return mPulsateDebugDataManager.activeGeofences
    }

    fun getAllBeacons(): List<PulsateBeacon> {
        return mPulsateDebugDataManager.allBeacons
    }

    fun getAllGeofences(): List<PulsateGeofence> {
        return mPulsateDebugDataManager.allGeofences
    }

    fun handlePulsateNotification(flag: String?) {
        // Only the exact strings "true" and "false" have an effect; null or any other value does
        // nothing. Unlike checkTestMode, "false" uninstalls even in multi-login mode.
        if (flag == "true") {
            install(mApplication)
            enterTestMode()
        } else if (flag == "false") {
            exitTestMode()
            uninstall()
        }
    }

    fun install(application: Application) {
        if (!isInstalled) {
            isInstalled = true
            addInterceptors(application)
        }
    }

    fun showBeacons() {
        val intent = PulsateDebugBeaconActivity.createIntent(mApplication)
        mApplication.startActivity(intent)
    }

    fun showMap() {
        val intent = PulsateDebugGeofenceActivity.createIntent(mApplication)
        mApplication.startActivity(intent)
    }

    fun showNetwork() {
        val intent = Chucker.getLaunchIntent(mApplication).apply {
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context.
            // Assigning flags replaces any flags Chucker set; CLEAR_TOP is then added so an
            // existing instance is brought forward.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        mApplication.startActivity(intent)
    }

    fun uninstall() {
        if (isInstalled) {
            isInstalled = false
            removeInterceptors()
        }
    }

    companion object {
        // The ongoing notification shown while test mode is on; it opens the test-mode screen.
        private const val TEST_MODE_TITLE = "Pulsate Test Mode"
        /**
         * The hash of title + message is the notification id used by both showNotification and
         * hideNotification, so changing either text changes the id.
         */
        private const val TEST_MODE_MESSAGE = "Test mode is on. Tap to open the debug screens."
    }
}
