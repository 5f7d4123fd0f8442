/*
 * Lists stored location history rows in a RecyclerView using one card layout, and reports taps on
 * a card's show button through a PublishSubject. setPulsateLocationHistory replaces the whole list
 * and forces a full rebind. onBindViewHolder then fills the card from the row at that position and
 * points the listener at that row. Subscribers receive the tapped row on the Android main thread.
 */
package com.obvora.internal.features.debug.ui.location.geofence.map

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvora.databinding.DebugGeofenceItemLocationBinding
import com.obvora.internal.features.debug.PulsateDebugUtils
import com.obvora.internal.features.location.room.models.PulsateLocationHistoryDBO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

internal class PulsateDebugMapLocationListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mOnShowLocationClickSubject = PublishSubject.create<PulsateLocationHistoryDBO>()

    private val mPulsateLocationHistory: MutableList<PulsateLocationHistoryDBO> = mutableListOf()

    override fun getItemCount() = mPulsateLocationHistory.size

    /**
     * Only one layout exists, so every position reports the same type and onCreateViewHolder
     * ignores viewType.
     */
    override fun getItemViewType(position: Int) = LOCATION_ITEM

    /**
     * A new chain is built on each access, so subscribe once; emissions are delivered on the main
     * thread.
     */
    val onShowLocationClickSubject: Observable<PulsateLocationHistoryDBO>
        get() = mOnShowLocationClickSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * The listener is replaced on every bind so a recycled card emits the row it currently shows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val pulsateLocationHistory = mPulsateLocationHistory.get(position)
        val locationViewholder = holder as LocationViewHolder
        locationViewholder.bind(pulsateLocationHistory)
        locationViewholder.mBinding.locationCardShowBtn.setOnClickListener { mOnShowLocationClickSubject.onNext(pulsateLocationHistory) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DebugGeofenceItemLocationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LocationViewHolder(binding)
    }

    /**
     * Copies the rows into the adapter's own list; an empty list leaves no cards.
     */
    fun setPulsateLocationHistory(locationHistory: List<PulsateLocationHistoryDBO>) {
        mPulsateLocationHistory.clear()
        mPulsateLocationHistory.addAll(locationHistory)
        notifyDataSetChanged()
    }

    class LocationViewHolder(val mBinding: DebugGeofenceItemLocationBinding) : RecyclerView.ViewHolder(mBinding.getRoot()) {

        fun bind(locationHistory: PulsateLocationHistoryDBO) {
            mBinding.locationCardName.text = String.format("Location Time: %s", PulsateDebugUtils.getReadableTime(locationHistory.timeMillis))
            // The provider is joined onto the format string after the placeholder, so only uid
            // fills %s and the card reads the uid, a space, then the provider.
            mBinding.locationCardGuid.text = String.format("UUID: %s " + locationHistory.provider, locationHistory.uid)
            mBinding.locationCardLat.text = String.format("Lat: %s", locationHistory.latitude)
            mBinding.locationCardLng.text = String.format("Lng: %s", locationHistory.longitude)
            // %s prints each number through its string form, with no rounding or unit.
            mBinding.locationCardAccuracy.text = String.format("Accuracy: %s", locationHistory.accuracy)
        }
    }

    companion object {
        private const val LOCATION_ITEM = 0
    }
}
