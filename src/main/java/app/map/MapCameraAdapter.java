/*
 * Keeps a MapController for the two t8.a_2 listener interfaces it declares, and defines no methods
 * of its own.
 */
package app.map;

public final class MapCameraAdapter
   implements t8.a_2.e_2, t8.a_2.m_2 {

   public final MapController controller;

   public MapCameraAdapter(MapController controller) {
      this.controller = controller;
   }

}
