/*
 * Collects locally stored diagnostics, turns them into upload requests and sends them one at a
 * time through the repo, deleting the stored rows a request came from only after its upload
 * succeeds. invoke is the entry point: it debounces calls, then runs createLogs and passes the
 * result to uploadAndDelete. For the two merged types, createLog records the uids folded into a
 * request in mMergedUids, and uploadAndDelete later reads them back to delete those rows. The
 * beacon, geofence and tag builders read from the data manager and share a common base-state
 * prefix.
 */
package com.obvora.internal.features.newrelic.domain.use_case.actions

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo
import com.obvora.internal.features.newrelic.data.network.models.PulsateNewRelicRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlin.coroutines.coroutineContext

internal class PulsateUploadAndDeleteNewRelic(private val repo: PulsateNewRelicRepo) {

    /**
     * The pending delayed upload. invoke cancels it before scheduling a new one, so only the most
     * recent call inside the delay window reaches uploadAndDelete.
     */
    private var mDebounceJob: Job? = null

    /**
     * Holds the source uids for each merged request, keyed by the request object. createLog fills
     * it and uploadAndDelete removes each request's entry. The merged request itself carries uid
     * -1, so these uids are what let its rows be deleted.
     */
    private val mMergedUids = HashMap<PulsateNewRelicRequest, List<Long>>()

    private suspend fun addPulsateLogsToList(settings: PulsateSettingsDBO,
                                             pulsateAccessToken: String,
                                             currentUser: PulsateCurrentUserDBO,
                                             logList: MutableList<PulsateNewRelicRequest>) {
        // Builds the base-state prefix and appends tag, beacon and geofence requests to logList,
        // in that order. The five-second wait falls between asking the manager to log its state
        // and reading the base-state text.
        val dm = PulsateProvider.getDI().dataManager()
        PulsateProvider.getDI().pulsateManager().logPulsateState()
        delay(5000)
        val basicStateLogs = PulsateDebugLogger.createBaseState().await()
        createTagLogs(basicStateLogs, settings, pulsateAccessToken, currentUser, logList)
        createBeaconLogs("BEACON_ALL_EVENTS", basicStateLogs, dm.getAllPulsateBeaconLogs().await(), settings, pulsateAccessToken, currentUser, logList)
        createBeaconLogs("BEACON_ERROR_EVENTS", basicStateLogs, dm.getPulsateBeaconLogWithStatus("BEACON EVENT FAIL").await(), settings, pulsateAccessToken, currentUser, logList)
        createGeofenceLogs("GEOFENCE_ALL_EVENTS", basicStateLogs, dm.getAllPulsateGeofenceLogs().await(), settings, pulsateAccessToken, currentUser, logList)
        createGeofenceLogs("GEOFENCE_ERROR_EVENTS", basicStateLogs, dm.getPulsateGeofenceLogWithStatus("GEOFENCE EVENT FAIL").await(), settings, pulsateAccessToken, currentUser, logList)
    }

    private fun createBeaconLogs(messageType: String,
                                 basicStateLogs: String,
                                 beaconLogs: List<PulsateBeaconLogDBO>,
                                 settings: PulsateSettingsDBO,
                                 pulsateAccessToken: String,
                                 currentUser: PulsateCurrentUserDBO,
                                 logList: MutableList<PulsateNewRelicRequest>) {
        // An empty list adds no request, so no beacon request exists to clear beacon logs after an
        // upload.
        if (beaconLogs.isEmpty()) {
            return
        }

        val builder = StringBuilder()
        builder.append(basicStateLogs)
        for (logDbo in beaconLogs) {
            builder.append(logDbo.toString())
            // With at least one log, this dashed separator keeps the text non-blank, so the check
            // below only guards the empty case.
            builder.append("\n\n--------------------------------------------------------------\n\n")
        }
        val newRelicText = builder.toString()
        if (newRelicText.isNotBlank()) {
            logList.add(PulsateNewRelicRequest(-1, settings.appId, settings.apiKey, pulsateAccessToken, currentUser.alias, newRelicText, "beacon", messageType))
        }
    }

