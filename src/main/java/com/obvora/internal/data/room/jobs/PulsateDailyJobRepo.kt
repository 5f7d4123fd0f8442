/*
 * Provides the daily job record stored through the DAO, creating and saving a default record when
 * the table is empty. getPulsateDailyJob reads every row and keeps only the first.
 * deletePulsateJobs clears the table, so the next read starts again from a fresh default. The
 * class extends PulsateLifecycleListener, but every event override is empty.
 */
package com.obvora.internal.data.room.jobs

import com.obvora.internal.data.room.jobs.models.PulsateDailyJobDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.lifecycle.PulsateLifecycleListener
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent

internal class PulsateDailyJobRepo(private val mPulsateDailyJobDao: PulsateDailyJobDao) :
    PulsateLifecycleListener() {

    private fun log(logMessage: String) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_DATA_MANAGER,
            PulsateLogTag.PULSATE_DATA_MANAGER,
            logMessage
        )
    }

    suspend fun deletePulsateJobs() {
        mPulsateDailyJobDao.deletePulsateDailyJobDBO()
    }

    suspend fun getPulsateDailyJob(): PulsateDailyJobDBO {
        // Only the first row is used, so with stored rows A and B the result is A.
        val pulsateUserJobs = mPulsateDailyJobDao.getPulsateDailyJobDBO()
        val pulsateUserJob: PulsateDailyJobDBO? = if (!pulsateUserJobs.isNullOrEmpty()) {
            pulsateUserJobs[0]
        } else {
            null
        }
        // On an empty table a default-constructed record is inserted before it is returned, so a
        // following call reads that stored row back.
        return pulsateUserJob ?: PulsateDailyJobDBO().also { insertPulsateJobs(it) }
    }

    /**
     * No conflict strategy is given, so Room's default ABORT applies if the key already exists and
     * the call throws.
     */
    suspend fun insertPulsateJobs(pulsateDailyJobDBO: PulsateDailyJobDBO) {
        mPulsateDailyJobDao.insertPulsateDailyJobDBO(pulsateDailyJobDBO)
    }

    //region Lifecycle handling.
    //==============================================================================================
    override fun onPulsateActivityEvent(event: PulsateActivityEvent) {
    }

    override fun onPulsateAppEvent(event: PulsateAppEvent) {
    }

    override fun onPulsateFragmentEvent(event: PulsateFragmentEvent) {
    }

    override fun onPulsateSessionEvent(event: PulsateSessionEvent) {
    }
    //==============================================================================================
    //endregion
}
