/*
 * Three no-argument hooks; MapEventListeners implements every one of them as an empty method.
 */
package app.map;

public interface MapEventCallback {

   void onLoad();
   void onUnload();
   void onReset();
}
