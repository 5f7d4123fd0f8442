/*
 * Room access to the PulsateDailyJobDBO table, with suspend functions that read all rows, insert
 * one row and delete every row.
 */
package com.obvora.internal.data.room.jobs

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.obvora.internal.data.room.jobs.models.PulsateDailyJobDBO

@Dao
interface PulsateDailyJobDao {

    @Query("SELECT * FROM PulsateDailyJobDBO")
    suspend fun getPulsateDailyJobDBO(): List<PulsateDailyJobDBO>

    @Insert
    suspend fun insertPulsateDailyJobDBO(pulsateDailyJobDBO: PulsateDailyJobDBO)

    @Query("DELETE FROM PulsateDailyJobDBO")
    suspend fun deletePulsateDailyJobDBO()
}
