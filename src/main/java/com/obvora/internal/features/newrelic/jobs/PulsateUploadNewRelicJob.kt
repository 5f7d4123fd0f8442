/*
 * Schedules and runs a WorkManager periodic job that uploads collected New Relic logs.
 * scheduleDailyJob passes the context through a throttled callback that derives an initial delay
 * from the stored last-sync time and enqueues unique periodic work. doWork saves the current time
 * as that last sync before uploading, so later scheduling counts from it.
 */
package com.obvora.internal.features.newrelic.jobs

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

/**
 * Worker that periodically uploads the collected New Relic logs
 */
class PulsateUploadNewRelicJob(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams)
{
    companion object {

        private fun log(message: String) {
            PulsateDebugLogger.showJobLog(
                isEnabled = PulsateDebugLogger.LOG_PULSATE_NEW_RELIC,
                logTag = PulsateLogTag.PULSATE_NEW_RELIC,
                message = message
            )
        }

        const val PULSATE_UPLOAD_NEW_RELIC_JOB = "PULSATE_UPLOAD_NEW_RELIC"

        /**
         * Shared by every scheduling call; the SupervisorJob keeps one failed launch from
         * cancelling the scope for later calls.
         */
        private var mScope = CoroutineScope( SupervisorJob() + Dispatchers.IO)

        /**
         * The block receives the list that scheduleDailyJob passes in, so it.first() is that
         * Context.
         */
        private val mThrottleCallback = PulsateCoroutineUtils.throttleFirst(
            false,
            false,
            skipMs = 60000,
            coroutineScope = mScope
        ) {
            mScope.launch(Pulsate.mHandler) {
                val di = PulsateProvider.getDI().dataManager()
                // With no stored record, a fresh PulsateDailyJobDBO is used, and the delay comes
                // from its default last-sync value.
                val job = di.getPulsateJob() ?: PulsateDailyJobDBO()
                val lastDailyNewRelicSync = job.lastDailyNewRelicSync
                val delayInMins = PulsateWorkUtils.getJobInitialDelay(lastDailyNewRelicSync)

                PulsateWorkUtils.enqueueUniquePeriodicWork(
                    PulsateUploadNewRelicJob::class.java,
                    it.first() as Context,
                    PULSATE_UPLOAD_NEW_RELIC_JOB,
                    delayInMins)
            }
        }

        /**
         * Schedules the periodic New Relic upload job; calls are throttled to at most one
         * per minute
         */
        fun scheduleDailyJob(context: Context) {
            // The context is wrapped in a list because the throttled callback takes its arguments
            // as one list.
            mThrottleCallback(listOf(context))
        }
    }

    /**
     * Called whenever the system decides that the job can be started, the function stores the
     * sync time and uploads the collected New Relic logs
     */
    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO)
        {
            log("PulsateUploadNewRelicJob - doWork")
            // One timestamp serves both the collected log line and the stored sync time, so the
            // two match.
            val now = System.currentTimeMillis()
            val newRelics = PulsateProvider.getNR()

            newRelics.collectLog("Daily Job - PulsateUploadNewRelicJob - $now")
            val di = PulsateProvider.getDI().dataManager()
            val job = di.getPulsateJob() ?: PulsateDailyJobDBO()
            // Saved before upload(), so the sync time is already recorded even if the upload then
            // throws.
            job.lastDailyNewRelicSync = now
            di.insertPulsateJob(job)

            newRelics.upload()
            log("PulsateUploadNewRelicJob - doWork - Result.success()")
            return@withContext Result.success()
        }

    }

}
