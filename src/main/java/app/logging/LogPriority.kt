package app.logging

import android.util.Log

/**
 * Android log priorities by name, as stored with each log record. UNKNOWN_CODE stands for a
 * priority that matches none of them.
 */
enum class LogPriority(val code: Int) {
    VERBOSE(Log.VERBOSE),
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR),
    ASSERT(Log.ASSERT),
    UNKNOWN_CODE(-1),
}
