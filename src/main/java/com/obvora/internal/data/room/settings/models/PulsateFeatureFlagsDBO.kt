/*
 * Single-row flags table: uid defaults to 1, the only row the DAO reads, and a newly seeded row
 * starts with both flags true.
 */
package com.obvora.internal.data.room.settings.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pulsate_feature_flags")
data class PulsateFeatureFlagsDBO(
    @PrimaryKey @ColumnInfo("uid") var uid: Long = 1,
    @ColumnInfo("updateBadgesRealTime") var updateBadgesRealTime: Boolean = true,
    @ColumnInfo("shouldVacuumDB") var shouldVacuumDB: Boolean = true,
)
