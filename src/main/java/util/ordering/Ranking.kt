package util.ordering

/** Scores of SelectorComparator's kind 0; the higher score sorts first. */
object Ranking {
    fun interface ScoreProvider {
        fun getScore(item: Any?): Int
    }
}
