/*
 * Routes callbacks from many single-method interfaces to one stored target. Each override casts
 * target, and usually its argument, to the type that callback expects and then forwards the work.
 * An instance therefore serves only the interfaces whose casts match its target and throws
 * ClassCastException from the others. No tag is kept, so the interface method the caller invokes
 * is the only thing that selects the behavior.
 */
package app.codec

import android.app.PendingIntent
import android.content.IntentSender
import android.util.Log
import android.view.Display
import com.google.android.gms.maps.model.CameraPosition
import analytics.DeferredAnalytics
import app.office.ui.MADRID_CENTER
import breadcrumbs.Breadcrumb
import breadcrumbs.BreadcrumbHandler
import breadcrumbs.NoopBreadcrumbHandler
import configstore.ConfigContainer
import crashlog.Logger
import crashnative.NativeComponent
import crashnative.NativeComponentHolder
import crashreport.ReportWithSession
import deferred.Deferred
import deferred.Provider
import events.TimedEvent
import mapui.CameraMover
import playback.PlaybackCallback
import playerutil.Initializable
import playerutil.MathUtil
import playerutil.PlayerLog
import results.IntentLauncher
import scheduling.Uploader
import seek.SeekMap
import seek.StreamInfo
import sync.Guard
import tasks.CancelListener
import tasks.SuccessContinuation
import tasks.SuccessListener
import tasks.Task
import tasks.TaskContinuation
import tasks.Tasks
import uploads.UploadQueue
import video.FrameTiming
import java.io.File
import kotlin.math.pow

/** SYNTHETIC BRIDGE — one adapter for several unrelated single-method interfaces. */
class ResultHandler(val target: Any) : TransferFunction, PlaybackCallback, FrameTiming.DisplayHelper.Listener,
    SeekMap.TimeConverter, Initializable, Guard.Section, BreadcrumbHandler, Deferred.Handler, TaskContinuation,
    SuccessContinuation, SuccessListener, CancelListener {

    override fun then(o: Any?): Task<Any?> {
        target as com.google.firebase.remoteconfig.internal.b_2.a_2
        o as ConfigContainer
        val table = com.google.firebase.remoteconfig.internal.b_2.j
        // The continuation's result is the target itself, not the incoming ConfigContainer.
        return Tasks.forResult(target)
    }

    override fun then(task: Task<Any?>): Any? {
        val enqueued: Boolean
        if (task.isSuccessful()) {
            val report = task.getResult() as ReportWithSession
            val logger = Logger.DEFAULT
            logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId())
            val file: File = report.getReportFile()
            if (file.delete()) {
                logger.debug("Deleted report file: ${file.path}")
            } else {
                logger.logWarning("Crashlytics could not delete report file: ${file.path}", null)
            }
            // The result is true once the report was enqueued, even when deleting its file failed;
            // only an unsuccessful task yields false.
            enqueued = true
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException())
            enqueued = false
        }
        return enqueued
    }

    override fun handle(breadcrumb: Breadcrumb) {
        target as DeferredAnalytics
        // Holding target's lock keeps the Noop check, the append to pending and the forward
        // together for any code that replaces handler under the same lock. The breadcrumb is kept
        // in pending and is still passed to the current handler.
        synchronized(target) {
            if (target.handler is NoopBreadcrumbHandler) {
                target.pending.add(breadcrumb)
            }
            target.handler.handle(breadcrumb)
        }
    }

    override fun onSettled(o: Any?) {
        (target as UploadQueue.Sink).submit(o as TimedEvent)
    }

    override fun onSuccess(o: Any?) {
        target as IntentLauncher
        val intent = o as PendingIntent
        try {
            val intentSender: IntentSender = intent.intentSender
            target.launch(androidx.activity.result.i_2(intentSender, null, 0, 0))
        } catch (e: Throwable) {
            // Launch failures are ignored.
        }
    }

    override fun toSampleIndex(timeUs: Long): Long {
        target as StreamInfo
        // Converts microseconds to a sample number. At 44100 Hz, timeUs 2000000 gives 88200; with
        // totalSamples 50000, MathUtil.constrain gets the bounds 0 and 49999, so the result is
        // capped at 49999.
        val index = MathUtil.constrain(timeUs * target.sampleRate / 1000000L, 0L, target.totalSamples - 1L)
        return index
    }

    override fun updateRefreshRate(display: Display?) {
        target as FrameTiming
        // A null display stores the sentinel in refreshIntervalNs. Otherwise a 60 Hz display gives
        // 1e9 / 60, truncated to 16666666 ns.
        target.refreshIntervalNs = if (display == null) {
            PlayerLog.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            -9223372036854775807L
        } else {
            (1.0E9 / display.refreshRate).toLong()
        }
        // The vsync offset copies the sentinel when the interval holds it and is otherwise 80
        // percent of the interval, so 16666666 ns becomes 13333332 ns.
        target.vsyncOffsetNs = if (target.refreshIntervalNs == -9223372036854775807L) {
            -9223372036854775807L
        } else {
            target.refreshIntervalNs * 80L / 100L
        }
    }

    override fun execute(): Any? {
        (target as Uploader).eventStore.reset()
        return null
    }

    override fun transform(d: Double): Double {
        target as TransferParameters
        return when {
            // Piecewise curve: with threshold 0.5, scale 1, offset 0, gamma 2 and highOffset 0, d
            // = 0.8 gives 0.64. Below the threshold, with linearSlope 0.5, d = 0.2 gives 0.1 plus
            // lowOffset.
            d >= target.threshold -> (target.scale * d + target.offset).pow(target.gamma) + target.highOffset
            else -> target.linearSlope * d + target.lowOffset
        }
    }

    override fun onNativeAvailable(provider: Provider) {
        target as NativeComponentHolder
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        val component = provider.get() as NativeComponent
        target.component.set(component)
    }

    /**
     * Cancellation moves the camera to MADRID_CENTER at zoom 5.5, with no tilt and no bearing.
     */
    override fun onCanceled() {
        (target as CameraMover).moveTo(CameraPosition(MADRID_CENTER, 5.5f, 0f, 0f))
    }
}
