/*
 * A List meant for reading only, with SubListView as a window over a range of another
 * ReadOnlyList. The window maps each index by an offset and does not copy elements. A sublist of a
 * view becomes a new view on the same source with the offsets added, so chained calls never nest
 * views.
 */
package util.collections

interface ReadOnlyList<out E> : List<E> {

    /** Read-only view over the range [offset, toIndex) of [source]. */
    class SubListView<E>(
        private val source: ReadOnlyList<E>,
        private val offset: Int,
        toIndex: Int
    ) : AbstractList<E>(), ReadOnlyList<E> {

        override val size: Int

        init {
            if (offset < 0 || toIndex > source.size || offset > toIndex) {
                throw IndexOutOfBoundsException(
                    "fromIndex: $offset, toIndex: $toIndex, size: ${source.size}"
                )
            }
            size = toIndex - offset
        }

        override fun get(index: Int): E {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
            return source[offset + index]
        }

        override fun subList(fromIndex: Int, toIndex: Int): List<E> {
            if (fromIndex < 0 || toIndex > size || fromIndex > toIndex) {
                throw IndexOutOfBoundsException(
                    "fromIndex: $fromIndex, toIndex: $toIndex, size: $size"
                )
            }
            // For example, a view with offset 2 given subList(1, 3) returns SubListView(source, 3,
            // 5), which covers source[3] and source[4].
            return SubListView(source, fromIndex + offset, offset + toIndex)
        }
    }
}
