/*
 * Shows fences in a RecyclerView, choosing a circular or polygonal card per item by its runtime
 * type, and turns taps into events on three PublishSubjects. setPulsateFences replaces the whole
 * backing list and forces a full rebind. getItemViewType, onCreateViewHolder and onBindViewHolder
 * then branch on the same two constants to pick the layout, inflate the matching binding and cast
 * both item and holder. Callers subscribe through the exposed Observables, which deliver each
 * tapped fence on the Android main thread.
 */
package com.obvora.internal.features.debug.ui.location.geofence.map

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvora.databinding.DebugGeofenceItemBinding
import com.obvora.databinding.DebugGeofenceItemPolygonBinding
import com.obvora.internal.data.model.location.PulsateFence
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.data.model.location.PulsatePolygonalGeofence
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

internal class PulsateDebugMapListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each subject emits the fence whose button was tapped; a PublishSubject replays nothing, so a
     * subscriber sees only taps made after it subscribes.
     */
    private val mOnCopyFenceClickSubject = PublishSubject.create<PulsateFence>()
    private val mOnTriggerFenceClickSubject = PublishSubject.create<PulsateFence>()
    private val mOnShowFenceClickSubject = PublishSubject.create<PulsateFence>()

    /**
     * Owned by the adapter and changed only by setPulsateFences, so positions stay in step with
     * notifyDataSetChanged.
     */
    private val mPulsateFences: MutableList<PulsateFence> = mutableListOf()

    override fun getItemCount() = mPulsateFences.size

    /**
     * The polygonal check runs first, and any other fence type, known or not, is labelled
     * GEOFENCE_ITEM.
     */
    override fun getItemViewType(position: Int) = when {
        mPulsateFences[position] is PulsatePolygonalGeofence -> POLYGONAL_GEOFENCE_ITEM
        mPulsateFences[position] is PulsateGeofence -> GEOFENCE_ITEM
        else -> GEOFENCE_ITEM
    }

    /**
     * Each getter builds a new chain on every access, so subscribe once and keep the Disposable;
     * observeOn moves each emission to the main thread.
     */
    val onCopyFenceClickSubject: Observable<PulsateFence>
    get() = mOnCopyFenceClickSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    val onShowFenceClickSubject: Observable<PulsateFence>
        get() = mOnShowFenceClickSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    val onTriggerFenceClickSubject: Observable<PulsateFence>
        get() = mOnTriggerFenceClickSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * The holder was created for this position's view type, so the item cast and the holder cast
     * agree. Listeners are reassigned on every bind so a recycled holder emits the fence it now
     * shows, not the one it held before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            GEOFENCE_ITEM -> {
                val pulsateGeofence = mPulsateFences[position] as PulsateGeofence
                val geofenceItemHolder = holder as GeofenceViewHolder
                geofenceItemHolder.bind(pulsateGeofence)
                geofenceItemHolder.mBinding.geofenceCardShowBtn.setOnClickListener { mOnShowFenceClickSubject.onNext(pulsateGeofence) }
                geofenceItemHolder.mBinding.geofenceCardCopyBtn.setOnClickListener { mOnCopyFenceClickSubject.onNext(pulsateGeofence) }
                geofenceItemHolder.mBinding.geofenceCardTriggerBtn.setOnClickListener { mOnTriggerFenceClickSubject.onNext(pulsateGeofence) }
            }
            POLYGONAL_GEOFENCE_ITEM -> {
                val pulsatePolygonalGeofence = mPulsateFences[position] as PulsatePolygonalGeofence
                val polygonholder = holder as PolygonViewHolder
                polygonholder.bind(pulsatePolygonalGeofence)
                // Polygon cards have no buttons: a tap anywhere on the card emits a show event,
                // and polygons never emit copy or trigger events.
                polygonholder.mBinding.root.setOnClickListener { mOnShowFenceClickSubject.onNext(pulsatePolygonalGeofence) }
            }
        }
    }

    /**
     * Any viewType other than POLYGONAL_GEOFENCE_ITEM gets the circular card, matching the
     * fallback in getItemViewType; attachToParent is false because RecyclerView adds the view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            POLYGONAL_GEOFENCE_ITEM -> {
                val polyBinding = DebugGeofenceItemPolygonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PolygonViewHolder(polyBinding)
            }
            else -> {
                val binding = DebugGeofenceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                GeofenceViewHolder(binding)
            }
        }
    }

    /**
     * Copies the input into the adapter's own list, so later changes to the caller's list are not
     * shown until the next call; an empty list clears the display.
     */
    fun setPulsateFences(pulsateFences: List<PulsateFence>) {
        mPulsateFences.clear()
        mPulsateFences.addAll(pulsateFences)
        notifyDataSetChanged()
    }

    class GeofenceViewHolder(val mBinding: DebugGeofenceItemBinding) : RecyclerView.ViewHolder(mBinding.getRoot()) {

        @SuppressLint("SetTextI18n")
        fun bind(pulsateGeofence: PulsateGeofence) {
            // Each value is appended to a fixed English label; a null value would print as the
            // text null.
            mBinding.geofenceCardName.text = "Name: " + pulsateGeofence.name
            mBinding.geofenceCardGuid.text = "Guid: " + pulsateGeofence.guid
            mBinding.geofenceCardLat.text = "Lat: " + pulsateGeofence.lat
            mBinding.geofenceCardLng.text = "Lng: " + pulsateGeofence.lng
            mBinding.geofenceCardRadius.text = "Radius: " + pulsateGeofence.radius
            mBinding.geofenceCardDistance.text = "Distance: " + pulsateGeofence.distance
        }
    }

    class PolygonViewHolder(val mBinding: DebugGeofenceItemPolygonBinding) : RecyclerView.ViewHolder(mBinding.getRoot()) {

        fun bind(polygonalGeofence: PulsatePolygonalGeofence) {
            // Prepending an empty string turns the value into a String first, so a null name or
            // guid is shown as null.
            mBinding.idgName.text = String.format("Name: %s", "" + polygonalGeofence.name)
            mBinding.idgGuid.text = String.format("Guid: %s", "" + polygonalGeofence.guid)
        }
    }

    companion object {
        /**
         * These values must stay distinct, since all three adapter callbacks branch on them.
         */
        private const val GEOFENCE_ITEM = 0
        private const val POLYGONAL_GEOFENCE_ITEM = 1
    }
}
