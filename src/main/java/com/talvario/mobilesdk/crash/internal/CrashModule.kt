package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.internalcoreapi.internal.LeveledLogger

/**
 * The crash module's log sink: it forwards every line to the loggers set as listeners.
 */
internal interface CrashModule : LeveledLogger {
    fun setListener(cmtLogger: LeveledLogger)

    fun start() {}
}
