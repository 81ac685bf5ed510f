/*
 * Casts to Number and converts to Int; a Long keeps only its low 32 bits.
 */
package app.navigation

internal object NumberToInt : (Any?) -> Int {
  override fun invoke(value: Any?): Int = (value as Number).toInt()
}
