/*
 * Holds a sized block of values and computes a dot product by reading both operands as float
 * arrays.
 */
package signal.estimate

import java.io.Serializable

class Vector2 {
    // Construccion..
    constructor(size: Int) {
        this.size = size
        this.values = Array(size) { 0f }
    }

    constructor(size: Int, values: String) {
        this.size = size
        this.values = values
    }

    val size: Int
    val values: Serializable

    @Suppress("UNCHECKED_CAST")
    infix fun dot(other: Vector2): Float {
        var sum = 0f
        // Only this vector's size elements are read, so other must hold at least that many or
        // indexing throws.
        for (i in 0 until size) {
            val value = (values as Array<Float>)[i]
            sum += (other.values as Array<Float>)[i] * value
        }
        return sum
    }
}
