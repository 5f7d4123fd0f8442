/*
 * One row per blacklisted apiAccessToken; as the primary key, a duplicate token is dropped by the
 * IGNORE insert.
 */
package com.obvora.internal.data.room.settings.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pulsate_blacklist")
data class PulsateBlacklistDBO(
    @PrimaryKey @ColumnInfo("apiAccessToken") val apiAccessToken: String
)
