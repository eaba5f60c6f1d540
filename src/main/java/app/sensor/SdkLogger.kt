package app.sensor

/**
 * The engine's logger under the name some of its files call it by (written from those callers):
 * each call goes to CompositeLogger at the level its name gives; log is a debug line.
 */
object SdkLogger {
    val shared: SdkLogger get() = this

    fun debug(tag: String, message: String, extra: Map<String, String>, throwable: Throwable?) =
        CompositeLogger.logDebug(tag, message, extra, throwable)

    fun log(tag: String, message: String, extra: Map<String, String>, throwable: Throwable?) =
        CompositeLogger.logDebug(tag, message, extra, throwable)

    fun info(tag: String, message: String, extra: Map<String, String>, throwable: Throwable?) =
        CompositeLogger.logInfo(tag, message, extra, throwable)

    fun warn(tag: String, message: String, extra: Map<String, String>, throwable: Throwable?) =
        CompositeLogger.logWarning(tag, message, extra, throwable)

    fun error(tag: String, message: String, extra: Map<String, String>, throwable: Throwable?) =
        CompositeLogger.logError(tag, message, extra, throwable)
}
