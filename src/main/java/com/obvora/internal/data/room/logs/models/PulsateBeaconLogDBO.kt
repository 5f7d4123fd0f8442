/*
 * Room entity for one beacon event log; the primary key defaults to the beacon identifiers, event
 * and time joined by spaces, so inserting the same event at the same time again replaces it under
 * the DAO's REPLACE strategy.
 */
package com.obvora.internal.data.room.logs.models

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Entity(tableName = "PULSATE_BEACON_LOGS")
data class PulsateBeaconLogDBO(
    var beaconUuid: String = "",
    var beaconMajor: String = "",
    var beaconMinor: String = "",
    var beaconEvent: String = "",
    var beaconEventTime: Long = 0L,
    var beaconEventStatus: String = "",
    var beaconEventStatusMessage: String = "",
    var beaconEventDetails: String = "",
    @PrimaryKey var logUuid: String = "$beaconUuid $beaconMajor $beaconMinor $beaconEvent $beaconEventTime"
) {
    /**
     * Kept in memory only; Room neither stores nor reads this flag.
     */
    @Ignore
    var isExpanded: Boolean = false
    // Event date and time in a human-readable form
    val readableTime: String
        get() {
            val sdf = SimpleDateFormat("dd.MM.yyyy",  Locale.getDefault())
            // SimpleDateFormat formats the Long directly as epoch milliseconds.
            val date = sdf.format(beaconEventTime)
            val time = DateFormat.getTimeInstance().format(Date(beaconEventTime))
            return "$date $time";
        }

}
