/*
 * Room entity whose key uid defaults to 1, so one row normally holds three Long timestamps, each
 * zero until set.
 */
package com.obvora.internal.data.room.jobs.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "PULSATE_DAILY_JOBS")
data class PulsateDailyJobDBO(
    @PrimaryKey
    var uid: Long = 1,
    var lastDailyStatSync: Long = 0,
    var lastDailyLocationReset: Long = 0,
    var lastDailyNewRelicSync: Long = 0,
)
