package com.obvora.internal.data

import android.app.Application
import android.content.Context.MODE_PRIVATE
import android.location.Location

import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateResource
import com.obvora.internal.data.model.PulsateCustomEvent
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.messages.PulsateGetMessage
import com.obvora.internal.data.model.feed.messages.PulsateMessage
import com.obvora.internal.data.model.feed.thread.PulsateCreateThread
import com.obvora.internal.data.model.location.PulsateBeacon
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.data.model.session.PulsateGetData
import com.obvora.internal.data.model.session.PulsateStartAndGetData
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification
import com.obvora.internal.data.network.PulsateRequestManager
import com.obvora.internal.data.network.dto.request.PulsateSetLocationTrackingBody
import com.obvora.internal.data.network.dto.request.PulsateSetPrivacyBody
import com.obvora.internal.data.network.dto.request.PulsateSetPushPreferencesBody
import com.obvora.internal.data.network.dto.request.session.PulsateStartSessionBody
import com.obvora.internal.data.network.dto.request.updateuser.PulsateUpdateDataBody
import com.obvora.internal.data.network.dto.request.updateuser.PulsateUpdatePropertyBody
import com.obvora.internal.data.network.dto.request.updateuser.PulsateUserActionBody
import com.obvora.internal.data.room.PulsateRoomManager
import com.obvora.internal.data.room.jobs.PulsateDailyJobRepo
import com.obvora.internal.data.room.jobs.models.PulsateDailyJobDBO
import com.obvora.internal.data.room.logs.PulsateLogsRepo
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import com.obvora.internal.data.room.logs.models.PulsateLogDBO
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.features.analytics.screen.room.PulsateScreenRecordRepo
import com.obvora.internal.features.analytics.screen.room.models.PulsateScreenRecordDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.fcm.receiver.PulsateFirebaseMessagingService
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO
import com.obvora.internal.features.location.beacon.room.PulsateBeaconRepo
import com.obvora.internal.features.location.beacon.room.models.PulsateBeaconDBO
import com.obvora.internal.features.location.geofence.room.PulsateGeofenceRepo
import com.obvora.internal.features.location.geofence.room.models.PulsateGeofenceClientStateDBO
import com.obvora.internal.features.location.geofence.room.models.PulsateGeofenceDBO
import com.obvora.internal.features.location.room.PulsateLocationRepo
import com.obvora.internal.features.location.room.models.PulsateLastLocationDBO
import com.obvora.internal.features.location.room.models.PulsateLocationHistoryDBO
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases
import com.obvora.internal.features.user.use_case.PulsateUserUseCases

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function7
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.rxSingle

import org.altbeacon.beacon.Beacon

import retrofit2.HttpException

/**
 * One entry point over the Room repositories, the user and settings use cases and the request
 * manager. Network methods build their request bodies from locally stored settings and user data,
 * and the update paths clear queued local user data after they send.
 */
