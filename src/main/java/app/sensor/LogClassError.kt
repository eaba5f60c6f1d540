package app.sensor

// Moved from DrareRiaHelpers' companion: its callers in app.sensor call it unqualified, as a
// top-level function of the package.
fun logClassError(
    clazz: Class<*>,
    subject: CompositeLogger,
    message: String,
    attributes: Map<String, String>,
    error: Throwable?,
) {
    // Always logged at warning level, tagged with the class's simple name.
    subject.logWarning(clazz.simpleName, message, attributes, error)
}

// The debug-level sibling of logClassError, in the form its caller (ActivityTypeReporter) uses.
fun logDebug(
    clazz: Class<*>,
    subject: CompositeLogger,
    message: String,
    attributes: Map<String, String>,
    error: Throwable? = null,
) {
    subject.logDebug(clazz.simpleName, message, attributes, error)
}

// The info-level sibling of logClassError, in the form its caller (HeartbeatTrigger2) uses.
fun logClassInfo(
    clazz: Class<*>,
    subject: CompositeLogger,
    message: String,
    attributes: Map<String, String>,
    error: Throwable? = null,
) {
    subject.logInfo(clazz.simpleName, message, attributes, error)
}
