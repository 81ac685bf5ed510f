/*
 * Casts to Number, then truncates to Int, so 3.7 yields 3; non-numbers throw.
 */
package app.navigation

internal object NumberAsInt : (Any?) -> Int {
  override fun invoke(value: Any?): Int = (value as Number).toInt()
}
