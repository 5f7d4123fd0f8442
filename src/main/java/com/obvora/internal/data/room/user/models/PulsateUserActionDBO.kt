package com.obvora.internal.data.room.user.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Unique guid/action/type index: a REPLACE insert of an existing triple overwrites that row,
 * including its occurredAt list.
 */
@Entity(
    tableName = "user_action", indices = [Index(value = ["guid", "action", "type"], unique = true)]
)
data class PulsateUserActionDBO(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "uid") var uid: Long? = null,
    @ColumnInfo(name = "guid") var guid: String = "",
    @ColumnInfo(name = "action") var action: String = "",
    @ColumnInfo(name = "type") var type: String = "",
    @ColumnInfo(name = "occurredAt") var occurredAtList: MutableList<String> = mutableListOf(),
)
