/*
 * Forwards each log event it receives to the wrapped logger, but only when that logger accepts the
 * event's priority and source, and appends any non-empty call-site info after a space.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.logging.CmtLogger

internal class CmtLoggerSink(
  private val logger: CmtLogger,
) : ConfigListener {

  override fun onChanged(logData: LogData) {
    if (logger.isLoggable(logData.priority, logData.logSource)) {
      val callSiteInfo = logData.callSiteInfo
      val formattedMessage = if (callSiteInfo.isNotEmpty()) {
        logData.message + " " + callSiteInfo
      } else {
        logData.message
      }
      logger.log(logData.priority, logData.logSource, formattedMessage, logData.throwable)
    }
  }
}
