/*
 * Bridges many single-method callbacks to one stored target, casting it per method. The same tag
 * steers three methods at once: then(value) checks for 14, transform checks for 0, and invoke
 * checks for 2, 3 and 5. A given tag can therefore pick a meaningful branch in one method and fall
 * to an else branch in another. The remaining overrides ignore tag and forward to target: task
 * results, cursor grouping, player events, event cleanup and camera placement after a location
 * lookup.
 */
package app.codec

import android.database.Cursor
import android.location.Location
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import app.office.ui.MADRID_CENTER
import callbacks.ConfigPairContinuation
import config.RemoteConfig
import crashreport.CrashlyticsExecutors
import decoder.DecoderEvents
import engine.EnginePlayer
import engine.PlaybackSnapshot
import events.EventSink
import events.TimedEvent
import eventstore.EventCleaner
import app.crashreport.Interceptor
import installations.InstallationToken
import mapui.CameraMover
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util
import player.Flags
import player.MediaInfo
import player.PlaybackParams
import player.Player
import player.TrackInfo
import playerutil.Initializable
import playerutil.ListenerList
import source.SourceQueue
import sync.Guard
import tasks.SuccessContinuation
import tasks.Task
import tasks.TaskCompletionSource
import tasks.TaskContinuation
import tasks.TaskListener
import tasks.Tasks
import transport.Encoding
import java.net.HttpURLConnection
import java.net.URLConnection
import java.util.concurrent.ExecutorService
import kotlin.math.pow

/** SYNTHETIC BRIDGE — one adapter for several unrelated single-method interfaces. */
class TaggedHandler(val tag: Int, val target: Any) : TransferFunction,
    ListenerList.Event, ListenerList.BatchEvent, SourceQueue.Listener, Initializable, DecoderEvents.Listener,
    Guard.Section, Interceptor.CursorFunction, TaskContinuation, SuccessContinuation, TaskListener,
    EventListener.Factory {

    override fun then(value: Any?): Task<Any?> = when (tag) {
        // Waits for both the fetched and the activated cache tasks, whether they succeed or fail,
        // then continues on the config's executor with a continuation that receives both tasks.
        14 -> {
            target as RemoteConfig
            value as Void?
            val fetched = target.fetchedCache.get()
            val activated = target.activatedCache.get()
            Tasks.whenAllComplete(fetched, activated)
                .continueWithTask(target.executor, ConfigPairContinuation(target, fetched, activated))
        }
        else -> {
            val connection: URLConnection = target as HttpURLConnection
            value as InstallationToken
            val table = com.google.firebase.remoteconfig.internal.d_2.p
            // The header must be set before the connection is opened, because HttpURLConnection
            // rejects request properties once it is connected.
            connection.setRequestProperty("X-Goog-Firebase-Installations-Auth", value.getToken())
            Tasks.forResult(null)
        }
    }

    override fun then(task: Task<Any?>): Any? {
        target as TaskCompletionSource
        val executor: ExecutorService = CrashlyticsExecutors.defaultExecutor
        when {
            // The try forms are used here, and a task that is neither successful nor holding an
            // exception leaves the source as it was.
            task.isSuccessful() -> target.trySetResult(task.getResult())
            task.getException() != null -> target.trySetException(task.getException())
        }
        return null
    }

    override fun apply(value: Any?): Any? {
        target as MutableMap<Long, MutableSet<Any>>
        value as Cursor
        val encoding: Encoding = Interceptor.DEFAULT_ENCODING
        // Groups rows by the long id in column 0, creating a HashSet the first time each id
        // appears. Rows (7,a,b), (7,c,d) and (9,a,b) give 7 mapped to two entries and 9 mapped to
        // one.
        while (value.moveToNext()) {
            val id = value.getLong(0)
            var set = target[id]
            if (set == null) {
                set = HashSet()
                target[id] = set
            }
            set.add(Interceptor.Entry(value.getString(1), value.getString(2)))
        }
        return null
    }

    override fun onSettled(value: Any?) {
        target as EventSink
        value as TimedEvent
        val time = value.time
        // This path always fails.
        throw NullPointerException()
    }

    override fun onBatch(listener: Any?, flags: Flags) {
        target as EnginePlayer
        listener as Player.Listener
        val instanceId = EnginePlayer.instanceId
        // Each batch reaches the listener as a single onEvents call that wraps the given flags.
        listener.onEvents(Player.Events(flags))
    }

    override fun create(call: Call): EventListener = Util.b(target as EventListener, call)

    override fun execute(): Any? = (target as EventCleaner).cleanUp()

    override fun transform(d: Double): Double = when (tag) {
        0 -> {
            target as RgbColorSpace
            // Tag 0 passes d, target.min and target.max to a helper and then applies the color
            // space's own transfer function to that value.
            val clamped = androidx.activity.r_2.q(d, target.min, target.max)
            target.transfer.transform(clamped)
        }
        else -> {
            target as TransferParameters
            // With threshold 0.04, slope 0.5, scale 1, offset 0 and gamma 2, d = 0.5 gives 0.25
            // and d = 0.02 gives 0.01. TaggedCallback.transform maps these back.
            if (d >= target.threshold) (target.scale * d + target.offset).pow(target.gamma) else d * target.linearSlope
        }
    }

    override fun invoke(value: Any?) {
        // Tags 2, 3 and 5 send parameters, media info and tracks. Every other tag, including 0 and
        // 14, casts target as PlaybackParams.
        when (tag) {
            2 -> {
                target as PlaybackSnapshot
                value as Player.Listener
                val instanceId = EnginePlayer.instanceId
                value.onParametersChanged(target.parameters)
            }
            3 -> {
                target as MediaInfo
                value as Player.Listener
                val instanceId = EnginePlayer.instanceId
                value.onMediaInfoChanged(target)
            }
            5 -> {
                target as TrackInfo
                value as Player.Listener
                val instanceId = EnginePlayer.instanceId
                value.onTracksChanged(target)
            }
            else -> {
                target as PlaybackParams
                value as Player.Listener
                value.onPlaybackParamsChanged(target)
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        target as CameraMover
        // Only a successful task with a non-null Location centers the camera there at zoom 13. A
        // failure or a null result falls back to MADRID_CENTER at zoom 5.5.
        if (task.isSuccessful() && task.getResult() != null) {
            val latLng = LatLng((task.getResult() as Location).latitude, (task.getResult() as Location).longitude)
            target.moveTo(CameraPosition(latLng, 13f, 0f, 0f))
        } else {
            target.moveTo(CameraPosition(MADRID_CENTER, 5.5f, 0f, 0f))
        }
    }
}
