/*
 * Domain form of a log entry that holds only the time, text and type. toDBO turns it into a table
 * row by adding a date string from PulsateUtils.getDate and leaving uid null so Room assigns one.
 */
package com.obvora.internal.features.newrelic.domain.model

import com.obvora.internal.features.newrelic.data.room.models.PulsateNewRelicDBO
import com.obvora.internal.util.PulsateUtils

internal data class PulsateNewRelicLog(

    val timeMilis: Long,

    val newRelicLog: String,

    val newRelicLogType: String
) {
    fun toDBO(): PulsateNewRelicDBO {
        return PulsateNewRelicDBO(
            timeMilis = timeMilis,
            date = PulsateUtils.getDate(timeMilis),
            newRelicLog = newRelicLog,
            newRelicLogType = newRelicLogType
        )
    }

    /**
     * Values for newRelicLogType; the DAO's type queries and deletes match these strings exactly.
     */
    companion object {

        const val TYPE_BEACON = "beacon"
        const val TYPE_STATE = "state"
        const val TYPE_GEOFENCE = "geofence"
        const val TYPE_LOG = "log"
        const val TYPE_TAG = "tag"

        const val TYPE_PULSATE_ERROR = "pulsate_error"
        const val TYPE_PULSATE_LOG = "pulsate_log"
        const val TYPE_CAUGHT_EXCEPTION = "caught_exception"
        const val TYPE_CRASH = "crash"
        const val TYPE_ANR_EXCEPTION = "anr_exception"

        const val TYPE_SHOULD_CRASH = "should_crash"
    }
}
