/*
 * Keeps a MarkerController for the two t8.a_2 listener interfaces it declares, and defines no
 * methods of its own.
 */
package app.map;

public final class MapMarkerAdapter implements t8.a_2.t_2, t8.a_2.j_2 {
   public final MarkerController controller;

   public MapMarkerAdapter(final MarkerController controller) {
      this.controller = controller;
   }
}
