/*
 * A WorkManager coroutine worker that uploads collected log data, stores the current time as the
 * last daily sync and then sends a user update request. Its companion schedules the worker as
 * unique periodic work through a throttleFirst callback with a 60000 ms window, taking the initial
 * delay from the stored last-sync time.
 */
package com.obvora.internal.features.analytics.jobs

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.jobs.models.PulsateDailyJobDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.util.PulsateCoroutineUtils
import com.obvora.internal.util.PulsateWorkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PulsateSyncEventsJob(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    /**
     * Runs on the IO dispatcher; any Throwable from logging, storage or the update request becomes
     * Result.failure, so WorkManager does not retry this run.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {

        val newRelicManager = PulsateProvider.getNR()
        val useCases = PulsateProvider.getDI().userUseCases()
        return@withContext try {

            val now = System.currentTimeMillis()
            newRelicManager.collectLog("Daily Job - PulsateSyncEventsJob - $now")
            newRelicManager.upload()
            val localStorageManager = PulsateProvider.getDI().dataManager()
            // A missing stored record is replaced by a fresh one, so the timestamp is still saved
            // on the first run.
            val pulsateDbo = localStorageManager.getPulsateJob() ?: PulsateDailyJobDBO()
            // The time is saved before the update request, so it stays recorded even if that
            // request throws.
            pulsateDbo.lastDailyStatSync = now
            localStorageManager.insertPulsateJob(pulsateDbo)
            log("PulsateSyncEventsJob - doWork()")
            useCases.sendUpdateUserRequest(1, "PulsateSyncEventsJob - doWork()")
            log("PulsateSyncEventsJob - doWork() - updateUser success")

            Result.success()


        } catch (throwable: Throwable) {
            newRelicManager.caughtException(throwable)
            log("PulsateSyncEventsJob - doWork() - updateUser exception  ${throwable.message}")
            Result.failure()
        }
    }

    companion object {
        const val PULSATE_SYNC_EVENT_JOB = "PULSATE_SYNC_EVENT_JOB"

        fun log(msg: String) {
            PulsateDebugLogger.showJobLog(
                PulsateDebugLogger.LOG_SESSION_MANAGER,
                PulsateLogTag.PULSATE_SESSION_MANAGER,
                msg
            )
        }


        /**
         * The SupervisorJob keeps one failed scheduling launch from cancelling later ones on this
         * shared scope.
         */
        private var mScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        /**
         * Scheduling goes through this callback, and its arguments arrive as a list rather than
         * typed parameters.
         */
        private val mThrottleCallback = PulsateCoroutineUtils.throttleFirst(
            false,
            false,
            60000L,
            mScope
        ) { params: List<Any> ->
            mScope.launch(Pulsate.mHandler) {

                val localStorageManager = PulsateProvider.getDI().dataManager()
                val pulsateDbo = localStorageManager.getPulsateJob() ?: PulsateDailyJobDBO()
                val lastSyncTime = pulsateDbo.lastDailyStatSync  // saved time from db
                val initialDelay = PulsateWorkUtils.getJobInitialDelay(lastSyncTime)
                // The cast needs the first element to be a Context, and scheduleDailyJob always
                // passes one.
                val context = params.firstOrNull() as Context
                PulsateWorkUtils.enqueueUniquePeriodicWork(
                    PulsateSyncEventsJob::class.java,
                    context,
                    PULSATE_SYNC_EVENT_JOB,
                    initialDelay
                )

            }

        }

        // Schedule Daily Work
        fun scheduleDailyJob(context: Context) {
            mThrottleCallback(listOf(context))
        }
    }
}
