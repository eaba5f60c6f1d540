/*
 * Forwards each log call, with all five arguments unchanged, to every registered logger in turn on
 * the caller's thread. Loggers are kept in a copy-on-write set, so registering or clearing while a
 * broadcast runs is allowed: each forEach walks the snapshot taken when it started. An exception
 * thrown by one logger stops the loggers after it.
 */
package app.sensor

import drareria.SensorLogger
import java.util.concurrent.CopyOnWriteArraySet

class LoggerBroadcaster : ListenerChannel {
    /**
     * Registering the same logger twice has no effect because this is a set. The field is public,
     * so callers can also change it without going through register.
     */
    val loggers = CopyOnWriteArraySet<SensorLogger>()
    
    override fun register(drareRiaLogger: SensorLogger) {
        loggers.add(drareRiaLogger)
    }
    
    override fun logError(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?,
    ) {
        loggers.forEach { it.logError(logSource, message, callSiteInfo, e) }
    }
    
    override fun logInfo(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?,
    ) {
        loggers.forEach { it.logInfo(logSource, message, callSiteInfo, e) }
    }
    
    override fun logWarning(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?,
    ) {
        loggers.forEach { it.logWarning(logSource, message, callSiteInfo, e) }
    }
    
    override fun logVerbose(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?,
    ) {
        loggers.forEach { it.logVerbose(logSource, message, callSiteInfo, e) }
    }

    /**
     * After this, log calls reach no one until register is called again.
     */
    override fun clear() {
        loggers.clear()
    }

    override fun logDebug(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?,
    ) {
        loggers.forEach { it.logDebug(logSource, message, callSiteInfo, e) }
    }
}
