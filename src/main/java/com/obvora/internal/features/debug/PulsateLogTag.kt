/*
 * Collects the SDK's stored debug logs and uploads them as text files to Firebase Storage, grouped
 * per tag, per beacon and geofence record type, and for screen records. sendLogsToFirebaseStorage
 * drives the main path: it builds one timestamped folder and fetches a shared base-state header.
 * It then has the create helpers turn each group of database rows into one UTF-8 text body, and
 * each helper passes that body to sendLogs. Every failed upload bumps a shared counter, and the
 * main path reads that counter at the end to decide whether the stored logs may be deleted.
 * sendScreenLogsToFirebaseStorage is a separate path that uploads one screen-record file and
 * reports its outcome to the caller.
 */
package com.obvora.internal.features.debug

import android.os.Build

import com.google.firebase.storage.FirebaseStorage

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import com.obvora.internal.data.room.logs.models.PulsateLogDBO
import com.obvora.internal.features.analytics.screen.room.models.PulsateScreenRecordDBO

import kotlinx.coroutines.delay
import kotlinx.coroutines.rx3.await

import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Each constant's mTag is the same text as its name, and createTagLogs uses it both as the
 * database search key and as the file name prefix.
 */
enum class PulsateLogTag(val mTag: String) {
    PULSATE_FULL("PULSATE_FULL"),

    /** Main Tag for all SDK Events */
    PULSATE("PULSATE"),

    /** Main Manager Logger */
    PULSATE_MANAGER("PULSATE_MANAGER"),

    /** User Manager Logger */
    PULSATE_USER_MANAGER("PULSATE_USER_MANAGER"),

    /** Lifecycle Manager Logger */
    PULSATE_LIFECYCLE_MANAGER("PULSATE_LIFECYCLE_MANAGER"),

    /** Screen Record Manager Logger */
    PULSATE_SCREEN_RECORD_MANAGER("PULSATE_SCREEN_RECORD_MANAGER"),

    /** Crash Manager Logger */
    PULSATE_CRASH_MANAGER("PULSATE_CRASH_MANAGER"),

    /** New Relic Manager Logger */
    PULSATE_NEW_RELIC("PULSATE_NEW_RELIC"),

    /** Data Manager Logger */
    PULSATE_DATA_MANAGER("PULSATE_DATA_MANAGER"),

    /** Database Logger for all local database Events */
    PULSATE_DATABASE("PULSATE_DATABASE"),

    /** Job Manager Tag for all job information */
    PULSATE_JOB_MANAGER("PULSATE_JOB_MANAGER"),

    PULSATE_SESSION_MANAGER("PULSATE_SESSION_MANAGER"),

    PULSATE_SESSION_MANAGER_STATE("PULSATE_SESSION_MANAGER_STATE"),

    /** Location Manager Logger */
    PULSATE_LOCATION_MANAGER("PULSATE_LOCATION_MANAGER"),

    PULSATE_BEACON_MANAGER("PULSATE_BEACON_MANAGER"),

    PULSATE_BEACON_MANAGER_STATE("PULSATE_BEACON_MANAGER_STATE"),

    /** Beacon Monitor Logger Tag */
    PULSATE_BEACON_MONITOR("PULSATE_BEACON_MONITOR"),

    PULSATE_BEACON_RANGE("PULSATE_BEACON_RANGE"),

    PULSATE_BEACON_EVENT("PULSATE_BEACON_EVENT"),


    PULSATE_LOCATION_UPDATE("PULSATE_LOCATION_UPDATE"),





    /** Geofence Logger Tag */
    PULSATE_GEOFENCE_MANAGER("PULSATE_GEOFENCE_MANAGER"),

    PULSATE_LOCATION_CLIENT("PULSATE_LOCATION_CLIENT"),

    PULSATE_GEOFENCING_CLIENT("PULSATE_GEOFENCING_CLIENT"),

    PULSATE_GEOFENCE_MANAGER_STATE("PULSATE_GEOFENCE_MANAGER_STATE"),

    PULSATE_GEOFENCE_SCAN("PULSATE_GEOFENCE_SCAN"),

    PULSATE_GEOFENCE_EVENT("PULSATE_GEOFENCE_EVENT"),

    PULSATE_GEOFENCE_EVENT_SHORT("PULSATE_GEOFENCE_EVENT_SHORT"),






    /** Feed Manager Tag */
    PULSATE_FEED_MANAGER("PULSATE_FEED_MANAGER"),

    /** Inbox Manager Tag */
    PULSATE_INBOX_MANAGER("PULSATE_INBOX_MANAGER"),

    /** In App Manager Logger */
    PULSATE_IN_APP_MANAGER("PULSATE_IN_APP_MANAGER"),


