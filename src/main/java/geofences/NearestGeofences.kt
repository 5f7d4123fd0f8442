package geofences

import com.obvora.internal.data.model.location.PulsateGeofence

/**
 * The geofences chosen for registration (nearest first) and the distance, in metres, that the
 * choice covers.
 */
data class NearestGeofences(
    val geofences: List<PulsateGeofence>,
    val distance: Float
)
