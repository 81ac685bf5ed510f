/*
 * Adapts several single-method callbacks onto one stored target, which each method casts to its
 * own expected type. Tag matters only in invoke, where it chooses which Player.Listener
 * notification is sent; every other override ignores it. The forwarded work includes recording
 * dropped events from a cursor, matching codecs to a format, marker clicks in a cluster renderer,
 * passing on task results and an inverse transfer curve.
 */
package app.codec

import android.database.Cursor
import android.os.Bundle
import com.google.android.gms.maps.model.CameraPosition
import analytics.DeferredAnalytics
import app.office.ui.MADRID_CENTER
import clusters.ClusterRenderer
import clusters.ItemClickAdapter
import clustering.ClusterItem
import crashreport.CrashlyticsExecutors
import eventbus.BundleListener
import app.crashreport.Interceptor
import logging.DroppedEvent
import mapmodel.Marker
import maps.MapController
import mapui.CameraMover
import media.MediaCallback
import mediacodec.CodecInfo
import mediacodec.CodecSelector
import player.Format
import player.Player
import player.SizeInfo
import playerutil.Initializable
import playerutil.ListenerList
import session.SessionEventDispatcher
import tasks.FailureListener
import tasks.Task
import tasks.TaskCompletionSource
import tasks.TaskContinuation
import text.TextGroup
import transport.Encoding
import java.util.regex.Pattern
import java.util.concurrent.ExecutorService
import kotlin.math.pow

/** SYNTHETIC BRIDGE — one adapter for several unrelated single-method interfaces. */
class TaggedCallback(val tag: Int, val target: Any) : TransferFunction,
    ListenerList.Event, Initializable, CodecSelector.Scorer, Interceptor.CursorFunction, MediaCallback,
    BundleListener, TaskContinuation, FailureListener, MapController.MarkerClickListener {

    override fun apply(o: Any?): Any? {
        val store = target as Interceptor
        o as Cursor
        val encoding: Encoding = Interceptor.DEFAULT_ENCODING
        // Reads rows from the cursor's current position to its end, taking an int id from column 0
        // and a string from column 1. An empty cursor records nothing, and the result is always
        // null.
        while (o.moveToNext()) {
            val id = o.getInt(0)
            val string = o.getString(1)
            store.recordDropped(id, DroppedEvent.Reason.MESSAGE_TOO_OLD, string)
        }
        return null
    }

    override fun onSettled(o: Any?) {
        // Here the roles are reversed: the stored target is the exception, and the argument is the
        // handler that receives it.
        val exception = target as Exception
        val handler = o as SessionEventDispatcher.Handler
        handler.onError(exception)
    }

    override fun onBundle(bundle: Bundle) {
        (target as DeferredAnalytics).listener.onBundle(bundle)
    }

    override fun onFailure(e: Exception) {
        (target as CameraMover).moveTo(CameraPosition(MADRID_CENTER, 5.5f, 0f, 0f))
    }

    override fun matches(o: Any?): Int {
        val format = target as Format
        val info = o as CodecInfo
        val pattern: Pattern = CodecSelector.CODEC_PATTERN
        val sampleMimeType = format.sampleMimeType
        val mimeType = info.mimeType
        // Scores 1 only when the codec's MIME type equals the format's sample type or its
        // alternate type and the codec also supports the format; isFormatSupported runs only after
        // a MIME match.
        return if ((mimeType == sampleMimeType || mimeType == CodecSelector.alternateMimeType(format)) &&
            info.isFormatSupported(format, false)
        ) 1 else 0
    }

    override fun filterMatches(marker: Marker): Boolean {
        target as ClusterRenderer
        val listener = target.itemClickListener
        if (listener != null) {
            // A marker missing from the cache yields a null item, which is still passed to the
            // callback; a click counts as handled only when the callback returns true.
            val item = target.markerCache.itemsByMarker[marker] as ClusterItem?
            if ((listener as ItemClickAdapter).callback.invoke(item) as Boolean) {
                return true
            }
        }
        return false
    }

    override fun transform(d: Double): Double {
        target as TransferParameters
        // Inverts the piecewise curve used for non-zero tags in TaggedHandler.transform. The split
        // is at threshold * linearSlope because that is where the linear segment ends. With
        // threshold 0.04, slope 0.5, scale 1, offset 0 and gamma 2, d = 0.25 gives 0.5 and d =
        // 0.01 gives 0.02.
        return if (d >= target.threshold * target.linearSlope) (d.pow(1.0 / target.gamma) - target.offset) / target.scale
        else d / target.linearSlope
    }

    override fun invoke(o: Any?) {
        // Tag 1 sends the target list as changed items and tag 2 sends a text group. Any other tag
        // treats target as SizeInfo.
        when (tag) {
            1 -> {
                val list = target as List<*>
                (o as Player.Listener).onItemsChanged(list)
            }
            2 -> {
                target as TextGroup
                (o as Player.Listener).onTextChanged(target)
            }
            else -> {
                target as SizeInfo
                (o as Player.Listener).onSizeChanged(target)
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        target as TaskCompletionSource
        val executor: ExecutorService = CrashlyticsExecutors.defaultExecutor
        // A success copies the result and an exception is set on target.task. A task that is
        // neither successful nor holding an exception leaves target untouched, unlike the trySet
        // forms used in TaggedHandler.
        when {
            task.isSuccessful() -> target.setResult(task.getResult())
            task.getException() != null -> {
                val e = task.getException()
                target.task.setException(e)
            }
        }
        return null
    }
}
