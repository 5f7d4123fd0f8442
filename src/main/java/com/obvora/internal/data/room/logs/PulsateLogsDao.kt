/*
 * Room DAO for general log rows grouped by logTag; reads filter by one tag through an RxJava
 * Single.
 */
package com.obvora.internal.data.room.logs

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvora.internal.data.room.logs.models.PulsateLogDBO
import io.reactivex.rxjava3.core.Single

@Dao
interface PulsateLogsDao {

    @Query("SELECT * FROM PULSATE_LOGS WHERE logTag = :tag")
    fun getAllPulsateLogsForTag(tag: String): Single<List<PulsateLogDBO>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPulsateLog(pulsateLogDBO: PulsateLogDBO)

    /**
     * Clears the rows of every tag, not only one.
     */
    @Query("DELETE FROM PULSATE_LOGS")
    fun deletePulsateLogs()
}
