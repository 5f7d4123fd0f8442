package com.obvora.internal.util

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Helper class to manage the [WorkManager] jobs.
 *
 */
internal class PulsateWorkUtils {

    companion object {
        /**
         * Clear all the existing jobs from [WorkManager] by [WorkManager.cancelUniqueWork] and [WorkManager.cancelAllWorkByTag]
         */
        fun deleteAllJobs(context: Context) {
            // Null when WorkManager cannot be obtained, in which case every cancel below is
            // skipped.
            val workManager = getWorkManager(context)
            workManager?.cancelUniqueWork("PULSATE_SYNC_EVENT_JOB")
            workManager?.cancelUniqueWork("PULSATE_SEND_BEACON_JOB")
            workManager?.cancelUniqueWork("PULSATE_SEND_GEOFENCE_JOB")
            workManager?.cancelUniqueWork("PULSATE_RESTART_GPS_JOB")
            workManager?.cancelUniqueWork("PULSATE_UPLOAD_NEW_RELIC")
            workManager?.cancelUniqueWork("PULSATE_END_SESSION_JOB")

            // Requests are tagged with their unique name, so cancelling by tag also reaches
            // matching work enqueued outside the unique name.
            workManager?.cancelAllWorkByTag("PULSATE_SYNC_EVENT_JOB")
            workManager?.cancelAllWorkByTag("PULSATE_SEND_BEACON_JOB")
            workManager?.cancelAllWorkByTag("PULSATE_SEND_GEOFENCE_JOB")
            workManager?.cancelAllWorkByTag("PULSATE_RESTART_GPS_JOB")
            workManager?.cancelAllWorkByTag("PULSATE_UPLOAD_NEW_RELIC")
            workManager?.cancelAllWorkByTag("PULSATE_END_SESSION_JOB")
        }

        /**
         * Create a new [PeriodicWorkRequest] with the given [Worker] class and schedule it in the [WorkManager].
         *
         * @param workerClass The Worker class to be instantiated once the [PeriodicWorkRequest] is triggered
         * @param context Application context, used to get the instance of [WorkManager]
         * @param uniqueWorkName To identify a [PeriodicWorkRequest], also used to identify unique existing work when appropriate.
         * @param initialDelay Delay in milliseconds before the first run of this [PeriodicWorkRequest] job.
         *
         * @return [Operation], which communicates the result when enquiring a new work to [WorkManager].
         */
        suspend fun enqueueUniquePeriodicWork(
            workerClass: Class<out ListenableWorker>,
            context: Context,
            uniqueWorkName: String,
            initialDelay: Long
        ): Operation? {
            // Runs on the IO dispatcher; returns null when no WorkManager instance is available.
            return withContext(Dispatchers.IO) {
                val constraints: Constraints =
                    Constraints.Builder()
                        .setRequiresCharging(false)
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()

                // Repeats every 24 hours, only with a network connection, charging not required.
                // UPDATE changes an existing job of the same name in place instead of replacing
                // it.
                val periodicRequest =
                    PeriodicWorkRequest.Builder(
                        workerClass,
                        24L,
                        TimeUnit.HOURS
                    )
                        .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                        .setConstraints(constraints)
                        .addTag(uniqueWorkName)
                        .build()

                /**
                 * It enqueues a unique job in the WorkManager to run the given worker with an initial delay
                 */
                getWorkManager(context)?.enqueueUniquePeriodicWork(
                    uniqueWorkName,
                    ExistingPeriodicWorkPolicy.UPDATE,
                    periodicRequest
                )
            }
        }

        /**
         * Calculates an initial delay to schedule a new sync-event job, so that it runs at a random time later today
         * when the last run is at least a day old, or at a random time during the next day otherwise.
         *
         * @param lastRunAt It is used to check if the sync event job was successful in a particular day.
         *
         * @return Delay to be used for calculation while scheduling a new work in [WorkManager].
         */
        fun getJobInitialDelay(lastRunAt: Long): Long {
            // Example at 18:00 with 6 hours left today: a last run 24 or more hours ago (or
            // lastRunAt 0) gives 0 to 6 hours; a newer run gives 6 to 30 hours.
            val now = System.currentTimeMillis()

            val calendar: Calendar = Calendar.getInstance()
            calendar.timeInMillis = now
            // Midnight in the device's default time zone.
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)

            val startOfTheDay = calendar.timeInMillis
            val difference = TimeUnit.DAYS.toMillis(1)

            /**
             * [now] : Current Time
             * [startOfTheDay] : Midnight Time
             * [lastRunAt] : Last Run Time
             */
            val delay = if ((now - lastRunAt) >= difference) {
                // The upper bound is the time left until midnight, so the job lands later today.
                // At least 1: on a 25-hour day the last hour leaves no time before "midnight".
                Random.nextLong(0, (difference - (now - startOfTheDay)).coerceAtLeast(1))
            } else {
                ((difference - (now - startOfTheDay)) + Random.nextLong(difference))
            }
            return delay
        }

        fun getWorkManagerLogs() {
        }

        fun getWorkManager(context: Context?): WorkManager? {
            return try {
                // A null context throws here too; it is reported, the retry fails the same way,
                // and null is returned.
                WorkManager.getInstance(context!!)
            } catch (ex: Exception) {
                /** [IllegalStateException] thrown when WorkManager is not initialized properly */
                PulsateProvider.getNR().caughtException(ex)

                // Attempt to initialize
                try {
                    // One attempt to initialize and retry; a second failure is reported and yields
                    // null.
                    Pulsate.initializeWorkManager(context!!)
                    WorkManager.getInstance(context)
                } catch (re: Exception) {
                    PulsateProvider.getNR().caughtException(re)
                    null
                }
            }
        }
    }
}
