/*
 * Connects the upload endpoint to the local Room store of pending log entries, and each method
 * passes one call to either the API or the DAO. Callers such as the use-case actions read entries,
 * send them and delete them by uid or type. The repository itself imposes no order on these calls.
 * Only getAllNewRelic catches failures; every other method lets DAO or network exceptions reach
 * the caller.
 */
package com.obvora.internal.features.newrelic.data

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.newrelic.data.network.PulsateNewRelicAPI
import com.obvora.internal.features.newrelic.data.network.models.PulsateNewRelicRequest
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao
import com.obvora.internal.features.newrelic.data.room.models.PulsateNewRelicDBO

internal class PulsateNewRelicRepo (
    private val mPulsateNewRelicAPI: PulsateNewRelicAPI,
    private val mPulsateNewRelicDao: PulsateNewRelicDao
){
    /**
     * Messages are sent to PulsateDebugLogger under the New Relic log flag and tag.
     */
    private fun log(message: String) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_NEW_RELIC ,
            PulsateLogTag.PULSATE_NEW_RELIC, message)
    }

    suspend fun uploadNewRelic(pulsateNewRelicRequest: PulsateNewRelicRequest) {
        log("uploadNewRelic")
        // Network and HTTP errors are not caught here. A caller that deletes after uploading only
        // reaches that delete if this returns normally or if it catches the error itself.
        mPulsateNewRelicAPI.uploadNewRelic(pulsateNewRelicRequest)
    }

    suspend fun insertNewRelic(newRelic: PulsateNewRelicDBO) {
        log("insertNewRelic")
        mPulsateNewRelicDao.insertNewRelic(newRelic)
    }

    suspend fun getAllNewRelic(): List<PulsateNewRelicDBO> {
        log("getAllNewRelic")
        var newRelicList: List<PulsateNewRelicDBO> = ArrayList()
        // Any DAO failure is passed to caughtException and becomes an empty list, so callers
        // cannot tell an empty table from a failed read.
        try {
            newRelicList = mPulsateNewRelicDao.getAllNewRelic()
            log("getAllNewRelic success found ${newRelicList.size} logs")
        } catch (e: Exception) {
            log("getAllNewRelic error")
            PulsateProvider.getNR().caughtException(e)
            newRelicList = ArrayList()
        }
        return newRelicList
    }
    suspend fun getAllNewRelicWithType(type: String): List<PulsateNewRelicDBO> {
        log("getAllNewRelicWithType")
        // Unlike getAllNewRelic, this method lets a DAO failure reach the caller.
        return mPulsateNewRelicDao.getAllNewRelicWithType(type)
    }

    suspend fun deleteNewRelicWithType(type: String) {
        mPulsateNewRelicDao.deleteNewRelicWithType(type)
    }

    suspend fun deleteNewRelicWithUid(uid: Long) {
        mPulsateNewRelicDao.deleteNewRelicWithUid(uid)
    }

    /**
     * Settings and the current user are read through the same DAO. Both can be null, so callers
     * must handle their absence.
     */
    suspend fun getPulsateSettings() : PulsateSettingsDBO? {
        return mPulsateNewRelicDao.getPulsateSettings()
    }

    suspend fun getCurrentUser(): PulsateCurrentUserDBO? {
        return mPulsateNewRelicDao.getCurrentUser()
    }



}
