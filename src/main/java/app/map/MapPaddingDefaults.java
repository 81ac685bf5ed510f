package app.map;

/**
 * One shared zero instance, so callers need not build a new one.
 */
public final class MapPaddingDefaults {

   /**
    * Default zero padding on all edges.
    */
   public static final x.s0_2 zeroPadding = new x.s0_2(
         0f, 0f, 0f, 0f);

}
