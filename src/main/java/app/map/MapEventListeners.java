/*
 * Holds eleven optional handler functions for map, point of interest, camera, marker and info
 * window events, passing each through eb.b_2.z before storing the result in an n1_2 field. The
 * no-argument constructor passes null for every handler. The three MapEventCallback hooks do
 * nothing.
 */
package app.map;

import j0.n1_2;

public final class MapEventListeners implements MapEventCallback {

   public final n1_2 mapClickListener;
   public final n1_2 mapLongClickListener;
   public final n1_2 poiClickListener;
   public final n1_2 cameraMoveListener;
   public final n1_2 markerClickListener;
   public final n1_2 markerDragStartListener;
   public final n1_2 markerDragListener;
   public final n1_2 markerDragEndListener;
   public final n1_2 infoWindowClickListener;
   public final n1_2 infoWindowLongClickListener;
   public final n1_2 infoWindowCloseListener;

   /**
    * Only the marker click handler returns Boolean; the other ten return ph.n_2.
    */
   public MapEventListeners(
      final bi.l_2<? super v8.b_2, ph.n_2> mapClickListener,
      final bi.l_2<? super v8.c_2, ph.n_2> mapLongClickListener,
      final bi.l_2<? super v8.i_2, ph.n_2> poiClickListener,
      final bi.l_2<? super v8.j_2, ph.n_2> cameraMoveListener,
      final bi.l_2<? super v8.f_2, Boolean> markerClickListener,
      final bi.l_2<? super v8.f_2, ph.n_2> markerDragStartListener,
      final bi.l_2<? super v8.f_2, ph.n_2> markerDragListener,
      final bi.l_2<? super v8.f_2, ph.n_2> markerDragEndListener,
      final bi.l_2<? super v8.f_2, ph.n_2> infoWindowClickListener,
      final bi.l_2<? super v8.f_2, ph.n_2> infoWindowLongClickListener,
      final bi.l_2<? super v8.f_2, ph.n_2> infoWindowCloseListener
   ) {
      // Every argument, null included, goes through the same call, so each field holds what
      // eb.b_2.z returns and not the function itself.
      this.mapClickListener = eb.b_2.z(mapClickListener);
      this.mapLongClickListener = eb.b_2.z(mapLongClickListener);
      this.poiClickListener = eb.b_2.z(poiClickListener);
      this.cameraMoveListener = eb.b_2.z(cameraMoveListener);
      this.markerClickListener = eb.b_2.z(markerClickListener);
      this.markerDragStartListener = eb.b_2.z(markerDragStartListener);
      this.markerDragListener = eb.b_2.z(markerDragListener);
      this.markerDragEndListener = eb.b_2.z(markerDragEndListener);
      this.infoWindowClickListener = eb.b_2.z(infoWindowClickListener);
      this.infoWindowLongClickListener = eb.b_2.z(infoWindowLongClickListener);
      this.infoWindowCloseListener = eb.b_2.z(infoWindowCloseListener);
   }

   /**
    * Used where no handler is needed; each field then holds eb.b_2.z(null).
    */
   public MapEventListeners() {
      this(null, null, null, null, null, null, null, null, null, null, null);
   }

   /**
    * Load, unload and reset have no effect on this object or its fields.
    */
   @Override public final void onLoad() { }
   @Override public final void onUnload() { }
   @Override public final void onReset() { }
}
