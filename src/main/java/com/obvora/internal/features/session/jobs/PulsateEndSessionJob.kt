/*
 * Schedules and runs a WorkManager job that sends an end-session request, with both steps passed
 * through throttles. scheduleJob hands the Application to mJobCreationThrottle, which builds a
 * network-constrained, expedited request stamped with the current time, clears earlier end-session
 * work and enqueues the request under a unique name. When the worker runs, doWork hands its input
 * Data to mJobRunThrottle, which sends the request only if the stamp is under 15 minutes old, then
 * cancels the end-session work again. Both throttles share one IO scope and a 10 second skipMs.
 */
package com.obvora.internal.features.session.jobs

import android.app.Application
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkerParameters
import com.obvora.R
import com.obvora.external.pulsate.common.PulsateError
import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.util.PulsateCoroutineUtils
import com.obvora.internal.util.PulsateDeviceUtils
import com.obvora.internal.util.PulsateWorkUtils
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PulsateEndSessionJob(
    mContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(mContext, workerParams) {

    /**
     * Awaits the result from the run throttle and then calls deleteJobs, which also cancels work
     * under this job's unique name and tag, before returning that result or success.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val data = inputData
        val djResult = mJobRunThrottle.invoke(
            listOf(
                data,
            ),
        ).await()
        deleteJobs()
        djResult ?: Result.success()
    }

    /**
     * Supplies the notification WorkManager shows when it runs this expedited work as a foreground
     * service.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        // A random id per call keeps this notification from reusing a fixed id.
        val notificationId = UUID.randomUUID().hashCode()
        val channelId =
            applicationContext.getString(R.string.pulsate_notification_channel_id)

        val notificationBody =
            if (PulsateDebugLogger.MULTI_LOGIN_MODE) {
                applicationContext.getString(R.string.work_session)
            } else {
                applicationContext.getString(R.string.work_text)
            }

        // Minimum priority and secret visibility keep the notification low-key and off the lock
        // screen.
        val notification = NotificationCompat.Builder(applicationContext, channelId)
            .setContentTitle(PulsateDeviceUtils.appName)
            .setContentText(notificationBody)
            .setSmallIcon(R.drawable.status_icon)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
            .build()

        return ForegroundInfo(notificationId, notification)
    }

    companion object {
        private const val LOG_TAG = "PulsateEndSessionJob"

        const val PULSATE_END_SESSION_JOB = "PULSATE_END_SESSION_JOB"
        const val PULSATE_END_SESSION_EVENT_TIME = "PULSATE_END_SESSION_EVENT_TIME"

        /**
         * SupervisorJob lets one failed child coroutine end without cancelling the other throttled
         * work in this scope.
         */
        private var mScope = CoroutineScope(
            SupervisorJob() + Dispatchers.IO,
        )

        val mJobCreationThrottle: (List<Any>) -> Deferred<Job> =
            PulsateCoroutineUtils.throttleFirst(
                true,
                false,
                coroutineScope = mScope,
                skipMs = 10000, // 10 Seconds
            ) { params ->

                log("$LOG_TAG - mJobCreationThrottle")

                val application = params.first() as Application
                // The creation time is stored so that the run throttle can later reject a stale
                // job.
                val data = Data.Builder()
                    .putLong(
                        PULSATE_END_SESSION_EVENT_TIME,
                        System.currentTimeMillis(),
                    ).build()

                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

                // When the expedited quota is used up, the request still runs as ordinary work
                // rather than being dropped.
                val work = OneTimeWorkRequestBuilder<PulsateEndSessionJob>()
                    .addTag(PULSATE_END_SESSION_JOB)
                    .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                    .setInputData(data)
                    .setConstraints(constraints)
                    .build()

                val workManager = PulsateWorkUtils.getWorkManager(application)

                // deleteJobs suspends, so it runs in its own coroutine. Because it finishes before
                // the enqueue, the new request is not cancelled by that cleanup.
                mScope.launch {
                    deleteJobs()
                    workManager?.enqueueUniqueWork(
                        PULSATE_END_SESSION_JOB,
                        ExistingWorkPolicy.REPLACE,
                        work,
                    )
                }
            }

        val mJobRunThrottle: (List<Any>) -> Deferred<ListenableWorker.Result> =
            PulsateCoroutineUtils.throttleFirst(
                true,
                false,
                coroutineScope = mScope,
                skipMs = 10000, // 10 Seconds
            ) { params ->

                log("$LOG_TAG - mJobRunThrottle")
                try {
                    // Anything other than Data here throws ClassCastException, which the catch
                    // below turns into failure.
                    val inputData = params.first() as Data
                    val eventTime =
                        inputData.getLong(PULSATE_END_SESSION_EVENT_TIME, 0)
                    val currentTime = System.currentTimeMillis()

                    // Only send if in current session
                    if (eventTime.isInTimeLimit(currentTime)) {
                        PulsateSendEndSession.getInstance().sendEndSessionRequest()
                    } else {
                        log("$LOG_TAG - doWork - !isInTimeLimit() - onError()")
                        // A stale job reports success, so WorkManager does not retry an old
                        // session end.
                        return@throttleFirst ListenableWorker.Result.success()
                    }

                    log("$LOG_TAG - sendRequest() - onComplete()")
                    ListenableWorker.Result.success()
                } catch (throwable: Throwable) {
                    log("$LOG_TAG - sendRequest() - onError() - ${throwable.message}")
                    PulsateProvider.getNR().caughtException(throwable)
                    ListenableWorker.Result.failure()
                }
            }

        /**
         * Schedules a Job
         * @param application Application
         */
        fun scheduleJob(
            application: Application,
        ) {
            // The returned Deferred is not awaited, so scheduling returns at once.
            mJobCreationThrottle.invoke(
                listOf(
                    application,
                ),
            )
        }

        private fun log(text: String) {}

        private fun Long.isInTimeLimit(
            currentTime: Long,
        ): Boolean = this >= currentTime - TimeUnit.MINUTES.toMillis(15) // 15min Time Window

        /**
         * Cancels every end-session work item, first one by one and then by unique name and by
         * tag. It reports when more than 10 were queued.
         */
        suspend fun deleteJobs() {
            val application = PulsateProvider.getDI().application()
            val workManager = PulsateWorkUtils.getWorkManager(application)

            // The first value emitted by the flow serves as a snapshot of the current work infos.
            val initialEndSessions =
                workManager?.getWorkInfosForUniqueWorkFlow(PULSATE_END_SESSION_JOB)?.first()
            val initialEndSessionCount = initialEndSessions?.size ?: 0

            initialEndSessions?.forEach { workInfo ->
                workManager?.cancelWorkById(workInfo.id)
            }

            // The pause gives WorkManager time to apply the cancellations before the remaining
            // items are counted.
            delay(500)
            val remainingEndSessionCount =
                workManager?.getWorkInfosForUniqueWorkFlow(PULSATE_END_SESSION_JOB)?.first()?.size
                    ?: 0

            // More than 10 queued end sessions is reported with the counts before and after
            // cleanup, for example 12 found and 0 remaining.
            if (initialEndSessionCount > 10) {
                val errorMessage = "$LOG_TAG - " +
                        "Found $initialEndSessionCount queued end sessions, " +
                        "after cleanup $remainingEndSessionCount remain."
                val error = PulsateError(
                    "PULSATE_END_SESSION_ERROR",
                    errorMessage,
                    null,
                )
                PulsateProvider.getDI(application).pulsateNewRelicManager()
                    .caughtPulsateError(error)
                log(errorMessage)
            }
            delay(500)

            // The broad cancels catch any work added after the first snapshot. stopAllEndSessions
            // then runs once cancellation is done.
            workManager?.cancelUniqueWork(PULSATE_END_SESSION_JOB)
            workManager?.cancelAllWorkByTag(PULSATE_END_SESSION_JOB)
            delay(500)
            PulsateCoroutineUtils.stopAllEndSessions()
        }
    }
}
