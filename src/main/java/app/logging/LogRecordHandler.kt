package app.logging

import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import sk.a_2

class LogRecordHandler : Handler() {
    override fun publish(record: LogRecord?) {
        // Null records are dropped.
        if (record != null) {
            when (record.level) {
                Level.SEVERE -> a_2.a.r(record.thrown, record.message)
                Level.WARNING -> a_2.a.o(record.thrown, record.message)
                Level.INFO -> a_2.a.h(record.thrown, record.message)
                Level.CONFIG -> a_2.a.b(record.thrown, record.message)
                // FINE, FINER and FINEST go to the same call as INFO.
                Level.FINE -> a_2.a.h(record.thrown, record.message)
                Level.FINER -> a_2.a.h(record.thrown, record.message)
                Level.FINEST -> a_2.a.h(record.thrown, record.message)
                // ALL is handled like WARNING, and custom levels fall through to l.
                Level.ALL -> a_2.a.o(record.thrown, record.message)
                else -> a_2.a.l(record.thrown, record.message)
            }
        }
    }

    /**
     * Nothing is buffered here, so flush and close do nothing.
     */
    override fun flush() {

    }

    override fun close() {

    }
}
