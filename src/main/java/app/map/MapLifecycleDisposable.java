/*
 * Undoes two registrations when a is called: it calls c on the lifecycle with the stored observer,
 * then unregisters the stored component callbacks from the stored context. The constructor accepts
 * the map-specific observer and callbacks types but keeps them under their broader types.
 */
package app.map;

import android.content.ComponentCallbacks;
import android.content.Context;

public final class MapLifecycleDisposable implements j0.p0_2 {
   public final androidx.lifecycle.j_2 lifecycle;
   public final androidx.lifecycle.n_2 observer;
   public final ComponentCallbacks callbacks;
   public final Context context;

   public MapLifecycleDisposable(
      final androidx.lifecycle.j_2 lifecycle,
      final MapLifecycleObserver observer,
      final Context context,
      final MapComponentCallbacks callbacks
   ) {
      this.lifecycle = lifecycle;
      this.observer = observer;
      this.context = context;
      this.callbacks = callbacks;
   }

   @Override
   public final void a() {
      this.lifecycle.c(this.observer);
      this.context.unregisterComponentCallbacks(this.callbacks);
   }
}
