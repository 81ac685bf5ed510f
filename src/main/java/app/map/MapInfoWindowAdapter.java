/*
 * Keeps a MapController for the two t8.a_2 listener interfaces it declares, and defines no methods
 * of its own.
 */
package app.map;

public final class MapInfoWindowAdapter
   implements t8.a_2.d_2, t8.a_2.q_2 {

   public final MapController controller;

   public MapInfoWindowAdapter(MapController controller) {
      this.controller = controller;
   }

}
