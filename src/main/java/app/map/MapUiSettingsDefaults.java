/*
 * Exposes one shared MapOptions instance, created once with the arguments false and 511.
 */
package app.map;

public final class MapUiSettingsDefaults {

   /**
    * Shared default instance.
    */
   public static final MapOptions defaults = new MapOptions(
      false, 511);
}
