/*
 * Defines a WorkManager job that restarts the location manager and records when it last ran.
 * Callers use scheduleDailyJob, which passes through a one-minute throttle. It then enqueues
 * unique periodic work whose initial delay is computed from the stored lastDailyLocationReset.
 * Each run of doWork reports a log entry and writes the current time back into that same stored
 * record before restarting location. That timestamp is what the next scheduling call reads.
 */
package com.obvora.internal.features.location.jobs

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

internal class PulsateRestartLocationManagerJob(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    companion object {

        const val PULSATE_RESTART_GPS_JOB = "PULSATE_RESTART_GPS_JOB"
        /**
         * SupervisorJob keeps one failed child coroutine from cancelling the shared scope, so
         * later throttled calls can still launch.
         */
        private var mScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

        // Schedules the periodic work at most once per minute; the first list item is the Context.
        private val mThrottleCallback =
            PulsateCoroutineUtils.throttleFirst(
                false,
                false,
                1000L * 60,
                mScope
            ) { list ->
                mScope.launch(Pulsate.mHandler) {

                    // With no stored record, a fresh PulsateDailyJobDBO is used, so scheduling
                    // still proceeds using its default timestamp.
                    val jobDBO = PulsateProvider.getDI().dataManager().getPulsateJob() ?: PulsateDailyJobDBO()
                    val delay = jobDBO.lastDailyLocationReset

                    PulsateWorkUtils.enqueueUniquePeriodicWork(
                        PulsateRestartLocationManagerJob::class.java,
                        list.first() as Context,
                        PULSATE_RESTART_GPS_JOB,
                        PulsateWorkUtils.getJobInitialDelay(delay)
                    )
                }
            }

        private fun log(log: String) {
            PulsateDebugLogger.showJobLog(
                isEnabled = PulsateDebugLogger.LOG_GEOFENCE_MANAGER,
                logTag = PulsateLogTag.PULSATE_GEOFENCE_MANAGER,
                message = log
            )
        }

        fun scheduleDailyJob(context: Context) {
            // The context travels as the list's only element and is read back by list.first() in
            // the throttled callback.
            mThrottleCallback(listOf(context))
        }

    }

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.Default) {
            val time = System.currentTimeMillis()
            PulsateProvider.getNR().run {
                collectLog("Daily Job - PulsateRestartLocationManagerJob - $time")
                upload()
            }
            val dataManager = PulsateProvider.getDI().dataManager()
            // The existing record is reused so its other fields survive, and only
            // lastDailyLocationReset is overwritten.
            val dbo = (dataManager.getPulsateJob() ?: PulsateDailyJobDBO()).apply {
                lastDailyLocationReset = time
            }

            // The timestamp is saved before the restart, so the next scheduleDailyJob call derives
            // its delay from this run.
            dataManager.insertPulsateJob(dbo)

            log("PulsateRestartLocationManagerJob - doWork")
            PulsateProvider.getDI().locationManager().restart()
            Result.success()
        }
    }
}
