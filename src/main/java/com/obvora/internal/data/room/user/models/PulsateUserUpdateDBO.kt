package com.obvora.internal.data.room.user.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One pending update per key; occuredAt is in seconds.
 */
@Entity(tableName = "pulsate_user_update")
data class PulsateUserUpdateDBO(
    @PrimaryKey var key: String,
    var type: String,
    var value: String,
    var valueType: String,
    var occuredAt: Long
)
