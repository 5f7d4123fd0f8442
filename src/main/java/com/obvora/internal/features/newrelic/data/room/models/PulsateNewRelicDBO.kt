/*
 * Room entity for one stored log row; uid stays null until Room generates it, and date is derived
 * from timeMilis.
 */
package com.obvora.internal.features.newrelic.data.room.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pulsate_newrelic")
internal data class PulsateNewRelicDBO(

    @PrimaryKey(autoGenerate = true)
    var uid: Long? = null,

    val timeMilis: Long,

    val date: String,

    val newRelicLog: String,

    val newRelicLogType: String
)
