package com.talvario.mobilesdk.core.internal

/**
 * A simple dispatcher for log entries.
 * Does not store them, just passes them on to the registered loggers.
 */
class LogDispatcher : LogSink {
    /**
     * Only gates debug entries; higher priorities reach loggers regardless.
     */
    override var isLoggingEnabled: Boolean
        get() = isEnabled
        set(value) {
            isEnabled = value
        }

    override fun log(logSource: String, message: String, callSiteInfo: Map<String, String>, thrown: Throwable?) {
        // Priority 7 is above every other level here, so these entries always pass the filter.
        dispatch(LogData(7, logSource, message, callSiteInfo, thrown))
    }

    override fun logDebug(logSource: String, message: String, callSiteInfo: Map<String, String>, thrown: Throwable?) {
        dispatch(LogData(3, logSource, message, callSiteInfo, thrown))
    }

    override fun logInfo(logSource: String, message: String, callSiteInfo: Map<String, String>, thrown: Throwable?) {
        dispatch(LogData(4, logSource, message, callSiteInfo, thrown))
    }

    override fun logWarning(logSource: String, message: String, callSiteInfo: Map<String, String>, thrown: Throwable?) {
        dispatch(LogData(5, logSource, message, callSiteInfo, thrown))
    }

    override fun logError(logSource: String, message: String, callSiteInfo: Map<String, String>, thrown: Throwable?) {
        dispatch(LogData(6, logSource, message, callSiteInfo, thrown))
    }

    // Entries above debug priority are always passed on; debug ones only when logging is enabled.
    private fun dispatch(data: LogData) {
        // With logging off, logDebug (priority 3) is dropped while logInfo (4) and above still go
        // out.
        if (isEnabled || data.priority > 3) {
            for (i in loggers) {
                i.onChanged(data)
            }
        }
    }

    /**
     * Listeners accumulate and are never removed.
     */
    override fun setListener(logger: ConfigListener) {
        loggers.add(logger)
    }

    private var isEnabled: Boolean = false
    /**
     * LinkedHashSet delivers in registration order and ignores a listener registered twice.
     */
    private val loggers: MutableSet<ConfigListener> = LinkedHashSet()
}