internal class PulsateDataManager (
    private val mApplication: Application,
    private val mPulsateRoomManager: PulsateRoomManager,
    internal val mPulsateRequestManager: PulsateRequestManager,
    private val mPulsateUserUseCases: PulsateUserUseCases,
    private val mPulsateSettingsUseCases: PulsateSettingsUseCases,
    private val mPulsateBeaconRepo: PulsateBeaconRepo,
    private val mPulsateGeofenceRepo: PulsateGeofenceRepo,
    private val mPulsateLocationRepo: PulsateLocationRepo,
    private val mPulsateScreenRecordRepo: PulsateScreenRecordRepo,
    private val mPulsateLogsRepo: PulsateLogsRepo,
    private val mPulsateDailyJobRepo: PulsateDailyJobRepo
){

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings or the scope itself.
     * Dispatchers.IO keeps these database deletions off the main thread.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        log("PulsateDataManager - init")
    }
    private suspend fun deleteAllScreenRecords() {
        log("PulsateDataManager - deleteAllScreenRecords()")
        mPulsateScreenRecordRepo.deleteAllScreenRecords()
    }

    private fun deleteAllUserData() {
        log("PulsateDataManager - deleteAllUserData()")

        // The FCM reset runs synchronously on the caller's thread. The three deletions below are
        // only launched, so this method returns before the queued actions, updates and screen
        // records are gone.
        PulsateProvider.getDI(mApplication).pulsateManager().pulsateFcmManager.resetLocalChanges()

        // Pulsate.mHandler is added to the launch context. Because mScope uses a SupervisorJob, a
        // failure here does not cancel mScope or any other coroutine launched in it.
        mScope.launch(Pulsate.mHandler) {
            // User actions, user updates and screen records are the same three collections that
            // endSessionUpdateData and updateUser read into the update body. Clearing them here
            // empties that queue once it has been sent.
            mPulsateUserUseCases.deleteUserActions.invoke()
            mPulsateUserUseCases.deleteUserUpdates.invoke()
            deleteAllScreenRecords()
        }
    }

    private fun log(message: String) {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_DATA_MANAGER, PulsateLogTag.PULSATE_DATA_MANAGER, message)
    }

    /************************************************ Start Inbox ************************************************/

    /**
     * Archive an inbox item
     * @param campaign_guid campaign guid
     * @param type type
     * @return an Observable with the response
     */
    fun archiveInboxItem(campaign_guid: String, type: String) : Observable<Any> {
        log("PulsateDataManager - archiveInboxItem(campaign_guid == $campaign_guid, type == $type)")

        // This is the pattern shared by the network calls below. Settings and user data are read
        // in parallel, combined by the zip function into a request body, then sent. A failure in
        // any source skips the request. Work runs on the IO scheduler, and results and errors
        // arrive on the Android main thread.
        return Single.zip(
            rxSingle { mPulsateSettingsUseCases.getSettings.invoke() },
            rxSingle { mPulsateUserUseCases.getUserData.invoke() },
            ArchiveInboxItemBodyMapper(campaign_guid, type)
        ).flatMapObservable { archiveBody ->
            mPulsateRequestManager.archiveInboxItem(archiveBody)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Get messages
     * @param guid guid
     * @return the messages
     */
    fun getMessages(guid: String) : Single<PulsateMessagesDBO> {
        log("PulsateDataManager - getMessages(guid == $guid)")
        // No scheduler is applied, unlike the zipped network calls, so the caller chooses the
        // thread.
        return mPulsateRoomManager.getMessages(guid)
    }

    /**
     * Insert messages
     * @param guid guid
     * @param messages messages
     */
    fun insertMessages(guid: String, messages: String) {
        log("PulsateDataManager - insertMessages(guid == $guid, messages == $messages)")
        mPulsateRoomManager.insertMessages(guid, messages)
    }

    /**
     * Get an inbox item
     * @param itemGuid item guid
     * @param type type
     * @return the inbox item
     */
    fun getInboxItem(itemGuid: String, type: String) : Observable<PulsateFeedItem>{
        log("PulsateDataManager - getInboxItem(itemGuid == $itemGuid, type == $type)")

        // An empty guid or the "-1" value is rejected before any database read or request. The
        // error comes back through the returned Observable rather than being thrown.
        if(itemGuid.isEmpty() || itemGuid == "-1") return Observable.error(Throwable("getInboxItem failed - itemGuid missing"))

        return Single.zip(
            rxSingle { mPulsateSettingsUseCases.getSettings.invoke() },
            rxSingle { mPulsateUserUseCases.getUserData.invoke() },
            InboxItemParamsMapper(itemGuid, type)
        ).flatMapObservable { requestParams ->
            mPulsateRequestManager.getInboxItem(requestParams)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Get thread messages
     * @param campaignGuid campaign guid
     * @return the thread messages
     */
    fun getThreadMessages(isTalk: Boolean, campaignGuid: String) : Observable<PulsateGetMessage>{
        log("PulsateDataManager - getThreadMessages(isTalk == $isTalk, campaignGuid == $campaignGuid)")

        return Single.zip(
            rxSingle { mPulsateSettingsUseCases.getSettings.invoke() },
            rxSingle { mPulsateUserUseCases.getUserData.invoke() },
            ThreadMessagesParamsMapper(isTalk, campaignGuid)
        ).flatMapObservable { requestParams ->
            mPulsateRequestManager.getThreadMessages(requestParams)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Send a message
     * @param campaignGuid campaign guid
     * @param content content
     * @return an Observable with the response
     */
    fun sendMessage(isTalk: Boolean, campaignGuid: String, content: String) : Observable<PulsateMessage>{
        log("PulsateDataManager - sendMessage(isTalk == $isTalk, campaignGuid == $campaignGuid, content == $content)")

        return Single.zip(
            rxSingle { mPulsateSettingsUseCases.getSettings.invoke() },
            rxSingle { mPulsateUserUseCases.getUserData.invoke() },
            SendMessageBodyMapper(isTalk, campaignGuid, content)
        ).flatMapObservable { messageBody ->
            mPulsateRequestManager.sendMessage(messageBody)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Send a new thread
     * @param category category
     * @param subject subject
     * @param message message
     */
    fun sendNewThread(category: String, subject: String, message: String) : Observable<PulsateCreateThread> {
        log("PulsateDataManager - sendNewThread(category == $category, subject == $subject, message == $message)")

        return Single.zip(
            rxSingle { mPulsateSettingsUseCases.getSettings.invoke() },
            rxSingle { mPulsateUserUseCases.getUserData.invoke() },
            SendNewThreadBodyMapper(category, subject, message)
        ).flatMapObservable { newThreadBody ->
            mPulsateRequestManager.sendNewThread(newThreadBody)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Logout current user
     * @return an Observable with the response
     */
    fun logoutCurrentUser() : Observable<Any> {
        log("PulsateDataManager - logoutCurrentUser()")

        // LogoutBodyMapper is passed as a value, not called, because the body needs no
        // arguments beyond settings and user data.
        return Single.zip(
            rxSingle { mPulsateSettingsUseCases.getSettings.invoke() },
            rxSingle { mPulsateUserUseCases.getUserData.invoke() },
            LogoutBodyMapper
        ).flatMapObservable { body ->
            mPulsateRequestManager.logoutCurrentUser(body)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /************************************************ End Inbox ************************************************/

    /************************************************ Start Location ************************************************/

    /**
     * Insert Active Beacon
     * @param beacon Beacon
     * @param event event
     */
    fun insertActiveBeacon(beacon: Beacon, event: String) {
        log("PulsateDataManager - insertActiveBeacon(beacon == $beacon, event == $event)")
        mPulsateBeaconRepo.insertActiveBeacon(beacon, event)
    }

    /**
     * Is Active Beacon
     * @param pulsateBeaconLogDBO beacon log
     * @param id1 id1
     * @param id2 id2
     * @param id3 id3
     * @param event event
     * @return Single<Boolean>
     */
    fun isActiveBeacon(pulsateBeaconLogDBO: PulsateBeaconLogDBO, id1: String, id2: String, id3: String, event: String) : Single<Boolean>{
        log("PulsateDataManager - isActiveBeacon(pulsateBeaconLogDBO == $pulsateBeaconLogDBO, id1 == $id1, id2 == $id2, id3 == $id3, event == $event)")
        return mPulsateBeaconRepo.isActiveBeacon(pulsateBeaconLogDBO, id1, id2, id3, event)
    }

    /**
     * Is Valid Beacon
     * @param id1 id1
     * @param id2 id2
     * @param id3 id3
     * @return Single<Boolean>
     */
    fun isValidBeacon(id1: String, id2: String, id3: String) : Single<Boolean>{
        log("PulsateDataManager - isValidBeacon(id1 == $id1, id2 == $id2, id3 == $id3)")
        return mPulsateBeaconRepo.isValidBeacon(id1, id2, id3)

    }

    /**
     * Get Beacon List
     * @return List of PulsateBeaconDBO
     */
    fun getBeaconList(): Single<List<PulsateBeaconDBO>> {
        return mPulsateBeaconRepo.getBeaconList()
    }

    /**
     * Insert Beacons
     * @param beacons beacons
     * @return Completable
     */
    fun insertBeacons(beacons: List<PulsateBeacon>): Completable {
        log("PulsateDataManager - insertBeacons(beacons == $beacons)")
        return mPulsateBeaconRepo.insertBeacons(beacons)
    }

    /**
     * Insert Active Geofence
     * @param guid geofence guid or region
     * @param transition transition
     */
    fun insertActiveGeofence(guid: String, transition: Int) {
        log("PulsateDataManager - insertActiveGeofence(guid == $guid, transition == $transition)")
        return mPulsateGeofenceRepo.insertActiveGeofence(guid, transition)
    }

    /**
     * Is Active Geofence
     * @param pulsateGeofenceLogDBO geofence log
     * @param guid geofence guid or region
     * @param transition transition
     * @return Single<Boolean> true or false
     */
    fun isActiveGeofence(pulsateGeofenceLogDBO: PulsateGeofenceLogDBO, guid: String, transition: Int) : Single<Boolean>{
        log("PulsateDataManager - isActiveGeofence(pulsateGeofenceLogDBO == $pulsateGeofenceLogDBO, guid == $guid, transition == $transition)")
        return mPulsateGeofenceRepo.isActiveGeofence(pulsateGeofenceLogDBO, guid, transition)
    }

    /**
     * Get Geofence List
     * @return PulsateGeofenceDBO List
     */
    suspend fun getGeofenceList(): List<PulsateGeofenceDBO> {
        return mPulsateGeofenceRepo.getGeofenceList()
    }

    /**
     * Delete Geofence Client State
     */
    suspend fun deleteGeofenceClientState() {
        mPulsateGeofenceRepo.deleteGeofenceClientState()
    }

    /**
     * Get Geofence Client State
     * @return PulsateGeofenceClientStateDBO?
     */
    suspend fun getGeofenceClientState(): PulsateGeofenceClientStateDBO? {
        return mPulsateGeofenceRepo.getGeofenceClientState()
    }

    /**
     * Insert Geofence Client State
     * @param locationUsedForGeofencing location
     * @param pulsateGeofences geofences
     */
    suspend fun insertGeofenceClientState(locationUsedForGeofencing: Location, pulsateGeofences: List<PulsateGeofence>) {
        mPulsateGeofenceRepo.insertGeofenceClientState(locationUsedForGeofencing, pulsateGeofences.toMutableList())
    }

    /**
     * Get Geofence Flow
     * @return Flow List of PulsateGeofenceDBO
     */
    fun getGeofenceFlow(): Flow<List<PulsateGeofenceDBO>> {
       return mPulsateGeofenceRepo.getGeofenceFlow()
    }

    /**
     * Get Geofence With Guid
     * @param geofenceGuid geofenceGuid
     * @return Single PulsateGeofenceDBO
     */
    fun getGeofenceWithGuid(geofenceGuid: String): Single<PulsateGeofenceDBO> {
        log("PulsateDataManager - getGeofenceWithGuid(geofenceGuid == $geofenceGuid)")
        return mPulsateGeofenceRepo.getGeofenceWithGuid(geofenceGuid)
    }

    /**
     * Insert Geofences
     * @param geofences geofences
     * @return Completable
     */
    fun insertGeofences(geofences: List<PulsateGeofence>): Completable {
        log("PulsateDataManager - insertGeofences(geofences == $geofences)")
        return mPulsateGeofenceRepo.insertGeofences(geofences.toMutableList())
    }

    /**
     * Delete Location History
     */
    suspend fun deleteLocationHistory() {
        log("PulsateDataManager - deleteLocationHistory()")
        mPulsateLocationRepo.deleteLocationHistory()
    }

    /**
     * Get Location History
     * @return PulsateLocationHistoryDBO
     */
    fun getLocationHistory(): Single<List<PulsateLocationHistoryDBO>> {
        return mPulsateLocationRepo.getLocationHistory()
    }

    /**
     * Get Last Location
     * @return PulsateLastLocationDBO
     */
    suspend fun getLastLocation(): PulsateLastLocationDBO? {
        return mPulsateLocationRepo.getLastLocation()
    }

    /**
     * Insert Last Location
     * @param location location
     */
    fun insertLastLocation(location: Location) {
        log("PulsateDataManager - insertLastLocation(location == $location)")
        mPulsateLocationRepo.insertLastLocation(location)
    }

    /**
     * Insert Location History
     * @param location location
     */
    fun insertLocationHistory(location: Location) {
        log("PulsateDataManager - insertLocationHistory(location == $location)")
        mPulsateLocationRepo.insertLocationHistory(location)
    }

    /************************************************ End Location ************************************************/

    /************************************************ Start Settings ************************************************/

    /**
     * Set only [enabled]
     * @param enabled Whether the application should respect Pulsate location tracking
     */
    suspend fun setLocationSettings(enabled: Boolean): Any? {
        log("PulsateDataManager - setLocationSettings(enabled == $enabled)")

        // Settings and user data are read one after the other on the calling coroutine. Any
        // failure in these reads or in the request is thrown to the caller.
        val settings = mPulsateSettingsUseCases.getSettings.invoke()
        val currentUser = mPulsateUserUseCases.getUserData.invoke()

        // settings.guid and the current user's alias identify the device and user for the tracking
        // flag. setPrivacy and setPushPreferences use the same pair.
        val body = PulsateSetLocationTrackingBody(settings.guid, currentUser.alias, enabled)
        return mPulsateRequestManager.setLocationSettings(body)
    }

    /**
     * Set only [type]
     * @param type Whether the application should respect Pulsate privacy settings
     */
    suspend fun setPrivacy(type: String): Any {
        log("PulsateDataManager - setPrivacy(type == $type)")
        val settings = mPulsateSettingsUseCases.getSettings.invoke()
        val currentUser = mPulsateUserUseCases.getUserData.invoke()

        val body = PulsateSetPrivacyBody(settings.guid, currentUser.alias, type)
        return mPulsateRequestManager.setPrivacy(body)
    }

    /**
     * Set only [optOut]
     * @param optOut Whether the application should respect Pulsate push settings
     */
    suspend fun setPushPreferences(optOut: Boolean): Any {
        log("PulsateDataManager - setPushPreferences(optOut == $optOut)")

        val settings = mPulsateSettingsUseCases.getSettings.invoke()
        val currentUser = mPulsateUserUseCases.getUserData.invoke()

        val body = PulsateSetPushPreferencesBody(settings.guid, currentUser.alias, optOut)
        return mPulsateRequestManager.setPushPreferences(body)
    }

    /************************************************ End Settings ************************************************/

    /************************************************ Start Log ************************************************/

    /**
     * Get All Pulsate Beacon Logs
     * @return List of PulsateBeaconLogDBO
     */
    fun getAllPulsateBeaconLogs(): Single<List<PulsateBeaconLogDBO>> {
        return mPulsateLogsRepo.getAllPulsateBeaconLogs()
    }

    /**
     * Get All Pulsate Geofence Logs
     * @return List of PulsateGeofenceLogDBO
     */
    fun getAllPulsateGeofenceLogs(): Single<List<PulsateGeofenceLogDBO>> {
        return mPulsateLogsRepo.getAllPulsateGeofenceLogs()
    }

    /**
     * Get All Pulsate Logs for Tag
     * @param tag tag
     * @return List of PulsateLogDBO
     */
    fun getAllPulsateLogsForTag(tag: String): Single<List<PulsateLogDBO>> {
        log("PulsateDataManager - getAllPulsateLogsForTag(tag == $tag)")
        return mPulsateLogsRepo.getAllPulsateLogsForTag(tag)
    }

    /**
     * Get Pulsate Beacon Log
     * @param logUuid log uuid
     * @return Single<PulsateBeaconLogDBO>
     */
    fun getPulsateBeaconLog(logUuid: String): Single<PulsateBeaconLogDBO> {
        log("PulsateDataManager - getPulsateBeaconLog(logUuid == $logUuid)")
        return mPulsateLogsRepo.getPulsateBeaconLog(logUuid)
    }

    /**
     * Get Pulsate Beacon Log With Status
     * @param status status
     * @return Single<List<PulsateBeaconLogDBO>>
     */
    fun getPulsateBeaconLogWithStatus(status: String): Single<List<PulsateBeaconLogDBO>> {
        log("PulsateDataManager - getPulsateBeaconLogWithStatus(status == $status)")
        return mPulsateLogsRepo.getPulsateBeaconLogWithStatus(status)
    }

    /**
     * Get Pulsate Beacon Logs With Search
     * @param search search
     * @return Single<List<PulsateBeaconLogDBO>>
     */
    fun getPulsateBeaconLogsWithSearch(search: String): Single<List<PulsateBeaconLogDBO>> {
        log("PulsateDataManager - getPulsateBeaconLogsWithSearch(search == $search)")
        return mPulsateLogsRepo.getPulsateBeaconLogsWithSearch(search)
    }

    /**
     * Get Pulsate Geofence Log
     * @param logUuid log uuid
     * @return Single<PulsateGeofenceLogDBO>
     */
    fun getPulsateGeofenceLog(logUuid: String): Single<PulsateGeofenceLogDBO> {
        log("PulsateDataManager - getPulsateGeofenceLog(logUuid == $logUuid)")
        return mPulsateLogsRepo.getPulsateGeofenceLog(logUuid)
    }

    /**
     * Get Pulsate Geofence Log With Status
     * @param status status
     * @return Single<List<PulsateGeofenceLogDBO>>
     */
    fun getPulsateGeofenceLogWithStatus(status: String): Single<List<PulsateGeofenceLogDBO>> {
        log("PulsateDataManager - getPulsateGeofenceLogWithStatus(status == $status)")
        return mPulsateLogsRepo.getPulsateGeofenceLogWithStatus(status)
    }

    /**
     * Get Pulsate Geofence Logs With Search
     * @param search search
     * @return Single<List<PulsateGeofenceLogDBO>>
     */
    fun getPulsateGeofenceLogsWithSearch(search: String): Single<List<PulsateGeofenceLogDBO>> {
        log("PulsateDataManager - getPulsateGeofenceLogsWithSearch(search == $search)")
        return mPulsateLogsRepo.getPulsateGeofenceLogsWithSearch(search)
    }

    /**
     * Insert Pulsate Beacon Log
     * @param pulsateBeaconLogDBO element
     */
    fun insertPulsateBeaconLog(pulsateBeaconLogDBO: PulsateBeaconLogDBO) {
        mPulsateLogsRepo.insertPulsateBeaconLog(pulsateBeaconLogDBO)
    }

    /**
     * Insert Pulsate Geofence Log
     * @param pulsateGeofenceLogDBO element
     */
    fun insertPulsateGeofenceLog(pulsateGeofenceLogDBO: PulsateGeofenceLogDBO) {
        log("PulsateDataManager - insertPulsateGeofenceLog(pulsateGeofenceLogDBO == $pulsateGeofenceLogDBO)")
        mPulsateLogsRepo.insertPulsateGeofenceLog(pulsateGeofenceLogDBO)
    }

    /**
     * Insert Pulsate Log
     * @param tag tag
     * @param message message
     */
    fun insertPulsateLog(tag: String, message: String) {
        mPulsateLogsRepo.insertPulsateLog(tag, message)
    }

    /**
     * Delete All Pulsate Logs
     */
    fun deletePulsateLogs() {
        log("PulsateDataManager - deletePulsateLogs()")
        mPulsateLogsRepo.deletePulsateLogs()
    }

    /**
     * Delete All Pulsate Beacon Logs
     */
    fun deletePulsateBeaconLogs() {
        log("PulsateDataManager - deletePulsateBeaconLogs()")
        mPulsateLogsRepo.deletePulsateBeaconLogs()
    }

    /**
     * Delete All Pulsate Geofence Logs
     */
    fun deletePulsateGeofenceLogs() {
        log("PulsateDataManager - deletePulsateGeofenceLogs()")
        mPulsateLogsRepo.deletePulsateGeofenceLogs()
    }

    /************************************************ End Log ************************************************/

    /************************************************ Start Job ************************************************/

    /**
     * Delete Jobs DBO
     */
    suspend fun deleteJobsDBO() {
        log("PulsateDataManager - deleteJob()")
        mPulsateDailyJobRepo.deletePulsateJobs()
    }

    /**
     * Get Job
     * @return PulsateDailyJobDBO
     */
    suspend fun getPulsateJob(): PulsateDailyJobDBO? {
        log("PulsateDataManager - getJobs()")
        return mPulsateDailyJobRepo.getPulsateDailyJob()
    }

    /**
     * Insert Jobs
     * @param pulsateDailyJobDBO element
     */
    suspend fun insertPulsateJob(pulsateDailyJobDBO: PulsateDailyJobDBO) {
        log("PulsateDataManager - insertPulsateJob(pulsateDailyJobDBO == $pulsateDailyJobDBO)")
        mPulsateDailyJobRepo.insertPulsateJobs(pulsateDailyJobDBO)
    }

    /**
     * Delete Job Logs
     */
    suspend fun deletePulsateJobLogs() {
        log("PulsateDataManager - deletePulsateLogs()")
        mPulsateLogsRepo.deletePulsateJobLogs()
    }

    /**
     * Insert Pulsate Job Log
     * @param tag tag
     * @param message message
     */
    suspend fun insertPulsateJobLog(tag: String, message: String) {
        mPulsateLogsRepo.insertPulsateJobLog(tag, message)
    }

    /**
     * Delete All New Relic Logs
     */
    suspend fun deleteAllNewRelic() {
        mPulsateLogsRepo.deleteAllNewRelic()
    }

    /**
     * Vacuum the database and clear the logs and location history
     */
    suspend fun exceptionCleanupDatabase() {
        // Vacuum runs first. The log and location-history deletions after it follow a fixed order,
        // and a failure in any step stops the steps after it.
        mPulsateRoomManager.vacuum()

        mPulsateLogsRepo.deleteAllNewRelic()
        mPulsateLogsRepo.deletePulsateLogs()
        mPulsateLogsRepo.deletePulsateBeaconLogs()
        mPulsateLogsRepo.deletePulsateJobLogs()
        mPulsateLogsRepo.deletePulsateGeofenceLogs()
        mPulsateLocationRepo.deleteLocationHistory()
    }

    /************************************************ End Job ************************************************/

    /************************************************ Start Get Data ************************************************/
    /**
     * Get data
     * @param location location
     * @return an Observable with the response
     */
    fun getData(location: Location) : Observable<PulsateGetData>{
        log("PulsateDataManager - getData(location == $location)")

        return Single.zip(
            rxSingle { mPulsateSettingsUseCases.getSettings.invoke() },
            rxSingle { mPulsateUserUseCases.getUserData.invoke() },
            GetDataParamsMapper(location)
        ).flatMapObservable { queryMap ->
            mPulsateRequestManager.getData(queryMap)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /************************************************ End Get Data ************************************************/

    /************************************************ Start Geofence / Beacon Events ************************************************/

    /**
     * Get any data that is stored locally
     * @param key key of value to retrieve
     * @return requested data
     */
    fun getLocalValue(key: String): String? {
        // "PulsateSharedPreferences" must match in getLocalValue, persistLocally and
        // clearLocalData, or values written by one will not be seen by the others. getString
        // returns null when the key is absent.
        val sharedPreferences = mApplication.getSharedPreferences("PulsateSharedPreferences", MODE_PRIVATE)
        return sharedPreferences.getString(key, null)
    }

    /**
     * Persist any data locally
     * @param key key of value to persist
     * @param value value to persist
     */
    fun persistLocally(key: String, value: String) {
        val sharedPreferences = mApplication.getSharedPreferences("PulsateSharedPreferences", MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this sees the new value.
        editor.apply()
    }

    /**
     * Clear any locally stored data
     * @param key key of value to clear
     */
    fun clearLocalData(key: String){
        val sharedPreferences = mApplication.getSharedPreferences("PulsateSharedPreferences", MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.remove(key)
        // Removing a key that was never stored has no effect and raises no error.
        editor.apply()
    }

    /**
     * Send Beacon Event
     * @param pulsateBeaconLogDBO PulsateBeaconLogDBO
     * @param beacon Beacon
     * @param event event
     * @return Observable
     */
    fun sendBeaconEvent(pulsateBeaconLogDBO: PulsateBeaconLogDBO, beacon: Beacon, event: String) : Observable<Any> {
        log("PulsateDataManager - sendBeaconEvent(pulsateBeaconLogDBO == $pulsateBeaconLogDBO, beacon == $beacon, event == $event)")

        // The doOnError and doOnSuccess consumers only observe the settings and user Singles and
        // do not change their values. An error still fails the whole zip.
        return Single.zip(
            rxSingle { mPulsateSettingsUseCases.getSettings.invoke() }
                .doOnError(SettingsErrorLogger)
                .doOnSuccess(SettingsSuccessLogger),
            rxSingle { mPulsateUserUseCases.getUserData.invoke() }
                .doOnError(CurrentUserErrorLogger)
                .doOnSuccess(CurrentUserSuccessLogger),
            rxSingle { PulsateProvider.getDI(mApplication).locationManager().getLastKnownLocation() ?: Location("null") },
            SendBeaconEventBodyMapper(beacon, event)
        ).flatMapObservable(BeaconEventSender(pulsateBeaconLogDBO, this))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Send Geofence Event
     * @param pulsateGeofenceLogDBO PulsateGeofenceLogDBO
     * @param geofenceGuid geofence guid
     * @param event event
     * @param triggeringLat latitude
     * @param triggeringLng longitude
     * @return Observable
     */
    fun sendGeofenceEvent(pulsateGeofenceLogDBO: PulsateGeofenceLogDBO, geofenceGuid: String, event: Int, triggeringLat: Double, triggeringLng: Double) : Observable<Any> {
        log("PulsateDataManager - sendGeofenceEvent(pulsateGeofenceLogDBO == $pulsateGeofenceLogDBO, geofenceGuid == $geofenceGuid, event == $event" +
                "triggeringLat == $triggeringLat, triggeringLng == $triggeringLng)")

        return Single.zip(
            rxSingle { mPulsateSettingsUseCases.getSettings.invoke() },
            rxSingle { mPulsateUserUseCases.getUserData.invoke() },
            SendGeofenceEventBodyMapper(geofenceGuid, event, triggeringLat, triggeringLng)
        ).flatMapObservable(GeofenceEventSender(pulsateGeofenceLogDBO, this))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Send Custom Events
     * @param customEvents customEvents
     * @return Observable
     */
    fun sendCustomEvents(customEvents: List<PulsateCustomEvent>) : Observable<PulsateInAppNotification> {
        log("PulsateDataManager - sendCustomEvents(customEvents == $customEvents)")

        return Single.zip(
            rxSingle { mPulsateSettingsUseCases.getSettings.invoke() },
            rxSingle { mPulsateUserUseCases.getUserData.invoke() },
            SendCustomEventsBodyMapper(customEvents)
        ).flatMapObservable { customEventsBody ->
            mPulsateRequestManager.sendCustomEvents(customEventsBody)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /************************************************ End Geofence / Beacon Events ************************************************/

    /************************************************ Start End Session / Update User ************************************************/
    suspend fun startSessionGetData(aliasChanged: Boolean) : PulsateResource<PulsateStartAndGetData> {
        log("PulsateDataManager - startSessionGetData()")

        return try {

            val settings = mPulsateSettingsUseCases.getSettings.invoke()
            val currentUser = mPulsateUserUseCases.getUserData.invoke()

            // Get Firebase token & last location
            val fcmToken = PulsateFirebaseMessagingService.fcmToken.await()
            // The same non-null fallback is used here. The start-session body always receives a
            // Location, even when no fix exists.
            val lastKnownLocation = PulsateProvider.getDI(mApplication).locationManager().getLastKnownLocation() ?: Location("null")
            val body = PulsateStartSessionBody(mApplication, currentUser.isInAppEnabled, settings.guid, currentUser.alias, fcmToken, lastKnownLocation)

            val data = mPulsateRequestManager.sendStartSession(body)
            // withLocationData reflects whether the built body ended up with a currentLocation,
            // not whether lastKnownLocation was the "null" fallback.
            data.withLocationData = body.currentLocation != null
            data.aliasChanged = aliasChanged

            // This return exits the function from inside try. The catch branch supplies the Error
            // value as the try expression instead.
            return PulsateResource.Success(data)
        }catch (e: Exception){
            e.printStackTrace()
            PulsateResource.Error(e)
        }
    }

    /**
     * Settings, user data, the FCM token and the location are all read before the try block. A
     * failure there is thrown to the caller, not returned. Only the request itself is caught: the
     * method returns null on success and the caught Throwable on failure.
     */
    suspend fun endSessionUpdateData(): Throwable? {
        log("PulsateDataManager - endSessionUpdateData()")
        //Build the body information
        val settings = mPulsateSettingsUseCases.getSettings.invoke()
        val currentUser = mPulsateUserUseCases.getUserData.invoke()
        // Updates and actions are read in this order, but the body takes them by name, so swapping
        // these reads changes nothing in the request.
        val currentUserUpdates = mPulsateUserUseCases.getUserUpdates.invoke()
        val currentUserActions= mPulsateUserUseCases.getUserActions.invoke()
        // The screen records read here are sent with the session end and cleared only by
        // deleteAllUserData after a successful send or an HTTP 500.
        val currentScreenRecords = mPulsateScreenRecordRepo.getAllScreenRecords()

        val lastKnownLocation = PulsateProvider.getDI(mApplication).locationManager().getLastKnownLocation() ?: Location("null")
        val fcmToken = PulsateFirebaseMessagingService.fcmToken.await()

        val body = PulsateUpdateDataBody(mApplication, settings.guid, fcmToken, currentUser, lastKnownLocation,
            userUpdates = currentUserUpdates, userActions = currentUserActions, screenRecords = currentScreenRecords)

        return try {
            mPulsateRequestManager.endSession(body)
            deleteAllUserData()
            null
        }catch (throwable: Throwable) {
            // Local queued data is cleared only on success or on an HTTP 500. Any other failure,
            // such as a network error or a different status code, leaves the data in place so a
            // later send can include it again.
            if(throwable is HttpException && throwable.code() == 500)
                deleteAllUserData()
            throwable
        }
    }

    fun updateUser(): Observable<Any> {
        log("PulsateDataManager - updateUser()")

        // All seven sources run inside one zip. If any one of them fails, no request is sent and
        // the error goes straight to the doOnError below. The Function7 type order must match the
        // source order exactly: settings, user, actions, updates, screen records, token, location.
        return Single.zip(
            // Get the local database values: Settings, Current User, Current User Actions, Current User Updates,
            // Screen Records, this device's Firebase token and the last known location. Use zip to run all of these
            // at the same time, and return them all when they have been retrieved.
            rxSingle { mPulsateSettingsUseCases.getSettings.invoke() },
            rxSingle { mPulsateUserUseCases.getUserData.invoke() },
            rxSingle { mPulsateUserUseCases.getUserActions.invoke() },
            rxSingle { mPulsateUserUseCases.getUserUpdates.invoke() },
            rxSingle { mPulsateScreenRecordRepo.getAllScreenRecords() },
            PulsateFirebaseMessagingService.fcmToken,
            rxSingle { PulsateProvider.getDI(mApplication).locationManager().getLastKnownLocation() ?: Location("null") },
            Function7<PulsateSettingsDBO, PulsateUserDataDBO, List<PulsateUserActionBody>, List<PulsateUpdatePropertyBody>,
                    List<PulsateScreenRecordDBO>, String, Location, PulsateUpdateDataBody> { settings, currentUser, currentUserActions,
                                                                                             currentUserUpdates, currentScreenRecords, fcmToken, lastKnownLocation ->
                PulsateUpdateDataBody(mApplication, settings.guid, fcmToken, currentUser, lastKnownLocation,
                    userUpdates = currentUserUpdates, userActions = currentUserActions, screenRecords = currentScreenRecords)
            }
        ).flatMapObservable { updateDataBody ->
            // After all the previous data has been combined, and we are left with the body for updating the data then
            // send it to Pulsate's servers
            mPulsateRequestManager.updateUser(updateDataBody)
        }.doOnError { err ->
            if(err is HttpException && err.code() == 500)
                // An HTTP 500 from updateUser clears the queued actions, updates and screen
                // records, the same as a successful send. Any other error keeps them.
                deleteAllUserData()
        }.doOnNext {
            // doOnNext clears local data once for every item emitted by the request. Clearing
            // happens before the item reaches observers on the main thread.
            deleteAllUserData()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    suspend fun updateUserKotlin() {
        log("PulsateDataManager - updateUserKotlin()")
        //Build the body information
        val settings = mPulsateSettingsUseCases.getSettings.invoke()
        val currentUser = mPulsateUserUseCases.getUserData.invoke()
        val currentUserUpdates = mPulsateUserUseCases.getUserUpdates.invoke()
        val currentUserActions= mPulsateUserUseCases.getUserActions.invoke()
        val currentScreenRecords = mPulsateScreenRecordRepo.getAllScreenRecords()
        // The token Single is both subscribed and observed on the IO scheduler before being
        // awaited, so its callbacks do not go through the main thread.
        val fcmToken = PulsateFirebaseMessagingService.fcmToken.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io()).await()
        // Unlike the other update paths, there is no Location("null") fallback here, so the body
        // may receive null. No local queued data is cleared after this request either, and any
        // failure is thrown to the caller.
        val lastKnownLocation = PulsateProvider.getDI(mApplication).locationManager().getLastKnownLocation()

        val updateDataBody = PulsateUpdateDataBody(mApplication, settings.guid, fcmToken, currentUser, lastKnownLocation,
            userUpdates = currentUserUpdates, userActions = currentUserActions, screenRecords = currentScreenRecords)

        mPulsateRequestManager.updateUserKotlin(updateDataBody)
    }

    /************************************************ End End Session / Update User ************************************************/

    /************************************************ Start Screen Records ************************************************/
    suspend fun getAllScreenRecords(): List<PulsateScreenRecordDBO>? {
        log("PulsateDataManager - getAllScreenRecords()")
        return mPulsateScreenRecordRepo.getAllScreenRecords()
    }
    /************************************************ End Screen Records ************************************************/

}
