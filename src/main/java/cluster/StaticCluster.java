/*
 * A cluster with a fixed centre whose member list the clustering code fills and edits directly
 * through mItems. The size is the current list length, and equality compares both the centre and
 * the list.
 */
package cluster;

import com.google.android.gms.maps.model.LatLng;

import clustering.Cluster;
import clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;

public final class StaticCluster<T extends ClusterItem> implements Cluster<T> {
  public final LatLng mCenter;
  public final ArrayList<T> mItems = new ArrayList<T>();

  public StaticCluster(LatLng center) {
    mCenter = center;
  }

  @Override
  public final LatLng getPosition() {
    return mCenter;
  }

  @Override
  public final Collection<T> getItems() {
    return mItems;
  }

  @Override
  public final int getSize() {
    return mItems.size();
  }

  @Override
  public final int hashCode() {
    // The hash includes the mutable item list, so it changes whenever members are added or
    // removed.
    return mCenter.hashCode() + mItems.hashCode();
  }

  @Override
  public final boolean equals(Object other) {
    return other instanceof StaticCluster<?>
        && ((StaticCluster<?>) other).mCenter.equals(mCenter)
        && ((StaticCluster<?>) other).mItems.equals(mItems);
  }

  @Override
  public final String toString() {
    // Prints the number of items rather than the items themselves.
    return "StaticCluster{"
        + "mCenter=" + mCenter
        + ", mItems.size=" + mItems.size()
        + '}';
  }
}
