/*
 * Wraps the screen-record DAO so that each insert, read and delete is logged before and after the
 * call and never throws to the caller. Any Exception from the DAO is logged and then passed to
 * caughtException on the object returned by PulsateProvider.getNR(). A failed read returns an
 * empty list, so callers cannot tell an empty table from a failed query.
 */
package com.obvora.internal.features.analytics.screen.room

import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.analytics.screen.room.models.PulsateScreenRecordDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag

internal class PulsateScreenRecordRepo(
    private val mPulsateScreenRecordDao: PulsateScreenRecordDao
) {
    /**
     * Routes every message through PulsateDebugLogger with the screen-record-manager log constant
     * and tag.
     */
    private fun log(message: String) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_SCREEN_RECORD_MANAGER,
            PulsateLogTag.PULSATE_SCREEN_RECORD_MANAGER,
            message
        )
    }

    suspend fun deleteAllScreenRecords() {
        log("deleteAllScreenRecords")
        try {
            mPulsateScreenRecordDao.deleteAllScreenRecords()
            log("deleteAllScreenRecords success")
        } catch (e: Exception) {
            log("deleteAllScreenRecords error")
            PulsateProvider.getNR().caughtException(e)
        }
    }

    suspend fun getAllScreenRecords(): List<PulsateScreenRecordDBO> {
        log("getAllScreenRecords")
        // Starts as an empty list so that a failed query returns an empty list rather than null.
        var screenRecords: List<PulsateScreenRecordDBO> = arrayListOf()
        try {
            screenRecords = mPulsateScreenRecordDao.getAllScreenRecords()
            log("getAllScreenRecords success found ${screenRecords.size} screen records")
        } catch (e: Exception) {
            log("getAllScreenRecords error")
            PulsateProvider.getNR().caughtException(e)
        }
        return screenRecords
    }

    suspend fun insertScreenRecord(pulsateScreenRecordDBO: PulsateScreenRecordDBO) {
        log("insertScreenRecord")
        try {
            mPulsateScreenRecordDao.insertScreenRecord(pulsateScreenRecordDBO)
            log("insertScreenRecord success")
        } catch (e: Exception) {
            log("insertScreenRecord error")
            PulsateProvider.getNR().caughtException(e)
        }
    }
}
