package com.talvario.sdk

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import androidx.work.WorkManager
import com.talvario.sdk.clog.CLogEnv
import com.talvario.sdk.clog.CLogLevel
import com.talvario.sdk.clog.DeviceLogHandler
import com.talvario.sdk.clog.LogEntry
import com.talvario.sdk.clog.LogFormat
import com.talvario.sdk.util.SdkPreferences

/**
 * The SDK's log facade: every entry goes to logcat and, once a device-log handler is attached,
 * also to the rotated device log that is uploaded later.
 */
object CLog {
    /** Set when the device log starts; entries and upload requests are passed to it as messages. */
    @JvmStatic
    @Volatile
    var deviceLogHandler: Handler? = null

    @JvmStatic
    fun v(tag: String?, msg: String?) = log(Log.VERBOSE, tag, msg, null)

    @JvmStatic
    fun d(tag: String?, msg: String?) = log(Log.DEBUG, tag, msg, null)

    @JvmStatic
    fun i(tag: String?, msg: String?) = log(Log.INFO, tag, msg, null)

    @JvmStatic
    fun w(tag: String?, msg: String?) = log(Log.WARN, tag, msg, null)

    @JvmStatic
    fun e(tag: String?, msg: String?) = log(Log.ERROR, tag, msg, null)

    @JvmStatic
    fun e(tag: String?, msg: String?, throwable: Throwable?) = log(Log.ERROR, tag, msg, throwable)

    /** Debug entry naming the method it comes from. */
    @JvmStatic
    fun di(tag: String?, method: String?, msg: String?) = log(Log.DEBUG, tag, "$method: $msg", null)

    /** Asks the device log to schedule an upload of the rotated files. */
    @JvmStatic
    fun scheduleUpload() {
        deviceLogHandler?.sendEmptyMessage(DeviceLogHandler.MSG_UPLOAD_NOW)
    }

    private fun log(level: Int, tag: String?, msg: String?, throwable: Throwable?) {
        val t = tag ?: "CLog"
        val text = if (throwable != null) "$msg\n${Log.getStackTraceString(throwable)}" else msg.toString()
        Log.println(level, t, text)
        deviceLogHandler?.obtainMessage(DeviceLogHandler.MSG_LOG_ENTRY, LogEntry(CLogLevel.of(level), t, text))?.sendToTarget()
    }

    /**
     * Starts the device log once (Sdk.init): its handler on a thread of its own, initialised with the SDK's
     * preferences, the app's WorkManager and the requested format.
     */
    @JvmStatic
    @Synchronized
    fun startDeviceLog(context: Context, format: LogFormat) {
        if (deviceLogHandler != null) return
        val thread = HandlerThread("CLog").apply { start() }
        val handler = DeviceLogHandler(thread.looper)
        handler.obtainMessage(DeviceLogHandler.MSG_INIT, CLogEnv(context, SdkPreferences.get(context), WorkManager.getInstance(context), format)).sendToTarget()
        deviceLogHandler = handler
    }
}
