package logging

import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.sdk.CLog

/**
 * The app's logger: entries go through the SDK's log, so they reach logcat and the device log
 * that upload() asks the SDK to send.
 */
class CmtLoggerImpl : CmtLogger {
    override fun i(tag: String, message: String) = CLog.i(tag, message)

    override fun i(tag: String, message: String, extra: String) = CLog.i(tag, "$message $extra")

    override fun e(tag: String, message: String) = CLog.e(tag, message)

    override fun e(tag: String, message: String, throwable: Throwable) = CLog.e(tag, message, throwable)

    override fun upload() = CLog.scheduleUpload()
}
