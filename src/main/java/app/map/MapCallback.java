/*
 * Two-method listener contract: onChange receives a v8.d_2 value and onDispose takes nothing.
 */
package app.map;

public interface MapCallback {

   void onChange(final v8.d_2 mapLifecycleEvent);

   void onDispose();
}
