package com.obvora.internal.data.room.logs.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.obvora.internal.util.PulsateUtils

/**
 * Same shape as PulsateLogDBO, kept in its own table.
 */
@Entity(tableName = "pulsate_job_logs")
data class PulsateJobLogDBO(
    val tag: String,
    val message: String,
    val time: Long = System.currentTimeMillis(),
    val logDate: String? = PulsateUtils.getDate(time),
    @PrimaryKey(autoGenerate = true) var uid: Long? = null
)
