/*
 * A process-wide logging entry point that fans every log call out to one shared LoggerBroadcaster.
 * Loggers join through register and are all dropped at once by clear. Each of the five level
 * methods passes tag, message, extra map and throwable on unchanged, so what gets written depends
 * on which loggers are registered at the moment of the call.
 */
package app.sensor

import drareria.SensorLogger

object CompositeLogger : ListenerChannel {
    /**
     * Single broadcaster for the whole object; its loggers list is shared by every caller of
     * register, clear and the log methods.
     */
    private val logger = LoggerBroadcaster()

    override fun register(drareRiaLogger: SensorLogger) {
        logger.loggers.add(drareRiaLogger)
    }

    override fun logDebug(
        tag: String,
        message: String,
        extra: Map<String, String>,
        throwable: Throwable?,
    ) {
        logger.logDebug(tag, message, extra, throwable)
    }

    override fun logError(
        tag: String,
        message: String,
        extra: Map<String, String>,
        throwable: Throwable?,
    ) {
        logger.logError(tag, message, extra, throwable)
    }

    override fun logInfo(
        tag: String,
        message: String,
        extra: Map<String, String>,
        throwable: Throwable?,
    ) {
        logger.logInfo(tag, message, extra, throwable)
    }

    override fun logWarning(
        tag: String,
        message: String,
        extra: Map<String, String>,
        throwable: Throwable?,
    ) {
        logger.logWarning(tag, message, extra, throwable)
    }

    override fun logVerbose(
        tag: String,
        message: String,
        extra: Map<String, String>,
        throwable: Throwable?,
    ) {
        logger.logVerbose(tag, message, extra, throwable)
    }

    override fun clear() {
        logger.loggers.clear()
    }
}
