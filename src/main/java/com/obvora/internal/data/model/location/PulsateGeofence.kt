/*
 * Models a circular geofence and ranks lists of them by distance from a location.
 * sortPulsateGeofenceList writes each entry's distance in metres from the fence edge and sorts the
 * caller's list in place. getNearestPulsateGeofenceList then filters and caps that list, and
 * toGeofence converts one entry into a Play services Geofence.
 */
package com.obvora.internal.data.model.location

import android.location.Location
import androidx.annotation.Keep
import com.google.android.gms.location.Geofence
import geofences.NearestGeofences
import java.util.Collections
import kotlin.math.min

/**
 * distance is mutable so sorting can overwrite it; it is negative when the location lies inside
 * the circle.
 */
@Keep
data class PulsateGeofence(
    val guid: String,
    val type: String,
    val name: String,
    val radius: Int,
    val lat: Double,
    val lng: Double,
    var distance: Double,
) : PulsateFence() {

    companion object {
        @JvmStatic
        fun createFake(number: Int): PulsateGeofence {
            return PulsateGeofence(
                "guid$number",
                "type$number",
                "name$number",
                100,
                123.456789,
                987.654321,
                0.0
            )
        }

        @JvmStatic
        fun getNearestPulsateGeofenceList(pulsateGeofenceEntities: List<PulsateGeofence>): NearestGeofences {
            val nearestGeofences = ArrayList<PulsateGeofence>()
            for (geofence in pulsateGeofenceEntities) {
                if (geofence.distance <= 10000) { //10 km maximum distance
                    nearestGeofences.add(geofence)
                }
            }
            // Example: 60 entries in range keep the first 50 and report the 50th's distance as the
            // bound, which is the largest kept distance only if the input was sorted; 30 entries
            // keep all with bound 10000.
            return if (nearestGeofences.size > 50) {
                val take50geofences = nearestGeofences.take(50).toList()
                NearestGeofences(take50geofences, take50geofences.last().distance.toFloat())
            } else {
                NearestGeofences(nearestGeofences, 10000.0f)
            }
        }

        fun sortPulsateGeofenceList(
            location: Location?,
            pulsateGeofenceEntities: List<PulsateGeofence>
        ): List<PulsateGeofence> {
            // A null location returns a new empty list and leaves the input untouched.
            return location?.let { location ->
                for (geofence in pulsateGeofenceEntities) {
                    val geofenceLocation = Location("").apply {
                        latitude = geofence.lat
                        longitude = geofence.lng
                    }
                    // Example: 1200 m to the centre with radius 200 gives 1000.0.
                    geofence.distance =
                        (location.distanceTo(geofenceLocation) - geofence.radius).toDouble()
                }
                // Sorts in place, so the list must be mutable underneath; the same list object is
                // returned.
                Collections.sort(pulsateGeofenceEntities, DistanceComparator())
                pulsateGeofenceEntities
            } ?: arrayListOf()
        }
    }

    class DistanceComparator : Comparator<PulsateGeofence> {
        override fun compare(object1: PulsateGeofence, object2: PulsateGeofence) =
            object1.distance.compareTo(object2.distance)
    }

    fun toGeofence(): Geofence {
        // Request id joins guid and name with a dot and is cut to at most its first 90 characters.
        val id = "$guid.$name"
        return Geofence.Builder()
            .setRequestId(id.substring(0, min(id.length, 90)))
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
            .setCircularRegion(lat, lng, radius.toFloat())
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .build()
    }
}
