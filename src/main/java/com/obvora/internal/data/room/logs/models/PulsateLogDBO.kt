package com.obvora.internal.data.room.logs.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.obvora.internal.util.PulsateUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * time and logDate are taken when the object is built. A null uid lets Room assign a fresh key.
 */
@Entity(tableName = "pulsate_logs")
data class PulsateLogDBO(
    val tag: String,
    val message: String,
    val time: Long = System.currentTimeMillis(),
    val logDate: String? = PulsateUtils.getDate(time),
    @PrimaryKey(autoGenerate = true) var uid: Long? = null
) {
    val readableTime: String
        get() {
            val date = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(time)
            return "$date ${DateFormat.getTimeInstance().format(Date(time))}"
        }
}
