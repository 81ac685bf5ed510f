/*
 * Bundles more callback interfaces used around review requests and remote config, picking
 * behaviour from kind and casting first and second to each branch's inputs. Besides logging a
 * request failure into the shared list, it forwards work to the objects it holds. These are the
 * store calls in execute, a fetch continuation in then and listener registration in l.
 */
package app.review

import app.onboarding.AnalyticsManager
import app.review.b_2
import z3.d0_2

class ReviewRequestCallback(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : c4.o_2.a_2<Any?>,
    c4.o_2.b_2<Any?>,
    p7.b_2.a_2<Any?>,
    ic.a_2.a_3<Any?>,
    b9.c_2<Any?, Any?>,
    b9.g_2 {

    override fun execute(): Any? = run {
        // Kind 6 returns the result of j on first's c. Every other kind makes one i.f call per map
        // pair, with the value widened to Long, the INVALID_PAYLOD reason and the key, then
        // returns null.
        if (kind == 6) {
            val request = second as h7.r_2
            (first as n7.j_2).c.j(request)
        } else {
            @Suppress("UNCHECKED_CAST")
            val request = second as Map<String, Int>
            val r = first as n7.j_2

            r.javaClass
            for ((key, value) in request) {
                val layer = value.toLong()
                val processedReason = k7.c_2.a_2.INVALID_PAYLOD
                val dateTime = key
                r.i.f(layer, processedReason, dateTime)
            }
            null
        }
    }

    override fun invoke(p1: Any?) {
        // Kinds 0, 1, 2 and 4 only touch the class of p1; kind 3 and all others call g with first
        // and second.
        when (kind) {
            0 ->
                (p1 as b_2).javaClass
            1 ->
                (p1 as b_2).javaClass
            2 ->
                (p1 as b_2).javaClass
            4 ->
                (p1 as b_2).javaClass
            else -> {
                val selfReference = p1 as b_2
                val context = second as m4.p_2
                val results = first as b_2.a_2
                selfReference.g(results, context)
            }
        }
    }

    override fun d(e: Exception) {
        @Suppress("UNCHECKED_CAST")
        val sources = first as MutableList<Pair<String, String>>
        val busManager = second as AnalyticsManager
        sk.a_2.a.s("requestReviewFlowFailure2")
        sk.a_2.a.g(e.toString())
        sources.add(Pair("requestReviewFlowFailure", e.toString()))
        busManager.errorLogger?.log(sources, "FNMTReviewManager", null)
    }

    override fun then(task: b9.l_2<Any?>): Any? = run {
        val rand = first as com.google.firebase.remoteconfig.internal.b_2
        @Suppress("UNCHECKED_CAST")
        val lastProactiveFetchAttemptTime = second as Map<String, String>
        // Passes 0L as the first argument, along with the task and the map.
        rand.b(0L, task, lastProactiveFetchAttemptTime)
    }

    /**
     * Registers the same b with first and then with second, in that order.
     */
    @Suppress("UNCHECKED_CAST")
    override fun l(b: ic.b_2<Any?>) = run {
        (first as ic.a_2.a_3<Any?>).l(b)
        (second as ic.a_2.a_3<Any?>).l(b)
    }

    override fun c(p: Any?, p2: z3.q_2) = (p as b_2).f(second as d0_2, b_2.b_3(p2, (first as h4.w_2).e))

}
