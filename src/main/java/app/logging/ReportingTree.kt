/*
 * Timber tree that persists every log call as a LogRecord through the repository's data source,
 * doing the save in a coroutine launched on the supplied scope. Device, OS and app version strings
 * are built once when the tree is created and stamped on each record.
 */
package app.logging

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import app.certstore.LogRecordRepositoryImpl
import app.utils.CertRequestManager
import app.dnie.util.DocumentHelpers
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.LogRecord
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Tree that saves every log entry, together with device, OS and app version details, as a [LogRecord].
 */
class ReportingTree(
        private val logger: LogRecordRepositoryImpl,
        private val scope: CertRequestManager,
        context: Context
    ) : Timber.Tree() {

    /**
     * Model comes before manufacturer, as in "X - Y"; the OS string below reads like "14 (34)" for
     * release 14 on SDK 34.
     */
    private val deviceModel = Build.MODEL + " - " + Build.MANUFACTURER
    private val osVersion = Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")"
    /**
     * Used when DocumentHelpers.getAppVersion returns null.
     */
    private val appVersion = DocumentHelpers.getAppVersion(context) ?: "Unknown version"


        @SuppressLint("LogNotTimber")
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // A priority that matches no LogPriority code is recorded under the UNKNOWN_CODE name
            // instead of failing.
            val priorityName = LogPriority.values().firstOrNull { it.code == priority }?.name
                ?: LogPriority.UNKNOWN_CODE.name
            // Renders the full stack trace into a string; stays null when no throwable is given.
            val error = t?.let {
                val stringWriter = StringWriter()
                val printWriter = PrintWriter(stringWriter)
                t.printStackTrace(printWriter)
                printWriter.flush()
                stringWriter.toString()
            }
            scope.launch {
                logger.dataSource.saveLogRecord(
                    LogRecord(
                        tag = tag,
                        message = message,
                        level = priorityName,
                        deviceModel = deviceModel,
                        androidVersion = osVersion,
                        appVersion = appVersion,
                        stackTrace = error
                    )
                )
            }
    }
}
