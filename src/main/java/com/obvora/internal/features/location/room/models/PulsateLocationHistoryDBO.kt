/*
 * Room row for one location history entry. logDate is filled from PulsateUtils.getDate when the
 * object is built, and a null uid lets Room generate the key on insert.
 */
package com.obvora.internal.features.location.room.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.obvora.internal.util.PulsateUtils

@Entity(tableName = "PULSATE_LOCATION_HISTORY")
data class PulsateLocationHistoryDBO(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
    val provider: String,
    val timeMillis: Long,
    val logDate: String? = PulsateUtils.getDate(System.currentTimeMillis()),
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "uid")
    var uid: Long? = null
)
