/*
 * Room entity for the row naming the active alias; the default uid of 1 keeps replacing inserts on
 * one row.
 */
package com.obvora.internal.data.room.user.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "current_user")
data class PulsateCurrentUserDBO(
    @PrimaryKey
    @ColumnInfo(name = "uid")
    var uid: Long = 1L,
    @ColumnInfo(name = "alias") var alias: String = ""
)
