/*
 * Forwards every clustering call unchanged to the AsyncClusterAlgorithm given to its constructor,
 * with no state or logic of its own. Caching and background precomputation therefore come entirely
 * from that wrapped instance.
 */
package cluster;

import java.util.Collection;
import java.util.Set;

import clustering.Cluster;
import clustering.ClusterItem;
import common.AlgorithmBase;

public final class DelegatingClusterAlgorithm<T extends ClusterItem>
    extends AlgorithmBase {
  public final ClusterAlgorithm<T> mAlgorithm;

  public DelegatingClusterAlgorithm(AsyncClusterAlgorithm algorithm) {
    super(1);
    mAlgorithm = algorithm;
  }

  @Override
  public final Set<? extends Cluster<T>> getClusters(float zoom) {
    return mAlgorithm.getClusters(zoom);
  }

  @Override
  public final boolean addItems(Collection<T> items) {
    return mAlgorithm.addItems(items);
  }

  @Override
  public final void clearItems() {
    mAlgorithm.clearItems();
  }

  @Override
  public final int getMaxDistance() {
    return mAlgorithm.getMaxDistance();
  }
}
