/*
 * Rate-limit settings in the uid 1 row of pulsate_settings, which is also read as
 * PulsateSettingsDBO. Defaults are 60 requests per minute, a 300000 ms (5 minute) ban and
 * lastBanAt 0.
 */
package com.obvora.internal.data.room.settings.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.concurrent.TimeUnit

@Entity(tableName = "pulsate_settings")
data class PulsateInternalSettingsDBO(
    @PrimaryKey @ColumnInfo("uid") var uid: Long = 1,
    @ColumnInfo("requestPerMinLimit") var requestPerMinLimit: Int = 60,
    @ColumnInfo("banDurationMillis") var banDurationMillis: Long = TimeUnit.MINUTES.toMillis(5),
    @ColumnInfo("lastBanAt") var lastBanAt: Long = 0L
)
