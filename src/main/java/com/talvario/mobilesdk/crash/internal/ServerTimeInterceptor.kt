package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.internalcoreapi.internal.LeveledLogger

/**
 * Is itself a LeveledLogger, yet takes another LeveledLogger as listener.
 */
internal interface ServerTimeInterceptor : LeveledLogger {
    fun start()

    /**
     * Sets the leveled logger used as listener.
     */
    fun setListener(leveledLogger: LeveledLogger)
}
