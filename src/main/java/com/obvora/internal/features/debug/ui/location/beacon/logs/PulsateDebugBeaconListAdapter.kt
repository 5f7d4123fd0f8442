/*
 * Shows beacon log records in a RecyclerView, with each row expandable to reveal its details.
 * setBeaconLogList sorts both the current list and the incoming list newest first, diffs them with
 * PulsateBeaconLogDiffUtilCallback, and swaps in the new list before dispatching the updates.
 * Expansion state lives on each record's isExpanded field, which bind reads whenever a row is
 * rebound. Copy-click events are exposed to callers as an Observable observed on the main thread.
 */
package com.obvora.internal.features.debug.ui.location.beacon.logs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil

import com.obvora.databinding.DebugBeaconItemLogBinding
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

class PulsateDebugBeaconListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers reach this subject only through getOnCopyBeaconLogClickSubject.
     */
    private val mOnCopyBeaconLogClickSubject: PublishSubject<PulsateBeaconLogDBO> = PublishSubject.create()
    private val mBeaconLogs = ArrayList<PulsateBeaconLogDBO>()

    override fun getItemCount(): Int {
        return mBeaconLogs.size
    }

    /**
     * Every row uses the same view holder, so a single view type is enough.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    /**
     * observeOn moves each emitted record to the main thread, so subscribers can touch views.
     */
    fun getOnCopyBeaconLogClickSubject(): Observable<PulsateBeaconLogDBO> {
        return mOnCopyBeaconLogClickSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BeaconLogViewHolder(DebugBeaconItemLogBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = mBeaconLogs[position]
        val viewHolder: BeaconLogViewHolder = holder as BeaconLogViewHolder
        viewHolder.bind(item)
        // The listener captures this position's item, so a tap flips the stored record's flag and
        // the detail view directly, without notifying the adapter. A later rebind restores the
        // same visibility from isExpanded.
        viewHolder.mBinding.root.setOnClickListener {
            item.isExpanded = !item.isExpanded
            if (!item.isExpanded) {
                viewHolder.mBinding.idgDetails.visibility = View.GONE
            } else {
                viewHolder.mBinding.idgDetails.visibility = View.VISIBLE
            }
        }
    }

    fun setBeaconLogList(beaconLogs: MutableList<PulsateBeaconLogDBO>) {
        // The old list is re-sorted as well, so the diff compares two lists in the same
        // newest-first order. Sorting in place also reorders the caller's list.
        Collections.sort(mBeaconLogs, BeaconLogComparator())
        Collections.sort(beaconLogs, BeaconLogComparator())
        val diffResult = DiffUtil.calculateDiff(
            PulsateBeaconLogDiffUtilCallback(mBeaconLogs, beaconLogs)
        )
        // The backing list is replaced before dispatchUpdatesTo, so the notified positions already
        // refer to the new contents.
        mBeaconLogs.clear()
        mBeaconLogs.addAll(beaconLogs)
        diffResult.dispatchUpdatesTo(this)
    }

    class BeaconLogViewHolder(binding: DebugBeaconItemLogBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        val mBinding: DebugBeaconItemLogBinding

        init {
            this.mBinding = binding
        }

        /**
         * A null record leaves the details visible, and the formatted UUID and Major/Minor lines
         * then read null.
         */
        fun bind(pulsateBeaconLogDBO: PulsateBeaconLogDBO?) {
            if (pulsateBeaconLogDBO != null && !pulsateBeaconLogDBO.isExpanded) {
                mBinding.idgDetails.visibility = View.GONE
            } else {
                mBinding.idgDetails.visibility = View.VISIBLE
            }

            mBinding.idbEvent.text = pulsateBeaconLogDBO?.beaconEvent
            mBinding.idbTime.text = pulsateBeaconLogDBO?.readableTime
            mBinding.idbUuid.text = String.format("UUID: %s", pulsateBeaconLogDBO?.beaconUuid)
            mBinding.idbMajorMinor.text = String.format("Major: %s, Minor: %s", pulsateBeaconLogDBO?.beaconMajor, pulsateBeaconLogDBO?.beaconMinor)
            mBinding.idbStatus.text = pulsateBeaconLogDBO?.beaconEventStatus
            mBinding.idbStatusMessage.text = pulsateBeaconLogDBO?.beaconEventStatusMessage
            mBinding.idgDetails.text = pulsateBeaconLogDBO?.beaconEventDetails
        }
    }

    class BeaconLogComparator : Comparator<PulsateBeaconLogDBO> {
        // Newest events first
        override fun compare(
            item1: PulsateBeaconLogDBO,
            item2: PulsateBeaconLogDBO
        ): Int {
            // Subtracting item1 from item2 gives descending time order, and signum squeezes the
            // long difference into -1, 0 or 1 for the Int result. For example, times 5 and 9 give
            // signum(4) = 1, so the time-9 item sorts first.
            return java.lang.Long.signum(item2.beaconEventTime - item1.beaconEventTime)
        }
    }

    companion object {
        private const val BEACON_LOG_ITEM = 0
    }
}
