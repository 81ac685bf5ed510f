/*
 * Same conversion, used as the forward enter offset: full width 1080 yields 1080.
 */
package app.navigation

internal object NumberIntValue : (Any?) -> Int {
  override fun invoke(value: Any?): Int = (value as Number).toInt()
}
