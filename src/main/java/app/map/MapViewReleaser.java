/*
 * Releases a map view: when its helper has a delegate, it calls p0 on the delegate's b and wraps
 * RemoteException in v8.k_2; otherwise it calls b(1) on the helper. Child views are removed only
 * if no exception was thrown first.
 */
package app.map;

import android.os.RemoteException;

public final class MapViewReleaser implements j0.p0_2 {
   public final t8.c_2 mapView;

   public MapViewReleaser(final t8.c_2 mapView) {
      this.mapView = mapView;
   }

   @Override
   public final void a() {
      final t8.c_2 mapView = this.mapView;

      final h8.a_2 lifecycleHelper = mapView.a;
      final t8.i_2 delegate = lifecycleHelper.a;

      if (delegate != null) {
         try {
            delegate.b.p0();
         } catch (final RemoteException exception) {
            throw new v8.k_2(exception);
         }
      } else {
         lifecycleHelper.b(1);
      }

      mapView.removeAllViews();
   }
}
