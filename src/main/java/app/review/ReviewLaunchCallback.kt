/*
 * Implements review-flow and track-selection callbacks on one object, with kind, first and second
 * choosing the branch and supplying its inputs by cast. The failure and completion handlers append
 * a tagged outcome to a shared list and pass the whole list to the error logger of the manager in
 * second. Method a builds one p4.g_2.h_2 per constraint entry and flags each one against an area
 * threshold. That threshold comes from the entries that nearly cover the preferred size.
 */
package app.review

import android.graphics.Point
import app.onboarding.AnalyticsManager
import app.onboarding.ReviewPromptManager
import app.review.b_2
import z3.k0_2
import z3.r0_2

class ReviewLaunchCallback(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : c4.o_2.a_2<Any?>,
    p4.g_2.g_3.a_2<p4.g_2.h_2>,
    b9.g_2,
    b9.f_2<Any?> {

    override fun d(e: Exception) {
        @Suppress("UNCHECKED_CAST")
        val sources = first as MutableList<Pair<String, String>>
        val busManager = second as ReviewPromptManager
        sk.a_2.a.s("requestReviewFlowFailure")
        sk.a_2.a.g(e.toString())
        sources.add(Pair("requestReviewFlowFailure", e.toString()))
        busManager.errorLogger?.log(sources, "FNMTReviewManager", null)
    }

    override fun onComplete(task: b9.l_2<Any?>) {
        @Suppress("UNCHECKED_CAST")
        val sources = first as MutableList<Pair<String, String>>
        val bam = second as AnalyticsManager
        val t: Pair<String, String>
        if (task.n()) {
            sk.a_2.a.s("launchReviewFlowSuccess2")
            sk.a_2.a.g(task.toString())
            // The list entry uses the key without the 2 suffix, the same key ConfigFetchCallback
            // writes, so only the sk.a_2.a calls tell the two paths apart.
            t = Pair("launchReviewFlowSuccess", task.toString())
        } else {
            sk.a_2.a.s("launchReviewFlowError2")
            sk.a_2.a.g("${task.j()}")
            t = Pair("launchReviewFlowError", "${task.j()}")
        }
        sources.add(t)
        bam.errorLogger?.log(sources, "FNMTReviewManager", null)
    }

    override fun invoke(p1: Any?) {
        // Kinds 0 to 5 only touch the class of p1, which still throws if p1 is not a b_2; other
        // kinds call b with the r0_2 from second.
        when (kind) {
            0 ->
                (p1 as b_2).javaClass
            1 ->
                (p1 as b_2).javaClass
            2 ->
                (p1 as b_2).javaClass
            3 ->
                (p1 as b_2).javaClass
            4 ->
                (p1 as b_2).javaClass
            5 ->
                (p1 as b_2).javaClass
            else -> {
                val selfReference = p1 as b_2
                val context = second as r0_2
                selfReference.b(context)
                val results = context.a
            }
        }
    }

    override fun a(i: Int, scrollingConstraints: k0_2, itemConstraints: IntArray): la.l0_2<p4.g_2.h_2> {
        val preferences = first as p4.g_2.c_2
        val currentResolution = second as IntArray
        val smallestDisplaySize = p4.g_2.j
        val resolution = currentResolution[i]
        val maxWidth = preferences.j
        val maxHeight = preferences.k
        // The threshold stays Int.MAX_VALUE, which later flags every entry, when j or k is
        // Int.MAX_VALUE or when no entry qualifies.
        val smallestDisplaySizeThatAppliesTagCountTo = if (maxWidth != Int.MAX_VALUE && maxHeight != Int.MAX_VALUE) {
            val tStandard = 0.98f
            var threshold2 = Int.MAX_VALUE
            for (i2 in 0 until scrollingConstraints.a) {
                val mode = scrollingConstraints.d[i2]
                val modeWidth2 = mode.s
                if (modeWidth2 > 0) {
                    val modeHeight2 = mode.t
                    if (modeHeight2 > 0) {
                        // With orientation allowed to change, the viewport is flipped when its orientation differs from the mode's
                        val modeAspectRatio = when {
                            preferences.l && (modeWidth2 > modeHeight2) != (maxWidth > maxHeight) -> maxHeight to maxWidth
                            else -> maxWidth to maxHeight
                        }
                        // Scales the preferred box to the entry's proportions, rounding up with (a
                        // + b - 1) / b. For j=1280, k=720 and an entry of 1920 by 1080, both
                        // products are 1382400, so the first branch gives Point(1280, 1384319 /
                        // 1920 = 720).
                        val adjustedDisplaySize = if (modeWidth2 * modeAspectRatio.second >= modeHeight2 * modeAspectRatio.first) {
                            val weight = (modeHeight2 * modeAspectRatio.first + modeWidth2 - 1) / modeWidth2
                            Point(modeAspectRatio.first, weight)
                        } else {
                            val height = (modeWidth2 * modeAspectRatio.second + modeHeight2 - 1) / modeHeight2
                            Point(height, modeAspectRatio.second)
                        }

                        val modeWidth = mode.s
                        val modeHeight = mode.t
                        val modeSize = modeWidth * modeHeight
                        // An entry qualifies when each side reaches 98 percent of the scaled box,
                        // truncated. In the example 1920 ≥ 1254 and 1080 ≥ 705 hold, and the
                        // smallest qualifying area, 2073600 there, becomes the threshold.
                        if (modeWidth >= (tStandard * adjustedDisplaySize.x).toInt() && modeHeight >= (tStandard * adjustedDisplaySize.y).toInt() && modeSize < threshold2) {
                            threshold2 = modeSize
                        }
                    }
                }
            }
            threshold2
        } else {
            Int.MAX_VALUE
        }

        val tracksSupported = la.u_2.b

        val params = la.u_2.a_2<p4.g_2.h_2>()
        for (startImageSizeWithTagCount in 0 until scrollingConstraints.a) {
            val maxWidth = scrollingConstraints.d[startImageSizeWithTagCount].c()
            // An entry is flagged when no threshold applies, or when its c() is not -1 and is at
            // most the threshold area.
            val tagCount = smallestDisplaySizeThatAppliesTagCountTo == Int.MAX_VALUE || maxWidth != -1 && maxWidth <= smallestDisplaySizeThatAppliesTagCountTo
            // Each entry takes the value at its own index in itemConstraints, so that array must
            // hold at least scrollingConstraints.a values; resolution comes from index i of
            // second.
            params.c(p4.g_2.h_2(i, scrollingConstraints, startImageSizeWithTagCount, preferences, itemConstraints[startImageSizeWithTagCount], resolution, tagCount))
        }
        return params.h()
    }

}
