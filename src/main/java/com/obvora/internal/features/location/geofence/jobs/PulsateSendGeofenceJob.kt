/*
 * Sends one geofence event to the server as WorkManager background work, and retries the run when
 * the send fails. scheduleJob packs the event fields into input Data under string keys and
 * enqueues a unique one-time request that waits for a network connection. doWork runs on the IO
 * dispatcher: it first adds a line for this run to the stored geofence log, then blocks on
 * PulsateSendGeofence's Completable and turns its outcome into success, retry or failure.
 * createLog reads the same key names that scheduleJob writes, so the two must change together.
 */
package com.obvora.internal.features.location.geofence.jobs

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
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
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

class PulsateSendGeofenceJob(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val channel = applicationContext.getString(R.string.pulsate_notification_channel_id)
        val info: String
        // In multi-login debug mode the notification text names beacon work; otherwise it uses the
        // general work text.
        if (PulsateDebugLogger.MULTI_LOGIN_MODE) {
            info = applicationContext.getString(R.string.work_beacon)
        } else {
            info = applicationContext.getString(R.string.work_text)
        }
        // Minimum priority, secret visibility on the lock screen
        val notification = NotificationCompat.Builder(applicationContext, channel)
            .setContentTitle(PulsateDeviceUtils.appName)
            .setContentText(info)
            .setSmallIcon(R.drawable.status_icon)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
            .build()

        // A new random id is made on each call, so the notification id is not stable from one run
        // to the next.
        return ForegroundInfo(UUID.randomUUID().hashCode(), notification)
    }

    companion object {
        const val PULSATE_SEND_GEOFENCE_JOB: String = "PULSATE_SEND_GEOFENCE_JOB"

        internal fun log(message: String) {
        }

        /**
         * If PulsateWorkUtils returns no WorkManager for the given context, nothing is enqueued
         * and the event is dropped without an error.
         */
        fun scheduleJob(
            context: Context?,
            geofenceLogUuid: String?,
            guid: String,
            name: String,
            geofenceEvent: Int,
            triggeringEventTime: Long,
            triggeringLat: Double,
            triggeringLng: Double
        ) {
            log("PulsateSendGeofenceJob - scheduleJob")

            val jobData = Data.Builder()
                .putString("GEOFENCE_LOG_UUID", geofenceLogUuid)
                .putString("GEOFENCE_GUID", guid)
                .putString("GEOFENCE_NAME", name)
                .putInt("GEOFENCE_EVENT", geofenceEvent)
                .putLong("GEOFENCE_EVENT_TIME", triggeringEventTime)
                .putDouble("GEOFENCE_TRIGGERING_LAT", triggeringLat)
                .putDouble("GEOFENCE_TRIGGERING_LNG", triggeringLng)
                .build()

            // The run is held back until some network is connected, since the job's only purpose
            // is a server request.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // When the app has no expedited quota left, the request still runs, as ordinary
            // non-expedited work.
            val request = OneTimeWorkRequest.Builder(PulsateSendGeofenceJob::class.java)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setInputData(jobData)
                .setConstraints(constraints)
                .build()

            val mWorkManager = PulsateWorkUtils.getWorkManager(context)
            if (mWorkManager != null) {
                // The unique name joins guid, name and event, for example guid "g1", name "Home"
                // and event 1 give "PULSATE_SEND_GEOFENCE_JOBg1Home1". REPLACE cancels a pending
                // request with that name, so only the latest event time and coordinates for that
                // geofence and event are sent.
                mWorkManager.enqueueUniqueWork(PULSATE_SEND_GEOFENCE_JOB+guid+name+geofenceEvent, ExistingWorkPolicy.REPLACE, request)
            }
        }
    }
    override suspend fun doWork(): Result {
        // The IO dispatcher is used because both blockingGet in createLog and blockingSubscribe
        // below hold the thread until they finish.
        return withContext(Dispatchers.IO) {
            try {
                log("PulsateSendGeofenceJob - doWork")

                /* LOGGING */
                createLog(inputData)

                // The observer sets this flag. It is safe to read afterwards because
                // blockingSubscribe returns only after onComplete or onError has run.
                var sendFailed = false

                PulsateSendGeofence(applicationContext, inputData, PulsateConstants.SendDataMethod.NONE)
                    .sendRequest(false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .blockingSubscribe(object : CompletableObserver {
                        override fun onSubscribe(s: Disposable) {}

                        override fun onComplete() {
                            log("PulsateSendGeofenceJob - sendRequest() - onComplete()")
                        }

                        // A failed send ends here, is logged and marks the run for a retry below.
                        // Only exceptions thrown outside this observer, such as from createLog,
                        // reach the catch.
                        override fun onError(e: Throwable) {
                            log("PulsateSendGeofenceJob - sendRequest() - onError() - "+e.message)
                            sendFailed = true
                        }
                    })

                if (sendFailed) {
                    return@withContext Result.retry()
                }
                return@withContext Result.success()
            } catch (e: Throwable) {
                // Unexpected exceptions are reported and end the work as failed, so WorkManager
                // does not retry it.
                PulsateProvider.getNR().caughtException(e)
                return@withContext Result.failure()
            }
        }
    }


    private fun createLog(input: Data?) {
        // Missing input falls back to empty strings, event 0 and the current time.
        val geofenceLogUuid = input?.getString("GEOFENCE_LOG_UUID") ?: ""
        val geofenceGuid = input?.getString("GEOFENCE_GUID") ?: ""
        val geofenceName = input?.getString("GEOFENCE_NAME") ?: ""
        val geofenceEvent = input?.getInt("GEOFENCE_EVENT", 0) ?: 0
        val triggeringEventTime = input?.getLong("GEOFENCE_EVENT_TIME", System.currentTimeMillis()) ?: System.currentTimeMillis()

        // The lookup tries the log saved under the given uuid. If that lookup errors, a fresh log
        // entry is built from the input fields.
        val log = PulsateProvider.getDI().dataManager().getPulsateGeofenceLog(geofenceLogUuid).onErrorResumeNext {
            Single.just(PulsateGeofenceLogDBO(geofenceGuid, geofenceName, geofenceEvent, triggeringEventTime))
        }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).blockingGet()!!

        // Each run appends one timestamped line, so a run that is retried three times leaves three
        // lines in the log.
        log.geofenceEventDetails += """
            PULSATE_SEND_GEOFENCE_JOB - onRunJob() - ${PulsateDebugUtils.getReadableTime(System.currentTimeMillis())}
            
            """.trimIndent()
        PulsateProvider.getDI().dataManager().insertPulsateGeofenceLog(log)
    }

}