    private fun createGeofenceLogs(messageType: String,
                                   basicStateLogs: String,
                                   geofenceLogs: List<PulsateGeofenceLogDBO>,
                                   settings: PulsateSettingsDBO,
                                   pulsateAccessToken: String,
                                   currentUser: PulsateCurrentUserDBO,
                                   logList: MutableList<PulsateNewRelicRequest>) {
        // Mirrors createBeaconLogs over geofence rows, tagging the request "geofence" instead of
        // "beacon".
        if (geofenceLogs.isEmpty()) {
            return
        }

        val builder = StringBuilder()
        builder.append(basicStateLogs)
        for (logDbo in geofenceLogs) {
            builder.append(logDbo.toString())
            builder.append("\n\n--------------------------------------------------------------\n\n")
        }
        val newRelicText = builder.toString()
        if (newRelicText.isNotBlank()) {
            logList.add(PulsateNewRelicRequest(-1, settings.appId, settings.apiKey, pulsateAccessToken, currentUser.alias, newRelicText, "geofence", messageType))
        }
    }

    private suspend fun createLog(settings: PulsateSettingsDBO,
                                  pulsateAccessToken: String,
                                  currentUser: PulsateCurrentUserDBO,
                                  logList: MutableList<PulsateNewRelicRequest>, type: String, mergeWithPulsateLog: Boolean) {
        // Reads every stored entry of one type and adds requests for them to logList. With
        // mergeWithPulsateLog, all entries become one request whose text is each entry's date and
        // log between dashed lines. An empty list yields "" and therefore no request. Without
        // merging, each entry gets its own request, with type passed for both type arguments.
        val crashList = repo.getAllNewRelicWithType(type)
        if (mergeWithPulsateLog) {
            val newRelicLogBuilder = StringBuilder()
            for (crash in crashList) {
                newRelicLogBuilder.append("\n")
                newRelicLogBuilder.append("\n --------------------------------------- \n")
                newRelicLogBuilder.append(crash.date)
                newRelicLogBuilder.append("\n")
                newRelicLogBuilder.append(crash.newRelicLog)
                newRelicLogBuilder.append("\n --------------------------------------- \n")
                newRelicLogBuilder.append("\n")
            }
            val newRelicText = newRelicLogBuilder.toString()
            if (newRelicText.isNotBlank()) {
                val request = PulsateNewRelicRequest(-1, settings.appId, settings.apiKey, pulsateAccessToken, currentUser.alias, newRelicText, type, type)
                // Null uids are dropped here, so those rows are never deleted through this path.
                // For example, entries with uids 4, null and 9 store [4, 9].
                mMergedUids[request] = crashList.mapNotNull { it.uid }
                logList.add(request)
            }
        } else {
            for (crash in crashList) {
                // A missing uid becomes 0L, and uploadAndDelete later deletes by that value.
                logList.add(PulsateNewRelicRequest(crash.uid ?: 0L, settings.appId, settings.apiKey, pulsateAccessToken, currentUser.alias, crash.newRelicLog, type, type))
            }
        }
    }

    private suspend fun createLogs(): List<PulsateNewRelicRequest> {
        log("PulsateUploadNewRelic - invoke")
        // Missing settings or user fall back to default objects rather than aborting. An access
        // token is requested only when both appId and apiKey are non-blank; otherwise the requests
        // carry "".
        val settings = repo.getPulsateSettings() ?: PulsateSettingsDBO()
        val pulsateAccessToken = if (settings.appId.isNotBlank() && settings.apiKey.isNotBlank())
            PulsateProvider.getDI().settingsUseCases().getAccessToken(settings.appId, settings.apiKey) else ""
        val currentUser = repo.getCurrentUser() ?: PulsateCurrentUserDBO()
        val logList = mutableListOf<PulsateNewRelicRequest>()

        // With merge off each stored entry becomes its own request, keyed by uid. Caught
        // exceptions and PulsateErrors go merged into one request per type, deleting the merged rows.
        createLog(settings, pulsateAccessToken, currentUser, logList, "crash", false)
        createLog(settings, pulsateAccessToken, currentUser, logList, "anr_exception", false)
        createLog(settings, pulsateAccessToken, currentUser, logList, "should_crash", false)
        createLog(settings, pulsateAccessToken, currentUser, logList, "pulsate_log", false)
        createLog(settings, pulsateAccessToken, currentUser, logList, "caught_exception", true)
        createLog(settings, pulsateAccessToken, currentUser, logList, "pulsate_error", true)
        return logList
    }

