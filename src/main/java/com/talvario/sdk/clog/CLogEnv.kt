package com.talvario.sdk.clog

import android.content.Context
import android.content.SharedPreferences
import androidx.work.WorkManager
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * What the device log runs with, handed to DeviceLogHandler in MSG_INIT (written from its reads; CLog.startDeviceLog
 * builds it). No setting in the tree names the rotate interval or the file size: one day and 256 KiB are assumed.
 */
internal class CLogEnv(
    val context: Context,
    val prefs: SharedPreferences,
    val workManager: WorkManager,
    val logFormat: LogFormat,
    val logDir: File = context.getDir("logs", Context.MODE_PRIVATE),
    val rotateIntervalMs: Long = TimeUnit.DAYS.toMillis(1),
    val config: CLogConfig = CLogConfig(),
    val logWriter: LogWriter? = null,
)

/** The size at which the current device-log file is rotated. */
internal class CLogConfig(val maxFileBytes: Long = 256 * 1024L)
