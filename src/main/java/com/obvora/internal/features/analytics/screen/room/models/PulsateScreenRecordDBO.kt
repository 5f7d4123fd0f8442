/*
 * Defines the Room row stored in pulsate_screen_records, whose Gson-exposed fields carry
 * snake_case JSON names; Room generates uid when it is null. setEndAt stamps the end time and the
 * duration, and readableTime formats both times for display.
 */
package com.obvora.internal.features.analytics.screen.room.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Locale

@Entity(tableName = "pulsate_screen_records")
internal data class PulsateScreenRecordDBO(
    @PrimaryKey(autoGenerate = true) var uid: Long? = null,
    @SerializedName("name") @Expose val name: String,
    @SerializedName("start_at") @Expose var startAt: Long,
    @SerializedName("end_at") @Expose var endAt: Long,
    @SerializedName("time_spent") @Expose var timeSpent: Double
) {
    // Times are kept in seconds
    fun setEndAt() {
        endAt =  System.currentTimeMillis() / 1000
        // Duration in whole seconds, e.g. a start of 100 and an end of 160 give 60.0.
        timeSpent = (endAt - startAt).toDouble()
    }

    val readableTime: String
        get() {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            return "${simpleDateFormat.format(startAt * 1000)} - ${simpleDateFormat.format(endAt * 1000)}"
        }
}
