/*
 * Holds a polygonal geofence whose path lists vertex coordinate pairs, computes the polygon's
 * geographic center as an Android Location, and formats the raw location and path lists as
 * strings.
 */
package com.obvora.internal.data.model.location

import android.location.Location
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Arrays
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

data class PulsatePolygonalGeofence(
    val guid: String,
    val location: List<Double>,
    val name: String,
    val path: List<List<Double>>,
    val type: String
) : PulsateFence() {

    var disposable: Disposable? = null

    // Geographic center: averages the vertices (given as [longitude, latitude]) as 3D unit vectors
    fun getPolygonCenter(): Location {
        var x = 0.0
        var y = 0.0
        var z = 0.0

        for (vertex in path) {
            val lat = vertex[1] * Math.PI / 180
            val lon = vertex[0] * Math.PI / 180

            x += cos(lat) * cos(lon)
            y += cos(lat) * sin(lon)
            z += sin(lat)
        }

        // An empty path makes total zero, so every coordinate becomes NaN and the returned
        // Location holds NaN latitude and longitude.
        val total = path.size
        x /= total
        y /= total
        z /= total
        // Example: vertices [0,0] and [90,0] average to x=0.5, y=0.5, z=0, giving longitude 45 and
        // latitude 0 degrees.
        val centralLongitude = atan2(y, x)
        val centralSquareRoot = atan2(z, sqrt(x * x + y * y))

        return Location("").apply {
            latitude = centralSquareRoot * 180 / Math.PI
            longitude = centralLongitude * 180 / Math.PI
        }
    }

    fun locationToString(): String {
        // Wrapping the list in a one-element array yields nested brackets, e.g. "Location: [[1.0,
        // 2.0]]".
        return "Location: ${Arrays.toString(arrayOf(location))}"
    }

    fun pathToString(): String {
        return "Path: ${Arrays.toString(arrayOf(path))}"
    }
}
