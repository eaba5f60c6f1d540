package com.talvario.sdk.clog

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.core.content.edit
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.talvario.sdk.CLog
import com.talvario.sdk.Clock
import com.talvario.sdk.WorkEnqueuer
import com.talvario.sdk.internal.types.EnqueuedWorkRequest
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Implements handler that does actual writing of log entries through a LogWriter as well as scheduling their upload
 */
internal open class DeviceLogHandler(looper: Looper) :
    Handler(looper),
    WorkEnqueuer {


    companion object {
        private const val TAG = "DeviceLogHandler"

        /**
         * These companion values are shared by every instance, and each applyEnv overwrites
         * rotateIntervalMs.
         */
        private var flushDelayMs = 30_000L
        private var rotateIntervalMs: Long = 0L
        const val MSG_INIT = 1
        const val MSG_ROTATE = 2
        const val MSG_LOG_ENTRY = 3
        const val MSG_FORCE_FLUSH = 4
        const val MSG_UPLOAD_NOW = 5
    }

    private var logWriter: LogWriter? = null
    private lateinit var workManager: WorkManager
    private lateinit var prefs: SharedPreferences
    private var lastWorkRequest: EnqueuedWorkRequest? = null
    private var flushPending = false
    private var rotatePending = false
    @JvmField
    protected var mIsInitialized = false

    /**
     * Only handleMessage touches this list.
     */
    private val pendingEntries = mutableListOf<LogEntry>()

    private fun applyEnv(env: CLogEnv) {
        prefs = env.prefs
        workManager = env.workManager
        rotateIntervalMs = env.rotateIntervalMs

        // Without this seed, last would read 0 and the first shouldRotate check would report a
        // rotate at once.
        if (!prefs.contains("com.talvario.drivewell.service.CLOG_LAST_ROTATE_TIME")) {
            saveLastRotateTime(Clock.now())
        }

        // make sure that the in-use format equals the stored one; reset the writer on changes
        val logFormat = env.logFormat
        val formatChanged = checkFormatChange(logFormat)
        var writer = env.logWriter
        if (writer == null) {
            writer = FileLogWriter(
                context = env.context,
                logDir = env.logDir,
                prefs = prefs,
                logFormat = logFormat,
                config = env.config
            )
        }
        logWriter = writer
        // A format change resets the writer only after it is assigned, and that covers a writer
        // passed in through env as well.
        if (formatChanged) logWriter?.reset()
    }

    private fun scheduleUpload() {
        // schedule upload to the server using WorkManager
        val uploadConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val uploadLogsWork = OneTimeWorkRequestBuilder<UploadDeviceLogsWorker>()
            .setConstraints(uploadConstraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .build()
        // With KEEP, if upload work with this name is already pending or running, it stays and
        // this request is not enqueued.
        val operation = workManager.enqueueUniqueWork(
            "upload_device_logs",
            ExistingWorkPolicy.KEEP,
            uploadLogsWork
        )
        lastWorkRequest = EnqueuedWorkRequest(uploadLogsWork.id, operation)
        CLog.i(TAG, "scheduleUpload: scheduled clog upload")
    }

    /**
     * @return true if the clog file should be rotated. This is because the clog file has been used to write logs
     * for longer than the rotate interval - has been open too long
     */
    open val shouldRotate: Boolean
        get() {
            // A rotate interval of 0 or less turns off time-based rotation.
            if (rotateIntervalMs <= 0) return false
            val now = Clock.now()
            val last = prefs.getLong("com.talvario.drivewell.service.CLOG_LAST_ROTATE_TIME", 0)
            // Strictly greater than. With an interval of 3600000 and last 1000000, rotation starts
            // once now exceeds 4600000.
            return now - last > rotateIntervalMs
        }

    /**
     * @return the actual logFormat of the persisted file(s) on disk. In contrast, the logFormat resolved
     * in CLogEnv may include only a request for a new file
     */
    open fun getActiveLogFormat(): LogFormat {
        // This throws before MSG_INIT has set a writer.
        return logWriter!!.getLogFormat()
    }


    /**
     * Returns the most recently enqueued work request
     */
    override fun getLastWorkRequest(): EnqueuedWorkRequest? {
        return lastWorkRequest
    }

    /**
     * Handle a message to this handler
     */
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            MSG_INIT -> {
                // Initialization happens once; a second MSG_INIT throws instead of replacing the
                // writer.
                if (logWriter != null) throw RuntimeException("DeviceLogHandler cannot initialize more than once")
                val env = msg.obj as CLogEnv
                applyEnv(env)
                mIsInitialized = true
            }

            MSG_ROTATE -> {
                val writer =
                    logWriter ?: throw RuntimeException("DeviceLogHandler cannot rotate before initialization")
                // A rotate drops queued rotate and flush messages and clears both flags, so later
                // entries can schedule them again.
                removeMessages(MSG_ROTATE)
                rotatePending = false
                removeMessages(MSG_FORCE_FLUSH)
                flushPending = false
                val latch = msg.obj as CountDownLatch?

                saveLastRotateTime(Clock.now())
                try {
                    writer.rotate()
                } catch (io: IOException) {
                    Log.e(TAG, "Exception in rotate " + io.message)
                }
                // The waiting caller is released even when rotate failed with an IOException.
                latch?.countDown()
            }

            MSG_LOG_ENTRY -> {
                val entry: LogEntry = (msg.obj as LogEntry?)
                    ?: throw RuntimeException("DeviceLogHandler missing log entry in message")
                val writer = logWriter
                if (writer == null) {
                    // defer writing the entry for later
                    pendingEntries.add(entry)
                } else {
                    // write any deferred entries, then the new one
                    if (pendingEntries.isNotEmpty()) {
                        for (pending in pendingEntries) {
                            writer.write(pending)
                        }
                        pendingEntries.clear()
                    }
                    writer.write(entry)

                    // A writer that reports shouldFlush triggers a rotate, not a plain flush.
                    if (shouldRotate || writer.shouldFlush()) {
                        if (!rotatePending) {
                            rotatePending = true

                            // the rotate handler also removes any later queued flush
                            sendEmptyMessage(MSG_ROTATE)
                        }
                    } else if (!flushPending) {
                        // An error flushes at once, and flushPending keeps later entries from
                        // queuing more flushes until it runs.
                        if (entry.level == CLogLevel.ERROR) {
                            // flush immediately
                            flushPending = true
                            sendEmptyMessage(MSG_FORCE_FLUSH)
                        } else if (!hasMessages(MSG_FORCE_FLUSH)) {
                            // flush will occur from now + flushDelay onward; a flush already queued is kept
                            sendEmptyMessageDelayed(MSG_FORCE_FLUSH, flushDelayMs)
                        }
                    }
                }
            }

            MSG_FORCE_FLUSH -> {
                flushPending = false
                val writer =
                    logWriter ?: throw RuntimeException("DeviceLogHandler cannot flush before initialization")
                try {
                    writer.flush()
                } catch (io: IOException) {
                    Log.e(TAG, "IOException in flush " + io.message)
                }
            }

            MSG_UPLOAD_NOW -> {
                if (logWriter == null) throw RuntimeException("DeviceLogHandler cannot upload before initialization")
                scheduleUpload()
            }

            else -> throw RuntimeException("DeviceLogHandler unhandled message " + msg.what)
        }
    }

    /**
     * @return isInitialized
     */
    open fun isInitialized(): Boolean {
        return mIsInitialized
    }

    private fun saveLastRotateTime(time: Long) {
        prefs.edit { putLong("com.talvario.drivewell.service.CLOG_LAST_ROTATE_TIME", time) }
    }

    /**
     * Checks for changes to CLogFormat. If changed, writes current format to the prefs and returns
     * true
     */
    private fun checkFormatChange(lfmt: LogFormat): Boolean {
        if (!prefs.contains("LAST_LOG_FORMAT")) {
            // With no stored format but an existing file-index key, the files on disk are taken as
            // RAW and compared with lfmt below. On a fresh install, lfmt is stored and reported as
            // unchanged.
            if (prefs.contains("clog_file_index_key")) {
                CLog.i(TAG, "format change: upgrade logFormat=$lfmt")
                prefs.edit { putString("LAST_LOG_FORMAT", LogFormat.RAW.name) }
            } else {
                CLog.i(TAG, "format change: new install logFormat=$lfmt")
                prefs.edit { putString("LAST_LOG_FORMAT", lfmt.name) }
                return false
            }
        }
        val lastFmt = getStoredLogFormat()
        if (lfmt != lastFmt) {
            CLog.i(TAG, "format change: $lastFmt -> $lfmt")
            prefs.edit { putString("LAST_LOG_FORMAT", lfmt.name) }
            return true
        } else {
            CLog.v(TAG, "format unchanged: $lfmt")
            return false
        }
    }

    open fun getStoredLogFormat(): LogFormat? {
        // retrieve string
        val logFormatString = prefs.getString("LAST_LOG_FORMAT", null)
        // convert string to enum value
        return try {
            // An unknown stored name gives null, which never equals lfmt, so checkFormatChange
            // reports a change.
            if (logFormatString != null) LogFormat.valueOf(logFormatString) else null
        } catch (exception: Exception) {
            // exception could be thrown if enum value is no longer supported in the latest sdk.
            // In which case return null
            null
        }
    }
}
