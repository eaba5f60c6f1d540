package com.talvario.sdk.clog

import java.io.IOException

/** Where DeviceLogHandler writes the device log (written from its calls); FileLogWriter is the one the SDK uses. */
interface LogWriter {
    fun write(entry: LogEntry)

    @Throws(IOException::class)
    fun flush()

    /** Closes the current file and hands it to the upload. */
    @Throws(IOException::class)
    fun rotate()

    /** True once the current file has grown to its limit (DeviceLogHandler then rotates). */
    fun shouldFlush(): Boolean

    /** The format of the files on disk. */
    fun getLogFormat(): LogFormat

    /** Drops the files written so far (the format changed). */
    fun reset()
}
