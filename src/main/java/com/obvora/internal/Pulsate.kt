package com.obvora.internal

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import androidx.work.Configuration
import androidx.work.WorkManager

import com.obvora.R
import com.obvora.external.pulsate.listener.IPulsateLinkListener
import com.obvora.internal.common.PulsateNetworkConnectionMonitor
import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.data.room.settings.models.PulsateFeatureFlagsDBO
import com.obvora.internal.features.analytics.jobs.PulsateSyncEventsJob
import com.obvora.internal.features.analytics.screen.PulsateScreenRecorder
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.location.jobs.PulsateRestartLocationManagerJob
import com.obvora.internal.features.newrelic.PulsateNewRelicManager
import com.obvora.internal.features.newrelic.jobs.PulsateUploadNewRelicJob
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases
import com.obvora.internal.util.PulsateCoroutineUtils
import com.obvora.internal.util.PulsateQueueController
import com.obvora.internal.util.PulsateWorkUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sets up the Pulsate SDK and its default components, using dependency injection.
 *
 * @property application The Application reference
 */
internal class Pulsate(private val application: Application,
                       private val pulsateScreenRecorder: PulsateScreenRecorder,
                       private val pulsateNewRelicManager: PulsateNewRelicManager,
                       private val pulsateNetworkConnectionMonitor: PulsateNetworkConnectionMonitor,
                       private val mPulsateSettingsUseCases: PulsateSettingsUseCases) {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later launches from this
     * class still run after an earlier one throws.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    private var mTestModeDisposable: Disposable? = null

    init {
        log("Pulsate - init")
    }


    /**
     * Creates a high priority notification channel for the Pulsate push service
     *
     * @param application The Application reference
     */
    private fun createNotificationChannel(application: Application) {
        log("Pulsate - createNotificationChannel()")
        val name = application.getString(R.string.pulsate_notification_channel_id)
        val title = application.getString(R.string.pulsate_notification_channel_name)
        val description = application.getString(R.string.pulsate_notification_channel_description)
        val importance = NotificationManager.IMPORTANCE_HIGH

        // The channel id comes from a resource, so calling this on every start reuses the same
        // channel. Android then only updates the name and description. Importance and badge
        // settings keep their first-created values.
        val channel = NotificationChannel(name, title, importance)
        channel.description = description
        channel.enableVibration(true)
        // Read only when the channel is created. Changing PulsateConfig later does not alter an
        // existing channel.
        channel.setShowBadge(PulsateConfig.NOTIFICATION_CHANNEL_SHOW_BADGES)

        val notificationManager: NotificationManager? = application.getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(channel)
    }


    /**
     * Live Testing functionality, every x amount of time, check if we should be testing against the device
     */
    private fun createTestModeMonitor() {
        log("Pulsate - createTestModeMonitor()")
        // The first test-mode check runs 10 seconds after subscribing, then every 60 seconds.
        mTestModeDisposable?.dispose()
        Observable.interval(10L, 60L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        mTestModeDisposable = d
                    }

                    override fun onNext(l: Long) {
                        PulsateProvider.getDI(application).pulsateDebugManager().checkTestMode()
                    }

                    override fun onError(e: Throwable) {
                        // Under Rx rules, an error thrown by checkTestMode ends the interval, so
                        // no further checks run after it is reported.
                        PulsateProvider.getDI(application).pulsateNewRelicManager().caughtException(e)
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * Initial startup for feature flags.
     */
    private fun handleFeatureFlags() {
        mScope.launch(mHandler) {
            val dataManager = PulsateProvider.getDI(application).dataManager()
            // Fallback when no flags are stored. Because the result is always saved at the end,
            // the first start writes a flags row.
            val mFeatureFlags = mPulsateSettingsUseCases.getFeatureFlags.invoke() ?: PulsateFeatureFlagsDBO(1L, false, true)

            /**
             * Check if the database cleaning feature flag is set to true,
             * then clean the database
             */
            if (mFeatureFlags.shouldVacuumDB) {
                // Set feature flag to false before cleaning up
                mFeatureFlags.shouldVacuumDB = false

                // Cleanup database
                dataManager.exceptionCleanupDatabase()
            }

            // Save feature flags
            mPulsateSettingsUseCases.insertFeatureFlags.invoke(mFeatureFlags)
        }
    }


    /**
     * Start all of the Pulsate static jobs
     */
    private fun scheduleJobs() {
        PulsateUploadNewRelicJob.scheduleDailyJob(application)
        PulsateSyncEventsJob.scheduleDailyJob(application)
        PulsateRestartLocationManagerJob.scheduleDailyJob(application)
    }

    /**
     * Sending any NR logs off
     */
    private fun sendNRLogs() {
        mScope.launch(mHandler) {
            PulsateProvider.getDI(application).pulsateNewRelicManager().upload()
        }
    }

    /**
     * Initialize the Pulsate SDK, and perform some default actions an on-boarded customer wouldn't want to do themselves.
     */
    fun initWithDefaults() {
        // The steps below run in order on an IO thread, and the caller returns at once. sendNRLogs
        // and handleFeatureFlags start their own coroutines, so later steps do not wait for them.
        mScope.launch(mHandler) {
            log("Pulsate - initWithDefaults")

            // NR Logs
            sendNRLogs()

            // Worker Manager
            initializeWorkManager(application)

            // Create notification channel
            createNotificationChannel(application)

            // Realtime Test Mode
            createTestModeMonitor()

            // Register client lifecycle component
            application.registerActivityLifecycleCallbacks(PulsateProvider.getDI(application).pulsateLifecycleManager())

            // Start foreground/background monitoring
            PulsateProvider.getDI(application).pulsateManager().start()

            // Update user
            PulsateProvider.getDI(application).userUseCases().sendUpdateUserRequest.invoke(2, "Pulsate - initWithDefaults()")

            // Add static jobs
            scheduleJobs()

            // Handle Feature flags
            handleFeatureFlags()
        }
    }

    /**
     * Typically used when the user is logging out or turning off all of the SDK functionality
     */
    suspend fun stopEverything() {
        withContext(Dispatchers.IO) {
            val application = PulsateProvider.getDI().application()

            /**
             * We need to remove all the queued jobs before we clear the database.
             */
            PulsateWorkUtils.deleteAllJobs(application)

            // Clean the database of all items - vacuum to reduce the file size
            PulsateAppDatabase.getInstance(application).clearAllTables()
            // clearAllTables empties the rows, but the file keeps its size until VACUUM rebuilds
            // it.
            PulsateAppDatabase.getInstance(application).query("VACUUM", null).use { it.moveToFirst() }

            // Clean the queue controller items
            PulsateQueueController.clearAll()

            // Stop all of the coroutine jobs that are active
            PulsateCoroutineUtils.stopAll()

            // Cancel all of the api requests that are active
            PulsateProvider.getDI().pulsateRequestManager().cancelAllRequests()
        }
    }

    /**
     * @companion The static classes and variables belonging to the class used for initialization
     */
    companion object {
        var mPulsateLinkListener: IPulsateLinkListener? = null

        /**
         * Receives uncaught exceptions from every launch given this handler, so a failure is
         * reported instead of crashing the process. Other coroutines in the scope keep running.
         */
        val mHandler = CoroutineExceptionHandler { _, throwable ->
            PulsateProvider.getNR().caughtException(throwable)
        }

        private fun log(message: String) {
            PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE, PulsateLogTag.PULSATE, message)
        }

        /**
         * A Work Manager is used to queue tasks and execute them asynchronously.
         *
         *  @param context Application context where [Application object][android.app.Application] instance
         * is available
         */
        @JvmStatic
        fun initializeWorkManager(context: Context) {
            log("Pulsate - initializeWorkManager()")
            // Prefers an existing WorkManager instance and builds one only if getInstance throws.
            try {
                // WorkManager.getInstance() will throw an IllegalStateException if it has not
                // yet been initialized
                WorkManager.getInstance(context)
            } catch (e: Exception) {
                PulsateProvider.getNR().caughtException(e)

                // If another caller initialized WorkManager in the meantime, initialize throws.
                // That exception is reported, and the existing instance stays in use.
                try {
                    // Default configuration, used only when WorkManager was not already set up.
                    val config = Configuration.Builder().build()
                    WorkManager.initialize(context, config)
                    WorkManager.getInstance(context)
                } catch (exception: Exception) {
                    PulsateProvider.getNR().caughtException(exception)
                }
            }
        }
    }
}
