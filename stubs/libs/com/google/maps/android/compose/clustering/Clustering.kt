// Stand-in for maps-compose-utils' Clustering composable (it draws through the Play Services Maps
// SDK, which is not served here). The items are grouped with android-maps-utils' own
// NonHierarchicalDistanceBasedAlgorithm at the camera's zoom, as the library does; each group is
// drawn as a plain clickable marker (an item's title, or the size of a cluster) that calls the
// click callbacks. Only the members the app calls.
package com.google.maps.android.compose.clustering

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.google.maps.android.compose.LocalCameraPositionState

@Composable
fun <T : ClusterItem> Clustering(
    items: Collection<T>,
    onClusterClick: (Cluster<T>) -> Boolean = { false },
    onClusterItemClick: (T) -> Boolean = { false },
) {
    val zoom = LocalCameraPositionState.current.position.zoom
    val clusters = remember(items, zoom) {
        NonHierarchicalDistanceBasedAlgorithm<T>().run {
            addItems(items)
            getClusters(zoom).sortedBy { it.position.latitude }
        }
    }
    clusters.forEach { cluster ->
        if (cluster.size == 1) {
            val item = cluster.items.first()
            Text(item.title ?: "", Modifier.clickable { onClusterItemClick(item) })
        } else {
            Text(cluster.size.toString(), Modifier.clickable { onClusterClick(cluster) })
        }
    }
}
