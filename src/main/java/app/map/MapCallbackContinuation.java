/*
 * Bridges a callback to a continuation: when a is called with a t8.a_2 value, that value is passed
 * straight to resumeWith.
 */
package app.map;

public final class MapCallbackContinuation implements t8.e_2 {
   public final th.d_2 continuation;

   public MapCallbackContinuation(final th.h_2 continuation) {
      this.continuation = continuation;
   }

   @Override
   public final void a(final t8.a_2 map) {
      continuation.resumeWith(map);
   }
}
