/*
 * Tells DiffUtil how two snapshots of beacon log records line up. Rows match by logUuid, and a
 * matched row counts as unchanged only when its beacon identity, event and event time all agree.
 */
package com.obvora.internal.features.debug.ui.location.beacon.logs

import androidx.recyclerview.widget.DiffUtil

import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO

class PulsateBeaconLogDiffUtilCallback(
    private val mOldItems: List<PulsateBeaconLogDBO>,
    private val mNewItems: List<PulsateBeaconLogDBO>
) : DiffUtil.Callback() {

    /**
     * Identity is the log entry's own UUID, not the beacon's, so separate events from one beacon
     * stay separate rows.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = mOldItems[oldItemPosition]
        val new = mNewItems[newItemPosition]
        return old.logUuid == new.logUuid
    }

    override fun getOldListSize(): Int = mOldItems.size

    override fun getNewListSize(): Int = mNewItems.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = mOldItems[oldItemPosition]
        val new = mNewItems[newItemPosition]
        // The flag starts false so that a beaconUuid mismatch alone decides the result. Each later
        // check can only clear it, so the result is true only when all five fields are equal.
        var isTheSame = false

        if (old.beaconUuid == new.beaconUuid) {
            isTheSame = true
        }

        if (old.beaconMajor != new.beaconMajor) {
            isTheSame = false
        }

        if (old.beaconMinor != new.beaconMinor) {
            isTheSame = false
        }

        if (old.beaconEvent != new.beaconEvent) {
            isTheSame = false
        }

        if (old.beaconEventTime != new.beaconEventTime) {
            isTheSame = false
        }

        return isTheSame
    }

}
