/*
 * Room data-access interface over two tables: a growing location history and a last-location table
 * keyed by uid. The history wipe and the last-location lookup suspend, and the history read is an
 * RxJava Single. Both inserts are plain blocking calls, so callers must run them off the main
 * thread.
 */
package com.obvora.internal.features.location.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvora.internal.features.location.room.models.PulsateLastLocationDBO
import com.obvora.internal.features.location.room.models.PulsateLocationHistoryDBO
import io.reactivex.rxjava3.core.Single

@Dao
interface PulsateLocationDao {

    @Query("DELETE FROM PULSATE_LOCATION_HISTORY")
    suspend fun deleteLocationHistory()

    /**
     * IGNORE skips a row whose key already exists instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertLocationHistory(locationHistory: PulsateLocationHistoryDBO)

    @Query("SELECT * FROM PULSATE_LOCATION_HISTORY")
    fun getAllLocationHistory(): Single<List<PulsateLocationHistoryDBO>>

    // ***************************************** LAST LOCATION QUERIES ************************************************
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLastLocation(lastLocation: PulsateLastLocationDBO)

    @Query("SELECT * FROM PULSATE_LAST_LOCATION WHERE uid = :uid")
    suspend fun getLastLocation(uid: String): PulsateLastLocationDBO?
    // ***************************************** LAST LOCATION QUERIES ************************************************
}
