/*
 * Immutable value holding ten boolean map UI flags, with equals, hashCode and toString each
 * covering all ten. Both constructors set every flag to true, so every instance equals every other
 * and they all share one hash code.
 */
package app.map;

import java.util.Objects;

public final class MapUiSettings {

   public final boolean compassEnabled;
   public final boolean indoorLevelPickerEnabled;
   public final boolean mapToolbarEnabled;
   public final boolean myLocationButtonEnabled;
   public final boolean rotationGesturesEnabled;
   public final boolean scrollGesturesEnabled;
   public final boolean scrollGesturesEnabledDuringRotateOrZoom;
   public final boolean tiltGesturesEnabled;
   public final boolean zoomControlsEnabled;
   public final boolean zoomGesturesEnabled;

   /**
    * Gives the same all-true object as the other constructor, whatever mask it would receive.
    */
   public MapUiSettings() {
      this(0);
   }

   // Every setting is enabled; the mask is not read
   public MapUiSettings(final int mask) {
      this.compassEnabled = true;
      this.indoorLevelPickerEnabled = true;
      this.mapToolbarEnabled = true;
      this.myLocationButtonEnabled = true;
      this.rotationGesturesEnabled = true;
      this.scrollGesturesEnabled = true;
      this.scrollGesturesEnabledDuringRotateOrZoom = true;
      this.tiltGesturesEnabled = true;
      this.zoomControlsEnabled = true;
      this.zoomGesturesEnabled = true;
   }

   @Override
   public final boolean equals(Object o) {
      // instanceof is false for null, so equals(null) returns false, and because the class is
      // final no subclass instance can be compared.
      if (o instanceof MapUiSettings) {
         final MapUiSettings that = (MapUiSettings) o;
         // Objects.equals boxes each boolean to Boolean and compares by value, which gives the
         // same result as == on the primitives.
         return Objects.equals(this.compassEnabled, that.compassEnabled) &&
            Objects.equals(this.indoorLevelPickerEnabled, that.indoorLevelPickerEnabled) &&
            Objects.equals(this.mapToolbarEnabled, that.mapToolbarEnabled) &&
            Objects.equals(this.myLocationButtonEnabled, that.myLocationButtonEnabled) &&
            Objects.equals(this.rotationGesturesEnabled, that.rotationGesturesEnabled) &&
            Objects.equals(this.scrollGesturesEnabled, that.scrollGesturesEnabled) &&
            Objects.equals(this.scrollGesturesEnabledDuringRotateOrZoom, that.scrollGesturesEnabledDuringRotateOrZoom) &&
            Objects.equals(this.tiltGesturesEnabled, that.tiltGesturesEnabled) &&
            Objects.equals(this.zoomControlsEnabled, that.zoomControlsEnabled) &&
            Objects.equals(this.zoomGesturesEnabled, that.zoomGesturesEnabled);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Objects.hash boxes the ten flags into an array in field order; it lists the same fields as
      // equals, so equal objects get equal hash codes.
      return Objects.hash(
         this.compassEnabled,
         this.indoorLevelPickerEnabled,
         this.mapToolbarEnabled,
         this.myLocationButtonEnabled,
         this.rotationGesturesEnabled,
         this.scrollGesturesEnabled,
         this.scrollGesturesEnabledDuringRotateOrZoom,
         this.tiltGesturesEnabled,
         this.zoomControlsEnabled,
         this.zoomGesturesEnabled
      );
   }

   @Override
   public final String toString() {
      // With the current constructors the output always reads MapUiSettings(compassEnabled=true,
      // ... zoomGesturesEnabled=true), with each flag set to true.
      return "MapUiSettings(" +
         "compassEnabled=" + this.compassEnabled + ", " +
         "indoorLevelPickerEnabled=" + this.indoorLevelPickerEnabled + ", " +
         "mapToolbarEnabled=" + this.mapToolbarEnabled + ", " +
         "myLocationButtonEnabled=" + this.myLocationButtonEnabled + ", " +
         "rotationGesturesEnabled=" + this.rotationGesturesEnabled + ", " +
         "scrollGesturesEnabled=" + this.scrollGesturesEnabled + ", " +
         "scrollGesturesEnabledDuringRotateOrZoom=" + this.scrollGesturesEnabledDuringRotateOrZoom + ", " +
         "tiltGesturesEnabled=" + this.tiltGesturesEnabled + ", " +
         "zoomControlsEnabled=" + this.zoomControlsEnabled + ", " +
         "zoomGesturesEnabled=" + this.zoomGesturesEnabled +
         ')';
   }
}
