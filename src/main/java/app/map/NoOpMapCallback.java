/*
 * Shared MapCallback that ignores both calls; because it holds no state, the one static instance
 * can serve every caller.
 */
package app.map;

public final class NoOpMapCallback implements MapCallback {

   public static final NoOpMapCallback instance = new NoOpMapCallback();

   @Override public final void onChange(final v8.d_2 change) { }
   @Override public final void onDispose() { }
}
