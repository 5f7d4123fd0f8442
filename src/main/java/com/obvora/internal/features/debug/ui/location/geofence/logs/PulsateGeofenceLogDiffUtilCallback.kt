/*
 * Tells DiffUtil how two geofence log lists differ. Rows are the same item when their logUuid
 * values match. Their contents are equal when the five geofence fields compared at the end match.
 * Both lists and every row are forced non-null with !!, so a null new list or a null entry throws
 * NullPointerException.
 */
package com.obvora.internal.features.debug.ui.location.geofence.logs

import androidx.recyclerview.widget.DiffUtil

import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO

internal class PulsateGeofenceLogDiffUtilCallback(
    private val mOldItems: List<PulsateGeofenceLogDBO?>,
    private val mNewItems: List<PulsateGeofenceLogDBO?>?
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return mOldItems.size
    }

    override fun getNewListSize(): Int {
        return mNewItems!!.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem: PulsateGeofenceLogDBO = mOldItems[oldItemPosition]!!
        val newItem: PulsateGeofenceLogDBO = mNewItems!![newItemPosition]!!
        return oldItem.logUuid == newItem.logUuid
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem: PulsateGeofenceLogDBO = mOldItems[oldItemPosition]!!
        val newItem: PulsateGeofenceLogDBO = mNewItems!![newItemPosition]!!

        // Only these five fields count, so a change in any other column leaves the row as it is
        // instead of rebinding it.
        return (oldItem.geofenceName == newItem.geofenceName) &&
                (oldItem.geofenceEvent == newItem.geofenceEvent) &&
                (oldItem.geofenceEventTime == newItem.geofenceEventTime) &&
                (oldItem.geofenceEventStatus == newItem.geofenceEventStatus) &&
                (oldItem.geofenceEventStatusMessage == newItem.geofenceEventStatusMessage)
    }
}
