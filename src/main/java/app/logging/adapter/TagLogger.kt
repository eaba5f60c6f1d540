/*
 * Implements Logger by wrapping each call in a LogData with a fixed numeric level, this tag, the
 * call-site map, the throwable and a timestamp, then passing it to the holder's core logger. The
 * core logger is read from the holder on every call rather than kept.
 */
package app.logging.adapter

import com.talvario.mobilesdk.zentetra.logger.tminternal.LogData
import com.talvario.mobilesdk.zentetra.logger.tminternal.Logger
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerHolder
import java.time.ZonedDateTime

/**
 * Adapts Logger calls to the shared core logger and stamps every entry with this tag.
 */
class TagLogger(private val tag: String, private val coreLogger: LoggerHolder) : Logger {

    /**
     * Levels rise with severity: debug 3, info 4, warn 5, error 6. The timestamp uses the core
     * logger's clock, not the system clock.
     */
    override fun info(message: String, callSite: Map<String, String>, throwable: Throwable?) {
        coreLogger.logger.write(LogData(4, tag, message, callSite, throwable, ZonedDateTime.now(coreLogger.logger.clock)))
    }

    override fun error(message: String, callSite: Map<String, String>, throwable: Throwable?) {
        coreLogger.logger.write(LogData(6, tag, message, callSite, throwable, ZonedDateTime.now(coreLogger.logger.clock)))
    }

    override fun warn(message: String, callSite: Map<String, String>, throwable: Throwable?) {
        coreLogger.logger.write(LogData(5, tag, message, callSite, throwable, ZonedDateTime.now(coreLogger.logger.clock)))
    }

    override fun debug(message: String, callSite: Map<String, String>, throwable: Throwable?) {
        coreLogger.logger.write(LogData(3, tag, message, callSite, throwable, ZonedDateTime.now(coreLogger.logger.clock)))
    }
}
