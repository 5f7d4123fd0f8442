/*
 * Reads and writes geofence log rows through Room in the same way as the beacon log DAO: list
 * queries emit through an RxJava Single sorted by geofenceEventTime descending, and writes block
 * the calling thread.
 */
package com.obvora.internal.data.room.logs

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import io.reactivex.rxjava3.core.Single

@Dao
interface PulsateGeofenceLogsDao {

    @Query("SELECT * FROM PULSATE_GEOFENCE_LOGS ORDER BY geofenceEventTime DESC")
    fun getAllPulsateGeofenceLogs(): Single<List<PulsateGeofenceLogDBO>>

    /**
     * Passing null or "" turns the filter off; any other text is matched as a substring anywhere
     * in geofenceEventStatusMessage.
     */
    @Query("SELECT * FROM PULSATE_GEOFENCE_LOGS WHERE ifnull(:search, '') = '' OR geofenceEventStatusMessage LIKE ('%' || :search || '%') ORDER BY geofenceEventTime DESC")
    fun getPulsateGeofenceLogsWithSearch(search: String?): Single<List<PulsateGeofenceLogDBO>>

    /**
     * Emits an error instead of a value if logUuid is absent.
     */
    @Query("SELECT * FROM PULSATE_GEOFENCE_LOGS WHERE logUuid = :logUuid")
    fun getPulsateGeofenceLog(logUuid: String): Single<PulsateGeofenceLogDBO>

    @Query("SELECT * FROM PULSATE_GEOFENCE_LOGS WHERE geofenceEventStatus = :status ORDER BY geofenceEventTime DESC")
    fun getPulsateGeofenceLogWithStatus(status: String): Single<List<PulsateGeofenceLogDBO>>

    /**
     * A row with the same logUuid is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPulsateGeofenceLog(pulsateGeofenceLogDBO: PulsateGeofenceLogDBO)

    @Query("DELETE FROM PULSATE_GEOFENCE_LOGS")
    fun deletePulsateGeofenceLogs()
}
