/*
 * Room DAO for stored log records in the pulsate_newrelic table: inserts, reads all or by
 * newRelicLogType, and deletes by uid, by type or everything. It also reads the settings and
 * current-user rows that other tables keep, so callers can get them through the same DAO.
 */
package com.obvora.internal.features.newrelic.data.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.features.newrelic.data.room.models.PulsateNewRelicDBO

@Dao
internal interface PulsateNewRelicDao {

    /**
     * REPLACE overwrites the row whose uid already exists; a null uid lets Room generate a new
     * one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNewRelic(pulsateCrashDBO: PulsateNewRelicDBO)

    @Query("SELECT * FROM pulsate_newrelic WHERE newRelicLogType = :type")
    suspend fun getAllNewRelicWithType(type: String): List<PulsateNewRelicDBO>

    @Query("SELECT * FROM pulsate_newrelic")
    suspend fun getAllNewRelic(): List<PulsateNewRelicDBO>

    @Query("DELETE FROM pulsate_newrelic WHERE uid=:uid")
    suspend fun deleteNewRelicWithUid(uid: Long)

    @Query("DELETE FROM pulsate_newrelic WHERE newRelicLogType = :type")
    suspend fun deleteNewRelicWithType(type: String)

    @Query("DELETE FROM pulsate_newrelic")
    suspend fun deleteAllNewRelic()

    /**
     * Settings and current user are single rows keyed by uid 0, and each query returns null when
     * that row is absent.
     */
    @Query("SELECT * FROM pulsate_settings WHERE uid=0")
    suspend fun getPulsateSettings(): PulsateSettingsDBO?

    @Query("SELECT * FROM pulsate_current_user WHERE uid=0")
    suspend fun getCurrentUser(): PulsateCurrentUserDBO?

    @Query("SELECT * FROM pulsate_current_user WHERE alias=:alias")
    suspend fun getUserDataForAlias(alias: String): PulsateUserDataDBO?
}
