/*
 * Contract shared by the clustering classes: cluster items for a zoom level, add or clear items,
 * and report the maximum distance.
 */
package cluster;

import java.util.Collection;
import java.util.Set;

import clustering.Cluster;
import clustering.ClusterItem;

public interface ClusterAlgorithm<T extends ClusterItem> {
  Set<? extends Cluster<T>> getClusters(float zoom);

  boolean addItems(Collection<T> items);

  void clearItems();

  int getMaxDistance();
}
