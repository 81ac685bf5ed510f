/*
 * Estimates how fast a sampled value is changing from the newest readings in a 20-slot ring
 * buffer. samples and index are written elsewhere, and index must name the newest sample.
 * estimateSlope walks backward from that slot and keeps samples that are both recent and closely
 * spaced. It pairs each value with its age as a negative millisecond offset, fits the pairs with
 * the configured method, and returns units per second.
 */
package signal.estimate

import kotlin.math.abs
import kotlin.math.sign
import kotlin.math.sqrt

/**
 * Estimates signal slope from the most recent samples of a ring buffer. Two algorithms
 * are implemented:
 *  1. Least-squares.
 *  2. Impulse.
 */
class SlopeEstimator {
    var index = 0

    /**
     * A null slot ends the backward walk, so a partly filled buffer yields fewer points, and an
     * empty newest slot gives 0.
     */
    val samples = Array<Sample?>(20) { null }

    val flag = false

    enum class FitMethod {
        Lsq2,
        Impulse
    }

    val strategy = FitMethod.Lsq2

    /**
     * Lsq2 needs at least three points; with fewer, estimateSlope returns 0.
     */
    val minSamples = when (strategy) {
        FitMethod.Lsq2 -> 3
        FitMethod.Impulse -> 2
    }


    /**
     * Calculates signal slope w.r.t. time as a function of given samples.
     *
     * @return Slope estimate in Units/s.
     */
    fun estimateSlope(): Float {
        val x = ArrayList<Float>()
        val y = ArrayList<Float>()

        var i = 0
        val latestSample = samples[index] ?: return 0f
        var prevSample: Sample = latestSample

        var j = index
        while (true) {
            val sample = samples[j] ?: break
            val dt = (latestSample.timestamp - sample.timestamp).toFloat()
            val dtime = abs(sample.timestamp - prevSample.timestamp)

            // Example: a newest sample at 1000 ms followed by samples at 990, 980 and 960 gives
            // ages of 0, 10, 20 and 40 with gaps of at most 20, so all four are kept. A next
            // sample at 900 lies 60 ms from its neighbour and ends the walk.
            if (dt > MAX_DELTA_T_MILLIS || dtime > MAX_INTERPOLATION_MILLIS) break

            x.add(sample.value)
            y.add(-dt)

            // Steps back one slot, wrapping from 0 to the last slot; the cap of 20 equals the
            // buffer length, so no slot is read twice.
            j = if (j != 0) j - 1 else samples.lastIndex

            i++
            prevSample = sample

            if (i >= CACHE_SIZE)
                break
        }

        if (i < minSamples) return 0f

        val slope = when (strategy) {
            FitMethod.Lsq2 -> {
                try {
                    // Element 1 of the result becomes the slope per millisecond, and an
                    // IllegalArgumentException from the fit gives 0.
                    val lfs = androidx.activity.r_2.J(y, x)
                    lfs[1].toFloat()
                } catch (e: IllegalArgumentException) {
                    0f
                }
            }
            FitMethod.Impulse -> {
                // Accumulates work over consecutive sample pairs and converts it back to a slope.
                if (x.size < 2) return 0f
                if (x.size == 2) {
                    if (y[0] == y[1]) return 0f
                    return (if (flag) x[0] else x[0] - x[1]) / (y[0] - y[1]) * 1000
                }

                var i = x.size - 1
                var sum = 0f
                val last = i
                while (i > 0) {
                    if (y[i] != y[i - 1]) {
                        val lastEstimate = sign(sum) * sqrt(abs(sum) * 2)
                        val estimate = (if (flag) -x[i - 1] else x[i] - x[i - 1]) / (y[i] - y[i - 1])
                        sum += abs(estimate) * (estimate - lastEstimate)
                        if (i == last) sum *= 0.5f
                    }
                    --i
                }
                sign(sum) * sqrt(abs(sum) * 2)
            }
        }

        // Times are in milliseconds, so multiplying by 1000 gives units per second.
        return slope * 1000
    }

    companion object {
        private const val CACHE_SIZE = 20
        private const val MAX_DELTA_T_MILLIS = 100
        private const val MAX_INTERPOLATION_MILLIS = 4 * 10
    }
}
