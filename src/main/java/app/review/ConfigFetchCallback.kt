/*
 * Routes several callback interfaces through one object, where kind, first and second pick the
 * behaviour and are cast to each branch's inputs. Kind 5 of onComplete turns a finished fetch into
 * a parsed RemoteConfigModel, caches it in RemoteConfigHolder and falls back to that cache when no
 * new JSON arrives. Other kinds of onComplete add a review-flow outcome to a shared list and hand
 * the list to the error logger. then writes a fetch outcome to preferences as a status code and
 * returns the task unchanged.
 */
package app.review

import app.onboarding.ReviewPromptManager
import app.remote.flows.RemoteConfigHolder
import com.google.gson.Gson
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.RemoteConfigModel
import app.review.b_2
import java.util.Date

class ConfigFetchCallback(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : c4.o_2.a_2<Any?>,
    p7.b_2.a_2<Any?>,
    b9.c_2<Any?, Any?>,
    b9.f_2<Any?> {

    /**
     * Runs e on first's c with second as its argument, and always yields null whatever that call
     * returns.
     */
    override fun execute(): Any? = run {
        @Suppress("UNCHECKED_CAST")
        (first as n7.j_2)
            .c
            .e(second as Iterable<Nothing>)
        null
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            0 ->
                (p1 as b_2).javaClass
            1 -> {
                (p1 as b_2).e(second as z3.b0_2)
            }
            else ->
                (p1 as b_2).javaClass
        }
    }

    override fun onComplete(task: b9.l_2<Any?>) {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            5 -> {
                // first and second must be the success and failure callbacks, or these casts
                // throw.
                val onSuccess = first as (RemoteConfigModel) -> Unit
                val onFailure = second as () -> Unit
                if (task.n()) {
                    try {
                        val json = androidx.activity.r_2.D().a()
                        // An empty string keeps the cached config: a cached value goes to
                        // onSuccess again, and onFailure runs only when nothing was ever cached.
                        if (json.isNotEmpty()) {
                            val config = Gson().fromJson(json, RemoteConfigModel::class.java)
                            RemoteConfigHolder.config = config
                            onSuccess(config)
                        } else {
                            RemoteConfigHolder.config?.let {
                                onSuccess(it)
                            } ?: run {
                                onFailure()
                            }
                        }
                    } catch (exception: Throwable) {
                        // A read or parse failure stays silent when an earlier config exists, so
                        // neither callback fires and callers keep the cached one.
                        if (RemoteConfigHolder.config == null)
                            onFailure()
                    }
                } else {
                    if (RemoteConfigHolder.config == null)
                        onFailure()
                }
            }
            else -> {
                val timerState = second as ReviewPromptManager
                val sources = first as MutableList<Pair<String, String>>
                // The list in first is appended to, not replaced, so entries from earlier review
                // steps reach the logger along with this outcome.
                if (task.n()) {
                    sk.a_2.a.s("launchReviewFlowSuccess")
                    sk.a_2.a.g(task.toString())
                    sources.add(Pair("launchReviewFlowSuccess", task.toString()))
                } else {
                    sk.a_2.a.s("launchReviewFlowError")
                    sk.a_2.a.g("${task.j()}")
                    sources.add(Pair("launchReviewFlowError", "${task.j()}"))
                }

                timerState.errorLogger?.log(sources, "FNMTReviewManager", null)
            }
        }
    }

    override fun then(task: b9.l_2<Any?>): Any? = run {
        val rand = first as com.google.firebase.remoteconfig.internal.b_2
        val lastProactiveFetchAttemptTime = second as Date
        // When n() is true, stores status -1 with the attempt time. Otherwise it stores 2 if the
        // exception is pc.g_2, 1 for any other exception, and nothing when there is no exception.
        // Each edit holds the lock on metadata.b.
        if (task.n()) {
            val metadata = rand.g
            synchronized(metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", lastProactiveFetchAttemptTime.time).apply()
            }
        } else {
            val exception = task.j()
            if (exception != null) {
                val throttled = exception is pc.g_2
                val metadata = rand.g
                if (throttled) {
                    synchronized(metadata.b) {
                        metadata.a.edit().putInt("last_fetch_status", 2).apply()
                    }
                } else {
                    synchronized(metadata.b) {
                        metadata.a.edit().putInt("last_fetch_status", 1).apply()
                    }
                }
            }
        }
        task
    }

}
