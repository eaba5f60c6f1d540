/*
 * Forwards each log call, with its level, source, message, call-site map and throwable unchanged,
 * to every LeveledLogger registered through setListener. All methods share one CopyOnWriteArraySet
 * of listeners. Because start empties that set, only loggers registered after start receive
 * messages.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.internalcoreapi.internal.LeveledLogger
import java.util.concurrent.CopyOnWriteArraySet

internal class CompositeLogger : CrashModule {
    /**
     * In this copy-on-write set, adding an equal logger twice keeps one entry. A forEach already
     * running walks a snapshot, so a logger added during a dispatch misses that message.
     */
    private val listeners = CopyOnWriteArraySet<LeveledLogger>()
    override fun setListener(cmtLogger: com.talvario.mobilesdk.internalcoreapi.internal.LeveledLogger) {
        listeners.add(cmtLogger)
    }

    override fun logVerbose(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        listeners.forEach { it.logVerbose(logSource, message, callSiteInfo, throwable) }
    }

    override fun logDebug(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        listeners.forEach { it.logDebug(logSource, message, callSiteInfo, throwable) }
    }

    override fun logInfo(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        listeners.forEach { it.logInfo(logSource, message, callSiteInfo, throwable) }
    }

    override fun logWarning(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        listeners.forEach { it.logWarning(logSource, message, callSiteInfo, throwable) }
    }

    override fun logError(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        listeners.forEach { it.logError(logSource, message, callSiteInfo, throwable) }
    }

    override fun start() {
        // Drops every logger registered earlier, and with no listeners each log method does
        // nothing.
        listeners.clear()
    }
}
