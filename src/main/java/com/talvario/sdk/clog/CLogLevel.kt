package com.talvario.sdk.clog

import android.util.Log

/**
 * The level of a device-log entry (written from its callers: CLog's levels; DeviceLogHandler flushes an ERROR
 * entry at once).
 */
enum class CLogLevel(val priority: Int, val letter: Char) {
    VERBOSE(Log.VERBOSE, 'V'), DEBUG(Log.DEBUG, 'D'), INFO(Log.INFO, 'I'), WARN(Log.WARN, 'W'), ERROR(Log.ERROR, 'E');

    companion object {
        /** The level of an android.util.Log priority. */
        @JvmStatic
        fun of(priority: Int): CLogLevel = values().lastOrNull { it.priority <= priority } ?: VERBOSE
    }
}
