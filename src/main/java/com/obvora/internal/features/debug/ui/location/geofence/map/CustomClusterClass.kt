/*
 * A cluster renderer for the debug map that labels each cluster with its exact size instead of a
 * rounded bucket.
 */
package com.obvora.internal.features.debug.ui.location.geofence.map

import android.content.Context

import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

class CustomClusterClass(
    context: Context?,
    map: GoogleMap?,
    clusterManager: ClusterManager<ClusterItem?>
) : DefaultClusterRenderer<ClusterItem?>(context, map, clusterManager) {
    /**
     * Using the size as the bucket stops the default rounding, so a cluster of 37 gets bucket 37,
     * not 20.
     */
    override fun getBucket(cluster: Cluster<ClusterItem?>): Int {
        return cluster.size
    }

    override fun getClusterText(bucket: Int): String {
        val clusterText = super.getClusterText(bucket)
        // The default text for bucket 37 is 37+, and removing the plus leaves 37.
        return clusterText.replace("+", "")
    }
}
