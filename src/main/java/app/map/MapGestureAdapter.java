/*
 * Keeps a MapController for the three t8.a_2 listener interfaces it declares, and defines no
 * methods of its own.
 */
package app.map;

public final class MapGestureAdapter
   implements t8.a_2.c_2, t8.a_2.n_2, t8.a_2.s_2 {

   public final MapController controller;

   public MapGestureAdapter(MapController controller) {
      this.controller = controller;
   }

}
