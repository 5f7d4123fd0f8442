/*
 * Coroutine-based Room DAO for job log rows: all three calls suspend, and the read returns rows in
 * no guaranteed order because the query has no ORDER BY.
 */
package com.obvora.internal.data.room.logs

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvora.internal.data.room.logs.models.PulsateJobLogDBO

@Dao
interface PulsateJobLogsDao {

    @Query("SELECT * FROM PULSATE_JOB_LOGS")
    suspend fun getAllPulsateJobLog(): List<PulsateJobLogDBO>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPulsateJobLog(pulsateJobLogDBO: PulsateJobLogDBO)

    @Query("DELETE FROM PULSATE_JOB_LOGS")
    suspend fun deleteAllPulsateJobLogs()

}
