/*
 * Lists beacons as cards showing UUID, major and minor, and turns each card's trigger and copy
 * button taps into Beacon events. Taps go into two PublishSubjects exposed as Observables
 * delivered on the main thread, and setBeaconList replaces the whole list, which the fragment
 * calls from its LiveData observer.
 */
package com.obvora.internal.features.debug.ui.location.beacon.map

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.obvora.databinding.DebugBeaconItemBinding

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import org.altbeacon.beacon.Beacon

internal class PulsateDebugBeaconMapListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A PublishSubject does not replay, so taps made while nothing is subscribed are dropped.
     */
    private val mOnCopyBeaconClickSubject: PublishSubject<Beacon> = PublishSubject.create()
    private val mOnTriggerBeaconClickSubject: PublishSubject<Beacon> = PublishSubject.create()
    private val mBeaconList = mutableListOf<Beacon>()

    override fun getItemCount(): Int {
        return mBeaconList.size
    }

    override fun getItemViewType(position: Int): Int {
        return BEACON_ITEM
    }

    /**
     * Each read builds a new chain; observeOn(mainThread) lets subscribers show dialogs and
     * toasts.
     */
    val onCopyBeaconClickSubject: Observable<Beacon>
        get() = mOnCopyBeaconClickSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    val onTriggerBeaconClickSubject: Observable<Beacon>
        get() = mOnTriggerBeaconClickSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The cast holds because onCreateViewHolder only builds BeaconViewHolder. Listeners are
     * reassigned on every bind, so a recycled holder emits the beacon at its current position
     * rather than one it showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val beacon = mBeaconList[i]

        (holder as BeaconViewHolder).bind(beacon)

        holder.mBinding.beaconCardTriggerBtn.setOnClickListener {
            mOnTriggerBeaconClickSubject.onNext(beacon)
        }

        holder.mBinding.beaconCardCopyBtn.setOnClickListener {
            mOnCopyBeaconClickSubject.onNext(beacon)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BeaconViewHolder(DebugBeaconItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * show, then redraws every row; an empty list clears them all.
     */
    fun setBeaconList(beaconList: List<Beacon>) {
        mBeaconList.clear()
        mBeaconList.addAll(beaconList)
        notifyDataSetChanged()
    }

    class BeaconViewHolder(val mBinding: DebugBeaconItemBinding) : RecyclerView.ViewHolder(mBinding.root) {
        fun bind(beacon: Beacon) {
            mBinding.beaconCardUuid.text = String.format("UUID: %s", beacon.id1)
            mBinding.beaconCardMajorMinor.text = String.format("Major: %s, Minor: %s", beacon.id2, beacon.id3)
        }
    }

    companion object {
        private const val BEACON_ITEM = 0
    }
}
