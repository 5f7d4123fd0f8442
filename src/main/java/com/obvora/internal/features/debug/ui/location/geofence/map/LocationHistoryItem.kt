/*
 * A clustering marker for one past location; it builds its LatLng once at construction and gives
 * every item the same z-index of 0.
 */
package com.obvora.internal.features.debug.ui.location.geofence.map

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

internal class LocationHistoryItem(
    lat: Double,
    lng: Double,
    private val title: String,
    private val snippet: String
) : ClusterItem {
    private val position: LatLng = LatLng(lat, lng)

    override fun getPosition(): LatLng {
        return position
    }

    override fun getSnippet(): String {
        return snippet
    }

    override fun getTitle(): String {
        return title
    }

    override fun getZIndex(): Float? {
        return 0f
    }
}
