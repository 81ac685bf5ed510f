/*
 * Adds a cache of cluster results to another clustering algorithm, keyed by whole zoom level, and
 * precomputes levels on a thread pool. getClusters serves the requested level from the cache or
 * computes it, then schedules the levels just above and below it when they are missing. addItems
 * and clearItems change the inner algorithm and empty the cache while holding the write lock, so
 * results computed before the change are not served afterwards.
 */
package cluster;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import cache.SizedCache;
import clustering.Cluster;
import clustering.ClusterItem;
import common.AlgorithmBase;

public final class AsyncClusterAlgorithm<T extends ClusterItem>
    extends AlgorithmBase {
  public final SizedCache<Integer, Set<? extends Cluster<T>>> mClusterCache = new SizedCache<>(5);
  public final ClusterAlgorithm<T> mAlgorithm;
  public final ReentrantReadWriteLock mCacheLock = new ReentrantReadWriteLock();
  public final ExecutorService mService = Executors.newCachedThreadPool();

  public AsyncClusterAlgorithm(NonHierarchicalDistanceBasedAlgorithm algorithm) {
    super(1);
    mAlgorithm = algorithm;
  }

  @Override
  public final Set<? extends Cluster<T>> getClusters(float zoomFloat) {
    // The zoom is truncated, so 10.0 and 10.9 both use cache key 10.
    final int zoom = (int) zoomFloat;
    final Set<? extends Cluster<T>> results = getClustersForZoom(zoom);
    // For zoom 10 the neighbours 9 and 11 are prefetched. This check happens outside the lock, so
    // two calls can both schedule the same level; the second task then finds that level cached.
    if (mClusterCache.get(zoom + 1) == null) {
      mService.execute(new PrecomputeTask(zoom + 1));
    }
    if (mClusterCache.get(zoom - 1) == null) {
      mService.execute(new PrecomputeTask(zoom - 1));
    }
    return results;
  }

  @Override
  public final boolean addItems(Collection<T> items) {
    boolean result;
    mCacheLock.writeLock().lock();
    try {
      result = mAlgorithm.addItems(items);
      if (result) {
        // invalidate cache
        mClusterCache.trim(-1);
      }
    } finally {
      mCacheLock.writeLock().unlock();
    }
    return result;
  }

  @Override
  public final void clearItems() {
    mCacheLock.writeLock().lock();
    try {
      mAlgorithm.clearItems();
      mClusterCache.trim(-1);
    } finally {
      mCacheLock.writeLock().unlock();
    }
  }

  @Override
  public final int getMaxDistance() {
    return mAlgorithm.getMaxDistance();
  }

  public final Set<? extends Cluster<T>> getClustersForZoom(int zoom) {
    Set<? extends Cluster<T>> results;
    mCacheLock.readLock().lock();
    results = mClusterCache.get(zoom);
    mCacheLock.readLock().unlock();
    if (results == null) {
      // The level is looked up again after the write lock is taken, because another thread may
      // have filled it between the two locks. Without this second lookup, the same zoom would be
      // computed twice.
      mCacheLock.writeLock().lock();
      results = mClusterCache.get(zoom);
      if (results == null) {
        // The computation runs while the write lock is held, so readers and item updates wait
        // until it finishes.
        results = mAlgorithm.getClusters(zoom);
        mClusterCache.put(zoom, results);
      }
      mCacheLock.writeLock().unlock();
    }
    return results;
  }

  public final class PrecomputeTask implements Runnable {
    public final int mZoom;

    public PrecomputeTask(int zoom) {
      mZoom = zoom;
    }

    @Override
    public final void run() {
      try {
        // Waits between 500 and just under 1000 ms before computing; an interrupt only cuts the
        // wait short.
        Thread.sleep((long) (500 + 500 * Math.random()));
      } catch (InterruptedException e) {
      }
      getClustersForZoom(mZoom);
    }
  }
}
