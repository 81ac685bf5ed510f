/*
 * Orders values either by a score provider, with higher scores first, or by an ordered list of
 * selector functions.
 */
package util.ordering


class SelectorComparator(
    val kind: Int,
    val source: Any?,
) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int =
        when (kind) {
            0 -> {
                val scoreProvider = source as Ranking.ScoreProvider
                scoreProvider.getScore(o2) - scoreProvider.getScore(o1)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val selectors = source as Array<(Any?) -> Comparable<*>?>
                // The first selector whose results differ decides the order, with compareValues
                // placing nulls first; if every selector ties, the result is 0.
                selectors.firstNotNullOfOrNull { s ->
                    compareValues(s(o1), s(o2)).takeIf { it != 0 }
                } ?: 0
            }
        }
}
