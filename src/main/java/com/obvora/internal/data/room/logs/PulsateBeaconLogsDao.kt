/*
 * Room DAO for beacon logs: queries return RxJava Singles, with lists sorted newest event first,
 * while insert and delete-all run synchronously on the caller's thread.
 */
package com.obvora.internal.data.room.logs

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import io.reactivex.rxjava3.core.Single

@Dao
interface PulsateBeaconLogsDao {

    @Query("SELECT * FROM PULSATE_BEACON_LOGS ORDER BY beaconEventTime DESC")
    fun getAllPulsateBeaconLogs(): Single<List<PulsateBeaconLogDBO>>

    /**
     * A null or empty search returns every row; otherwise it returns rows whose status message
     * contains the text, so "fail" matches "Entry failed".
     */
    @Query("SELECT * FROM PULSATE_BEACON_LOGS WHERE ifnull(:search, '') = '' OR beaconEventStatusMessage LIKE ('%' || :search || '%') ORDER BY beaconEventTime DESC")
    fun getPulsateBeaconLogsWithSearch(search: String?): Single<List<PulsateBeaconLogDBO>>

    /**
     * Room makes this Single fail, rather than emit null, when no row has the key.
     */
    @Query("SELECT * FROM PULSATE_BEACON_LOGS WHERE logUuid = :logUuid")
    fun getPulsateBeaconLog(logUuid: String): Single<PulsateBeaconLogDBO>

    @Query("SELECT * FROM PULSATE_BEACON_LOGS WHERE beaconEventStatus = :status ORDER BY beaconEventTime DESC")
    fun getPulsateBeaconLogWithStatus(status: String): Single<List<PulsateBeaconLogDBO>>

    /**
     * An entry with an existing logUuid overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPulsateBeaconLog(pulsateBeaconLogDBO: PulsateBeaconLogDBO)

    @Query("DELETE FROM PULSATE_BEACON_LOGS")
    fun deletePulsateBeaconLogs()
}
