/*
 * Groups map items into clusters by distance on a projected unit square. Each item is wrapped in a
 * QuadItem that holds its spherical Mercator point, stored in an insertion-ordered set and indexed
 * in a quad tree. getClusters walks the set in order, searches a square around each item not yet
 * visited, and moves every item it finds to the nearest cluster centre seen so far. Every access
 * to the set and the tree is synchronized on the tree.
 */
package cluster;

import com.google.android.gms.maps.model.LatLng;

import clustering.Cluster;
import clustering.ClusterItem;
import common.AlgorithmBase;
import geometry.BoundingBox;
import geometry.PlanePoint;
import projection.Position;
import app.spatial.QuadTree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem>
    extends AlgorithmBase {
  public static final int MAX_DISTANCE_AT_ZOOM = 100;

  public final int mMaxDistance = MAX_DISTANCE_AT_ZOOM;
  public final LinkedHashSet<QuadItem<T>> mItems = new LinkedHashSet<>();

  /**
   * Any modifications should be synchronized on mQuadTree.
   */
  public final QuadTree<QuadItem<T>> mQuadTree = new QuadTree<>(new BoundingBox(0, 1, 0, 1), 0);

  public NonHierarchicalDistanceBasedAlgorithm() {
    super(1);
  }

  @Override
  public final Set<? extends Cluster<T>> getClusters(float zoom) {
    // The fractional part is dropped, so zoom 3.7 clusters exactly like zoom 3.
    final double discreteZoom = (int) zoom;

    // The span halves at each zoom level: at zoom 0 it is 100/1/256, about 0.39, and at zoom 10 it
    // is 100/1024/256, about 0.00038 of the unit square.
    final double zoomSpecificSpan = mMaxDistance / Math.pow(2, discreteZoom) / 256;

    final Set<QuadItem<T>> visitedCandidates = new HashSet<>();
    final Set<Cluster<T>> results = new HashSet<>();
    final Map<QuadItem<T>, Double> distanceToCluster = new HashMap<>();
    final Map<QuadItem<T>, StaticCluster<T>> itemToCluster = new HashMap<>();

    synchronized (mQuadTree) {
      for (QuadItem<T> candidate : mItems) {
        // An item already placed in an earlier cluster does not start a cluster of its own.
        if (visitedCandidates.contains(candidate)) {
          continue;
        }

        Position searchPosition = candidate.point;
        BoundingBox searchBounds = new BoundingBox(
            searchPosition.x - zoomSpecificSpan / 2, searchPosition.x + zoomSpecificSpan / 2,
            searchPosition.y - zoomSpecificSpan / 2, searchPosition.y + zoomSpecificSpan / 2
        );
        List<QuadItem<T>> clusterItems = new ArrayList<>();
        mQuadTree.search(searchBounds, clusterItems);
        // A QuadItem is itself a Cluster, so an item with no neighbours is returned as a one-item
        // cluster.
        if (clusterItems.size() == 1) {
          // Only the current marker is in range. Just add the single item to the results.
          results.add(candidate);
          visitedCandidates.add(candidate);
          distanceToCluster.put(candidate, 0d);
          continue;
        }
        // The cluster is centred on the candidate's own position, not on the mean of its members.
        StaticCluster<T> cluster = new StaticCluster<>(candidate.mClusterItem.getPosition());
        results.add(cluster);

        for (QuadItem<T> clusterItem : clusterItems) {
          Double existingDistance = distanceToCluster.get(clusterItem);
          PlanePoint itemPoint = clusterItem.point;
          PlanePoint candidatePoint = candidate.point;
          double deltaX = itemPoint.x - candidatePoint.x;
          double deltaY = itemPoint.y - candidatePoint.y;
          // Squared distance is enough here because it is only compared and never returned.
          double distance = deltaY * deltaY + deltaX * deltaX;
          // On equal distances the strict less-than test fails, so the item moves to the later
          // cluster.
          if (existingDistance != null) {
            // Item already belongs to another cluster. Check if it's closer to this cluster.
            if (existingDistance < distance) {
              continue;
            }
            // Move item to the closer cluster.
            itemToCluster.get(clusterItem).mItems.remove(clusterItem.mClusterItem);
          }
          distanceToCluster.put(clusterItem, distance);
          cluster.mItems.add(clusterItem.mClusterItem);
          itemToCluster.put(clusterItem, cluster);
        }
        // Every item that was found is marked visited, including items that stayed in an earlier
        // cluster, so none of them starts a new search.
        visitedCandidates.addAll(clusterItems);
      }
    }
    return results;
  }

  @Override
  public final boolean addItems(Collection<T> items) {
    boolean result = false;

    for (T item : items) {
      // QuadItem equality follows the wrapped item, so adding an item that is already present
      // changes neither the set nor the tree.
      QuadItem<T> quadItem = new QuadItem<>(item);
      synchronized (mQuadTree) {
        boolean added = mItems.add(quadItem);
        if (added) {
          PlanePoint point = quadItem.point;
          double x = point.x;
          double y = point.y;
          BoundingBox bounds = mQuadTree.bounds;
          // Only points inside the tree's bounds are indexed.
          if (bounds.minX <= x && x <= bounds.maxX && bounds.minY <= y && y <= bounds.maxY) {
            // An item outside these bounds is still kept in mItems, so it can still start a search
            // in getClusters.
            mQuadTree.insert(x, y, quadItem);
          }
        }
        if (added) {
          // The result is true if at least one item in the batch was new.
          result = true;
        }
      }
    }

    return result;
  }

  @Override
  public final void clearItems() {
    synchronized (mQuadTree) {
      mItems.clear();
      // The tree is reset in place, keeping its bounds, because the final field cannot be
      // replaced.
      mQuadTree.children = null;
      Set<?> quadTreeItems = mQuadTree.items;
      if (quadTreeItems != null) {
        quadTreeItems.clear();
      }
    }
  }

  @Override
  public final int getMaxDistance() {
    return mMaxDistance;
  }

  public static final class QuadItem<T extends ClusterItem> implements QuadTree.Bounded, Cluster<T> {
    public final T mClusterItem;
    public final Position point;
    public final LatLng mPosition;
    public final Set<T> mSingletonSet;

    public QuadItem(T item) {
      mClusterItem = item;
      mPosition = item.getPosition();
      // Spherical Mercator projection onto the unit square.
      double x = mPosition.longitude / 360.0 + 0.5;
      double sinLatitude = Math.sin(Math.toRadians(mPosition.latitude));
      // y is 0.5 at the equator and gets smaller going north because of the negative 2π divisor;
      // for example, latitude 45 gives about 0.36.
      double y = Math.log((sinLatitude + 1.0) / (1.0 - sinLatitude)) * 0.5 / -6.283185307179586 + 0.5;
      point = new Position(x * 1.0, y * 1.0);
      mSingletonSet = Collections.singleton(item);
    }

    public QuadItem() {
      // Always fails with a NullPointerException, so a QuadItem can only be built from an item.
      throw null;
    }

    @Override
    public final Position getPoint() {
      return point;
    }

    @Override
    public final LatLng getPosition() {
      return mPosition;
    }

    @Override
    public final Collection<T> getItems() {
      return mSingletonSet;
    }

    @Override
    public final int getSize() {
      return 1;
    }

    @Override
    public final int hashCode() {
      // Hashing and equality follow the wrapped item, which lets mItems reject duplicates and lets
      // the distance maps key on items.
      return mClusterItem.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
      return other instanceof QuadItem
          && ((QuadItem) other).mClusterItem.equals(mClusterItem);
    }
  }
}
