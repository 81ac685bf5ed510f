/*
 * Bridges java.util.logging to Timber: each published record is routed by its Level to a Timber
 * priority, passing its throwable and message, while flush and close have nothing to do.
 */
package app.logging

import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import timber.log.Timber

class LogRecordHandler : Handler() {
    override fun publish(record: LogRecord?) {
        // Null records are dropped without logging anything.
        if (record != null) {
            when (record.level) {
                Level.SEVERE -> Timber.e(record.thrown, record.message)
                Level.WARNING -> Timber.w(record.thrown, record.message)
                Level.INFO -> Timber.i(record.thrown, record.message)
                // CONFIG maps to debug while FINE, FINER and FINEST map to info, so those finer
                // levels log at a higher Timber priority than CONFIG.
                Level.CONFIG -> Timber.d(record.thrown, record.message)
                Level.FINE -> Timber.i(record.thrown, record.message)
                Level.FINER -> Timber.i(record.thrown, record.message)
                Level.FINEST -> Timber.i(record.thrown, record.message)
                // ALL is handled like WARNING, and custom levels fall through to verbose.
                Level.ALL -> Timber.w(record.thrown, record.message)
                else -> Timber.v(record.thrown, record.message)
            }
        }
    }

    override fun flush() {

    }

    override fun close() {

    }
}
