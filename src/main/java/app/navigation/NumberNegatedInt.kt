/*
 * Converts a number to Int and negates it: width 1080 yields -1080, the forward exit offset.
 */
package app.navigation

internal object NumberNegatedInt : (Any?) -> Int {
  override fun invoke(value: Any?): Int = -(value as Number).toInt()
}
