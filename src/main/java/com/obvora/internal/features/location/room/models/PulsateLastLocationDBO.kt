/*
 * Room row for the last known location; its primary key uid is not generated and defaults to "1",
 * so rows that keep the default share one key.
 */
package com.obvora.internal.features.location.room.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "PULSATE_LAST_LOCATION")
data class PulsateLastLocationDBO(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
    val time: Long,
    @PrimaryKey(autoGenerate = false) @ColumnInfo(name = "uid")
    var uid: String = "1"
)
