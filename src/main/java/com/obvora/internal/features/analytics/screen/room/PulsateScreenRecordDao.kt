/*
 * Declares the Room data-access calls for the pulsate_screen_records table: suspend functions that
 * insert one row, read every row and delete every row.
 */
package com.obvora.internal.features.analytics.screen.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvora.internal.features.analytics.screen.room.models.PulsateScreenRecordDBO

@Dao
internal interface PulsateScreenRecordDao {

    /**
     * REPLACE overwrites an existing row with the same uid instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertScreenRecord(pulsateScreenRecordDBO: PulsateScreenRecordDBO)

    @Query("SELECT * FROM pulsate_screen_records")
    suspend fun getAllScreenRecords(): List<PulsateScreenRecordDBO>

    @Query("DELETE FROM pulsate_screen_records")
    suspend fun deleteAllScreenRecords()
}
