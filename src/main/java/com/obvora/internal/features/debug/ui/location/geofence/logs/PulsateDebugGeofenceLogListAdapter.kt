/*
 * Shows geofence event logs in a RecyclerView, newest first, with each row expanding to show event
 * details when tapped. Callers pass a new list to setPulsateGeofenceLogs, which sorts it, diffs it
 * against the current list and dispatches only the changes. onCreateViewHolder and
 * onBindViewHolder then inflate and fill the single row type. Expansion state is kept on each log
 * object, so bind restores it when a row is recycled or rebound.
 */
package com.obvora.internal.features.debug.ui.location.geofence.logs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.obvora.databinding.DebugGeofenceItemLogBinding
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

import kotlin.math.sign

class PulsateDebugGeofenceLogListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mOnCopyGeofenceLogClickSubject: PublishSubject<PulsateGeofenceLogDBO> =
        PublishSubject.create()
    /**
     * Backing list for every adapter position. Only setPulsateGeofenceLogs replaces its contents,
     * and it does so in place, so DiffUtil can compare the old and new entries.
     */
    private val mPulsateGeofenceLogs: MutableList<PulsateGeofenceLogDBO> = ArrayList()

    override fun getItemCount(): Int {
        return mPulsateGeofenceLogs.size
    }

    override fun getItemViewType(position: Int): Int {
        return GEOFENCE_LOG_ITEM
    }

    fun getOnCopyGeofenceLogClickSubject(): Observable<PulsateGeofenceLogDBO> {
        return mOnCopyGeofenceLogClickSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val geofenceLog: PulsateGeofenceLogDBO = mPulsateGeofenceLogs[position]
        // The cast holds because onCreateViewHolder only ever creates GeofenceLogViewHolder.
        val geofenceViewHolder: GeofenceLogViewHolder = viewHolder as GeofenceLogViewHolder
        geofenceViewHolder.bind(geofenceLog)
        geofenceViewHolder.mBinding.root.setOnClickListener {
            // The flag lives on the model, not the view, so it survives scrolling: bind reads it
            // back when a recycled holder shows this item again.
            geofenceLog.isExpanded = !geofenceLog.isExpanded
            if (!geofenceLog.isExpanded) {
                geofenceViewHolder.mBinding.idgDetails.visibility = View.GONE
            } else {
                geofenceViewHolder.mBinding.idgDetails.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DebugGeofenceItemLogBinding.inflate(layoutInflater, parent, false)
        return GeofenceLogViewHolder(binding)
    }

    companion object {
        private const val GEOFENCE_LOG_ITEM = 0
    }

    fun setPulsateGeofenceLogs(geofenceLogs: MutableList<PulsateGeofenceLogDBO>) {
        // sort both lists by event time, newest first
        Collections.sort(mPulsateGeofenceLogs, GeofenceLogComparator())
        // The sort happens in place, so the caller's list is reordered as well.
        Collections.sort(geofenceLogs, GeofenceLogComparator())
        // The diff must run while mPulsateGeofenceLogs still holds the old entries; clearing the
        // list first would make every item look newly inserted.
        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(
            PulsateGeofenceLogDiffUtilCallback(
                mPulsateGeofenceLogs,
                geofenceLogs
            )
        )
        mPulsateGeofenceLogs.clear()
        mPulsateGeofenceLogs.addAll(geofenceLogs)
        diffResult.dispatchUpdatesTo(this)
    }

    class GeofenceLogComparator : Comparator<PulsateGeofenceLogDBO> {
        override fun compare(o1: PulsateGeofenceLogDBO, o2: PulsateGeofenceLogDBO): Int {
            // The reversed operands give descending order. With o1 at 100 and o2 at 200 the result
            // is 1, so o1 sorts after the newer o2.
            return (o2.geofenceEventTime - o1.geofenceEventTime).sign
        }
    }

    class GeofenceLogViewHolder(val mBinding: DebugGeofenceItemLogBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        fun bind(logItem: PulsateGeofenceLogDBO) {
            // Both branches are needed because holders are reused; setting only one would leave a
            // recycled row expanded or collapsed from its previous item.
            if (!logItem.isExpanded) {
                mBinding.idgDetails.visibility = View.GONE
            } else {
                mBinding.idgDetails.visibility = View.VISIBLE
            }
            mBinding.idgEvent.text = logItem.readableEvent
            mBinding.idgTime.text = logItem.readableTime
            mBinding.idgName.text = String.format("Name: %s", logItem.geofenceName)
            mBinding.idgGuid.text = String.format("Guid: %s", logItem.geofenceGuid)
            mBinding.idgStatus.text = logItem.geofenceEventStatus
            mBinding.idgStatusMessage.text = logItem.geofenceEventStatusMessage
            mBinding.idgDetails.text = logItem.geofenceEventDetails
        }
    }

}