    private suspend fun createTagLogs(basicStateLogs: String, settings: PulsateSettingsDBO, pulsateAccessToken: String, currentUser: PulsateCurrentUserDBO, logList: MutableList<PulsateNewRelicRequest>) {
        val dm = PulsateProvider.getDI().dataManager()
        // Each log tag produces at most one request. Its tag string, wrapped in % wildcards,
        // selects matching logs, and the tag itself becomes the request's last argument.
        for (tag in PulsateLogTag.entries.toTypedArray()) {
            val pulsateLogs = dm.getAllPulsateLogsForTag("%" + tag.mTag + "%").await()
            if (pulsateLogs.isNotEmpty()) {
                val builder = StringBuilder()
                builder.append(basicStateLogs)
                for (item in pulsateLogs) {
                    builder.append("\n")
                    builder.append(item.logDate)
                    builder.append(item.message)
                }
                val newRelicText = builder.toString()
                if (newRelicText.isNotBlank()) {
                    logList.add(PulsateNewRelicRequest(-1, settings.appId, settings.apiKey, pulsateAccessToken, currentUser.alias, newRelicText, "tag", tag.mTag))
                }
            }
        }
    }

    /**
     * Writes to the debug logger under the New Relic flag and tag.
     */
    private fun log( message: String) {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_NEW_RELIC, PulsateLogTag.PULSATE_NEW_RELIC, message)
    }

    private suspend fun uploadAndDelete(newRelicLogs: List<PulsateNewRelicRequest>) {
        // Uploads the requests in list order, so per-entry crash, ANR, should_crash and
        // pulsate_log requests go before the merged ones.
        val dm = PulsateProvider.getDI().dataManager()

        if (newRelicLogs.isEmpty()) {
            log("PulsateUploadNewRelic - newRelicLogs.isEmpty()")
            return
        }

        for (request in newRelicLogs) {
            // The uid entry is removed before the upload is tried. On failure it is gone from the
            // map, but the stored rows stay, so the next createLogs reads them again.
            val mergedUids = mMergedUids.remove(request)
            try {
                repo.uploadNewRelic(request)
                // Deletion runs only after uploadNewRelic returns without throwing. Beacon,
                // geofence and tag cases clear the whole store of that kind, not just the uploaded
                // rows.
                when (request.messageType) {
                    "beacon" -> {
                        dm.deletePulsateBeaconLogs()
                    }
                    "geofence" -> {
                        dm.deletePulsateGeofenceLogs()
                    }
                    "tag" -> {
                        dm.deletePulsateLogs()
                    }
                    "crash", "anr_exception", "pulsate_log", "should_crash" -> {
                        repo.deleteNewRelicWithUid(request.uid)
                    }
                    "pulsate_error",
                    "caught_exception"
                    -> {
                        mergedUids?.forEach { repo.deleteNewRelicWithUid(it) }
                    }
                }
                log("PulsateUploadNewRelic - uploadNewRelic success")
            } catch (e: Exception) {
                log("PulsateUploadNewRelic - uploadNewRelic error")
                PulsateProvider.getNR().caughtException(e)
            }
        }
    }

    /**
     * Returns right after scheduling. The launched job lives in a scope built from the caller's
     * context, so it runs as a child of the caller's job. For example, calls at 0 s and 3 s cancel
     * the first job, and createLogs starts at about 8 s.
     */
    suspend fun invoke() {
        // Debounce: a new call cancels the pending upload and schedules a fresh one
        mDebounceJob?.cancel()
        mDebounceJob = CoroutineScope(coroutineContext).launch {
            delay(5000)
            uploadAndDelete(createLogs())
        }
    }
}
