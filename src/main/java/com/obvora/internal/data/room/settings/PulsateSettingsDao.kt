/*
 * Room access to three tables: a settings row, a feature-flags row and a blacklist of access
 * tokens. The settings and flags rows live only at uid 1. An IGNORE insert seeds that row, updates
 * then overwrite it in place, and reads return null before seeding. The same pulsate_settings row
 * is read as two different models.
 */
package com.obvora.internal.data.room.settings

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.obvora.internal.data.room.settings.models.PulsateBlacklistDBO
import com.obvora.internal.data.room.settings.models.PulsateFeatureFlagsDBO
import com.obvora.internal.data.room.settings.models.PulsateInternalSettingsDBO
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO

@Dao
interface PulsateSettingsDao {
    /**
     * IGNORE leaves an existing uid 1 row untouched, so calling this on every start seeds defaults
     * once without resetting saved values.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertPulsateInternalSettings(internalSettings: PulsateInternalSettingsDBO)

    /**
     * Update matches by primary key, so if no row with that uid exists nothing is written; insert
     * first.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updatePulsateInternalSettings(internalSettings: PulsateInternalSettingsDBO)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertFeatureFlags(featureFlags: PulsateFeatureFlagsDBO)

    /**
     * Only the uid 1 row is read; null until it is seeded.
     */
    @Query("SELECT * FROM pulsate_settings where uid = 1")
    suspend fun getPulsateInternalSettings(): PulsateInternalSettingsDBO?

    @Query("SELECT * FROM pulsate_blacklist")
    suspend fun getBlacklist(): List<PulsateBlacklistDBO>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertBlacklist(blacklist: PulsateBlacklistDBO)

    /**
     * Deletes by apiAccessToken; a token not in the table is a no-op.
     */
    @Delete
    suspend fun deleteBlacklist(blacklist: PulsateBlacklistDBO)

    /**
     * Only uid 1 is read, so a flags row stored under any other uid is never returned.
     */
    @Query("SELECT * FROM pulsate_feature_flags where uid = 1")
    suspend fun getPulsateFeatureFlags(): PulsateFeatureFlagsDBO?

    @Query("SELECT * FROM pulsate_settings where uid = 1")
    suspend fun getSettings(): PulsateSettingsDBO?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertSettings(settings: PulsateSettingsDBO)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateSettings(settings: PulsateSettingsDBO)
}