    PULSATE_FCM_MANAGER("PULSATE_FCM_MANAGER"),

    PULSATE_FCM("PULSATE_FCM"),


    PULSATE_NETWORK_MANAGER("PULSATE_NETWORK_MANAGER"),

    PULSATE_NETWORK_MANAGER_SHORT("PULSATE_NETWORK_MANAGER_SHORT");


    companion object
    {
        // Lives for the whole process and is never reset, so callers compare a snapshot taken
        // before their uploads with the value read after them rather than testing for zero.
        private val failedUploads = AtomicInteger(0)

        // Writes one file: the base state text, then one "readableTime message" line per log.
        // A failed upload is counted so stored logs are kept.
        private suspend fun createLogs(mainFolder: String, tag: String, logs: List<PulsateLogDBO>, basicStateLogs: String)
        {
            val logString = StringBuilder()
            logString.append(basicStateLogs)
            for (log in logs)
            {
                logString.append(log.readableTime)
                    .append(" ")
                    .append(log.message)
                    .append("\n")
            }
            if (!sendLogs(tag, mainFolder, logString.toString().toByteArray(StandardCharsets.UTF_8))) failedUploads.incrementAndGet()
        }

        // Unlike createLogs, each record is written with its own toString() and followed by a
        // dashed separator line, so multi-line records stay visually apart in the file.
        private suspend fun createGeofenceLogs(mainFolder: String, tag: String, logs: List<PulsateGeofenceLogDBO>, basicStateLogs: String)
        {
            val logString = StringBuilder()
            logString.append(basicStateLogs)

            for (log in logs)
            {
                logString.append(log.toString())
                    .append("\n\n")
                    .append("--------------------------------------------------------------")
                    .append("\n\n")
            }

            if (!sendLogs(tag, mainFolder, logString.toString().toByteArray(StandardCharsets.UTF_8))) failedUploads.incrementAndGet()
        }


        // Same layout as createGeofenceLogs, but for beacon records; an empty list still uploads a
        // file containing only the base state.
        private suspend fun createBeaconLogs(mainFolder: String, tag: String, logs: List<PulsateBeaconLogDBO>, basicStateLogs: String)
        {
            val logString = StringBuilder()
            logString.append(basicStateLogs)
            for (log in logs)
            {
                logString.append(log.toString())
                    .append("\n\n")
                    .append("--------------------------------------------------------------")
                    .append("\n\n")
            }
            if (!sendLogs(tag, mainFolder, logString.toString().toByteArray(StandardCharsets.UTF_8))) failedUploads.incrementAndGet()
        }

        private suspend fun createTagLogs(mainFolder: String, date: String, basicStateLogs: String)
        {
            // Tags are handled one after another, and each await finishes before the next query
            // starts, so uploads never overlap within this loop.
            val dataManager = PulsateProvider.getDI().dataManager()


            for (tag in PulsateLogTag.values())
            {

                val tagString = mutableListOf<PulsateLogDBO>()
                // The tag is wrapped in % on both sides. If the DAO uses it in a SQL LIKE, any
                // message containing the tag text matches, so rows for PULSATE_MANAGER would also
                // land in the PULSATE and PULSATE_FULL files.
                dataManager.getAllPulsateLogsForTag("%" + tag.mTag + "%")
                    .await()
                    .let {

                        // A tag with no matching rows produces no file at all, so the folder only
                        // holds files for tags that actually logged something.
                        if (it.isNotEmpty())
                        {
                            tagString.addAll(it)
                            // The file is named after tag.mTag plus the run's timestamp.
                            val newTag = tag.mTag + "-" + date
                            createLogs(mainFolder, newTag, tagString, basicStateLogs)
                        }
                    }

            }
        }

        /** Uploads the bytes as "<mainFolder><tag>.txt" and resumes with whether the upload succeeded. */
        private suspend fun sendLogs(tag: String, mainFolder: String, bytes: ByteArray): Boolean
        {
            // Bridges the callback-based upload task into a suspend call: the coroutine stays
            // suspended until one of the two listeners resumes it.
            return suspendCoroutine { continuation ->
                val firebaseStorage = FirebaseStorage.getInstance("gs://debug-logs-bucket.example")


                val reference = firebaseStorage.reference.child(mainFolder + tag + ".txt")

                val uploadTask = reference.putBytes(bytes)
                uploadTask.addOnFailureListener {
                    continuation.resume(false)
                }.addOnSuccessListener {
                    continuation.resume(true)
                }
            }


        }

        suspend fun sendLogsToFirebaseStorage()
        {
            val dm = Build.MODEL
            val api = Build.VERSION.SDK_INT

            // The same timestamp names the run's folder and is appended to every file name in it,
            // so all files from one call share one suffix.
            val dateFormatTagLog = SimpleDateFormat("yyyy-MM-dd_HH_mm_ss", Locale.getDefault()).format(Date())

            // Builds a path such as logs/<app name>/<version>/<model>_<api level>/<timestamp>/,
            // which keeps different devices and runs from overwriting each other.
            val folderLogsLocation = "logs/" + PulsateDebugUtils.getApplicationNameSimple() + "/4.6.4/" + dm + "_" + api + "/" + dateFormatTagLog + "/"

            val dataManager = PulsateProvider.getDI().dataManager()
            // Snapshot taken before any upload of this run; the comparison at the end counts only
            // failures that happened after this point.
            val failuresBefore = failedUploads.get()
            PulsateProvider.getDI().pulsateManager().logPulsateState()

            // Stored logs are read five seconds after logPulsateState is called, so entries it
            // writes within that window are part of the upload.
            delay(5000)

            // Fetched once and reused as the header of every file this run uploads.
            var basicStateLogs = PulsateDebugLogger.createBaseState().await()
            createTagLogs(folderLogsLocation, dateFormatTagLog, basicStateLogs)

            val allBeaconLogs = dataManager.getAllPulsateBeaconLogs().await()

            val beaconMainTag = "BEACON_ALL_EVENTS-$dateFormatTagLog"
            createBeaconLogs(folderLogsLocation, beaconMainTag, allBeaconLogs, basicStateLogs)

            // Only beacon rows whose status is exactly this string go into the error file, while
            // the file above holds every beacon row including these.
            val beaconErrors = dataManager.getPulsateBeaconLogWithStatus("BEACON EVENT FAIL").await()

            val beaconErrorTag = "BEACON_ERROR_EVENTS-$dateFormatTagLog"
            createBeaconLogs(folderLogsLocation, beaconErrorTag, beaconErrors, basicStateLogs)


            val allGeofenceLogs = dataManager.getAllPulsateGeofenceLogs().await()

            val geofenceMainTag = "GEOFENCE_ALL_EVENTS-$dateFormatTagLog"
            createGeofenceLogs(folderLogsLocation, geofenceMainTag, allGeofenceLogs, basicStateLogs)

            // Same split for geofences: the error file repeats the failed rows already present in
            // the all-events file.
            val geofenceErrors = dataManager.getPulsateGeofenceLogWithStatus("GEOFENCE EVENT FAIL").await()

            val geofenceErrorTag = "GEOFENCE_ERROR_EVENTS-$dateFormatTagLog"
            createGeofenceLogs(folderLogsLocation, geofenceErrorTag, geofenceErrors, basicStateLogs)
            // Runs only after every upload above has finished. Logs are deleted only if no upload
            // failed during this run. If an await throws first, nothing is deleted.
            if (failedUploads.get() == failuresBefore) dataManager.deletePulsateLogs()
        }

        // Returns true when there are no screen records, since nothing needed uploading, otherwise
        // the upload result. It neither deletes the records nor touches failedUploads.
        suspend fun sendScreenLogsToFirebaseStorage(): Boolean
        {
            val dm = Build.MODEL
            val api = Build.VERSION.SDK_INT

            val dateFormatTagLog = SimpleDateFormat("yyyy-MM-dd_HH_mm_ss", Locale.getDefault()).format(Date())

            val folderLogsLocation = "screen_logs/" + PulsateDebugUtils.getApplicationNameSimple() + "/4.6.4/" + dm + "_" + api + "/" + dateFormatTagLog + "/"

            val dataManager = PulsateProvider.getDI().dataManager()
            // orEmpty() treats a null result the same as an empty list, so both take the early
            // return below.
            val allScreenRecords: List<PulsateScreenRecordDBO> = dataManager.getAllScreenRecords().orEmpty()
            if (allScreenRecords.isEmpty())
            {
                return true
            }
            val logString = StringBuilder()
            // Fetched only after the emptiness check, so an empty run does no base-state work.
            val basicStateLogs = PulsateDebugLogger.createBaseState().await()
            logString.append(basicStateLogs)
            for (log in allScreenRecords)
            {
                // Each screen record becomes one line of readable time, name and time spent,
                // separated by spaces.
                logString.append(log.readableTime)
                    .append(" ")
                    .append(log.name)
                    .append(" ")
                    .append(log.timeSpent)
                    .append("\n")
            }

            val mainTag = "screen_record-$dateFormatTagLog"
            val outcome = sendLogs(mainTag, folderLogsLocation, logString.toString().toByteArray(StandardCharsets.UTF_8))

            return outcome

        }
    }
}
