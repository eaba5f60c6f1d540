/*
 * Provides one process-wide logger that forwards every logging call, the enabled flag and listener
 * registration to a single private LogDispatcher. Being a Kotlin object, it makes all callers
 * share that dispatcher, so turning logging on or off or setting a listener affects every caller
 * at once.
 */
package com.talvario.mobilesdk.core.internal

object CoreLogger : LogSink {
    /**
     * Created once, when the object is first used; every member below reads or writes this same
     * dispatcher.
     */
    private val delegate = LogDispatcher()

    /** The logger itself, for callers that reach it as CoreLogger.instance. */
    @JvmStatic val instance: CoreLogger get() = this

    /**
     * Has no backing field: reads and writes go straight to the dispatcher's flag, so this getter
     * always reports the dispatcher's current value.
     */
    override var isLoggingEnabled: Boolean
        get() = delegate.isLoggingEnabled
        set(value) {
            delegate.isLoggingEnabled = value
        }

    /**
     * Replaces or sets the dispatcher's listener; nothing is stored here.
     */
    override fun setListener(logger: ConfigListener) {
        delegate.setListener(logger)
    }

    /**
     * Each log method passes its four arguments unchanged, including a null throwable, to the
     * method of the same name on the dispatcher.
     */
    override fun logDebug(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        delegate.logDebug(logSource, message, callSiteInfo, throwable)
    }

    override fun logInfo(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        delegate.logInfo(logSource, message, callSiteInfo, throwable)
    }

    override fun logWarning(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?,
    ) {
        delegate.logWarning(logSource, message, callSiteInfo, throwable)
    }

    override fun logError(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        delegate.logError(logSource, message, callSiteInfo, throwable)
    }

    override fun log(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) {
        delegate.log(logSource, message, callSiteInfo, throwable)
    }
}
