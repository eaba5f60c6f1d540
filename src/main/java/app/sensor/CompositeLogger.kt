package app.sensor

import drareria.SensorLogger

/**
 * Single process-wide logger; every call is forwarded to one broadcaster, and registered loggers
 * stay until clear().
 */
object CompositeLogger : ListenerChannel {
    private val logger = LoggerBroadcaster()

    override fun register(drareRiaLogger: SensorLogger) {
        logger.loggers.add(drareRiaLogger)
    }

    override fun logDebug(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?,
    ) {
        logger.logDebug(logSource, message, callSiteInfo, e)
    }

    override fun logError(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?,
    ) {
        logger.logError(logSource, message, callSiteInfo, e)
    }

    override fun logInfo(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?,
    ) {
        logger.logInfo(logSource, message, callSiteInfo, e)
    }

    override fun logWarning(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?,
    ) {
        logger.logWarning(logSource, message, callSiteInfo, e)
    }

    override fun logVerbose(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?,
    ) {
        logger.logVerbose(logSource, message, callSiteInfo, e)
    }

    override fun clear() {
        // After this, later log calls have no registered logger to reach until register is called
        // again.
        logger.loggers.clear()
    }
}
