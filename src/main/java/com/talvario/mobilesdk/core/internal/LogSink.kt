package com.talvario.mobilesdk.core.internal

/**
 * A receiver for SDK log messages, with a runtime on/off switch and a listener for config changes.
 */
public interface LogSink {

    /**
     * set a listener that can respond to logging config changes
     */
    public fun setListener(configListener: ConfigListener)

    /**
     * log a message
     */
    public fun log(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?)

    /**
     * allow enabling / disabling of logging
     */
    public var isLoggingEnabled: Boolean

    /**
     * check if logging is currently enabled
     */
    // read and written through the isLoggingEnabled property above

    /**
     * log a debug level message
     */
    public fun logDebug(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?)

    /**
     * log an info level message
     */
    public fun logInfo(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?)

    /**
     * log a warning level message
     */
    public fun logWarning(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?)

    /**
     * log an error level message
     */
    public fun logError(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?)


}
