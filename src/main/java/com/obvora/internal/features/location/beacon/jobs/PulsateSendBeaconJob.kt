/*
 * Queues and runs a WorkManager job that sends one beacon event over the network. scheduleJob
 * packs the beacon fields into input Data, requires a connected network and enqueues unique work
 * named after the uuid, major, minor and event. When the worker runs, doWork first appends a
 * run-time line to the stored beacon log, then blocks on PulsateSendBeacon's request and turns its
 * outcome into a retry, success or failure result. getForegroundInfo supplies the notification
 * WorkManager shows if it runs the work in the foreground.
 */
package com.obvora.internal.features.location.beacon.jobs

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkerParameters

import com.obvora.R
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateDebugUtils
import com.obvora.internal.util.PulsateDeviceUtils
import com.obvora.internal.util.PulsateWorkUtils

import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PulsateSendBeaconJob(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    companion object {

        const val PULSATE_SEND_BEACON_JOB = "PULSATE_SEND_BEACON_JOB"

        private fun log(message: String) {
        }

        fun scheduleJob(
            context: Context?,
            logUuid: String?,
            uuid: String,
            major: String,
            minor: String,
            event: String,
            eventTime: Long
        ) {
            log("PulsateSendBeaconJob - scheduleJob()")
            // The uuid is uppercased here and in the work name, so "abc" and "ABC" map to the same
            // job and the same stored value.
            val data = Data.Builder()
                .putString("BEACON_LOG_UUID", logUuid)
                .putString("BEACON_UUID", uuid.uppercase())
                .putString("BEACON_MAJOR", major)
                .putString("BEACON_MINOR", minor)
                .putString("BEACON_EVENT", event)
                .putLong("BEACON_EVENT_TIME", eventTime)
                .build()

            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

            // If the expedited quota is used up, the request still runs as ordinary work instead
            // of being rejected.
            val work = OneTimeWorkRequest.Builder(PulsateSendBeaconJob::class.java).setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST).setInputData(data).setConstraints(constraints).build()

            val workManager = PulsateWorkUtils.getWorkManager(context)
            // The name joins the parts with no separator: uuid "abc", major "1", minor "23" and
            // event "enter" give "PULSATE_SEND_BEACON_JOBABC123enter". REPLACE cancels any pending
            // job with that name. If getWorkManager returns null, the safe call skips enqueueing.
            workManager?.enqueueUniqueWork("$PULSATE_SEND_BEACON_JOB${uuid.uppercase()}$major$minor$event", ExistingWorkPolicy.REPLACE, work)
        }
    }

    /**
     * Missing input strings become "", and a missing event time becomes the current time.
     */
    private fun createLog(inputData: Data?) {
        val beaconLogUuid = inputData?.getString("BEACON_LOG_UUID") ?: ""
        val uuid = inputData?.getString("BEACON_UUID") ?: ""
        val major = inputData?.getString("BEACON_MAJOR") ?: ""
        val minor = inputData?.getString("BEACON_MINOR") ?: ""
        val event = inputData?.getString("BEACON_EVENT") ?: ""
        val eventTime = inputData?.getLong("BEACON_EVENT_TIME", System.currentTimeMillis()) ?: System.currentTimeMillis()

        // If the stored log for BEACON_LOG_UUID cannot be loaded, a fresh record is built from the
        // input fields, with its last three fields empty. blockingGet holds the calling thread,
        // which is the IO dispatcher when called from doWork.
        val pulsateBeaconLog = PulsateProvider.getDI().dataManager().getPulsateBeaconLog(beaconLogUuid).onErrorResumeNext { Single.just(PulsateBeaconLogDBO(uuid, major, minor, event, eventTime, "", "", "")) }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).blockingGet()

        pulsateBeaconLog.beaconEventDetails += """
            PULSATE_SEND_BEACON_JOB - onRunJob() - ${PulsateDebugUtils.getReadableTime(System.currentTimeMillis())}

            """.trimIndent()

        PulsateProvider.getDI().dataManager().insertPulsateBeaconLog(pulsateBeaconLog)
    }

    override suspend fun doWork(): Result {
        // Runs on Dispatchers.IO because both createLog and the send block their thread until they
        // finish.
        return withContext(Dispatchers.IO) {
            try {
                log("PulsateSendBeaconJob - doWork()")
                val inputData = inputData
                createLog(inputData)

                // onError marks the send as failed, so the job ends in Result.retry() and
                // WorkManager runs it again.
                var sendFailed = false
                // blockingSubscribe returns only after the Completable completes or errors, so
                // sendFailed is final by the time it is read below.
                PulsateSendBeacon(applicationContext, inputData, PulsateConstants.SendDataMethod.NONE).sendRequest(false).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).blockingSubscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {
                        // Not implemented
                    }

                    override fun onComplete() {
                        log("PulsateSendBeaconJob - sendRequest() - onComplete()")
                    }

                    override fun onError(e: Throwable) {
                        log("PulsateSendBeaconJob - sendRequest() - onError() - ${e.message}")
                        sendFailed = true
                    }
                })

                if (sendFailed) Result.retry() else Result.success()
            } catch (throwable: Throwable) {
                PulsateProvider.getNR().caughtException(throwable)

                Result.failure()
            }
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val channel = applicationContext.getString(R.string.pulsate_notification_channel_id)
        // Multi-login mode selects the beacon-specific text, and any other mode selects the
        // generic work text.
        val text = if (PulsateDebugLogger.MULTI_LOGIN_MODE) applicationContext.getString(R.string.work_beacon) else applicationContext.getString(R.string.work_text)

        // Minimum priority and secret visibility keep the notification low-key and off the secure
        // lock screen.
        val notification: Notification = NotificationCompat.Builder(applicationContext, channel).setContentTitle(PulsateDeviceUtils.appName).setContentText(text).setSmallIcon(R.drawable.status_icon).setPriority(NotificationCompat.PRIORITY_MIN).setVisibility(NotificationCompat.VISIBILITY_SECRET).build()

        // Each call builds a new id from a random UUID's hash code, so the id is not stable
        // between calls.
        return ForegroundInfo(UUID.randomUUID().hashCode(), notification)
    }
}
