package app.sensor

/**
 * Logs [message] at verbose level, tagged with [clazz]'s simple name (written from its caller,
 * `CollectorDataPersister`, in the form of [logClassError]).
 */
fun logVerbose(
    clazz: Class<*>,
    subject: CompositeLogger,
    message: String,
    attributes: Map<String, String>,
) {
    subject.logVerbose(clazz.simpleName, message, attributes, null)
}
