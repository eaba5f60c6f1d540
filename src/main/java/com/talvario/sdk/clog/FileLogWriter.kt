package com.talvario.sdk.clog

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.JsonObject
import com.talvario.sdk.Clock
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.Writer
import java.time.Instant

/**
 * Writes the device log to a file in [logDir], one line an entry (text for RAW, a JSON object for JSON). A rotate
 * compresses the file with bzip2 into the upload directory (`logs-upload`, the one CLogUploader sends) as
 * `<timestamp>.bz2` and starts the next file; the file index is kept in the preferences (`clog_file_index_key`,
 * which DeviceLogHandler reads as "log files exist"). Written from DeviceLogHandler's calls.
 */
internal class FileLogWriter(
    private val context: Context,
    private val logDir: File,
    private val prefs: SharedPreferences,
    private val logFormat: LogFormat,
    private val config: CLogConfig,
) : LogWriter {
    private var out: Writer? = null

    private val file: File get() = File(logDir, "clog-${prefs.getInt(INDEX_KEY, 0)}.log")

    override fun write(entry: LogEntry) {
        val writer = out ?: FileOutputStream(file, true).bufferedWriter().also { out = it }
        writer.write(format(entry))
        writer.write("\n")
    }

    private fun format(e: LogEntry): String = when (logFormat) {
        LogFormat.RAW -> "${Instant.ofEpochMilli(e.timestampMs)} ${e.level.letter}/${e.tag} [${e.thread}] ${e.message}"
        LogFormat.JSON -> JsonObject().apply {
            addProperty("ts", e.timestampMs)
            addProperty("level", e.level.name)
            addProperty("tag", e.tag)
            addProperty("thread", e.thread)
            addProperty("msg", e.message)
        }.toString()
    }

    override fun flush() {
        out?.flush()
    }

    override fun rotate() {
        out?.close()
        out = null
        val current = file
        if (current.length() > 0) {
            val upload = File(context.getDir("logs-upload", Context.MODE_PRIVATE), "${Clock.now()}.bz2")
            BZip2CompressorOutputStream(upload.outputStream().buffered()).use { z -> current.inputStream().use { it.copyTo(z) } }
        }
        current.delete()
        prefs.edit { putInt(INDEX_KEY, prefs.getInt(INDEX_KEY, 0) + 1) }
    }

    override fun shouldFlush(): Boolean = file.length() >= config.maxFileBytes

    override fun getLogFormat(): LogFormat = logFormat

    override fun reset() {
        out?.close()
        out = null
        logDir.listFiles()?.forEach { it.delete() }
    }

    private companion object {
        const val INDEX_KEY = "clog_file_index_key"
    }
}
